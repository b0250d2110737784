/*
 * Feeds the outcome of two kinds of request back into a check-in fragment: kind 0 handles one
 * child's profile, and any other kind handles a list of attendance records. Every branch does
 * nothing once the fragment has lost its activity or is no longer added. On failure, both kinds
 * open an error screen built from the message, using the fragment's launcher. On success, kind 0
 * stores a short profile and redraws the parent screen, while other kinds rebuild the fragment's
 * record list and then ask it to redraw.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;

import dates.DateFormatter;
import app.api.AppHelper;
import app.api.RandomStringGenerator;
import app.classroom.jobs.ResultCallback;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;
import maps.MapUtils;
import common.StringUtils;

import java.util.List;
import java.util.Map;

public final class ChildProfileCallback5 implements ResultCallback {

    public final CheckInFragment2 fragment;
    /**
     * Picks the branch in onFail and onSuccess: 0 means the result is a ChildProfileResponse, and
     * any other value means it is a List of maps.
     */
    public final int kind;

    public ChildProfileCallback5(CheckInFragment2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onFail(String str) {
        CheckInFragment2 fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // The reply can arrive after the fragment has left its activity, and building the
                // error intent needs a live activity.
                if (fragment.getActivity() == null || !fragment.isAdded()) {
                    return;
                }
                RandomStringGenerator randomStringGenerator = AppHelper.longRandom;
                Intent intent = AppHelper.createErrorIntent(fragment.getActivity(), str);
                fragment.launcher.launch(intent, null);
                return;
            default:
                if (fragment.getActivity() == null || !fragment.isAdded()) {
                    return;
                }
                RandomStringGenerator randomStringGenerator2 = AppHelper.longRandom;
                Intent intent2 = AppHelper.createErrorIntent(fragment.getActivity(), str);
                fragment.launcher.launch(intent2, null);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        CheckInFragment2 fragment;
        switch (this.kind) {
            case 0:
                ChildProfileResponse childProfileResponse = (ChildProfileResponse) obj;
                fragment = this.fragment;
                if (fragment.getActivity() == null || !fragment.isAdded()) {
                    return;
                }
                // The profile is paired with the fragment's own childId, because the response is
                // stored under that id.
                fragment.profileData = ChildShortInfo.CREATOR.fromProfile(fragment.childId, childProfileResponse);
                fragment.UpdateParentScreen();
                return;
            default:
                List list = (List) obj;
                fragment = this.fragment;
                if (fragment.getActivity() == null || !fragment.isAdded()) {
                    return;
                }
                // The old records are dropped first, so the list reflects only this reply; an
                // empty reply leaves it empty and still redraws.
                fragment.records.clear();
                for (int i = 0; i < list.size(); i++) {
                    Map map = (Map) list.get(i);
                    DateRangeHolder dateRangeHolder = new DateRangeHolder();
                    // status takes the map's "id" value, or 0 when that value is missing.
                    dateRangeHolder.status = StringUtils.getIntOr(0, map, "id");
                    // Both times are parsed with the "HH:mm:ss" pattern, so a value such as
                    // "08:30:00" is expected.
                    dateRangeHolder.startDate = DateFormatter.parseTime(MapUtils.getValue("checkIn", map), "HH:mm:ss");
                    dateRangeHolder.endDate = DateFormatter.parseTime(MapUtils.getValue("checkOut", map), "HH:mm:ss");
                    String str = MapUtils.getString(map, "lastEditRequest", "");
                    // lastEditRequest maps to dayCount: "Pending" gives 2, "Approved" gives 1, and
                    // any other text gives 0, including a missing key (read as "") or different
                    // casing such as "pending".
                    if (str.equals("Pending")) {
                        dateRangeHolder.dayCount = 2;
                    } else if (str.equals("Approved")) {
                        dateRangeHolder.dayCount = 1;
                    } else {
                        dateRangeHolder.dayCount = 0;
                    }
                    fragment.records.add(dateRangeHolder);
                }
                fragment.updateRecordList();
                return;
        }
    }
}
