/*
 * Handles an activity result for LoginPreviousEntryActivity through a MetadataCallback whose
 * target is that activity. Both type branches act the same way. Result code -1 opens the app's
 * store page through openAppInStore, and any other code continues to HomeActivity.
 */
package app.classroom.util;

import android.content.Intent;

import app.callback.MetadataCallback;

import com.brivolin.androidClassroom.HomeActivity;
import com.brivolin.androidClassroom.LoginPreviousEntryActivity;

public final class PreviousEntryResultHandler implements ResultCallback {
    public final int type;
    public final MetadataCallback host;

    public PreviousEntryResultHandler(MetadataCallback host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onResult(Object object) {
        MetadataCallback current = this.host;
        int i = this.type;
        // The result must be a g.a_2, and its w field holds the result code; any other object
        // makes the cast throw.
        g.a_2 result = (g.a_2) object;
        current.getClass();
        switch (i) {
            case 0:
                int resultCode = result.w;
                LoginPreviousEntryActivity activity = (LoginPreviousEntryActivity) current.target;
                if (resultCode == -1) {
                    LoginPreviousEntryActivity.openAppInStore(activity);
                    break;
                } else {
                    int homeDefault = LoginPreviousEntryActivity.noneValue;
                    activity.getClass();
                    Intent intent = new Intent(activity, HomeActivity.class);
                    // addFlags keeps any existing intent flags. The activity is not finished here,
                    // so it stays below HomeActivity.
                    intent.addFlags(65536);
                    activity.startActivity(intent);
                    break;
                }
            default:
                int defaultResultCode = result.w;
                LoginPreviousEntryActivity defaultActivity = (LoginPreviousEntryActivity) current.target;
                if (defaultResultCode == -1) {
                    LoginPreviousEntryActivity.openAppInStore(defaultActivity);
                    break;
                } else {
                    int defaultHomeDefault = LoginPreviousEntryActivity.noneValue;
                    defaultActivity.getClass();
                    Intent homeIntent = new Intent(defaultActivity, HomeActivity.class);
                    homeIntent.addFlags(65536);
                    defaultActivity.startActivity(homeIntent);
                    break;
                }
        }
    }
}
