/*
 * Sends a tap on an UpdateAppPopup button, through the ClickListenerBase handleClick hook, to
 * actionCancel for id 0 and to actionSubmit for any other id.
 */
package app.popup.click;

import android.view.View;

import com.brivolin.androidClassroom.popup.UpdateAppPopup;

import app.common.ClickListenerBase;

public final class UpdateAppClickListener extends ClickListenerBase {
    public final int buttonId;
    public final UpdateAppPopup popup;

    public UpdateAppClickListener(UpdateAppPopup updateAppPopup, int buttonId) {
        this.buttonId = buttonId;
        this.popup = updateAppPopup;
    }

    @Override
    public final void handleClick(View view) {
        // Every non-zero id submits.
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
