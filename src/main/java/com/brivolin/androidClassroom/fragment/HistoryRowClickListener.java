/*
 * Deletes one food history entry when its row arrow is tapped. It reads the entry id from the row
 * map. With a network it calls deleteDailyActivity and passes the result to HistoryDeleteCallback.
 * Without one it stores the delete in MediaSelection and shows alert 1003.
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

public class HistoryRowClickListener implements View.OnClickListener {

    public final DailyFoodFragment fragment;
    public final Map row;
    public final View rowView;

    public HistoryRowClickListener(DailyFoodFragment fragment, Map row, View rowView) {
        this.fragment = fragment;
        this.row = row;
        this.rowView = rowView;
    }

    @Override
    public void onClick(View v) {
        // A missing id becomes 0, and that 0 is used as the delete target.
        int id = MapUtils.optIntegerValue(row, "id", 0);
        if (!NetworkUtils.isNetworkAvailable()) {
            MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
            record.name = "apiDailyactivityIdDelete";
            record.subtitle = "" + id;
            record.source = fragment.tChildNameData.getText().toString();
            record.description = "Food Delete";
            record.index = R.mipmap.ic_common_food;
            // The row stays on screen in this path; only the callback's onSuccess removes it.
            MediaSelection.getInstance().addItem(record);

            ClassroomUtils.showFragmentAlert(fragment, fragment.getString(R.string.strNointernetConnection), 1003);
        } else {
            ClassroomApi.getInstance().deleteDailyActivity(
                    fragment.getActivity(), "" + id, new HistoryDeleteCallback(this, id));
        }
    }
}
