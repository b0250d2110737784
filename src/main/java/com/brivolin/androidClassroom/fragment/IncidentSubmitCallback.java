package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;
import app.classroom.jobs.ResultCallback;
import app.api.AppHelper;
import app.api.ApiRequest2;
import app.api.OfflineQueue;

import java.util.HashMap;

/**
 * Result handler for saving a single incident report; mode 0 handles an update of an existing
 * record, any other mode handles creating a new one.
 */
public final class IncidentSubmitCallback implements ResultCallback {
    public final int mode;
    public final ReportsSingleIncident reportsFragment;
    public final HashMap parameters;
    public final String requestTag;

    public IncidentSubmitCallback(ReportsSingleIncident reportsFragment, String requestTag, HashMap hashMap, int mode) {
        this.mode = mode;
        this.reportsFragment = reportsFragment;
        this.requestTag = requestTag;
        this.parameters = hashMap;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Both modes behave the same on success; only failure handling differs by mode.
        int i = this.mode;
        switch (i) {
            case 0:
                ReportsSingleIncident reportsSingleIncidentFragment = this.reportsFragment;
                // The response can arrive after the fragment is detached, so nothing touches the
                // UI unless it is still added to an activity.
                if (reportsSingleIncidentFragment.getActivity() != null && reportsSingleIncidentFragment.isAdded()) {
                    // Cleared before navigating back, so the finished save no longer blocks another.
                    reportsSingleIncidentFragment.saveInProgress = false;
                    reportsSingleIncidentFragment.hideLoading();
                    reportsSingleIncidentFragment.dismissKeyboardAndPop();
                }
                return;
            default:
                ReportsSingleIncident reportsSingleIncidentFragment2 = this.reportsFragment;
                if (reportsSingleIncidentFragment2.getActivity() != null && reportsSingleIncidentFragment2.isAdded()) {
                    reportsSingleIncidentFragment2.saveInProgress = false;
                    reportsSingleIncidentFragment2.hideLoading();
                    reportsSingleIncidentFragment2.dismissKeyboardAndPop();
                }
                return;
        }
    }

    @Override
    public final void onFail(String str) {
        int i = this.mode;
        switch (i) {
            case 0:
                ReportsSingleIncident reportsSingleIncidentFragment = this.reportsFragment;
                // Queued whether or not the fragment is still attached; the title is read from
                // the application, and only the alert waits for the fragment.
                // Keep the failed update so it can be sent again later
                ApiRequest2 aVar = new ApiRequest2(this.requestTag);
                // Mode 0 queues a PUT against the existing incident id; the other mode queues
                // a POST without a record id.
                aVar.endpoint = "apiReportIncidentIdPut";
                aVar.extraId = reportsSingleIncidentFragment.reportId;
                aVar.params = this.parameters;
                aVar.userName = reportsSingleIncidentFragment.tChildNameData.getText().toString();
                aVar.title = MyApplication.getInstance().getString(R.string.strIncidentReport);
                aVar.iconRes = R.mipmap.ic_common_illness;
                // The same parameter map given to the constructor is queued as is, so changing
                // it afterwards changes what gets resent.
                OfflineQueue.getInstance().add(aVar);
                if (!(reportsSingleIncidentFragment.getActivity() == null || !reportsSingleIncidentFragment.isAdded())) {
                    AppHelper.showErrorAlert(reportsSingleIncidentFragment, reportsSingleIncidentFragment.getString(R.string.strActionUnsuccessful), 1002);
                }
                return;
            default:
                ReportsSingleIncident reportsSingleIncidentFragment2 = this.reportsFragment;
                ApiRequest2 aVar2 = new ApiRequest2(this.requestTag);
                // New reports have no record id yet, so none is set here.
                aVar2.endpoint = "apiReportIncidentPost";
                aVar2.params = this.parameters;
                aVar2.userName = reportsSingleIncidentFragment2.tChildNameData.getText().toString();
                aVar2.title = MyApplication.getInstance().getString(R.string.strIncidentReport);
                aVar2.iconRes = R.mipmap.ic_common_illness;
                OfflineQueue.getInstance().add(aVar2);
                if (!(reportsSingleIncidentFragment2.getActivity() == null || !reportsSingleIncidentFragment2.isAdded())) {
                    AppHelper.showErrorAlert(reportsSingleIncidentFragment2, reportsSingleIncidentFragment2.getString(R.string.strActionUnsuccessful), 1002);
                }
                return;
        }
    }
}
