/*
 * Handles an activity result for LoginActivity through an AnalyticsBridge whose target is that
 * activity. Both type branches do the same thing. Result code -1 calls onResultOk, and any other
 * code calls onResultCanceled.
 */
package app.classroom.util;

import app.analytics.AnalyticsBridge;

import com.brivolin.androidClassroom.LoginActivity;

public final class LoginResultHandler implements ResultCallback {
    public final int type;
    public final AnalyticsBridge host;

    public LoginResultHandler(AnalyticsBridge host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onResult(Object object) {
        int i = this.type;
        // The result must be a g.a_2, whose w field is read as the result code; any other object
        // makes the cast throw ClassCastException.
        g.a_2 result = (g.a_2) object;
        switch (i) {
            case 0:
                AnalyticsBridge bridge = this.host;
                bridge.getClass();
                int resultCode = result.w;
                LoginActivity activity = (LoginActivity) bridge.target;
                if (resultCode == -1) {
                    LoginActivity.onResultOk(activity);
                    break;
                } else {
                    LoginActivity.onResultCanceled(activity);
                    break;
                }
            default:
                AnalyticsBridge defaultBridge = this.host;
                defaultBridge.getClass();
                int defaultResultCode = result.w;
                LoginActivity defaultActivity = (LoginActivity) defaultBridge.target;
                if (defaultResultCode == -1) {
                    LoginActivity.onResultOk(defaultActivity);
                    break;
                } else {
                    LoginActivity.onResultCanceled(defaultActivity);
                    break;
                }
        }
    }
}
