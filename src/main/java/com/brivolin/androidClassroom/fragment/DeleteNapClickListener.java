/*
 * Click handler on a history row's arrow that deletes the nap record the handler was built with.
 * Offline, the delete is queued through MediaSelection and an alert with code 1003 is shown.
 * Online, deleteDailyActivity is called and DeleteNapCallback handles the outcome. In both cases
 * the row is removed from the list immediately.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.JsonValues;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.Map;

public class DeleteNapClickListener implements View.OnClickListener {

  public final View row;
  public final Map record;
  public final DailyNapsEditFragment fragment;

  public DeleteNapClickListener(DailyNapsEditFragment fragment, Map record, View row) {
    this.fragment = fragment;
    this.record = record;
    this.row = row;
  }

  @Override
  public void onClick(View v) {
    // The record's id identifies what to delete; a record without one yields 0.
    int activityId = JsonValues.optIntegerValue(record, "id", 0);
    if (!NetworkUtils.isNetworkAvailable()) {
      MediaSelection.MediaRecord item = new MediaSelection.MediaRecord();
      item.name = "apiDailyactivityIdDelete";
      item.subtitle = "" + activityId;
      item.source = fragment.tChildNameData.getText().toString();
      item.description = "Naps Delete";
      item.index = R.mipmap.ic_common_nap;
      MediaSelection.getInstance().addItem(item);
      ClassroomUtils.showFragmentAlert(fragment, fragment.getString(R.string.strNointernetConnection), 1003);
    } else {
      // delete
      ClassroomApi.getInstance().deleteDailyActivity(fragment.getActivity(), "" + activityId, new DeleteNapCallback(this, activityId));
    }
    // This runs on both branches, so the row disappears before the server confirms the delete.
    fragment.llFoodHistoryContainer.removeView(row);
  }
}
