/*
 * Handles a tap on an entry row's arrow. It reads the entry's id, defaulting to 0. Offline, it
 * queues a delete MediaRecord and shows alert 1006. Online, it calls deleteDailyActivityDiaper and
 * hands the outcome to DeleteCallback.
 */
package com.brivolin.androidClassroom.fragment;

import static app.util.ClassroomUtils.showFragmentAlert;

import android.view.View;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomApi;
import go.MapUtils;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.Map;

public class DiaperDeleteListener implements View.OnClickListener {
    public final DailyDiaperChangeFragment fragment;
    public final Map record;
    /**
     * The row DeleteCallback removes from the fragment's container when the delete succeeds.
     */
    public final View itemView;

    public DiaperDeleteListener(DailyDiaperChangeFragment fragment, Map item, View vi) {
        this.fragment = fragment;
        record = item;
        itemView = vi;
    }

    @Override
    public void onClick(View v) {
        final int recordId = MapUtils.optIntegerValue(record, "id", 0);
        // When offline, the row stays visible; the queued delete is replayed later and the list
        // changes only on a reload.
        if (!NetworkUtils.isNetworkAvailable()) {

            MediaSelection.MediaRecord recordPending = new MediaSelection.MediaRecord();
            recordPending.apiName = "apiDailyactivityIdDiaperDelete";
            recordPending.targetId = ""+recordId;
            recordPending.childName = fragment.tChildNameData.getText().toString();
            recordPending.title = "Diaper Delete";
            recordPending.iconResId = R.mipmap.ic_common_diaper;
            MediaSelection.getInstance().addItem(recordPending);
            // The fragment's onActivityResult has no branch for 1006, so the alert only informs
            // the user.
            showFragmentAlert(fragment, fragment.getString(R.string.strNointernetConnection), 1006);

        } else {
            ClassroomApi.getInstance().deleteDailyActivityDiaper(fragment.getActivity(), ""+recordId, new DeleteCallback(this, recordId));
        }
    }
}
