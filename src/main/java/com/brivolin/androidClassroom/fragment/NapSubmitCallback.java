/*
 * Handles the results of two requests sent from a nap screen: mode 0 for the daily activity post
 * and any other mode for the sleep check update. On failure it packs the same params and the notes
 * text into a request on the offline queue, marks the item done and shows an unsuccessful-action
 * alert with request code 1005. On success it marks the item done and calls the fragment's
 * submitSleepCheck. Before that call, mode 0 first copies a daily id from the response into
 * sleepComment.
 */
package com.brivolin.androidClassroom.fragment;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import go.MapUtils;
import app.api.OfflineQueue;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildProcessItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class NapSubmitCallback implements ResultCallback {
    public final int mode;
    public final ChildNapsFragment fragment;
    public final ChildProcessItem item;
    public final String title;
    /**
     * Holds the request parameters, so that a failed call can be rebuilt with the same values for
     * the offline queue.
     */
    public final HashMap params;

    public NapSubmitCallback(ChildNapsFragment fragment, ChildProcessItem item, String title, HashMap params, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.item = item;
        this.title = title;
        this.params = params;
    }

    @Override
    public final void onFail(String message) {
        switch (mode) {
            case 0:
                // The binding is checked as well because the queued request takes its subtitle
                // from the notes field. onSuccess touches no views, so it checks only the activity
                // and added state.
                if (fragment.getActivity() == null || !fragment.isAdded() || fragment._binding == null) return;

                ApiRequest2 request = new ApiRequest2(title);
                // The two failure branches differ only in endpoint and title.
                request.endpoint = "apiDailyactivityActivityPost";
                request.params = params;
                request.subtitle = fragment._binding.tNotesData.getText().toString();
                request.title = "Naps Post";
                request.iconRes = R.mipmap.ic_common_nap;

                // keep the failed request so it can be sent again later
                OfflineQueue.getInstance().enqueue(request);

                // On failure the item is marked done just as on success, after the request has
                // been queued.
                item.setDone(true);
                AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1005);
                return;
            default:
                if (fragment.getActivity() == null || !fragment.isAdded() || fragment._binding == null) return;

                request = new ApiRequest2(title);
                request.endpoint = "apiSleepCheckPUT";
                request.params = params;
                request.subtitle = fragment._binding.tNotesData.getText().toString();
                request.title = "Naps put";
                request.iconRes = R.mipmap.ic_common_nap;

                OfflineQueue.getInstance().enqueue(request);

                item.setDone(true);
                AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1005);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                Map response = (Map) result;

                if (fragment.getActivity() == null || !fragment.isAdded()) return;

                item.setDone(true);

                // The daily id comes from the first entry of "values" under key "4". If either
                // level is missing or the list is empty, sleepComment keeps its earlier value and
                // submitSleepCheck still runs.
                Map naps = (Map) response.get("4");
                if (naps != null) {
                    ArrayList values = (ArrayList) naps.get("values");
                    if (values != null && !values.isEmpty()) {
                        fragment.sleepComment = MapUtils.getStringValue((Map) values.get(0), "daily_id", "");
                    }
                }

                fragment.submitSleepCheck();
                return;
            default:
                if (fragment.getActivity() == null || !fragment.isAdded()) return;

                item.setDone(true);
                fragment.submitSleepCheck();
        }
    }
}
