/*
 * Connects PIN entry callbacks and request result callbacks to one UpdatePINPopupView, and the int
 * mode picks which branch each callback runs. In mode 0, onInput stores the first PIN, then either
 * unlocks the second PIN field or, when popupStyle is 2, submits at once through
 * actionButtonRight. Any other mode treats input as the confirmation and compares it with the
 * stored enteredPin. onSuccess and onFail handle a request reply: they dismiss the progress
 * indicator, then either finish the activity with a result Intent or mark PIN fields wrong. The
 * popup's fields are state shared by both paths.
 */
package com.brivolin.androidClassroom.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.R;

import requests.ResultCallback;

import java.util.Map;

import pin.PinInputListener;

import go.MapUtils;

/**
 * Both fields are final, so the mode chosen at construction fixes the branch every later callback
 * takes.
 */
public final class PopupView implements PinInputListener, ResultCallback {
    public final int mode;
    public final UpdatePINPopupView view;

    public PopupView(UpdatePINPopupView _view, int mode) {
        this.mode = mode;
        this.view = _view;
    }

    public void onInput(String str) {
        switch (this.mode) {
            case 0:
                UpdatePINPopupView deleteEmployeePinPopupView = this.view;
                // Unless popupStyle is 2, the first entry is only stored, and the confirmation
                // field is faded in, enabled and focused for a second entry. With style 2, one
                // entry is enough and it is submitted straight away.
                if (deleteEmployeePinPopupView.popupStyle != 2) {
                    deleteEmployeePinPopupView.enteredPin = str;
                    View[] v = new View[]{deleteEmployeePinPopupView.txtContent2, deleteEmployeePinPopupView.pinCode2};
                    deleteEmployeePinPopupView.setViewsAlpha(v, true, true);
                    deleteEmployeePinPopupView.pinCode2.setEnabled(true);
                    deleteEmployeePinPopupView.pinCode2.requestFocus();
                } else {
                    deleteEmployeePinPopupView.enteredPin = str;
                    deleteEmployeePinPopupView.actionButtonRight();
                }
                return;
            default:
                UpdatePINPopupView updatePINPopupView = this.view;
                String str2 = updatePINPopupView.enteredPin;
                // A confirmation that arrives before any first PIN is stored (enteredPin null)
                // counts as a mismatch. Example: first entry 1234 and second 1243 marks the second
                // field wrong, while a second 1234 sets pinComplete.
                if (str2 == null || !str2.equals(str)) {
                    updatePINPopupView.pinCode2.setHasWrong(true);
                    return;
                } else {
                    updatePINPopupView.pinComplete = true;
                    return;
                }
        }
    }

    /**
     * Clears pinComplete so an edited PIN must be confirmed again; both modes do the same.
     */
    public void onReset() {
        switch (this.mode) {
            case 0:
                this.view.pinComplete = false;
                return;
            default:
                this.view.pinComplete = false;
                return;
        }
    }

    public void onFail(String errorMessage) {
        switch (this.mode) {
            default:
                UpdatePINPopupView updatePINPopupView = this.view;
                UpdatePINPopupView.dismissProgress(updatePINPopupView);
                updatePINPopupView.pinCode1.setHasWrong(true);
                updatePINPopupView.pinCode2.setHasWrong(true);
                // The error text is compared case-insensitively with the localized session-expired
                // string. Only that case closes the popup, returning RESULT_OK with an
                // is_token_expired extra instead of success; other errors leave the popup open
                // with the fields marked wrong.
                if (updatePINPopupView.getString(
                        R.string.strSessionExpired)
                        .equalsIgnoreCase(errorMessage)) {
                    Intent t = new Intent();
                    t.putExtra("is_token_expired", true);
                    updatePINPopupView.setResult(Activity.RESULT_OK, t);
                    updatePINPopupView.finish();
                    return;
                }
                return;
            // Mode 2 differs only in marking just pinCode1 wrong.
            case 2:
                UpdatePINPopupView updatePINPopupView2 = this.view;
                UpdatePINPopupView.dismissProgress(updatePINPopupView2);
                updatePINPopupView2.pinCode1.setHasWrong(true);
                if (updatePINPopupView2.getString(
                        R.string.strSessionExpired)
                        .equalsIgnoreCase(errorMessage)) {
                    Intent t = new Intent();
                    t.putExtra("is_token_expired", true);
                    updatePINPopupView2.setResult(Activity.RESULT_OK, t);
                    updatePINPopupView2.finish();
                    return;
                }
                return;
        }
    }

    public void onSuccess(Object obj) {
        switch (this.mode) {
            default:
                // The reply is cast to a map without a type check, and false is passed as the
                // default for the processed key.
                Map<String, ?> map = (Map<String, ?>) obj;
                UpdatePINPopupView deleteEmployeePinPopupView = this.view;
                boolean processed = MapUtils.getBooleanValueOrDefault("processed", map, false);
                // The progress indicator goes away before either outcome, so neither the finish
                // path nor the retry path leaves it showing.
                UpdatePINPopupView.dismissProgress(deleteEmployeePinPopupView);
                if (processed) {
                    Intent t = new Intent();
                    t.putExtra("success", true);
                    deleteEmployeePinPopupView.setResult(Activity.RESULT_OK, t);
                    deleteEmployeePinPopupView.finish();
                    return;
                }
                // When the reply is not processed, the popup stays open with the first PIN field
                // marked wrong and focused for another try.
                deleteEmployeePinPopupView.pinCode1.setHasWrong(true);
                deleteEmployeePinPopupView.pinCode1.requestFocus();
                return;
            case 2:
                Map<String, ?> map3 = (Map<String, ?>) obj;
                UpdatePINPopupView updatePINPopupView2 = this.view;
                // Mode 2 reads the verified key instead of processed.
                boolean booleanValueOrDefault = MapUtils.getBooleanValueOrDefault("verified", map3, false);
                UpdatePINPopupView.dismissProgress(updatePINPopupView2);
                if (booleanValueOrDefault) {
                    Intent t = new Intent();
                    t.putExtra("success", true);
                    updatePINPopupView2.setResult(Activity.RESULT_OK, t);
                    updatePINPopupView2.finish();
                    return;
                }
                // With popupStyle 2, a failed check also clears the typed PIN and the stored
                // enteredPin and shows the invalid-PIN message, so the next entry starts fresh.
                if (updatePINPopupView2.popupStyle == 2) {
                    updatePINPopupView2.pinCode1.setText("");
                    updatePINPopupView2.enteredPin = "";
                    updatePINPopupView2.txtContent1.setText(R.string.strInvalidPin);
                }
                updatePINPopupView2.pinCode1.setHasWrong(true);
                return;
        }
    }
}
