package app.popup.click;

import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView;

import marco.CheckInListener;
import app.checkin.DatePickerCallback;

/**
 * Once the check-in popup has a signature, this marks it valid and refreshes the submit button
 * state.
 */
public final class ConfirmCheckInCallback implements DatePickerCallback, CheckInListener {
    public final ConfirmCheckInPopupView popup;

    public ConfirmCheckInCallback(ConfirmCheckInPopupView confirmCheckInPopupView) {
        this.popup = confirmCheckInPopupView;
    }

    @Override // marco.CheckInListener
    public void onResult(Boolean result) {
        int checkInType = ConfirmCheckInPopupView.CHECK_IN_TYPE;
        ConfirmCheckInPopupView confirmCheckInPopupView = this.popup;
        // Only the first result triggers the update; later results leave the state as it is.
        if (!confirmCheckInPopupView.signatureValid) {
            confirmCheckInPopupView.signatureValid = true;
            confirmCheckInPopupView.updateSubmitState();
        }
    }
}
