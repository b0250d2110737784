/*
 * Handles clicks for a VideoDetailAdapter, branching on the action code given at construction.
 * Action 0 hands the adapter's selectedResource to its listener fragment as selectedChild and
 * opens a SelectChildrenFragment with a title, or shows an alert when nothing is selected. Any
 * other action makes the MarcoPoloWatch stored in the clicked view's tag the new selection.
 */
package app.list

import android.content.Context
import android.os.Bundle
import android.view.View
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.SelectChildrenFragment
import app.api.AppHelper
import app.session.MarcoPoloWatch

class SelectionClickListener(val host: VideoDetailAdapter, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val child = host.selectedResource
                if (child != null) {
                    val fragment = host.listener
                    if (fragment != null) {
                        fragment.selectedChild = child
                        val activity: HomeActivity? = fragment.mainActivity
                        if (activity != null) {
                            val title = fragment.getString(R.string.strSelectChildrenLearning)
                            val args = Bundle()
                            args.putString("TITLE", title)
                            val nextFragment = SelectChildrenFragment()
                            nextFragment.arguments = args
                            activity.showFragment(nextFragment, false)
                        }
                    }
                } else {
                    val context: Context = host.context
                    val message = context.getString(R.string.notifyParentsAlert)
                    AppHelper.showAlert(host.fragment, message)
                }
            }
            else -> {
                // The view's tag must hold a MarcoPoloWatch, or the cast throws. Rows 2 and 3 are
                // refreshed only when the selection actually changes.
                val selected = v.tag as MarcoPoloWatch
                if (host.selectedResource != selected) {
                    host.selectedResource = selected
                    host.notifyItemChanged(2)
                    host.notifyItemChanged(3)
                }
            }
        }
    }
}
