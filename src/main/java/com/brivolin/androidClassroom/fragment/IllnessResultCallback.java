/*
 * Completion callback for saving an illness report from a ReportsSingleIllness screen. On success,
 * and only while the fragment is still attached, it clears the screen's saving flag, asks the main
 * activity to refresh reports and leaves the screen. On failure it puts the request in the offline
 * queue with the same request id and parameters. Mode 0 queues an update of the existing report
 * and any other mode queues a new report. It then shows an unsuccessful-action alert if the
 * fragment is still attached.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import app.api.OfflineQueue;

import java.util.HashMap;

//Callback for Illness Async Request
public final class IllnessResultCallback implements ResultCallback {
    /**
     * 0 selects the update path, which sends the fragment's reportId as extraId. Any other value
     * selects the create path.
     */
    public final int mode;
    public final ReportsSingleIllness illness;
    /**
     * Passed to the constructor of the queued request when the call fails. It is not used on
     * success.
     */
    public final String requestId;
    /**
     * The same parameter map goes into the queued request unchanged, so a queued retry carries the
     * values that were first sent.
     */
    public final HashMap params;

    public IllnessResultCallback(final ReportsSingleIllness illness,
                                 final String requestId,
                                 final HashMap params,
                                 final int mode) {
        this.mode = mode;
        this.illness = illness;
        this.requestId = requestId;
        this.params = params;
    }

    @Override
    public void onSuccess(final Object response) {
        Integer result = (Integer) response;

        switch (mode) {
            case 0:
                // The activity and isAdded checks keep a late response from touching a fragment
                // that was detached or removed while the request was running.
                if (illness.getActivity() != null && illness.isAdded()) {
                    illness.saving = false;
                    if (illness.getMainActivity() != null) {
                        illness.getMainActivity().refreshReports();
                    }
                    illness.dismissKeyboardAndPop();
                }
                return;

            default:
                if (illness.getActivity() != null && illness.isAdded()) {
                    illness.saving = false;
                    if (illness.getMainActivity() != null) {
                        illness.getMainActivity().refreshReports();
                    }
                    illness.dismissKeyboardAndPop();
                }
        }
    }

    @Override
    public void onFail(final String error) {
        switch (mode) {
            case 0:
                // Queued whether or not the fragment is still attached; the title is read from
                // the application, and only the alert waits for the fragment.
                ApiRequest2 updateRequest = new ApiRequest2(requestId);
                updateRequest.endpoint = "apiReportIllnessIdPut";
                updateRequest.extraId = illness.reportId;
                updateRequest.params = params;
                // The child's name is read from the fragment's label when the failure arrives, so
                // it shows whatever that label holds at that moment.
                updateRequest.userName = illness.tChildNameData.getText().toString();
                updateRequest.title = MyApplication.getInstance().getString(R.string.strIllnessReport);
                updateRequest.iconRes = R.mipmap.ic_common_illness;
                OfflineQueue.getInstance().add(updateRequest);
                if (illness.getActivity() != null && illness.isAdded()) {
                    // The alert is raised for a result with request code 1003, and only when the
                    // fragment can still receive it.
                    AppHelper.showAlertForResult(illness, illness.getString(R.string.strActionUnsuccessful), 1003);
                }
                break;

            default:
                // No extraId is set here, so the queued request goes to the create endpoint and
                // does not name an existing report.
                ApiRequest2 createRequest = new ApiRequest2(requestId);
                createRequest.endpoint = "apiReportIllnessPost";
                createRequest.params = params;
                createRequest.userName = illness.tChildNameData.getText().toString();
                createRequest.title = MyApplication.getInstance().getString(R.string.strIllnessReport);
                createRequest.iconRes = R.mipmap.ic_common_illness;
                OfflineQueue.getInstance().add(createRequest);
                if (illness.getActivity() != null && illness.isAdded()) {
                    AppHelper.showAlertForResult(illness, illness.getString(R.string.strActionUnsuccessful), 1003);
                }
        }
    }
}
