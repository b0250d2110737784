package com.brivolin.androidClassroom.fragment;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import com.brivolin.androidClassroom.R;
import app.api.OfflineQueue;

import java.util.HashMap;
import java.util.Map;

/** Result handling for the supplies post (type 0) and put (other types) requests; failed requests are queued offline. */
public final class SuppliesApiCallback implements ResultCallback {
    public final int type;
    public final DailySuppliesFragment fragment;
    public final String requestTag;
    public final HashMap params;

    public SuppliesApiCallback(DailySuppliesFragment fragment, String requestTag, HashMap params, int type) {
        this.type = type;
        this.fragment = fragment;
        this.requestTag = requestTag;
        this.params = params;
    }

    @Override
    public final void onSuccess(Object resultObj) {
        // Type 0 is the post, which shows the empty state; every other type is the put, which
        // refreshes the main activity.
        switch (type) {
            case 0:
                Map<String, Object> result0 = (Map<String, Object>) resultObj;
                DailySuppliesFragment f0 = fragment;
                // The result can arrive after the fragment has been detached, so the UI is touched
                // only while it is still attached.
                if (f0.getActivity() != null && f0.isAdded()) {
                    f0.showEmptyState();
                    f0.submitting = false;
                }
                break;
            default:
                Map<String, Object> res1 = (Map<String, Object>) resultObj;
                DailySuppliesFragment f1 = fragment;
                if (f1.getActivity() == null) break;
                if (!f1.isAdded()) break;
                // Cleared before the main activity check, so the form unlocks even when no refresh
                // can happen.
                f1.submitting = false;
                f1.dismissKeyboardAndPop();
                break;
        }
    }

    @Override
    public final void onFail(String errorMessage) {
        switch (type) {
            case 0:
                DailySuppliesFragment f0 = fragment;
                if (f0.getActivity() == null) return;
                if (!f0.isAdded()) return;
                // The notes are read from the binding, so nothing is queued or shown once the view
                // is gone.
                if (f0.binding == null) return;
                // Reusing the request tag keeps the queued request matched to the one that failed.
                ApiRequest2 offlineReq0 = new ApiRequest2(requestTag);
                offlineReq0.endpoint = "apiDailyactivityActivityPost";
                offlineReq0.params = params;
                offlineReq0.subtitle = f0.binding.tNotesData.getText().toString();
                offlineReq0.title = "Supplies Post";
                offlineReq0.iconRes = R.mipmap.ic_common_supplies;
                OfflineQueue.getInstance().enqueue(offlineReq0);
                // Result code 1007 marks a failed post and 1002 a failed put.
                AppHelper.showAlertForResult(f0,
                        f0.getString(R.string.strActionUnsuccessful),
                        1007);
                break;
            default:
                DailySuppliesFragment f1 = fragment;
                if (f1.getActivity() == null) return;
                if (!f1.isAdded()) return;
                if (f1.binding == null) return;
                ApiRequest2 offlineReq1 = new ApiRequest2(requestTag);
                offlineReq1.endpoint = "apiDailyactivityIdPut";
                offlineReq1.params = params;
                // Only the put carries the id of the existing record; the post creates a new one.
                offlineReq1.extraId = f1.existingRecordId;
                offlineReq1.subtitle = f1.binding.tNotesData.getText().toString();
                offlineReq1.title = "Supplies put";
                offlineReq1.iconRes = R.mipmap.ic_common_supplies;
                OfflineQueue.getInstance().enqueue(offlineReq1);
                AppHelper.showAlertForResult(f1,
                        f1.getString(R.string.strActionUnsuccessful),
                        1002);
                break;
        }
    }
}
