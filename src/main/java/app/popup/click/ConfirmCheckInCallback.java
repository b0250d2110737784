/*
 * Receives a check-in result and, on the first call only, marks the popup's signature as changed
 * and refreshes its submit button. The Boolean result itself is not read.
 */
package app.popup.click;

import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView;

import marco.CheckInListener;

public final class ConfirmCheckInCallback implements CheckInListener {
    public final ConfirmCheckInPopupView popup;

    public ConfirmCheckInCallback(ConfirmCheckInPopupView confirmCheckInPopupView) {
        this.popup = confirmCheckInPopupView;
    }

    @Override // marco.CheckInListener
    public void onResult(Boolean result) {
        ConfirmCheckInPopupView confirmCheckInPopupView = this.popup;
        // Because of this guard, later results leave the submit button untouched.
        if (!confirmCheckInPopupView.signatureChanged) {
            confirmCheckInPopupView.signatureChanged = true;
            confirmCheckInPopupView.updateSubmitButton();
        }
    }
}
