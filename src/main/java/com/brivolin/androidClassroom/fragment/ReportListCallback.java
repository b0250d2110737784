/*
 * Fills a health detail fragment's list from one of two response shapes, chosen by mode. Mode 0
 * takes a list of maps. Any other mode takes a map of maps keyed by id and writes each key into
 * its entry as "id". In both cases childList is cleared first and only entries whose "count" is
 * above zero are kept. refreshList then shows the empty view when nothing was kept and gives the
 * list to the adapter.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import app.api.AppHelper;
import jobs.ResultCallback;
import unnamed.StringUtils;

import com.brivolin.androidClassroom.adapter.MixedDetailAdapter;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReportListCallback implements ResultCallback {
    public final int mode;
    public final HealthDetailFragment holder;

    public ReportListCallback(HealthDetailFragment holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onFail(String message) {
        switch (mode) {
            case 0:
                AppHelper.showErrorAlert(holder, message, 1000);
                return;
            default:
                AppHelper.showErrorAlert(holder, message, 1000);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                List response = (List) result;

                HealthDetailFragment fragment = holder;
                if (fragment.getActivity() == null || !fragment.isAdded() || fragment.binding == null) return;

                fragment.childList.clear();

                // keep only entries with a positive count
                for (int i = 0; i < response.size(); i++) {
                    Map value = (Map) response.get(i);

                    // With 0 as the default, an entry that lacks a count is dropped along with
                    // entries whose count is zero.
                    int count = StringUtils.getIntOrDefault(0, value, "count");
                    if (count > 0) fragment.childList.add(value);
                }

                refreshList(fragment);
                return;
            default:
                Map responseMap = (Map) result;

                fragment = holder;
                if (fragment.getActivity() == null || !fragment.isAdded() || fragment.binding == null) return;

                fragment.childList.clear();

                // entries arrive keyed by id; copy the key into each entry
                Set<?> values = responseMap.keySet();
                for (int i = 0; i < values.size(); i++) {
                    String value_ = values.toArray()[i].toString();
                    Map value = (Map) responseMap.get(value_);
                    // The id is written into the response's own map, and that same map is then
                    // added to childList.
                    value.put("id", value_);

                    int count = StringUtils.getIntOrDefault(0, value, "count");
                    if (count > 0) fragment.childList.add(value);
                }

                refreshList(fragment);
        }
    }

    private void refreshList(HealthDetailFragment fragment) {
        if (fragment.childList.isEmpty()) {
            fragment.binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.emptyView.setVisibility(View.GONE);
        }

        MixedDetailAdapter adapter = fragment.adapter;
        // The adapter shares the fragment's childList object, so a later clear() on childList also
        // empties the adapter's items until the next notify.
        adapter.items = fragment.childList;
        adapter.notifyDataSetChanged();
    }
}
