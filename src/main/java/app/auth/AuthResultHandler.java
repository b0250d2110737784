package app.auth;

import java.util.Map;

import go.MapUtils;

import app.classroom.jobs.ResultCallback;
import app.classroom.util.DialogRunnable;
import app.session.LoginSession;

import com.brivolin.androidClassroom.LoginPreviousEntryActivity;
import com.brivolin.androidClassroom.uicomponent.pincode.OtpView;

/**
 * Result of the PIN check that LoginPreviousEntryActivity sends for a stored session (type 20): a
 * verified PIN opens that session with its stored tokens, its metadata loaded first, like a
 * password sign-in does; a wrong
 * PIN or a failed request hides the progress and marks the PIN field wrong.
 */
public final class AuthResultHandler implements ResultCallback {
    public final int type;
    public final LoginPreviousEntryActivity activity;
    public final LoginSession session;

    public AuthResultHandler(int type, LoginPreviousEntryActivity activity, LoginSession session) {
        this.type = type;
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onSuccess(Object receipt) {
        // A missing "verified" key counts as false.
        if (MapUtils.optBooleanValue((Map<?, ?>) receipt, "verified", false)) {
            activity.runOnUiThread(() -> activity.disposable = activity.dc.updateSession(session.getToken(), () -> {
                new DialogRunnable(activity, 0).run();
                activity.onSessionUpdated(session.getToken(), session.getRefreshToken());
                return kotlin.Unit.INSTANCE;
            }));
        } else {
            showWrongPin();
        }
    }

    @Override
    public final void onFail(String message) {
        showWrongPin();
    }

    private void showWrongPin() {
        activity.runOnUiThread(() -> {
            new DialogRunnable(activity, 0).run();
            ((OtpView) activity.viewBindings.otpInput).setHasWrong(true);
        });
    }
}
