/*
 * Handles the server's reply to a check-in request and keeps the request's inputs so that both
 * outcomes can use them. On success it reads the "check_in" status from the response map. A denial
 * opens the abnormal-temperature dialog with the server's note and instructions. An approval
 * either opens that dialog in temperature-only mode or stamps the check-in time on each affected
 * child and refreshes the counts. Any other status shows a support alert. On failure the stored
 * params are queued as an apiChildrenAttendance request for a later retry.
 */
package com.brivolin.androidClassroom.fragment;

import app.classroom.jobs.ResultCallback;
import app.api.ApiRequest2;
import app.api.AppHelper;
import app.util.DateFormatter;
import app.api.OfflineQueue;

import com.brivolin.androidClassroom.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class CheckInCallback implements ResultCallback {
    public final String temperature;
    public final ArrayList blocks;
    public final String childName;
    public final CheckInFragment fragment;
    public final ArrayList params;
    public final String childId;
    public final String label;

    /**
     * Stores the inputs captured for the request: blocks holds maps with block_index, child_index
     * and child_data entries that are used on approval, and params becomes the queued body on
     * failure.
     */
    public CheckInCallback(CheckInFragment checkInFragment, String temperature, String childId, ArrayList blocks, String childName, ArrayList params, String label) {
        this.fragment = checkInFragment;
        this.temperature = temperature;
        this.childId = childId;
        this.blocks = blocks;
        this.childName = childName;
        this.params = params;
        this.label = label;
    }

    @Override
    public void onSuccess(Object obj) {
        Map map = (Map) obj;
        CheckInFragment checkInFragment = this.fragment;
        // Every branch below uses the fragment's activity or views, so a reply that arrives after
        // the fragment is detached is dropped.
        if (!(checkInFragment.getMainActivity() == null || checkInFragment.getActivity() == null || !checkInFragment.isAdded())) {
            String status = go.MapUtils.getString(map, "check_in", "");
            // Status matching ignores case, so "Denied" and "DENIED" both take this branch; a
            // missing key yields "" and falls through to the not-accepted alert.
            boolean denied = "denied".equalsIgnoreCase(status);
            String temp = this.temperature;
            String id = this.childId;
            ArrayList children = this.blocks;
            if (denied) {
                String instructions = go.MapUtils.getString(map, "denied_instructions", "");
                String note = go.MapUtils.getString(map, "denied_note", "");
                if (note.isEmpty()) {
                    note = "High temperature recorded.";
                }
                ItemList reasons = new ItemList();
                reasons.add("High Temperature");
                checkInFragment.getMainActivity().showFragment(AbnormalTemperatureDialog.newCheckInInstance(id, "Abnormal Temperature", reasons, AppHelper.parseFloatOrZero(temp), note, instructions), false);
            } else if ("approved".equalsIgnoreCase(status)) {
                // In temperature-only mode the dialog opens with no title, reasons, note or
                // instructions, and no attendance rows are marked.
                if (checkInFragment.temperatureOnly) {
                    checkInFragment.getMainActivity().showFragment(AbnormalTemperatureDialog.newCheckInInstance(id, "", null, AppHelper.parseFloatOrZero(temp), "", null), false);
                } else {
                    // Every child gets the same check-in time from the fragment. checkOut is
                    // cleared so the row reads as checked in, and each row is redrawn by its block
                    // and child index.
                    String time = DateFormatter.format("H:mm:ss", checkInFragment.checkInTime);
                    Iterator it = children.iterator();
                    while (it.hasNext()) {
                        Map entry = (Map) it.next();
                        // The casts expect block_index and child_index to have been stored as
                        // Integer.
                        int blockIndex = ((Integer) entry.get("block_index")).intValue();
                        int childIndex = ((Integer) entry.get("child_index")).intValue();
                        Map childData = (Map) entry.get("child_data");
                        childData.put("checkIn", time);
                        childData.put("checkOut", "");
                        checkInFragment.classroomAdapter.notifyChildChanged(blockIndex, childIndex);
                    }
                    // Counts are recomputed once from the adapter's full item list after all rows
                    // have changed.
                    checkInFragment.updateStatusCounts(checkInFragment.classroomAdapter.getItems());
                    if (checkInFragment.getMAppGlobal().getCurrentUser().permissions.ntf_check) {
                        checkInFragment.refreshRoom(true);
                    }
                }
            } else {
                checkInFragment.launcher.launch(AppHelper.createFragmentAlertIntent(checkInFragment, "Your check-in request is not accepted now. Please contact support"), new ViewInsetsListener(this, 2));
            }
        }
    }

    @Override
    public void onFail(String str) {
        CheckInFragment checkInFragment = this.fragment;
        // Unlike onSuccess, this check looks only at the fragment's attachment, not at the main
        // activity.
        if (checkInFragment.getActivity() != null && checkInFragment.isAdded()) {
            ApiRequest2 apiRequest = new ApiRequest2(this.childName);
            apiRequest.endpoint = "apiChildrenAttendance";
            apiRequest.body = this.params;
            apiRequest.userName = this.label;
            apiRequest.title = checkInFragment.getString(R.string.strCheckIn);
            apiRequest.iconRes = R.mipmap.checkin;
            // The request is queued with the child name, the stored params, the label and the
            // check-in title and icon before the failure alert is shown.
            OfflineQueue.getInstance().enqueue(apiRequest);
            AppHelper.showAlert(checkInFragment, checkInFragment.getString(R.string.strActionUnsuccessful));
        }
    }
}
