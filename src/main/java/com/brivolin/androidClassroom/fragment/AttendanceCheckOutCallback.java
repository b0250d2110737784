/*
 * Handles the server reply to a check-out request for a group of children. On success it stamps
 * each listed child's record with the formatted check-out time and clears its check-in, refreshes
 * that adapter row, then refreshes the fragment's notification button and status counts. On
 * failure it rebuilds the same request under the original tag, puts it in the offline queue and
 * shows an unsuccessful-action alert. Both callbacks do nothing once the fragment has no activity
 * or is no longer added, so a late reply cannot touch a detached screen.
 */
package com.brivolin.androidClassroom.fragment;

import api.ApiRequest;
import app.api.AppHelper;
import date.DateFormatter;
import jobs.ResultCallback;
import offline.OfflineQueue;

import com.brivolin.androidClassroom.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public final class AttendanceCheckOutCallback
        implements ResultCallback {
    /**
     * Selects a switch branch; mode 0 leaves the switch and runs the trailing code, which performs
     * the same steps as the default branch.
     */
    public final int mode;
    public final ClassroomFragment fragment;
    public final Date date;
    /**
     * Each element is a map holding Integer "block_index" and "child_index" positions for the
     * adapter plus that child's mutable "child_data" map.
     */
    public final ArrayList blocks;
    /**
     * Passed to the ApiRequest constructor so the queued retry carries the same tag as the failed
     * call.
     */
    public final String requestTag;
    public final ArrayList params;
    public final String payload;

    public AttendanceCheckOutCallback(ClassroomFragment classroomFragment, Date date, ArrayList arrayList, String string2, ArrayList arrayList2, String string3, int n) {
        this.mode = n;
        this.fragment = classroomFragment;
        this.date = date;
        this.blocks = arrayList;
        this.requestTag = string2;
        this.params = arrayList2;
        this.payload = string3;
    }

    @Override
    public void onFail(String string) {
        switch (this.mode) {
            default: {
                ClassroomFragment classroomFragment = this.fragment;
                if (classroomFragment.getActivity() == null) return;
                if (!classroomFragment.isAdded()) return;
                // The request is rebuilt from the stored params and payload so the offline queue
                // holds everything needed to send it again; the title and icon come from the
                // check-out resources.
                ApiRequest apiRequest = new ApiRequest(this.requestTag);
                apiRequest.name = "apiChildrenAttendance";
                apiRequest.params = this.params;
                apiRequest.payload = this.payload;
                apiRequest.title = classroomFragment.getString(R.string.strCheckOut);
                apiRequest.icon = R.mipmap.checkout;
                OfflineQueue.getInstance().enqueue(apiRequest);
                AppHelper.showAlert(classroomFragment, classroomFragment.getString(R.string.strActionUnsuccessful));
                return;
            }
            case 0: 
        }
        ClassroomFragment classroomFragment = this.fragment;
        if (classroomFragment.getActivity() != null) {
            if (!classroomFragment.isAdded()) {
                return;
            }
            ApiRequest apiRequest = new ApiRequest(this.requestTag);
            apiRequest.name = "apiChildrenAttendance";
            apiRequest.params = this.params;
            apiRequest.payload = this.payload;
            apiRequest.title = classroomFragment.getString(R.string.strCheckOut);
            apiRequest.icon = R.mipmap.checkout;
            OfflineQueue.getInstance().enqueue(apiRequest);
            AppHelper.showAlert(classroomFragment, classroomFragment.getString(R.string.strActionUnsuccessful));
        }
    }

    @Override
    public void onSuccess(Object map) {
        switch (this.mode) {
            default: {
                Map map2 = (Map)map;
                ClassroomFragment classroomFragment = this.fragment;
                if (classroomFragment.getActivity() == null) return;
                if (!classroomFragment.isAdded()) return;
                // Every child in the batch gets the same time text; for a date at 9:05:07 the
                // pattern "H:mm:ss" yields "9:05:07", with no leading zero on the hour.
                String string = DateFormatter.format("H:mm:ss", this.date);
                for (Map entry : (ArrayList<Map>) this.blocks) {
                    int n = ((Integer)entry.get("block_index")).intValue();
                    int n2 = ((Integer)entry.get("child_index")).intValue();
                    Map childData = (Map)entry.get("child_data");
                    // An empty check-in next to the time marks the child as checked out in the
                    // shared child_data map before the adapter is asked to update that row.
                    childData.put("checkIn", "");
                    childData.put("checkOut", string);
                    classroomFragment.classroomAdapter.updateChildAt(n, n2);
                }
                // Runs once after the loop so the counts are read from the adapter's room status
                // with every child already changed.
                classroomFragment.updateNtfButton();
                classroomFragment.updateStatusCounts(classroomFragment.classroomAdapter.getRoomStatus());
                return;
            }
            case 0: 
        }
        Map map3 = (Map)map;
        ClassroomFragment classroomFragment = this.fragment;
        if (classroomFragment.getActivity() == null) return;
        if (!classroomFragment.isAdded()) return;
        String string = DateFormatter.format("H:mm:ss", this.date);
        for (Map entry : (ArrayList<Map>) this.blocks) {
            int n = ((Integer)entry.get("block_index")).intValue();
            int n3 = ((Integer)entry.get("child_index")).intValue();
            Map childData = (Map)entry.get("child_data");
            childData.put("checkIn", "");
            childData.put("checkOut", string);
            classroomFragment.classroomAdapter.updateChildAt(n, n3);
        }
        classroomFragment.updateNtfButton();
        classroomFragment.updateStatusCounts(classroomFragment.classroomAdapter.getRoomStatus());
    }
}
