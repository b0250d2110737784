/*
 * Finishes a diaper-change save for DailyDiaperChangeFragment. On failure it rebuilds the request
 * as an ApiRequest2 with the same request id and parameters, labels it from the form, adds it to
 * OfflineQueue and shows an alert. On success it clears the fragment's submitting flag and either
 * keeps the screen for another entry or leaves it. Every branch reads or writes fragment state
 * only while the fragment is attached.
 */
package com.brivolin.androidClassroom.fragment;

import app.classroom.jobs.ResultCallback;
import app.api.AppHelper;
import app.api.ApiRequest2;
import app.api.OfflineQueue;
import com.brivolin.androidClassroom.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks for saving a diaper change in {@code DailyDiaperChangeFragment}:
 *  • type 0 handles posting a new diaper change,
 *  • any other type handles updating an existing one.
 * A failed request is queued offline.
 */
public final class DiaperChangeCallback implements ResultCallback {
    public final int type;
    public final DailyDiaperChangeFragment fragment;
    /**
     * Reused as the queued request's id, so a retry carries the same id as the first attempt.
     */
    public final String requestId;
    /**
     * Sent unchanged as the body of the queued request.
     */
    public final HashMap params;

    public DiaperChangeCallback(DailyDiaperChangeFragment fragment, String requestId, HashMap params, int type) {
        this.type = type;
        this.fragment = fragment;
        this.requestId = requestId;
        this.params = params;
    }

    @Override
    public final void onFail(String str) {
        switch (this.type) {
            case 0:
                // While detached, nothing is queued and no alert appears.
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    ApiRequest2 postRequest = new ApiRequest2(this.requestId);
                    postRequest.endpoint = "apiDailyactivityDiaperPost";
                    postRequest.body = this.params;
                    // The child's name on the form is stored as the queued item's subtitle, read at
                    // failure time rather than at submit time.
                    postRequest.subtitle = fragment.binding.detailText2.getText().toString();
                    postRequest.title = "Diaper Change Post";
                    postRequest.iconRes = R.mipmap.ic_common_diaper;
                    OfflineQueue.getInstance().enqueue(postRequest);
                    // The post and update branches pass different result codes, so the fragment
                    // can tell which alert has closed.
                    AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1010);
                }
                return;
            default:
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    ApiRequest2 updateRequest = new ApiRequest2(this.requestId);
                    updateRequest.endpoint = "apiDailyactivityDiaperChangeIdPut";
                    updateRequest.body = this.params;
                    // Unlike the post, the update names the existing record through the fragment's
                    // itemId.
                    updateRequest.extraId = fragment.itemId;
                    updateRequest.subtitle = fragment.binding.detailText2.getText().toString();
                    updateRequest.title = "Diaper Change Put";
                    updateRequest.iconRes = R.mipmap.ic_common_diaper;
                    OfflineQueue.getInstance().enqueue(updateRequest);
                    AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1004);
                }
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                Map postResult = (Map) obj;
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    // submitting is cleared only while attached; in a detached fragment it stays
                    // set.
                    fragment.submitting = false;
                    // After a post the screen stays open and goes to its empty state, whereas an
                    // update pops back below.
                    fragment.showEmptyState();
                }
                return;
            default:
                Map updateResult = (Map) obj;
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    fragment.submitting = false;
                    fragment.dismissKeyboardAndPop();
                }
                return;
        }
    }
}
