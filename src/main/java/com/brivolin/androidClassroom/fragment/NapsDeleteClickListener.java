/*
 * Deletes one nap record when its history row's arrow is tapped. Online, it calls the delete API
 * with a NapsDeleteCallback. Offline, it hands a delete record to MediaSelection and shows a
 * no-connection alert. In both cases the row is removed from the list at once, without waiting for
 * the server.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import go.MapUtils;
import app.util.MediaSelection;
import app.util.NetworkUtils;

import java.util.Map;

public class NapsDeleteClickListener implements View.OnClickListener {
    public final DailyNapsFragment fragment;
    public final Map item;
    public final View row;

    public NapsDeleteClickListener(DailyNapsFragment fragment, Map item, View row) {
        this.fragment = fragment;
        this.item = item;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        // A record without an id yields 0, which is still sent or stored as "0".
        final int id = MapUtils.optIntegerValue(item, "id", 0);

        if (!NetworkUtils.isOnline()) {
            final MediaSelection.MediaRecord mr = new MediaSelection.MediaRecord();
            mr.name = "apiDailyactivityIdDelete";
            mr.subtitle = "" + id;
            mr.source = fragment.tChildNameData.getText().toString();
            mr.description = "Naps Delete";
            mr.index = R.mipmap.ic_common_nap;
            MediaSelection.getInstance().addItem(mr);
            ClassroomUtils.showFragmentAlert(fragment, fragment.getString(R.string.strNointernetConnection), 1003);
        } else {
            ClassroomApi.getInstance().deleteDailyActivity(fragment.getActivity(), "" + id, new NapsDeleteCallback(this, id));
        }
        // Runs on both paths, so the row disappears before any server response.
        fragment.llFoodHistoryContainer.removeView(this.row);
    }
}
