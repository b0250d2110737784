/*
 * Serves a MedicationFragment as both result callback and dialog listener, with kind choosing how
 * a success is read. Kind 0 expects a ChildProfileResponse, rebuilds the fragment's profileData
 * from it, then updates the parent screen and reloads the page. Any other kind expects a list of
 * maps and rebuilds the fragment's medications list, toggles secondRow and hands the list to the
 * adapter. onResult opens a MedicationAddFragment for the same child, and onFail shows an error
 * alert.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import jobs.ResultCallback;
import callbacks.DialogListener;
import maps.MapUtils;
import common.StringUtils;
import app.api.AppHelper;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class ChildProfileCallback2 implements ResultCallback, DialogListener {
    public final int kind;
    public final MedicationFragment fragment;

    public ChildProfileCallback2(MedicationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResult() {
        MedicationFragment f = fragment;
        // Navigation happens only while the fragment has a main activity; the new fragment
        // inherits the child id and profile data currently held.
        if (f.getMainActivity() != null) {
            MedicationAddFragment fragment1 = new MedicationAddFragment();
            fragment1.childId = f.childId;
            fragment1.profileData = f.profileData;
            f.getMainActivity().showFragment(fragment1, false);
        }
    }

    @Override
    public void onSuccess(Object result) {
        MedicationFragment f = fragment;
        switch (kind) {
            case 0:
                ChildProfileResponse r = (ChildProfileResponse) result;
                // A reply can arrive after the fragment has left its activity, so the update is
                // skipped unless it is still attached.
                if (f.getActivity() != null && f.isAdded()) {
                    f.profileData = ChildShortInfo.CREATOR.fromProfileResponse(f.childId, r);
                    f.UpdateParentScreen();
                    f.reloadPage();
                }
                break;
            default:
                // Unchecked cast: for any kind other than 0 the result must be a List of Map, or a
                // ClassCastException follows.
                List<Map> data = (List<Map>) result;
                if (f.getActivity() != null && f.isAdded() && f.binding != null) {
                    f.medications.clear();
                    // keep unarchived entries whose expiry and end dates are both still ahead
                    for (int i = 0; i < data.size(); i++) {
                        Map message = data.get(i);
                        int archived = StringUtils.getIntValue(0, message, "archived");
                        if (archived == 0) {
                            Date expirationDate = MapUtils.getDate(message, "expiry_date", "MM/dd/yyyy");
                            // When getDate yields null the date becomes now, and because today is
                            // created afterwards its compareTo result is zero or positive, so such
                            // an entry is always dropped.
                            if (expirationDate == null) {
                                expirationDate = new Date();
                            }
                            Date endDate = MapUtils.getDate(message, "end_date", "MM/dd/yyyy");
                            if (endDate == null) {
                                endDate = new Date();
                            }
                            Date today = new Date();
                            int expirationResult = today.compareTo(expirationDate);
                            int endDateResult = today.compareTo(endDate);
                            // Both results must be strictly negative; for example an end date in
                            // the past gives a positive result and excludes the entry even when
                            // its expiry is still ahead.
                            if (expirationResult < 0 && endDateResult < 0) {
                                f.medications.add(message);
                            }
                        }
                    }
                    // secondRow is shown only when no entry survived the filter, acting as the
                    // empty state.
                    if (f.medications.isEmpty()) {
                        ((RelativeLayout) f.binding.secondRow).setVisibility(View.VISIBLE);
                    } else {
                        ((RelativeLayout) f.binding.secondRow).setVisibility(View.GONE);
                    }
                    // The adapter is pointed at the same list object that was just cleared and
                    // refilled before refresh redraws it.
                    f.adapter.items = f.medications;
                    f.adapter.refresh();
                }
                break;
        }
    }

    @Override
    public void onFail(String error) {
        MedicationFragment f = fragment;

        // Both branches behave the same: an error alert with 1000 as its third argument, shown
        // only while the fragment is attached.
        switch (kind) {
            default:
                if (f.getActivity() != null && f.isAdded()) {
                    AppHelper.showErrorAlert(f, error, 1000);
                }
                break;
            case 0:
                if (f.getActivity() != null && f.isAdded()) {
                    AppHelper.showErrorAlert(f, error, 1000);
                }
                break;
        }
    }
}
