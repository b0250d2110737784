/*
 * Completion callback for moving staff from a ClassroomFragment. On success, while the fragment is
 * attached, it asks the main activity to refresh staff and children and then reloads the classroom
 * data. On failure, also only while attached, it queues the move in the offline queue with the
 * original token and items. It then launches an unsuccessful-action alert through the fragment's
 * launcher, passing MoveResultCallback2 a mode that records whether this was a return move.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;

import com.brivolin.androidClassroom.R;

import app.api.ApiRequest2;
import app.api.AppHelper;
import jobs.ResultCallback;
import offline.OfflineQueue;

import java.util.ArrayList;
import java.util.Map;

public final class StaffMoveCallback implements ResultCallback {
    public final ClassroomFragment fragment;
    /**
     * Used only as the id of the queued request when the move fails.
     */
    public final String token;
    public final ArrayList items;
    public final String childName;
    public final String destination;
    public final boolean returning;

    public StaffMoveCallback(final ClassroomFragment fragment,
                             final String uid,
                             final ArrayList actions,
                             final String childName,
                             final String to,
                             final boolean isReturning) {
        this.fragment = fragment;
        token = uid;
        this.items = actions;
        this.childName = childName;
        destination = to;
        returning = isReturning;
    }

    @Override
    public void onSuccess(final Object response) {
        Map result = (Map) response;
        ClassroomFragment classroomFragment = fragment;
        if (classroomFragment.getActivity() != null && classroomFragment.isAdded()) {
            if (classroomFragment.getMainActivity() != null) {
                classroomFragment.getMainActivity().refreshStaff();
                classroomFragment.getMainActivity().refreshChildren();
            }

            // Runs whenever the fragment is attached, even if no main activity is available for
            // the two refresh calls above.
            classroomFragment.reloadClassroomData(true);
        }
    }

    @Override
    public void onFail(final String error) {
        ClassroomFragment cf = fragment;
        // A failure that arrives after the fragment is detached is dropped: nothing is queued and
        // no alert is shown.
        if (cf.getActivity() != null && cf.isAdded()) {
            ApiRequest2 data = new ApiRequest2(this.token);
            data.apiName = "apiStaffMove";
            data.params = items;
            data.childName = childName;
            // The description is built from the destination. For example, "Room B" gives "Move to
            // Room B".
            data.description = "Move to " + destination;
            data.iconResId = R.mipmap.ic_noprofile;
            OfflineQueue.getInstance().add(data);

            // Show appropriate screen
            Intent fragmentAlertIntent = AppHelper.createFragmentAlertIntent(cf, cf.getString(R.string.strActionUnsuccessful));
            // Return moves give MoveResultCallback2 mode 0 and other moves mode 1. cf and fragment
            // are the same object, so both branches use the same launcher.
            if (returning) {
                cf.launcher.launch(fragmentAlertIntent, new MoveResultCallback2(this, 0));
            } else {
                fragment.launcher.launch(fragmentAlertIntent, new MoveResultCallback2(this, 1));
            }
        }
    }
}
