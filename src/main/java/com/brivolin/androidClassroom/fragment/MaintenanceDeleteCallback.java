package com.brivolin.androidClassroom.fragment;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.api.OfflineQueue;
import app.classroom.jobs.ResultCallback;

import com.brivolin.androidClassroom.R;

/**
 * Result of the maintenance delete sent by MaintenanceActionListener: on success the screen
 * closes; on failure the delete is queued for later, as the offline branch does, and the user is
 * told the action did not succeed (request code 1003 closes the screen once confirmed).
 */
public final class MaintenanceDeleteCallback implements ResultCallback {
    public final MaintenanceDetailFragment fragment;
    public final String requestId;
    public final int id;

    public MaintenanceDeleteCallback(MaintenanceDetailFragment fragment, String requestId, int id) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.id = id;
    }

    @Override
    public void onFail(String errorMessage) {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            ApiRequest2 request = new ApiRequest2(requestId);
            request.endpoint = "apiMaintenanceMaintenanceIdDelete";
            request.extraId = id + "";
            request.title = fragment.getString(R.string.strMaintenance);
            request.subtitle = "Delete";
            request.iconRes = R.mipmap.ic_menu_maintenance;
            OfflineQueue.getInstance().add(request);
            AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1003);
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.dismissKeyboardAndPop();
        }
    }
}
