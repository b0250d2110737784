/*
 * Receives the results of BabyBulletinFragment's two loads. Type 0 turns a ChildProfileResponse
 * into a ChildShortInfo for the fragment's childId, stores it in profileData and rebinds the
 * header. Other types take the first map of the returned bulletin list, pass it to setBulletinData
 * and fill the form fields. A failure of either type shows an error alert with the server message
 * and code 1000.
 */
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
        switch (type) {
            case 0:
                ChildProfileResponse profileResponse = (ChildProfileResponse) resultObj;
                // Results that arrive after the fragment has detached are ignored.
                if (fragment.getActivity() == null) break;
                if (!fragment.isAdded()) break;
                String childId = fragment.childId;
                ChildShortInfo profile = ChildShortInfo.CREATOR.fromProfile(childId, profileResponse);
                fragment.profileData = profile;
                fragment.bindHeader();
                break;
            default:
                List<Map<String, Object>> bulletins = (List<Map<String, Object>>) resultObj;
                if (fragment.getActivity() == null) break;
                if (!fragment.isAdded()) break;
                // A null or empty list leaves the form as it was. Only element 0 is used, so with
                // three entries the second and third are not read.
                if (bulletins == null) break;
                if (bulletins.isEmpty()) break;
                Map<String, Object> entry = bulletins.get(0);
                fragment.setBulletinData(entry);
                // setBulletinData still receives a null entry; only populateFields is skipped when
                // the entry is null.
                if (entry == null) break;
                fragment.populateFields();
                break;
        }
    }

    @Override
    public final void onFail(String errorMessage) {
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
