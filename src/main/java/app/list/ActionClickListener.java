/*
 * Handles taps for popups in one of two modes chosen by kind. Kind 0 passes the tapped view's
 * Integer tag to the adapter's fragment when that fragment implements IndexCallback. Kind 3
 * toggles every checkbox of a CheckboxPopup, updating both its selection array and its icons. Any
 * other kind does nothing.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;

import app.welcome.PopupActivity;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MixedDetailAdapter;
import com.brivolin.androidClassroom.popup.CheckboxPopup;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Target must match it, a MixedDetailAdapter for 0 and a
     * CheckboxPopup for 3, or the cast throws.
     */
    public final int kind;

    public final Object target;

    public ActionClickListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                // The view's tag must be a non-null Integer, or the cast or unboxing throws.
                final int intValue = (Integer) view.getTag();
                final PopupActivity popupActivity = (PopupActivity) ((MixedDetailAdapter) this.target).fragment;
                if (popupActivity instanceof IndexCallback) {
                    ((IndexCallback) popupActivity).selectIndex(intValue);
                    return;
                }
                break;
            }
            case 3: {
                // Unchecks everything when all boxes are checked, otherwise checks them all
                final CheckboxPopup checkboxPopup = (CheckboxPopup) this.target;
                boolean allChecked = true;
                for (int i = 0; i < checkboxPopup.selection.length; ++i) {
                    if (!checkboxPopup.selection[i]) {
                        allChecked = false;
                        break;
                    }
                }
                // Example: selection {true, false} gives allChecked false, so every entry becomes
                // true and all icons switch on. An empty array counts as all checked and turns the
                // icons off.
                final boolean newState = !allChecked;
                for (int i = 0; i < checkboxPopup.selection.length; ++i) {
                    checkboxPopup.selection[i] = newState;
                }
                if (!allChecked) {
                    checkboxPopup.allCheckbox.setImageResource(R.mipmap.checkbox_on);
                    final ImageView[] icons = checkboxPopup.checkboxes;
                    for (int i = 0; i < icons.length; ++i) {
                        icons[i].setImageResource(R.mipmap.checkbox_on);
                    }
                    return;
                }
                checkboxPopup.allCheckbox.setImageResource(R.mipmap.checkbox_off);
                final ImageView[] icons = checkboxPopup.checkboxes;
                for (int i = 0; i < icons.length; ++i) {
                    icons[i].setImageResource(R.mipmap.checkbox_off);
                }
                return;
            }
        }
    }
}
