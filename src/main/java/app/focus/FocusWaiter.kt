package app.focus

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Opens the soft keyboard for a field that has just been given focus. Posted to the view, it shows
 * the keyboard if the view still holds focus; registered as a window-focus listener, it waits
 * until the window gains focus, unregisters itself and then posts itself to the view.
 */
class FocusWaiter(private val view: View) : ViewTreeObserver.OnWindowFocusChangeListener, Runnable {

    override fun run() {
        if (view.isFocused) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
            view.post(this)
        }
    }
}
