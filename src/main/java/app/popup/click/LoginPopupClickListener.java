/*
 * Maps the three buttons of LoginPopupView by kind: 0 to actionButtonLeft, 1 to
 * actionButtonMiddle, and any other value to actionButtonRight.
 */
package app.popup.click;

import android.view.View;

import com.brivolin.androidClassroom.popup.LoginPopupView;

import app.common.ClickListenerBase;

public final class LoginPopupClickListener extends ClickListenerBase {
    public final int kind;
    public final LoginPopupView loginPopup;

    public LoginPopupClickListener(LoginPopupView loginPopupView, int kind) {
        this.kind = kind;
        this.loginPopup = loginPopupView;
    }

    @Override // app.common.ClickListenerBase
    public final void handleClick(View view) {
        // Nothing here reads the clicked view; only kind decides the action.
        switch (this.kind) {
            case 0:
                this.loginPopup.actionButtonLeft();
                break;
            case 1:
                this.loginPopup.actionButtonMiddle();
                break;
            default:
                this.loginPopup.actionButtonRight();
                break;
        }
    }
}
