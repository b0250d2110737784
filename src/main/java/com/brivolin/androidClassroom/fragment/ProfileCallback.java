/*
 * Receives the results of two requests for a daily activity fragment: mode 0 for the child profile
 * and any other mode for the list of entries. The profile result becomes a short profile on the
 * fragment, which then refreshes its parent screen. The entry list is copied into the fragment and
 * handed to its adapter, and the submit container is visible only when that list is empty. Both
 * failure modes show the same error alert.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;

import com.brivolin.androidClassroom.adapter.MultiTypeAdapter;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;

import java.util.ArrayList;
import java.util.List;

public final class ProfileCallback implements ResultCallback {
    public final int mode;
    public final DailyActivityFragment fragment;

    public ProfileCallback(DailyActivityFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onFail(String message) {
        switch (mode) {
            case 0:
                AppHelper.showErrorAlert(fragment, message, 1000);
                return;
            default:
                AppHelper.showErrorAlert(fragment, message, 1000);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                ChildProfileResponse response = (ChildProfileResponse) result;
                if (fragment.getActivity() == null || !fragment.isAdded()) return;

                String childId = fragment.childId;
                fragment.profileData = ChildShortInfo.CREATOR.fromProfile(childId, response);
                fragment.UpdateParentScreen();
                return;
            default:
                List entryList = (List) result;
                // The list branch also needs the binding for the submit container, so it checks
                // for null there as well. The profile branch does not touch the binding.
                if (fragment.getActivity() == null || !fragment.isAdded() || fragment.binding == null) return;

                // Copying into a new ArrayList means later changes to the response list do not
                // reach the adapter's data.
                fragment.entries = new ArrayList(entryList);

                if (fragment.entries.isEmpty()) {
                    fragment.binding.submitContainer.setVisibility(View.VISIBLE);
                } else {
                    fragment.binding.submitContainer.setVisibility(View.GONE);
                }

                MultiTypeAdapter adapter = fragment.adapter;
                // The adapter's data is replaced as a whole, so notifyDataSetChanged redraws every
                // row instead of reporting single changes.
                adapter.data = fragment.entries;
                adapter.notifyDataSetChanged();
        }
    }
}
