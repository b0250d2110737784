/*
 * Handles the result of a checklist log post made by ChecklistFragment. On success, if the
 * fragment is still attached, it clears awaitingResult and asks the main activity to reload
 * metadata and then refresh its menu. On failure it builds an equivalent request for the offline
 * queue, using the original tag and params, and shows an "action unsuccessful" alert with code
 * 1001. The type only changes the queued request's subtitle: 0 uses the finalize string and any
 * other value the log-items string.
 */
package com.brivolin.androidClassroom.fragment;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import com.brivolin.androidClassroom.R;
import app.api.OfflineQueue;

import java.util.HashMap;
import java.util.Map;

/** Result handling for checklist log requests: finalizing (type 0) or logging items (other types). */
public final class ChecklistApiCallback implements ResultCallback {
    /**
     * 0 means the call finalized the checklist; any other value means it logged items. Both
     * success paths run the same steps.
     */
    public final int type;
    public final ChecklistFragment fragment;
    /**
     * The tag and params of the original call are reused when a failed call is queued, so the
     * retry carries the same tag and body.
     */
    public final String requestTag;
    public final HashMap params;

    public ChecklistApiCallback(ChecklistFragment fragment, String requestTag, HashMap params, int type) {
        this.type = type;
        this.fragment = fragment;
        this.requestTag = requestTag;
        this.params = params;
    }

    @Override
    public final void onSuccess(Object resultObj) {
        switch (type) {
            case 0:
                Map<String, Object> finalizeResponse = (Map<String, Object>) resultObj;
                // The getActivity and isAdded checks keep a late result from touching a fragment
                // that was detached while the request ran; awaitingResult stays as it was in that
                // case.
                if (fragment.getActivity() == null) break;
                if (!fragment.isAdded()) break;
                // Cleared before the main activity check, so the fragment can accept a new submit
                // even when the main activity is gone.
                fragment.awaitingResult = false;
                if (fragment.getMainActivity() == null) break;
                // Metadata is reloaded before the menu is refreshed, so the menu is rebuilt after
                // the reload has been started.
                fragment.getMainActivity().loadMetadata();
                fragment.getMainActivity().refreshMenu();
                break;
            default:
                Map<String, Object> logItemsResponse = (Map<String, Object>) resultObj;
                if (fragment.getActivity() == null) break;
                if (!fragment.isAdded()) break;
                fragment.awaitingResult = false;
                if (fragment.getMainActivity() == null) break;
                fragment.getMainActivity().loadMetadata();
                fragment.getMainActivity().refreshMenu();
                break;
        }
    }

    @Override
    public final void onFail(String errorMessage) {
        switch (type) {
            case 0:
                // If the fragment is detached, nothing is queued and no alert appears, so the
                // failure is dropped.
                if (fragment.getActivity() == null) return;
                if (!fragment.isAdded()) return;
                ApiRequest2 finalizeRequest = new ApiRequest2(requestTag);
                // Both types queue to the same endpoint and differ only in the subtitle string.
                finalizeRequest.endpoint = "apiChecklistsLogitemsChecklistlogIdPost";
                finalizeRequest.params = params;
                // The fragment's itemCount is stored as text, so a count of 7 becomes "7".
                finalizeRequest.extraId = "" + fragment.itemCount;
                finalizeRequest.subtitle = fragment.getString(R.string.strFinalizeChecklist);
                finalizeRequest.title = fragment.getString(R.string.strChecklists);
                finalizeRequest.iconRes = R.mipmap.ic_menu_checklists;
                OfflineQueue.getInstance().enqueue(finalizeRequest);
                // 1001 is the request code passed along with the alert to the fragment.
                AppHelper.showAlertForResult(fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1001);
                break;
            default:
                if (fragment.getActivity() == null) return;
                if (!fragment.isAdded()) return;
                // Same steps as the finalize branch, with the log-items subtitle.
                ApiRequest2 logItemsRequest = new ApiRequest2(requestTag);
                logItemsRequest.endpoint = "apiChecklistsLogitemsChecklistlogIdPost";
                logItemsRequest.params = params;
                logItemsRequest.extraId = "" + fragment.itemCount;
                logItemsRequest.subtitle = fragment.getString(R.string.strLogChecklistItems);
                logItemsRequest.title = fragment.getString(R.string.strChecklists);
                logItemsRequest.iconRes = R.mipmap.ic_menu_checklists;
                OfflineQueue.getInstance().enqueue(logItemsRequest);
                AppHelper.showAlertForResult(fragment,
                        fragment.getString(R.string.strActionUnsuccessful),
                        1001);
                break;
        }
    }
}
