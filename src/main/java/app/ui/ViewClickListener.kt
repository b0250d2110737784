/*
 * Routes clicks by type: 0 calls owner.handleClick, and any other type only reads owner.listener.
 */
package app.ui

import android.view.View

class ViewClickListener(
    val owner: ClickTarget,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> owner.handleClick()
            else -> owner.listener
        }
    }
}
