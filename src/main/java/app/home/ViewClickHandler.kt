package app.home

import android.view.View

/**
 * The header buttons of MarcoContentListFragment: action 0 goes back through the home activity,
 * 2 switches the list to a two-column grid and 3 back to a single-column list. Action 1 (the
 * search button) has no target screen in this program, so a tap on it does nothing.
 */
class ViewClickHandler(private val owner: MarcoContentListFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> owner.mainActivity?.dismissKeyboardAndPop()
            2 -> {
                owner.setGridSize(2)
                owner.updateGridIcons()
            }
            3 -> {
                owner.setGridSize(1)
                owner.updateGridIcons()
            }
        }
    }
}
