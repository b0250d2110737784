package app.classroom.core;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;

import java.util.Map;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.MediaSelection;

/**
 * Result of the signed-in user's own check-in (POST /users/attendance). Success reloads the
 * profile, so the drawer shows the new check-in time. A failed post is kept as an offline
 * apiUsersAttendancePost record with the same payload, as when the device is offline, and the
 * error is shown.
 */
public class CheckInCallback implements ClassroomApi.ApiCallback<Map> {
    public final MainActivity activity;
    public final Map<String, Object> data;

    public CheckInCallback(MainActivity activity, Map<String, Object> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onSuccess(Map response) {
        if (activity.isFinishing()) return;
        activity.refreshUserInfoFromServer();
    }

    @Override
    public void onFail(String message) {
        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
        record.name = "apiUsersAttendancePost";
        record.payload = data;
        record.source = activity.getString(R.string.strUser);
        record.description = activity.getString(R.string.strCheckIn);
        record.index = R.mipmap.ic_common_checkin;
        MediaSelection.getInstance().addItem(record);

        if (activity.isFinishing()) return;
        ClassroomUtils.showAlert(activity, message, 6001);
    }
}
