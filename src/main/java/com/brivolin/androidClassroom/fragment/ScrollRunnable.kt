/*
 * Runs one deferred step on ChildSelectionFragment, chosen by kind: it refreshes the UI or scrolls
 * the scroll view to the bottom or top.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View

class ScrollRunnable(private val fragment: ChildSelectionFragment, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> fragment.updateUi()
            // This throws if binding is null; the else branch does nothing in that case.
            1 -> fragment.binding!!.scrollView.fullScroll(View.FOCUS_DOWN)
            2 -> fragment.binding!!.scrollView.fullScroll(View.FOCUS_UP)
            else -> fragment.binding?.scrollView?.fullScroll(View.FOCUS_UP)
        }
    }
}
