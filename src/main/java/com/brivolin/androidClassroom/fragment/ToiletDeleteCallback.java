/*
 * Receives the server answer for a delete started by FoodHistoryItemListener, reaching the
 * fragment and the row view through that listener. On success it removes the row, which the
 * listener already removed. On failure it queues the same delete record as the offline path and
 * shows alert 1004.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.MediaSelection;

public class ToiletDeleteCallback implements ClassroomApi.ApiCallback<String> {
    public final FoodHistoryItemListener listener;
    public final int id;
    public ToiletDeleteCallback(FoodHistoryItemListener itemListener, int recordId) {
        listener = itemListener;
        id = recordId;
    }
    @Override
    public void onSuccess(String data) {
        listener.fragment.llFoodHistoryContainer.removeView(listener.itemView);
    }

    @Override
    public void onFail(String message) {
        MediaSelection.MediaRecord media = new MediaSelection.MediaRecord();
        media.name = "apiDailyactivityIdDelete";
        media.subtitle = id + "";
        media.source = listener.fragment.tChildNameData.getText().toString();
        media.description = "Toilet Training Delete";
        media.index = R.mipmap.ic_common_food;
        MediaSelection.getInstance().addItem(media);
        ClassroomUtils.showFragmentAlert(listener.fragment, listener.fragment.getString(R.string.strActionUnsuccessful), 1004);
    }
}
