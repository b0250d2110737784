/*
 * Sends a CheckboxPopup button click to its cancel or submit action and passes the clicked view
 * along. Kind 0 cancels, and any other kind submits.
 */
package app.popup.click;

import android.view.View;

import com.brivolin.androidClassroom.popup.CheckboxPopup;

import app.common.ClickListenerBase;

public final class CheckboxPopupButtonListener extends ClickListenerBase {
    public final int kind;
    public final CheckboxPopup checkboxPopup;

    public CheckboxPopupButtonListener(CheckboxPopup checkboxPopup, int kind) {
        this.kind = kind;
        this.checkboxPopup = checkboxPopup;
    }

    @Override // app.common.ClickListenerBase
    public final void handleClick(View view) {
        switch (this.kind) {
            case 0:
                this.checkboxPopup.actionCancel(view);
                break;
            default:
                this.checkboxPopup.actionSubmit(view);
                break;
        }
    }
}
