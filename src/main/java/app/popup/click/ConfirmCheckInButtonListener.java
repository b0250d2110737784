/*
 * Maps the three buttons of ConfirmCheckInPopupView to their actions by kind. Kind 0 starts
 * actionTemperatureConnection, kind 1 cancels, and any other value submits.
 */
package app.popup.click;

import android.view.View;

import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView;

import app.common.ClickListenerBase;

public final class ConfirmCheckInButtonListener extends ClickListenerBase {
    public final int kind;
    public final ConfirmCheckInPopupView checkInPopup;

    public ConfirmCheckInButtonListener(ConfirmCheckInPopupView confirmCheckInPopupView, int kind) {
        this.kind = kind;
        this.checkInPopup = confirmCheckInPopupView;
    }

    @Override // app.common.ClickListenerBase
    public final void handleClick(View view) {
        // Because default catches every other value, a listener built with a wrong kind submits
        // rather than failing.
        switch (this.kind) {
            case 0:
                this.checkInPopup.actionTemperatureConnection();
                break;
            case 1:
                this.checkInPopup.actionCancel();
                break;
            default:
                this.checkInPopup.actionSubmit();
                break;
        }
    }
}
