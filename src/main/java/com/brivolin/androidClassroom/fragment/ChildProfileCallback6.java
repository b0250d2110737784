/*
 * Handles the results of two background jobs for ReportsSingleFragment, with type choosing the
 * job. Type 0 receives a child profile, stores a short form of it on the fragment, refreshes the
 * screen and then starts loading reports. Any other type receives the report list and pushes it
 * into the fragment's adapter. Both failure paths show the same error alert, and each success path
 * changes the UI only while the fragment is still attached to an activity.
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

public final class ChildProfileCallback6 implements ResultCallback {
    /**
     * Fixed at construction; 0 selects the profile branch, and every other value selects the
     * report-list branch.
     */
    public final int type;
    public final ReportsSingleFragment fragment;

    public ChildProfileCallback6(ReportsSingleFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onFail(String str) {
        switch (this.type) {
            case 0:
                AppHelper.showErrorAlert(this.fragment, str, 1000);
                return;
            default:
                AppHelper.showErrorAlert(this.fragment, str, 1000);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                ChildProfileResponse childProfileResponse = (ChildProfileResponse) obj;
                ReportsSingleFragment reportsSingleFragment = this.fragment;
                // The response can arrive after the user has left the screen, so nothing is
                // touched unless the fragment is still attached.
                if (reportsSingleFragment.getActivity() != null && reportsSingleFragment.isAdded()) {
                    String str = reportsSingleFragment.childId;
                    reportsSingleFragment.profileData = ChildShortInfo.CREATOR.fromProfile(str, childProfileResponse);
                    reportsSingleFragment.UpdateParentScreen();
                    // Reports are requested only after profileData is set and the screen is
                    // updated, so report loading always follows a successful profile load.
                    reportsSingleFragment.loadReports(reportsSingleFragment.reportFilter);
                }
                return;
            default:
                List list = (List) obj;
                ReportsSingleFragment reportsSingleFragment2 = this.fragment;
                // This branch also requires binding to be non-null because it writes to emptyView
                // below.
                if (reportsSingleFragment2.getActivity() != null && reportsSingleFragment2.isAdded() && reportsSingleFragment2.binding != null) {
                    // The incoming list is copied into a new ArrayList that the fragment then
                    // owns.
                    reportsSingleFragment2.reports = new ArrayList<>(list);
                    // For example, a response of 0 reports shows emptyView, while 3 reports hide
                    // it and leave the list visible.
                    if (reportsSingleFragment2.reports.isEmpty()) {
                        reportsSingleFragment2.binding.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        reportsSingleFragment2.binding.emptyView.setVisibility(View.GONE);
                    }
                    MultiTypeAdapter multiTypeAdapter = reportsSingleFragment2.adapter;
                    // The adapter is given the same list instance as fragment.reports, so both
                    // refer to one collection until the next load.
                    multiTypeAdapter.data = reportsSingleFragment2.reports;
                    multiTypeAdapter.refresh();
                }
                return;
        }
    }
}
