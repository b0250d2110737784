/*
 * Receives the outcome of an online delete started by DeleteButtonListener and reaches the
 * fragment and the row view through that listener. Success removes the row from the history
 * container. Failure queues the same delete as a MediaRecord, as the listener does when offline,
 * then shows an alert with request code 1003.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomUtils;
import app.util.ClassroomApi;
import app.util.MediaSelection;

/**
 * Handles the result of deleting a daily-supplies row: removes the row from the UI on success, or
 * queues the delete locally when the network call fails.
 */
public class DeleteResultCallback implements ClassroomApi.ApiCallback<String> {
    /**
     * Gives access to the fragment and to the row view being deleted.
     */
    public final DeleteButtonListener listener;
    /**
     * The numeric entry id, turned into a string for the queued record's itemId.
     */
    public final int id;

    public DeleteResultCallback(DeleteButtonListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    // Removes the deleted row from the history container once the server confirms the delete.
    @Override
    public void onSuccess(String result) {
        DeleteButtonListener deleteButtonListener = this.listener;
        deleteButtonListener.fragment.llFoodHistoryContainer.removeView(deleteButtonListener.itemView);
    }

    // Queues the delete locally and shows an error.
    @Override
    public void onFail(String message) {
        // The queued record carries no body, only apiName and itemId, the same fields the offline
        // path in DeleteButtonListener sets.
        MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();
        mr.apiName = "apiDailyactivityIdDelete";
        mr.itemId = "" + id;
        mr.childName = this.listener.fragment.tChildNameData.getText().toString();
        mr.title = "Supplies Delete";
        mr.iconResId = R.mipmap.ic_common_supplies;
        DailySuppliesFragment fragment = this.listener.fragment;
        MediaSelection.getInstance().addItem(mr);
        DailySuppliesFragment fragment2 = this.listener.fragment;
        // Request code 1003 has no branch in DailySuppliesFragment.onActivityResult, so this alert
        // only informs.
        ClassroomUtils.showFragmentAlert(fragment2, fragment2.getString(R.string.strActionUnsuccessful), 1003);
    }
}
