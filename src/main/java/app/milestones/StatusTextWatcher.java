/*
 * Keeps a text snapshot for one history row and claims owner.selectedIndex for the row the user
 * types into. MilestoneSaveListener later reads that index to decide which row to save.
 */
package app.milestones;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class StatusTextWatcher implements TextWatcher {
    public String lastText;
    public final EditText editText;
    public final int position;
    public final MilestoneHistoryFragment owner;

    public StatusTextWatcher(MilestoneHistoryFragment owner, EditText editText, int position) {
        this.owner = owner;
        this.editText = editText;
        this.position = position;
        this.lastText = "";
    }

    // Only one row can be edited at a time; typing into another row restores its previous text.
    @Override
    public final void afterTextChanged(Editable editable) {
        EditText editText = this.editText;
        if (editText.hasFocus()) {
            MilestoneHistoryFragment owner = this.owner;
            if (owner.selectedIndex != -1 && this.position != owner.selectedIndex) {
                // The listener is removed around replace, because replace would otherwise call
                // afterTextChanged again and re-enter this method.
                editText.removeTextChangedListener(this);
                editable.replace(0, editable.length(), this.lastText);
                editText.addTextChangedListener(this);
                return;
            }
            // A focused edit claims the row when none is selected, or keeps the claim when this
            // row is already selected.
            owner.selectedIndex = this.position;
            this.lastText = editText.getText().toString();
            return;
        }
        // Changes made while the field is unfocused, such as text set by code, only refresh the
        // snapshot and never claim the row.
        this.lastText = editText.getText().toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
