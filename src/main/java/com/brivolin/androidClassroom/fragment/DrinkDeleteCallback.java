/*
 * Completes a delete started by DeleteClickListener. On success it removes the row view from the
 * fragment's history container without reloading the list. On failure it queues the same delete
 * record the offline path uses and shows alert 1002, leaving the row on screen.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.MediaSelection;

public class DrinkDeleteCallback implements ClassroomApi.ApiCallback<String> {
    public final int activityId;
    public final DeleteClickListener clickListener;

    public DrinkDeleteCallback(DeleteClickListener clickListener, int activityId) {
        this.clickListener = clickListener;
        this.activityId = activityId;
    }

    @Override
    public void onSuccess(String result) {
        clickListener.fragment.llFoodHistoryContainer.removeView(clickListener.itemView);
    }

    @Override
    public void onFail(String message) {
        MediaSelection.MediaRecord mediaRecord = new MediaSelection.MediaRecord();
        mediaRecord.name = "apiDailyactivityIdDelete";
        mediaRecord.subtitle = "" + activityId;
        mediaRecord.source = clickListener.fragment.tChildNameData.getText().toString();
        mediaRecord.description = "Drink Delete";
        mediaRecord.index = R.mipmap.ic_common_drink;
        MediaSelection.getInstance().addItem(mediaRecord);

        ClassroomUtils.showFragmentAlert(clickListener.fragment, clickListener.fragment.getString(R.string.strActionUnsuccessful), 1002);
    }
}
