/*
 * Handles the server's reply to deleting one nap from the history list. On success it removes that
 * nap's row from the list. On failure it queues the delete through MediaSelection, keyed by the
 * record id so it can be replayed, and shows an alert with code 1003.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.MediaSelection;

public class DeleteNapCallback implements ClassroomApi.ApiCallback<String> {

  /**
   * The record's id field as read by the listener, not an activity_id such as 10 or 11.
   */
  public final int activityId;
  public final DeleteNapClickListener listener;

  public DeleteNapCallback(DeleteNapClickListener listener, int activityId) {
    this.listener = listener;
    this.activityId=activityId;
  }

  @Override
  public void onSuccess(String data) {
    listener.fragment.llFoodHistoryContainer.removeView(listener.row);
  }

  @Override
  public void onFail(String error) {
    MediaSelection.MediaRecord record = new MediaSelection.MediaRecord();
    record.name = "apiDailyactivityIdDelete";
    record.subtitle = "" + activityId;
    record.source = listener.fragment.tChildNameData.getText().toString();
    record.description = "Naps Delete";
    record.index = R.mipmap.ic_common_nap;
    MediaSelection.getInstance().addItem(record);
    ClassroomUtils.showFragmentAlert(listener.fragment, listener.fragment.getString(R.string.strActionUnsuccessful)
        , 1003);
  }
}
