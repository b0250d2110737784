/*
 * Click handler for LoginPreviousEntryActivity, with actionId choosing the action. 0 closes the
 * screen, 1 submits a password or PIN login, and 2 opens forgot-password in password mode. 3
 * restarts the screen in the other entry mode, and any other id returns to the full login with a
 * cleared task.
 */
package app.classroom.util;

import android.content.Intent;
import android.view.View;

import app.api.AppHelper;
import app.auth.AuthResultHandler;
import app.session.LambdaDispatcher;
import app.session.LoginSession;
import app.util.StringUtils;

import com.frontegg.android.FronteggApp;
import com.frontegg.android.exceptions.FronteggException;
import com.brivolin.androidClassroom.ForgotPasswordActivity;
import com.brivolin.androidClassroom.LoginActivity;
import com.brivolin.androidClassroom.LoginPreviousEntryActivity;
import com.brivolin.androidClassroom.uicomponent.pincode.OtpView;

public final class LoginPreviousEntryClickListener implements View.OnClickListener {
    public final int actionId;
    public final LoginPreviousEntryActivity activity;

    public LoginPreviousEntryClickListener(LoginPreviousEntryActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginPreviousEntryActivity activity = this.activity;
        switch (actionId) {
            case 0:
                activity.finish();
                break;
            case 1:
                // In password mode, login goes through Frontegg with the saved user's e-mail, and
                // LambdaDispatcher code 12 gets the result. Otherwise the PIN held in pendingText
                // is checked, and a blank PIN marks the OTP view as wrong instead.
                if (activity.isPasswordMode()) {
                    FronteggApp fronteggApp = FronteggApp.instance;
                    if (fronteggApp == null) {
                        throw new FronteggException("frontegg.error.app_must_be_initialized", null);
                    }
                    fronteggApp.auth.login(activity, activity.userData.getEmail(), new LambdaDispatcher(activity, 12));
                } else if (StringUtils.isBlank(activity.pendingText)) {
                    ((OtpView) activity.viewBindings.otpInput).setHasWrong(true);
                } else {
                    // DialogRunnable type 1 raises the progress dialog through runIfAlive. A
                    // repeated show while loading is already set does nothing.
                    activity.runIfAlive(new DialogRunnable(activity, 1));
                    LoginSession session = activity.userData;
                    String enteredText = activity.pendingText;
                    activity.runIfAlive(new DialogRunnable(activity, 1));
                    String token = session.getToken();
                    // Verification sends a newly generated id, the session token and the entered
                    // PIN. AuthResultHandler code 20 receives the result along with the activity
                    // and session.
                    String deviceId = AppHelper.generateUniqueId();
                    activity.getSettings().verifyPinCode(deviceId, token, enteredText, new AuthResultHandler(20, activity, session));
                }
                break;
            case 2:
                if (activity.isPasswordMode()) {
                    activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
                }
                break;
            case 3:
                // Switching is refused when the session needs refresh. Otherwise the activity is
                // started again with its own intent and pin_mode flipped, so true becomes false
                // and false becomes true.
                if (!activity.userData.needsRefresh()) {
                    Intent intent = activity.getIntent();
                    intent.putExtra("pin_mode", !activity.pinMode);
                    activity.startActivity(intent);
                }
                break;
            default:
                activity.getClass();
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                // Clears the back stack before login.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(loginIntent);
                activity.finish();
                break;
        }
    }
}
