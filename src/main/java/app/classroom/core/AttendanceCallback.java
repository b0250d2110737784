package app.classroom.core;

import com.brivolin.androidClassroom.MainActivity;


import app.util.ClassroomApi;
import app.util.ClassroomUtils;

/**
 * Result of moving the signed-in user to the chosen room (POST /users/move). Success reloads the
 * profile so the drawer shows where the user now is; a failure is shown to the user.
 */
public class AttendanceCallback implements ClassroomApi.ApiCallback<String> {
    public final MainActivity activity;

    public AttendanceCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        if (activity.isFinishing()) return;
        activity.refreshUserInfoFromServer();
    }

    @Override
    public void onFail(String message) {
        if (activity.isFinishing()) return;
        ClassroomUtils.showAlert(activity, message, 1001);
    }
}
