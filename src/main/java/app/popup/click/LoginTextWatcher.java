/*
 * Copies what the user types in a login field into LoginPopupView: kind 0 writes username, and any
 * other kind writes password. Before each edit, whichever field fires, the selected state of both
 * text fields is cleared.
 */
package app.popup.click;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivolin.androidClassroom.popup.LoginPopupView;

public final class LoginTextWatcher implements TextWatcher {
    public final int kind;
    public final LoginPopupView loginPopup;

    public LoginTextWatcher(LoginPopupView loginPopupView, int kind) {
        this.kind = kind;
        this.loginPopup = loginPopupView;
    }

    private final void ignoreFirstChange(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreSecondChange(int start, int before, int count, CharSequence text) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The whole text is copied after each edit, so the stored value always matches what is
        // shown, including an empty string once a field is cleared.
        switch (this.kind) {
            case 0:
                String usernameText = editable.toString();
                LoginPopupView loginPopupView = this.loginPopup;
                loginPopupView.username = usernameText;
                break;
            default:
                String passwordText = editable.toString();
                LoginPopupView popupView = this.loginPopup;
                popupView.password = passwordText;
                break;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Both kinds do the same thing, so editing either field also clears any selected state on
        // the other one.
        switch (this.kind) {
            case 0:
                LoginPopupView loginPopupView = this.loginPopup;
                loginPopupView.txtUsername.setSelected(false);
                loginPopupView.txtPassword.setSelected(false);
                return;
            default:
                LoginPopupView popupView = this.loginPopup;
                popupView.txtUsername.setSelected(false);
                popupView.txtPassword.setSelected(false);
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // No per-keystroke work is done here; afterTextChanged does the copying.
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }
}
