/*
 * One click listener serves several LoginActivity buttons, and the actionId fixed at construction
 * picks the action. 0 switches region, and 1 hands the activity to the Frontegg app object with a
 * callback. 2 opens the forgot-password screen, and any other value opens the saved-user picker.
 */
package app.classroom.util;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.api.AppHelper;
import app.session.AccountRepository;
import app.session.LambdaDispatcher;
import app.session.LoginSessionRepositoryImpl;

import com.frontegg.android.exceptions.FronteggException;
import com.brivolin.androidClassroom.ForgotPasswordActivity;
import com.brivolin.androidClassroom.LoginActivity;
import com.brivolin.androidClassroom.LoginSelectUserActivity;
import com.brivolin.androidClassroom.R;

public final class LoginClickListener implements View.OnClickListener {
    public final int actionId;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        switch (actionId) {
            case 0:
                int regionDefault = LoginActivity.DEFAULT_INT;
                activity.getClass();
                // If any saved account exists, a warning alert is launched first, and
                // ClassroomSessionAction code 2 handles its result. With no saved accounts, the
                // region switches at once.
                if (!((LoginSessionRepositoryImpl) sj.c0_2.q(AccountRepository.class, null, null)).getAll().isEmpty()) {
                    Intent intent = AppHelper.buildAlertIntent(activity, "", activity.getString(R.string.region_switch_warn), "default", activity.getString(R.string.strOK), activity.getString(R.string.strCancel));
                    activity.launcher.launch(intent, new ClassroomSessionAction(activity, 2));
                } else {
                    activity.switchRegion();
                }
                break;
            case 1:
                int loginDefault = LoginActivity.DEFAULT_INT;
                activity.getClass();
                r8.d_2 fronteggApp = o8.c_2.a;
                // The Frontegg app must already be initialized; otherwise the click throws
                // FronteggException and nothing starts.
                if (fronteggApp == null) {
                    throw new FronteggException("frontegg.error.app_must_be_initialized", null);
                }
                // LambdaDispatcher code 11, bound to the activity, receives the outcome of the
                // Frontegg call.
                LambdaDispatcher callback = new LambdaDispatcher(activity, 11);
                fronteggApp.v.e(activity, null, callback);
                break;
            case 2:
                int forgotDefault = LoginActivity.DEFAULT_INT;
                activity.getClass();
                Intent forgotIntent = new Intent(activity, ForgotPasswordActivity.class);
                // If the input's Editable is null, the extra is skipped but the forgot-password
                // screen still opens.
                Editable text = ((EditText) activity.binding.emailInput).getText();
                if (text != null) {
                    String email = text.toString();
                    int length = email.length();
                    int codePoint;
                    // pass the e-mail on only when it holds a non-whitespace character
                    for (int i = 0; i < length; i += Character.charCount(codePoint)) {
                        codePoint = email.codePointAt(i);
                        if (!Character.isWhitespace(codePoint)) {
                            forgotIntent.putExtra("LOGIN_EMAIL", email);
                            break;
                        }
                    }
                }
                activity.startActivity(forgotIntent);
                break;
            default:
                int selectDefault = LoginActivity.DEFAULT_INT;
                activity.getClass();
                activity.startActivity(new Intent(activity, LoginSelectUserActivity.class));
                break;
        }
    }
}
