/*
 * Handles the keyboard action of the form field at position. Next clears this field's focus, flags
 * the following item for activation and asks the adapter to rebind that row; Done only clears
 * focus.
 */
package app.list

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.brivolin.androidClassroom.model.ReportFormItem

internal class FormEditorActionListener(
    private val form: ReportFormAdapter,
    private val position: Int
                                       ) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                view.clearFocus()
                val next = position + 1
                if (next >= 0 && next < form.items.size) {
                    // Mark the following field and redraw it
                    (form.items[next] as ReportFormItem).externalActivation = true
                    form.notifyItemChanged(next)
                }
            }

            EditorInfo.IME_ACTION_DONE -> view.clearFocus()
        }
        // Returning false leaves the action unconsumed.
        return false
    }
}
