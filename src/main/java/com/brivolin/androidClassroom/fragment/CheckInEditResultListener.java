/*
 * Turns the result of an activity launched from a check-in fragment into a change to the
 * attendance record of the currently selected date range holder. When kind is 0 the record is
 * deleted, and for any other kind its check-in and check-out times are updated. Both branches act
 * only on an OK result whose "status" extra is "logout". With a network, the request goes through
 * the fragment's API with a fresh unique id and a response callback. Without one, an equivalent
 * request is queued, the change is applied locally and a no-internet alert is launched.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;

import com.brivolin.androidClassroom.R;

import app.api.ApiRequest2;
import app.api.AppHelper;
import offline.OfflineQueue;
import result.ActivityResult;
import util.ResultCallback;

import java.util.HashMap;

/** @noinspection all*/
public final class CheckInEditResultListener implements ResultCallback {
    /**
     * Fragment whose selection, API, launcher and strings every branch uses.
     */
    public final CheckInFragment2 target;
    /**
     * Raw time strings handed on to the callbacks and to applyLocalChange; the update branch also
     * converts them for the request body.
     */
    public final String checkIn;
    public final String checkOut;
    /**
     * 0 selects the delete branch; every other value selects the update branch.
     */
    public final int kind;

    public CheckInEditResultListener(CheckInFragment2 view, String str, String str2, int type) {
        this.kind = type;
        this.target = view;
        this.checkIn = str;
        this.checkOut = str2;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0:
                String str = this.checkIn;
                String str2 = this.checkOut;
                ActivityResult activityResult = (ActivityResult) result;
                CheckInFragment2 thiz = this.target;
                // -1 is Activity.RESULT_OK. Any other code, or a status other than "logout", ends
                // with no action; calling equals on the literal means a missing extra just fails
                // the test.
                if (activityResult.resultCode != -1 || !"logout".equals(activityResult.data.getStringExtra("status"))) return;
                // A null holder means nothing is selected, so nothing happens, not even the
                // offline alert.
                DateRangeHolder holder = thiz.getHolder(thiz.selection);
                if (holder != null) {
                    if (thiz.isNetworkAvailable()) {
                        String uniqueId = AppHelper.generateUniqueId();
                        // holder.status serves as the attendance id, and the same uniqueId goes to
                        // the callback so the response can be tied to this request.
                        thiz.getApi().deleteAttendance(thiz.getActivity(), uniqueId, "" + holder.status, new ApiResponseCallback(thiz, uniqueId, holder, str, str2));
                    } else {
                        ApiRequest2 req = new ApiRequest2();
                        // The API name and resource id let the queued request replay the same
                        // delete later.
                        req.apiName = "apiChildrenAttendanceAttendanceIdDelete";
                        req.resourceId = holder.status + "";
                        req.actionTitle = thiz.getString(R.string.strDelete);
                        req.description = thiz.getString(R.string.strAttendance) + " " + thiz.getString(R.string.strDelete);
                        req.icon = R.mipmap.checkin_delete;
                        OfflineQueue.getInstance().enqueue(req);
                        // Applying the change locally right away keeps the fragment in step with
                        // the queued request before it is sent.
                        thiz.applyLocalChange(holder, str, str2);
                        Intent intent = AppHelper.createFragmentAlertIntent(thiz, thiz.getString(R.string.strNointernetConnection));
                        thiz.launcher.launch(intent, null);
                    }
                }
                return;

            default:
                String str3 = this.checkIn;
                String str4 = this.checkOut;
                ActivityResult activityResult2 = (ActivityResult) result;
                CheckInFragment2 thiz1 = this.target;
                if (activityResult2.resultCode != -1 || !"logout".equals(activityResult2.data.getStringExtra("status"))) return;

                DateRangeHolder holder1 = thiz1.getHolder(thiz1.selection);
                if (holder1 != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    // Each time is converted on its own, and a conversion that throws just leaves
                    // out that key, so the map may hold both times, one or none.
                    try {
                        map.put("checkIn", AppHelper.toTime24Seconds(str3));
                    } catch (Exception ignored) {
                    }

                    try {
                        map.put("checkOut", AppHelper.toTime24Seconds(str4));
                    } catch (Exception ignored) {
                    }

                    if (thiz1.isNetworkAvailable()) {
                        String uniqueId2 = AppHelper.generateUniqueId();
                        // The callback gets the same map that is sent, so it sees exactly the
                        // fields the request carried.
                        thiz1.getApi().patchAttendance(thiz1.getActivity(), new AttendanceResponseCallback(thiz1, uniqueId2, map, holder1, str3, str4), uniqueId2, "" + holder1.status, map);
                    } else {
                        ApiRequest2 req = new ApiRequest2();
                        req.apiName = "apiChildrenAttendanceAttendanceIdPut";
                        // The same map becomes the queued request's params, so offline and online
                        // updates carry identical fields.
                        req.params = map;
                        req.resourceId = holder1.status + "";
                        req.actionTitle = thiz1.getString(R.string.strRequestCheckInEdit);
                        req.description = thiz1.getString(R.string.strAttendance) + " " + thiz1.getString(R.string.strCheckInOut);
                        req.icon = R.mipmap.checkin;
                        OfflineQueue.getInstance().enqueue(req);
                        thiz1.applyLocalChange(holder1, str3, str4);
                        Intent intent2 = AppHelper.createFragmentAlertIntent(thiz1, thiz1.getString(R.string.strNointernetConnection));
                        thiz1.launcher.launch(intent2, null);
                    }
                }

        }
    }
}
