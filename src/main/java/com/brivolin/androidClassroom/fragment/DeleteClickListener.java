/*
 * Handles a tap on a history row's arrow by deleting that daily-activity record. Online, it calls
 * deleteDailyActivity with a DrinkDeleteCallback that finishes the work. Offline, it queues an
 * apiDailyactivityIdDelete record in MediaSelection and shows alert 1002, and the row stays
 * visible. It keeps the fragment, the record map and the row view so that callback can reach all
 * three.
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

public class DeleteClickListener implements View.OnClickListener {
    public final View itemView;
    public final Map childMap;
    public final DailyDrinkFragment fragment;

    public DeleteClickListener(DailyDrinkFragment fragment, Map childMap, View itemView) {
        this.fragment = fragment;
        this.childMap = childMap;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // The record id comes from the map; a missing id becomes 0 and is still sent or queued.
        final int activityId = MapUtils.optIntegerValue(childMap, "id", 0);
        if (!NetworkUtils.isConnected()) {
            MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
            mediaRecord.name = "apiDailyactivityIdDelete";
            mediaRecord.subtitle = "" + activityId;
            mediaRecord.source = fragment.tChildNameData.getText().toString();
            mediaRecord.description = "Drink Delete";
            mediaRecord.index = R.mipmap.ic_common_drink;
            MediaSelection.getInstance().addItem(mediaRecord);

            ClassroomUtils.showFragmentAlert(fragment, fragment.getString(R.string.strNointernetConnection), 1002);
        } else {
            ClassroomApi.getInstance().deleteDailyActivity(fragment.getActivity(), "" + activityId, new DrinkDeleteCallback(this, activityId));
        }
    }
}
