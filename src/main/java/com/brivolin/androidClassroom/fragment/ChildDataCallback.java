/*
 * Handles the two fetch results a health-check details screen waits for: kind 0 turns a child
 * profile response into the screen's profile data and refreshes the parent screen, and any other
 * kind picks the selected child out of a list of maps and refreshes the details. Both success
 * paths return quietly once the fragment is detached.
 */
package com.brivolin.androidClassroom.fragment;

import app.classroom.jobs.ResultCallback;
import app.api.AppHelper;

import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;

import go.MapUtils;

import java.util.List;
import java.util.Map;

public final class ChildDataCallback implements ResultCallback {
    private final int kind;
    private final HealthCheckDetailsFragment f;

    public ChildDataCallback(HealthCheckDetailsFragment f, int kind) {
        this.kind = kind;
        this.f = f;
    }

    @Override
    public final void onFail(String msg) {
        switch (kind) {
            case 0:
                ignoreFailText(msg);
                return;
            default:
                // Failures of any kind other than 0 surface as an error alert with request code
                // 1208.
                AppHelper.showErrorAlert(f, msg, 1208);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                ChildProfileResponse childProfile = (ChildProfileResponse) obj;
                HealthCheckDetailsFragment f = this.f;
                if (f.getActivity() != null && f.isAdded()) {
                    f.profileData = ChildShortInfo.CREATOR.fromProfile(f.childId, childProfile);
                    f.UpdateParentScreen();
                }
                return;
            default:
                List<Map<String, Object>> data = (List<Map<String, Object>>) obj;
                HealthCheckDetailsFragment f2 = this.f;
                if (f2.getActivity() != null && f2.isAdded()) {
                    for (int i = 0; i < data.size(); i++) {
                        Map<String, Object> item = (Map<String, Object>) data.get(i);
                        // The first map whose id equals selectedId wins; selectedChild is not
                        // cleared beforehand, so with no match an earlier selection is kept and
                        // still triggers refreshDetails.
                        if (MapUtils.getString(item, "id", "").equals(f2.selectedId)) {
                            f2.selectedChild = item;
                            break;
                        }
                    }
                    if (f2.selectedChild != null) {
                        f2.refreshDetails();
                    }
                }
        }
    }

    private void ignoreFailText(String msg) {
    }
}
