/*
 * Handles the results of DailySuppliesFragment's save, which is either a new post (type 0) or a
 * put to an existing record (other types). Success clears the fragment's submitting flag while the
 * fragment is attached. A post success also shows the empty state, and a put success also hides
 * the keyboard and pops back. A failure puts the request into OfflineQueue under the original tag
 * and params, using the notes text as subtitle, and shows an alert with a code that depends on the
 * type.
 */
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
        switch (type) {
            case 0:
                Map<String, Object> postResult = (Map<String, Object>) resultObj;
                // The combined check behaves like the two separate early exits in the other
                // branch: a detached fragment is left untouched.
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    // The empty state is shown before submitting is cleared.
                    fragment.showEmptyState();
                    fragment.submitting = false;
                }
                break;
            default:
                Map<String, Object> putResult = (Map<String, Object>) resultObj;
                if (fragment.getActivity() == null) break;
                if (!fragment.isAdded()) break;
                // Submitting is cleared before the pop, while the fragment is still attached.
                fragment.submitting = false;
                fragment.dismissKeyboardAndPop();
                break;
        }
    }

    @Override
    public final void onFail(String errorMessage) {
        switch (type) {
            case 0:
                if (fragment.getActivity() == null) return;
                if (!fragment.isAdded()) return;
                // The binding supplies the notes text for the subtitle. If it is null, nothing is
                // queued and no alert is shown.
                if (fragment.binding == null) return;
                ApiRequest2 postRequest = new ApiRequest2(requestTag);
                postRequest.endpoint = "apiDailyactivityActivityPost";
                postRequest.params = params;
                postRequest.subtitle = fragment.binding.tNotesData.getText().toString();
                postRequest.title = "Supplies Post";
                postRequest.iconRes = R.mipmap.ic_common_supplies;
                OfflineQueue.getInstance().enqueue(postRequest);
                AppHelper.showAlertForResult(fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1007);
                break;
            default:
                if (fragment.getActivity() == null) return;
                if (!fragment.isAdded()) return;
                if (fragment.binding == null) return;
                ApiRequest2 putRequest = new ApiRequest2(requestTag);
                putRequest.endpoint = "apiDailyactivityIdPut";
                putRequest.params = params;
                // Only the put carries existingRecordId, as the id of the record to update.
                putRequest.extraId = fragment.existingRecordId;
                putRequest.subtitle = fragment.binding.tNotesData.getText().toString();
                putRequest.title = "Supplies put";
                putRequest.iconRes = R.mipmap.ic_common_supplies;
                OfflineQueue.getInstance().enqueue(putRequest);
                // A failed put uses alert code 1002, and a failed post uses 1007.
                AppHelper.showAlertForResult(fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1002);
                break;
        }
    }
}
