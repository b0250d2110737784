package com.brivolin.androidClassroom.fragment;

import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;

import java.util.List;
import java.util.Map;

/** Result handling for the child profile (type 0) and bulletin data (other types) requests of BabyBulletinFragment. */
public final class ChildProfileApiCallback implements ResultCallback {
    public final int type;
    public final BabyBulletinFragment fragment;

    public ChildProfileApiCallback(BabyBulletinFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object resultObj) {
        // Type 0 carries a ChildProfileResponse and other types a list of bulletin maps, so the
        // cast must match the request that created this callback.
        switch (type) {
            case 0:
                ChildProfileResponse result0 = (ChildProfileResponse) resultObj;
                BabyBulletinFragment f0 = fragment;
                if (f0.getActivity() == null) break;
                if (!f0.isAdded()) break;
                String childId0 = f0.childId;
                ChildShortInfo profile0 = ChildShortInfo.CREATOR.fromProfile(childId0, result0);
                f0.profileData = profile0;
                f0.bindHeader();
                break;
            default:
                List<Map<String, Object>> result1 = (List<Map<String, Object>>) resultObj;
                BabyBulletinFragment f1 = fragment;
                if (f1.getActivity() == null) break;
                if (!f1.isAdded()) break;
                // A null or empty list leaves bulletinData as it was and the fields unfilled.
                if (result1 == null) break;
                if (result1.isEmpty()) break;
                // Only the first entry is used; later entries are ignored.
                Map<String, Object> entry = result1.get(0);
                // Stored before the null check, so a null first entry clears bulletinData without
                // filling the fields.
                f1.setBulletinData(entry);
                if (entry == null) break;
                f1.populateFields();
                break;
        }
    }

    @Override
    public final void onFail(String errorMessage) {
        // Both request types show the error with the same code, 1000.
        switch (type) {
            case 0:
                AppHelper.showErrorAlert(fragment, errorMessage, 1000);
                break;
            default:
                AppHelper.showErrorAlert(fragment, errorMessage, 1000);
                break;
        }
    }
}
