/*
 * Carries results from requests made by a child profile screen back into that screen, and opens a
 * health check details screen when a dialog is confirmed. The mode given at construction fixes
 * what onSuccess expects: 0 means a ChildProfileResponse, which is turned into short profile data
 * and triggers a parent-screen update, and any other value means a List that replaces the
 * adapter's items. Success results are applied only while the fragment has an activity and is
 * added. onConfirm passes along whatever profileData holds at that moment, and the mode-0 success
 * path is what sets it.
 */
package com.brivolin.androidClassroom.fragment;

import android.os.Bundle;

import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter;
import callback.ResultCallback;
import dialog.DialogListener;
import app.api.AppHelper;

import java.util.ArrayList;
import java.util.List;

public final class ChildProfileCallback implements ResultCallback, DialogListener {
    /**
     * 0 selects the profile-response handling; every other value selects the list handling.
     */
    public final int mode;
    public final ChildProfileFragment profileFragment;

    public ChildProfileCallback(ChildProfileFragment childProfileFragment, int i) {
        this.mode = i;
        this.profileFragment = childProfileFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.mode;
        if (i != 0) {
            List list = (List) obj;
            ChildProfileFragment childProfileFragment = this.profileFragment;
            if (childProfileFragment.getActivity() != null && childProfileFragment.isAdded()) {
                // The copy is stored in both the fragment and the adapter, so they share one list
                // that later changes to the caller's list do not reach.
                ArrayList arrayList = new ArrayList(list);
                childProfileFragment.items = arrayList;
                MultiTypeAdapter multiTypeAdapter = childProfileFragment.adapter;
                multiTypeAdapter.data = arrayList;
                multiTypeAdapter.d();
            }
        } else {
            ChildProfileResponse profileResponse = (ChildProfileResponse) obj;
            ChildProfileFragment childProfileFragment2 = this.profileFragment;
            if (childProfileFragment2.getActivity() != null && childProfileFragment2.isAdded()) {
                String str = childProfileFragment2.childId;
                ChildShortInfo.CREATOR companion = ChildShortInfo.CREATOR;
                // The child id comes from the fragment, not the response, and the result is what
                // onConfirm later bundles for the details screen.
                childProfileFragment2.profileData = companion.fromProfile(str, profileResponse);
                childProfileFragment2.UpdateParentScreen();
            }
        }
    }

    @Override
    public final void onFail(String str) {
        // Both modes show the same popup with request code 1000.
        int i = this.mode;
        if (i == 0) {
            ChildProfileFragment childProfileFragment = this.profileFragment;
            AppHelper.showMessagePopup(childProfileFragment, str, 1000);
        } else {
            ChildProfileFragment childProfileFragment2 = this.profileFragment;
            AppHelper.showMessagePopup(childProfileFragment2, str, 1000);
        }
    }

    @Override
    public final void onConfirm() {
        ChildProfileFragment childProfileFragment = this.profileFragment;
        String str = childProfileFragment.childId;
        ChildShortInfo childShortInfo = childProfileFragment.profileData;
        HealthCheckDetailsFragment healthCheckDetailsFragment = new HealthCheckDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CHILD_ID", str);
        bundle.putParcelable("KEY_PROFILE_DATA", childShortInfo);
        bundle.putInt("KEY_MODE", 1);
        healthCheckDetailsFragment.setArguments(bundle);
        if (childProfileFragment.getMainActivity() != null) {
            childProfileFragment.getMainActivity().showFragment(healthCheckDetailsFragment, false);
        }
    }
}
