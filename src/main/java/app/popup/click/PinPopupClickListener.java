/*
 * Maps the three buttons of UpdatePINPopupView by kind: 0 to actionButtonLeft, 1 to
 * actionButtonMiddle, and every other value to actionButtonRight.
 */
package app.popup.click;

import android.view.View;

import com.brivolin.androidClassroom.popup.UpdatePINPopupView;

import app.common.ClickListenerBase;

public final class PinPopupClickListener extends ClickListenerBase {
    public final int kind;
    public final UpdatePINPopupView pinPopup;

    public PinPopupClickListener(UpdatePINPopupView updatePINPopupView, int kind) {
        this.kind = kind;
        this.pinPopup = updatePINPopupView;
    }

    @Override // app.common.ClickListenerBase
    public final void handleClick(View view) {
        // Since default covers all other values, only 0 and 1 select a specific action.
        switch (this.kind) {
            case 0:
                this.pinPopup.actionButtonLeft();
                break;
            case 1:
                this.pinPopup.actionButtonMiddle();
                break;
            default:
                this.pinPopup.actionButtonRight();
                break;
        }
    }
}
