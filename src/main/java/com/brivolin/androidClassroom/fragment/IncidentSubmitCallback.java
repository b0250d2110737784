/*
 * Receives the outcome of saving an incident report, where mode 0 is an update of an existing
 * report and any other mode a new report. Success is handled the same in both modes: while the
 * fragment is attached it clears the save flag, hides the loading indicator and closes the screen.
 * On failure the request is rebuilt from the stored tag and parameters and added to the offline
 * queue, then an error alert is shown if the fragment is attached.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;
import app.classroom.jobs.ResultCallback;
import app.api.AppHelper;
import app.api.ApiRequest2;
import app.api.OfflineQueue;

import java.util.HashMap;

public final class IncidentSubmitCallback implements ResultCallback {
    /**
     * 0 sends to the update endpoint with the report id; any other value sends to the create
     * endpoint without one.
     */
    public final int mode;
    public final ReportsSingleIncident reportsFragment;
    /**
     * Kept, along with the request tag, so a failed save can be rebuilt unchanged for the offline
     * queue.
     */
    public final HashMap parameters;
    public final String requestTag;

    public IncidentSubmitCallback(ReportsSingleIncident reportsFragment, String requestTag, HashMap parameters, int mode) {
        this.mode = mode;
        this.reportsFragment = reportsFragment;
        this.requestTag = requestTag;
        this.parameters = parameters;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                if (reportsFragment.getActivity() != null && reportsFragment.isAdded()) {
                    // Cleared before navigating back, so the finished save no longer blocks another.
                    reportsFragment.saveInProgress = false;
                    reportsFragment.hideLoading();
                    reportsFragment.dismissKeyboardAndPop();
                }
                return;
            default:
                if (reportsFragment.getActivity() != null && reportsFragment.isAdded()) {
                    reportsFragment.saveInProgress = false;
                    reportsFragment.hideLoading();
                    reportsFragment.dismissKeyboardAndPop();
                }
                return;
        }
    }

    @Override
    public final void onFail(String error) {
        switch (this.mode) {
            case 0:
                // Queued whether or not the fragment is still attached; the title is read from
                // the application, and only the alert waits for the fragment.
                // Keep the failed update so it can be sent again later
                ApiRequest2 updateRequest = new ApiRequest2(this.requestTag);
                updateRequest.endpoint = "apiReportIncidentIdPut";
                // Only updates carry the report id; the create request leaves extraId unset.
                updateRequest.extraId = reportsFragment.reportId;
                updateRequest.params = this.parameters;
                // The child's name and the report title are stored with the queued request.
                updateRequest.userName = reportsFragment.tChildNameData.getText().toString();
                updateRequest.title = MyApplication.getInstance().getString(R.string.strIncidentReport);
                updateRequest.iconRes = R.mipmap.ic_common_illness;
                OfflineQueue.getInstance().add(updateRequest);
                if (!(reportsFragment.getActivity() == null || !reportsFragment.isAdded())) {
                    // Alert request code 1002 is shared by both failure paths.
                    AppHelper.showErrorAlert(reportsFragment, reportsFragment.getString(R.string.strActionUnsuccessful), 1002);
                }
                return;
            default:
                ApiRequest2 createRequest = new ApiRequest2(this.requestTag);
                createRequest.endpoint = "apiReportIncidentPost";
                createRequest.params = this.parameters;
                createRequest.userName = reportsFragment.tChildNameData.getText().toString();
                createRequest.title = MyApplication.getInstance().getString(R.string.strIncidentReport);
                createRequest.iconRes = R.mipmap.ic_common_illness;
                OfflineQueue.getInstance().add(createRequest);
                if (!(reportsFragment.getActivity() == null || !reportsFragment.isAdded())) {
                    AppHelper.showErrorAlert(reportsFragment, reportsFragment.getString(R.string.strActionUnsuccessful), 1002);
                }
                return;
        }
    }
}
