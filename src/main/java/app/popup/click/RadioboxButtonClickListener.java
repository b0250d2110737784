/*
 * Forwards a tap on a RadioboxPopup button to actionCancel for id 0 or to actionSubmit otherwise,
 * passing the tapped view along.
 */
package app.popup.click;

import android.view.View;

import com.brivolin.androidClassroom.popup.RadioboxPopup;

import app.common.ClickListenerBase;

public final class RadioboxButtonClickListener extends ClickListenerBase {
    public final int buttonId;
    public final RadioboxPopup popup;

    public RadioboxButtonClickListener(RadioboxPopup radioboxPopup, int buttonId) {
        this.buttonId = buttonId;
        this.popup = radioboxPopup;
    }

    @Override
    public final void handleClick(View view) {
        // Any id other than 0, not only 1, submits.
        switch (buttonId) {
            case 0:
                this.popup.actionCancel(view);
                return;
            default:
                this.popup.actionSubmit(view);
                return;
        }
    }
}
