/*
 * Closes a CheckboxPopup2 screen with a result. Kind 0 returns RESULT_CANCELED (0) with an empty
 * intent. Any other kind returns RESULT_OK (-1) with a "selection" list of 1s and 0s built from
 * checkedStates.
 */
package app.popup.click;

import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.popup.CheckboxPopup2;

import java.util.ArrayList;

public final class CheckboxPopupClickListener implements View.OnClickListener {
    public final int kind;
    public final CheckboxPopup2 popup;

    public CheckboxPopupClickListener(CheckboxPopup2 checkboxPopup, int kind) {
        this.kind = kind;
        this.popup = checkboxPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheckboxPopup2 checkboxPopup = this.popup;
        switch (this.kind) {
            case 0:
                int cancelIndex = CheckboxPopup2.DEFAULT_INDEX;
                checkboxPopup.setResult(0, new Intent());
                checkboxPopup.finish();
                break;
            default:
                int submitIndex = CheckboxPopup2.DEFAULT_INDEX;
                Intent intent = new Intent();
                ArrayList arrayList = checkboxPopup.checkedStates;
                int size = arrayList.size();
                // When hideAllOption is false, index 0 of checkedStates is skipped. For example,
                // states [x, true, false, true] give a size of 3, indices 1 to 3 are read, and the
                // selection is [1, 0, 1]. When hideAllOption is true, every entry is read from
                // index 0.
                if (!checkboxPopup.hideAllOption) {
                    size--;
                }
                ArrayList<Integer> selection = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    selection.add(((Boolean) arrayList.get(i + (checkboxPopup.hideAllOption ? 0 : 1))).booleanValue() ? 1 : 0);
                }
                intent.putIntegerArrayListExtra("selection", selection);
                checkboxPopup.setResult(-1, intent);
                checkboxPopup.finish();
                break;
        }
    }
}
