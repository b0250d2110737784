/*
 * Deletes one history entry when its row arrow is tapped, using the id from the row's activity
 * map. Online it calls deleteDailyActivity and hands the outcome to DeleteResultCallback; offline
 * it queues the delete in MediaSelection and shows the no-connection alert. In both cases the row
 * leaves the screen at once.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomUtils;
import app.util.ClassroomApi;
import app.util.MediaSelection;
import app.util.NetworkUtils;
import go.MapUtils;

import java.util.Map;

/**
 * Click handler for the arrow on a history row. Deletes the selected activity (queuing it locally
 * if there's no internet) and removes the row from the UI.
 */
public class DeleteButtonListener implements View.OnClickListener {
    /**
     * The screen, the entry map and the inflated row that renderFoodHistory created together for
     * one history entry.
     */
    public final DailySuppliesFragment fragment;
    public final Map activity;
    public final View itemView;

    public DeleteButtonListener(DailySuppliesFragment fragment, Map activity, View itemView) {
        this.fragment = fragment;
        this.activity = activity;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        // A map without an id yields 0, which is then used as the id to delete.
        int id = MapUtils.optIntegerValue(this.activity, "id", 0);

        if (!NetworkUtils.isConnected()) {
            MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();
            mr.apiName = "apiDailyactivityIdDelete";
            mr.itemId = "" + id;
            mr.childName = this.fragment.tChildNameData.getText().toString();
            mr.title = "Supplies Delete";
            mr.iconResId = R.mipmap.ic_common_supplies;
            MediaSelection.getInstance().addItem(mr);
            DailySuppliesFragment dailySuppliesFragment = this.fragment;
            ClassroomUtils.showFragmentAlert(dailySuppliesFragment, dailySuppliesFragment.getString(R.string.strNointernetConnection), 1003);
        } else {
            ClassroomApi.getInstance().deleteDailyActivity(this.fragment.getActivity(), "" + id, new DeleteResultCallback(this, id));
        }

        // The row is removed in both branches before any server answer, so the list shows the
        // delete even while it is only queued.
        this.fragment.llFoodHistoryContainer.removeView(this.itemView);
    }
}
