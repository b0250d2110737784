package com.brivolin.androidClassroom.fragment

import android.view.View
import state.State
import state.StateListener
import viewcompat.OnApplyWindowInsetsListener
import viewcompat.WindowInsetsCompat

/**
 * Window insets listener whose padding depends on [bottomPaddingMode]:
 *   2, 4, 6, 8, 10, 12, 17, 28: bottom padding only, insets passed on
 *   15, 16: handled by FormsFragment
 *   14, 19-25, 27: left, right and bottom padding, insets consumed
 *   others: left and right padding, insets consumed
 * Also serves as a no-op StateListener.
 */
class InsetsListener(val bottomPaddingMode: Int) : OnApplyWindowInsetsListener, StateListener {
    override fun onStateChanged(state: State?) {
        // intentionally empty (StateListener no-op)
    }

    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        // Inset type mask 519 is passed straight to getInsets, so each branch pads by that set of
        // bars.
        val SYSTEM_BARS_TYPE = 519
        when (bottomPaddingMode) {
            15 -> return FormsFragment.applyBottomPadding(view, insets)
            16 -> return FormsFragment.applyWindowPadding(view, insets)
            2, 4, 6, 8, 10, 12, 17, 28 -> {
                val bottom = insets!!.impl.getInsets(SYSTEM_BARS_TYPE).bottom
                view!!.setPadding(0, 0, 0, bottom)
                // These modes pass the insets on to child views; the else branch consumes them.
                return insets
            }
            else -> {
                val bars = insets!!.impl.getInsets(SYSTEM_BARS_TYPE)
                view!!.setPadding(bars.left, 0,
                    bars.right, if (bottomPaddingMode in listOf(14, 19, 20, 21, 22, 23, 24, 25, 27)) bars.bottom else 0)
                return WindowInsetsCompat.CONSUMED
            }
        }
    }
}
