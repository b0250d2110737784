/*
 * Finishes a delete that DiaperDeleteListener started. On success it removes that entry's row from
 * the fragment's list. On failure it queues a delete MediaRecord for recordId and shows the
 * no-connection alert with code 1006.
 */
package com.brivolin.androidClassroom.fragment;

import static app.util.ClassroomUtils.showFragmentAlert;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomApi;
import app.util.MediaSelection;

public class DeleteCallback implements ClassroomApi.ApiCallback<String> {
    public final DiaperDeleteListener listener;
    public final int recordId;

    public DeleteCallback(DiaperDeleteListener listener, int recordId) {
        this.listener = listener;
        this.recordId = recordId;
    }

    @Override
    public void onSuccess(String message) {
        // Only the row view is removed; the fragment's foodHistory list keeps the entry until the
        // next load.
        listener.fragment.llFoodHistoryContainer.removeView(listener.itemView);
    }

    @Override
    public void onFail(String message) {
        MediaSelection.MediaRecord recordPending = new MediaSelection.MediaRecord();
        recordPending.apiName = "apiDailyactivityIdDiaperDelete";
        recordPending.targetId = ""+recordId;
        recordPending.childName = listener.fragment.tChildNameData.getText().toString();
        recordPending.title = "Diaper Delete";
        recordPending.iconResId = R.mipmap.ic_common_diaper;
        MediaSelection.getInstance().addItem(recordPending);
        showFragmentAlert(listener.fragment, listener.fragment.getString(R.string.strNointernetConnection), 1006);
    }
}
