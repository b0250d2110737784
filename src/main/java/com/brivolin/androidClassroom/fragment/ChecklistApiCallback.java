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
    public final int type;
    public final ChecklistFragment fragment;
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
        // Both types handle success in the same way: unlock the screen, update badges and refresh.
        switch (type) {
            case 0:
                Map<String, Object> res1 = (Map<String, Object>) resultObj;
                ChecklistFragment f0 = fragment;
                if (f0.getActivity() == null) break;
                if (!f0.isAdded()) break;
                // Cleared before the main activity check, so the screen unlocks even when badges
                // cannot be updated.
                f0.awaitingResult = false;
                if (f0.getMainActivity() == null) break;
                f0.getMainActivity().loadMetadata();
                f0.getMainActivity().refreshMenu();
                break;
            default:
                Map<String, Object> result1 = (Map<String, Object>) resultObj;
                ChecklistFragment f1 = fragment;
                if (f1.getActivity() == null) break;
                if (!f1.isAdded()) break;
                f1.awaitingResult = false;
                if (f1.getMainActivity() == null) break;
                f1.getMainActivity().loadMetadata();
                f1.getMainActivity().refreshMenu();
                break;
        }
    }

    @Override
    public final void onFail(String errorMessage) {
        // Both types queue the same endpoint and alert code 1001; only the notes text tells
        // finalizing apart from logging items.
        switch (type) {
            case 0:
                ChecklistFragment f0 = fragment;
                if (f0.getActivity() == null) return;
                if (!f0.isAdded()) return;
                ApiRequest2 offlineReq0 = new ApiRequest2(requestTag);
                offlineReq0.endpoint = "apiChecklistsLogitemsChecklistlogIdPost";
                offlineReq0.params = params;
                // The int count becomes the string record id; for example, 3 gives "3".
                offlineReq0.extraId = "" + f0.itemCount;
                offlineReq0.subtitle = f0.getString(R.string.strFinalizeChecklist);
                offlineReq0.title = f0.getString(R.string.strChecklists);
                offlineReq0.iconRes = R.mipmap.ic_menu_checklists;
                OfflineQueue.getInstance().enqueue(offlineReq0);
                AppHelper.showAlertForResult(f0,
                        f0.getString(R.string.strActionUnsuccessful),
                        1001);
                break;
            default:
                ChecklistFragment f1 = fragment;
                if (f1.getActivity() == null) return;
                if (!f1.isAdded()) return;
                ApiRequest2 offlineReq1 = new ApiRequest2(requestTag);
                offlineReq1.endpoint = "apiChecklistsLogitemsChecklistlogIdPost";
                offlineReq1.params = params;
                offlineReq1.extraId = "" + f1.itemCount;
                offlineReq1.subtitle = f1.getString(R.string.strLogChecklistItems);
                offlineReq1.title = f1.getString(R.string.strChecklists);
                offlineReq1.iconRes = R.mipmap.ic_menu_checklists;
                OfflineQueue.getInstance().enqueue(offlineReq1);
                AppHelper.showAlertForResult(f1,
                        f1.getString(R.string.strActionUnsuccessful),
                        1001);
                break;
        }
    }
}
