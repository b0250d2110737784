/*
 * Receives the result of an online My Day delete started by HistoryItemClickListener, reaching the
 * fragment and row through that listener. On success the row view is removed from the history
 * container. On failure the delete is queued like an offline one and an alert with code 1005 is
 * shown.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.MediaSelection;

public class DeleteActivityCallback implements ClassroomApi.ApiCallback<String> {

    public final HistoryItemClickListener listener;
    public final int id;

    public DeleteActivityCallback(HistoryItemClickListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    /**
     * historyList keeps the deleted entry until the next fetch replaces the list.
     */
    @Override
    public void onSuccess(String result) {
        // remove the deleted item from the history list
        listener.fragment.llFoodHistoryContainer.removeView(listener.view);
    }

    @Override
    public void onFail(String msg) {
        // Queue the delete request
        MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
        record.name = "apiDailyactivityIdDelete";
        record.subtitle = this.id + "";
        record.source = listener.fragment.tChildNameData.getText().toString();
        record.description = "My Day Delete";
        record.index = R.mipmap.ic_common_myday;
        MediaSelection.getInstance().addItem(record);
        // show failure message
        ClassroomUtils.showFragmentAlert(listener.fragment, listener.fragment.getString(R.string.strActionUnsuccessful), 1005);
    }
}
