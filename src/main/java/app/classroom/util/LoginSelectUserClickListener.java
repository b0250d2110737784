/*
 * Click handler for the saved-user list. Action 0 closes the screen. Any other action opens
 * LoginPreviousEntryActivity for the user whose list index is stored as the clicked view's tag.
 */
package app.classroom.util;

import android.content.Intent;
import android.view.View;

import app.session.LoginSession;

import com.brivolin.androidClassroom.LoginPreviousEntryActivity;
import com.brivolin.androidClassroom.LoginSelectUserActivity;

public final class LoginSelectUserClickListener implements View.OnClickListener {
    public final int actionId;
    public final LoginSelectUserActivity activity;

    public LoginSelectUserClickListener(LoginSelectUserActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        LoginSelectUserActivity activity = this.activity;
        switch (actionId) {
            case 0:
                activity.finish();
                break;
            default:
                activity.getClass();
                // The tag must be an Integer index inside users. A missing tag throws on unboxing,
                // and an out-of-range index throws on lookup.
                int user = (Integer) v.getTag();
                LoginSession loginSession = (LoginSession) activity.users.get(user);
                Intent intent = new Intent(activity, LoginPreviousEntryActivity.class);
                intent.putExtra("user_data", loginSession);
                // PIN mode is requested only for sessions that do not need refresh, and the
                // one_saved_user extra is always false from this list.
                intent.putExtra("pin_mode", !loginSession.needsRefresh());
                intent.putExtra("one_saved_user", false);
                activity.startActivity(intent);
                break;
        }
    }
}
