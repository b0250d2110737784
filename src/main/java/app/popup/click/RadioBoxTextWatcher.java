/*
 * Keeps the free-text option of RadioBoxPopup2 in step with its input field. After each edit it
 * stores the text as option 0 with index -1. It then moves the selection to the row this watcher
 * was built for.
 */
package app.popup.click;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivolin.androidClassroom.popup.RadioBoxPopup2;

import kotlin.Pair;

public final class RadioBoxTextWatcher implements TextWatcher {
    public final int index;
    public final RadioBoxPopup2 popup;

    public RadioBoxTextWatcher(RadioBoxPopup2 popup, int index) {
        this.popup = popup;
        this.index = index;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        final RadioBoxPopup2 popup = this.popup;
        popup.getOptions().set(0, new Pair<>(String.valueOf(editable), -1));
        int oldIndex = popup.getSelectedIndex();
        int newIndex = this.index;
        // Both rows are redrawn only when the selection actually changes, so typing in the row
        // already selected only updates option 0.
        if (oldIndex != newIndex) {
            popup.setSelectedIndex(newIndex);
            popup.updateRadio(oldIndex);
            popup.updateRadio(newIndex);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
