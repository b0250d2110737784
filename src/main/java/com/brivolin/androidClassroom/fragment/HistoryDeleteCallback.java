/*
 * Handles the result of deleting a history entry. On success it removes the row view from the
 * fragment's history container. On failure it stores the delete in MediaSelection with the same
 * fields as the offline path in HistoryRowClickListener, and shows alert 1003.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.MediaSelection;

public class HistoryDeleteCallback implements ClassroomApi.ApiCallback<String> {

    public final HistoryRowClickListener rowListener;
    public final int activityId;

    public HistoryDeleteCallback(HistoryRowClickListener rowListener, int activityId) {
        this.rowListener = rowListener;
        this.activityId = activityId;
    }

    @Override
    public void onSuccess(String response) {
        // Only the on-screen row is removed; foodHistory keeps the entry until the next reload.
        rowListener.fragment.llFoodHistoryContainer.removeView(rowListener.rowView);
    }

    @Override
    public void onFail(String err) {
        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
        record.name = "apiDailyactivityIdDelete";
        record.subtitle = "" + activityId;
        record.source = rowListener.fragment.tChildNameData.getText().toString();
        record.description = "Food Delete";
        record.index = R.mipmap.ic_common_food;
        MediaSelection.getInstance().addItem(record);

        ClassroomUtils.showFragmentAlert(rowListener.fragment, rowListener.fragment.getString(R.string.strActionUnsuccessful), 1003);
    }
}
