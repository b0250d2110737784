/*
 * Sends a tap on a SuccessPopup button to actionCancel when the id is 0 and to actionSubmit for
 * every other id. The tapped view is not passed on.
 */
package app.popup.click;

import android.view.View;

import com.brivolin.androidClassroom.popup.SuccessPopup;

import app.common.ClickListenerBase;

public final class SuccessPopupClickListener extends ClickListenerBase {
    public final int buttonId;
    public final SuccessPopup popup;

    public SuccessPopupClickListener(SuccessPopup successPopup, int buttonId) {
        this.buttonId = buttonId;
        this.popup = successPopup;
    }

    @Override
    public final void handleClick(View view) {
        // Negative ids also submit.
        switch (buttonId) {
            case 0:
                this.popup.actionCancel();
                return;
            default:
                this.popup.actionSubmit();
                return;
        }
    }
}
