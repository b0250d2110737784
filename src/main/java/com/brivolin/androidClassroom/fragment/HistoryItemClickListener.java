/*
 * Deletes a My Day entry when its history row's arrow is tapped, keyed by the entry map's id (0 if
 * missing). It keeps the fragment, the entry map and the row view so the row can later be removed.
 * Offline, the delete is queued in MediaSelection and an alert with code 1005 is shown. Online,
 * ClassroomApi deletes the entry and DeleteActivityCallback handles the outcome.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import go.MapUtils;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.Map;

public class HistoryItemClickListener implements View.OnClickListener {

    public final DailyMydayFragment fragment;
    public final Map map;
    public final View view;

    public HistoryItemClickListener(DailyMydayFragment fragment, Map map, View view) {
        this.fragment = fragment;
        this.map = map;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // delete activity
        final int id = MapUtils.optIntegerValue(map, "id", 0);

        // Neither branch asks for confirmation; the queued record has the same fields as the one
        // DeleteActivityCallback queues on failure.
        if (!NetworkUtils.isNetworkAvailable()) {
            // No connection: queue the delete request
            MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
            record.name = "apiDailyactivityIdDelete";
            record.subtitle = id + "";
            record.source = fragment.tChildNameData.getText().toString();
            record.description = "My Day Delete";
            record.index = R.mipmap.ic_common_myday;
            MediaSelection.getInstance().addItem(record);

            ClassroomUtils.showFragmentAlert(fragment, fragment.getString(R.string.strNointernetConnection), 1005);
            return;
        }

        // Network is available: delete now
        ClassroomApi.getInstance()
                .deleteDailyActivity(fragment.getActivity(),
                        id + "", new DeleteActivityCallback(this, id));
    }
}
