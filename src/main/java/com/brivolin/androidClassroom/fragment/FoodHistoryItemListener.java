/*
 * Click handler for the arrow on one history row: it deletes that daily activity by its integer
 * id. Offline, it queues the delete in MediaSelection and shows alert 1004; online, it calls the
 * API with a DeleteCallback. In both cases the row is removed from the fragment's container at
 * once, before any server answer.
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

public class FoodHistoryItemListener implements View.OnClickListener {
    public final DailyToiletTrainingFragment fragment;
    public final Map record;
    public final View itemView;
    public FoodHistoryItemListener(final DailyToiletTrainingFragment fragment, Map record, View itemView) {
        this.fragment = fragment;
        this.record = record;
        this.itemView = itemView;
    }
    @Override
    public void onClick(View v) {
        // A record without an id gives 0, which is then sent or queued as "0".
        int id = MapUtils.optIntegerValue(record, "id", 0);

        if(!NetworkUtils.isConnected()) {
            MediaSelection.MediaRecord media = new MediaSelection.MediaRecord();
            media.name = "apiDailyactivityIdDelete";
            media.subtitle = id + "";
            media.source = fragment.tChildNameData.getText().toString();
            media.description = "Toilet Training Delete";
            media.index = R.mipmap.ic_common_food;
            MediaSelection.getInstance().addItem(media);
            ClassroomUtils.showFragmentAlert(fragment, fragment.getString(R.string.strNointernetConnection), 1004);
        } else {
            ClassroomApi.getInstance().deleteDailyActivity(fragment.getActivity(), id + "", new ToiletDeleteCallback(this, id));
        }

        fragment.llFoodHistoryContainer.removeView(itemView);
    }
}
