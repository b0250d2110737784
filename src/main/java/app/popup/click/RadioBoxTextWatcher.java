package app.popup.click;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivolin.androidClassroom.popup.RadioBoxPopup2;

import kotlin.Pair;

/**
 * Keeps option 0 in sync with the free-text field and selects that option while typing.
 */
public final class RadioBoxTextWatcher implements TextWatcher {
    public final int index;
    public final RadioBoxPopup2 popup;

    public RadioBoxTextWatcher(RadioBoxPopup2 popup, int i) {
        this.popup = popup;
        this.index = i;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        final RadioBoxPopup2 popup = this.popup;
        // Index -1 marks option 0 as free text rather than a preset choice.
        popup.getOptions().set(0, new Pair<>(String.valueOf(editable), -1));
        int i = popup.getSelectedIndex();
        int i2 = this.index;
        // Only a change of selection redraws, and both the old and the new radio button are
        // refreshed.
        if (i != i2) {
            popup.setSelectedIndex(i2);
            popup.updateRadio(i);
            popup.updateRadio(i2);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
