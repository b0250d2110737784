// Library-internal branches moved out of ReportTextWatcher: nothing in the app constructs these kinds; kept out of the build
package app.list

import android.text.Editable
import android.text.TextWatcher
import app.milestones.MilestoneFragment

/**
 * Kind 2 of ReportTextWatcher: validates the notes of MilestoneFragment, a screen that is not in
 * the tree; nothing constructs this kind.
 */
class ReportTextWatcherStrays(private val target: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            2 -> {
                (target as MilestoneFragment).validateNotes()
            }
        }
    }
}
