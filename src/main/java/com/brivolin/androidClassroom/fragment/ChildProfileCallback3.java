/*
 * Receives results for the immunization screen, with the mode choosing how they are handled. Mode
 * 0 builds profileData from the child profile, refreshes the parent screen, and only then starts
 * fetchImmunizations, which chains the list request onto the profile result. Other modes take the
 * immunization list. When stateKey is set, that list is filtered in place so that only uncompleted
 * entries remain: overdue ones for "pending" and ones due within 30 days for "soon". Without a
 * stateKey the whole list is shown. Results are dropped while the fragment is detached, and
 * failures launch an error intent through the fragment's launcher.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;

import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.droidsdk.model.ChildProfileResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Callback for: ImmunizationFragment

public final class ChildProfileCallback3 implements ResultCallback {
      public final int mode;
      public final ImmunizationFragment fragment;

    public ChildProfileCallback3(ImmunizationFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        switch (mode) {
            case 0:
                // response - ChildProfileResponse
                ChildProfileResponse profResponse = (ChildProfileResponse) obj;
                ImmunizationFragment profFragment = fragment;

                if (profFragment.getActivity() != null && profFragment.isAdded()) {
                    ChildShortInfo.CREATOR companion = ChildShortInfo.CREATOR;
                    // fromProfile pairs the fragment's childId with the response, and the result
                    // replaces profileData before UpdateParentScreen reads it.
                    profFragment.profileData = companion.fromProfile(profFragment.childId, profResponse);
                    profFragment.UpdateParentScreen();
                    profFragment.fetchImmunizations();
                }
                break;

            default:
                // immResponse - List<Map<String, Object>>
                List<Map<String, Object>> immResponse = (List<Map<String, Object>>) obj;
                ImmunizationFragment immFragment = fragment;

                // binding is checked here as well, because this branch writes to the empty view
                // and the adapter.
                if (immFragment.getActivity() != null && immFragment.isAdded() && immFragment.binding != null) {
                    // Filter by state when the key was provided (pending / soon)
                    if (immFragment.stateKey != null) {
                        // The list is cleared first, so a repeated response replaces the shown
                        // groups instead of appending to them.
                        immFragment.items.clear();
                        Date today = new Date();
                        for (int g = 0; g < immResponse.size(); g++) {
                            Map<String, Object> group = immResponse.get(g);
                            // Each group must hold a "duedate" map with an "immdata" list, or this
                            // throws. That list is pruned in place, so the response object itself
                            // changes.
                            Map<String, Object> dueDateEntry = (Map<String, Object>) group.get("duedate");
                            ArrayList<Object> src = (ArrayList<Object>) dueDateEntry.get("immdata");
                            // Iterate backwards so removal doesn't shift indices
                            for (int k = src.size() - 1; k >= 0; k--) {
                                Map<String, Object> imm = (Map<String, Object>) src.get(k);
                                // Any non-null completedOn drops the entry under both filters.
                                if (imm.get("completedOn") != null) {
                                    src.remove(k);
                                    continue;
                                }
                                // Determine due date
                                Date dueDate = new Date();
                                // A missing, non-string or unparseable due_date leaves dueDate a
                                // moment after today, so days comes out as 0 and the entry counts
                                // as soon.
                                try {
                                    // Dates are read as month/day/year at local midnight. For
                                    // example, a due date of yesterday read at noon today gives
                                    // -1.5 days, which truncates to -1 and counts as pending.
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                                    if (imm.containsKey("due_date")) {
                                        Object o = imm.get("due_date");
                                        if (o != null && o instanceof String)
                                            dueDate = sdf.parse((String) o);
                                    }
                                } catch (Exception e) {
                                    // Keep today's date when the due date can't be read
                                }
                                // Integer division truncates toward zero. A due date 12 hours in
                                // the past gives 0, not -1, so it counts as soon, not overdue.
                                long days = (dueDate.getTime() - today.getTime()) / (24 * 60 * 60 * 1000);
                                // pending = overdue (days < 0), soon = within 30 days (0 <= days < 30)
                                boolean matches =
                                        (days < 0 && immFragment.stateKey.equals("pending"))
                                                || (days >= 0 && days < 30 && immFragment.stateKey.equals("soon"));
                                // A date 45 days ahead fails both tests and is removed. A stateKey
                                // other than "pending" or "soon" removes every entry, which leads
                                // to the empty view.
                                if (!matches) src.remove(k);
                            }
                            // A group is kept only if at least one of its entries survived, and it
                            // is kept with its pruned list.
                            if (!src.isEmpty()) immFragment.items.add(group);
                        }
                    } else {
                        // Previous entries are cleared before the full response is added.
                        immFragment.items.clear();
                        immFragment.items.addAll(immResponse);
                    }
                    if (immFragment.items.isEmpty()) {
                        immFragment.binding.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        immFragment.binding.emptyView.setVisibility(View.GONE);
                    }
                    // The adapter receives the fragment's own list object, so later clears of
                    // items also empty the adapter's data.
                    immFragment.adapter.data = immFragment.items;
                    immFragment.adapter.refresh();
                }
                break;
        }
    }

    @Override
    public void onFail(String errorMessage) {
        switch (mode) {
            case 0: {
                ImmunizationFragment fragment = this.fragment;
                // A detached fragment drops the failure without showing anything.
                if (fragment.getActivity() == null || !fragment.isAdded()) return;
                Intent intent = AppHelper.createErrorIntent(fragment.getActivity(), errorMessage);
                fragment.launcher.launch(intent);
                break;
            }
            default:
                // Same handling for both profile and immunization API failures
                ImmunizationFragment fragment = this.fragment;
                if (fragment.getActivity() == null || !fragment.isAdded()) return;
                Intent intent = AppHelper.createErrorIntent(fragment.getActivity(), errorMessage);
                fragment.launcher.launch(intent);
                break;
        }
    }

}
