/*
 * Forwards an alert button click to MyAlertView. Kind 0 cancels, and every other kind confirms
 * with actionOK.
 */
package app.popup.click;

import android.view.View;

import com.brivolin.androidClassroom.popup.MyAlertView;

import app.common.ClickListenerBase;

public final class AlertClickListener extends ClickListenerBase {
    public final int kind;
    public final MyAlertView alertView;

    public AlertClickListener(MyAlertView myAlertView, int kind) {
        this.kind = kind;
        this.alertView = myAlertView;
    }

    @Override // app.common.ClickListenerBase
    public final void handleClick(View view) {
        // Only 0 is special, so a caller passing 1, 2 or any other value gets the OK action.
        switch (this.kind) {
            case 0:
                this.alertView.actionCancel();
                break;
            default:
                this.alertView.actionOK();
                break;
        }
    }
}
