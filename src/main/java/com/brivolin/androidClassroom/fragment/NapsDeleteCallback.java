/*
 * Handles the result of a server request to delete a nap record started by NapsDeleteClickListener. A
 * success removes the row from the fragment's history list again; a failure hands a delete record
 * with the id to MediaSelection and shows an unsuccessful alert with request code 1003.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.MediaSelection;

public class NapsDeleteCallback implements ClassroomApi.ApiCallback<String> {
    /**
     * Record id sent in the delete request; on failure it is stored as the record's subtitle text.
     */
    public final int id;
    public final NapsDeleteClickListener listener;

    public NapsDeleteCallback(NapsDeleteClickListener dcl, int aid) {
        this.listener = dcl;
        id = aid;
    }

    @Override
    public void onSuccess(String reason) {
        // The listener has usually removed the row already, so this repeats that removal.
        listener.fragment.llFoodHistoryContainer.removeView(listener.row);
    }

    @Override
    public void onFail(String reason) {
        final MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();
        mr.name = "apiDailyactivityIdDelete";
        mr.subtitle = "" + id;
        mr.source = listener.fragment.tChildNameData.getText().toString();
        mr.description = "Naps Delete";
        mr.index = R.mipmap.ic_common_nap;
        MediaSelection.getInstance().addItem(mr);

        ClassroomUtils.showFragmentAlert(listener.fragment, listener.fragment.getString(R.string.strActionUnsuccessful), 1003);
    }
}
