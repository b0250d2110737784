/*
 * Maps the action id to a MediaActivity handler: 0 plays the video, 1 opens milestones and 2 opens
 * my day. 3 cancels, 4 retakes, and any other value saves. Clicks arrive through handleClick from
 * ClickListenerBase, and the clicked view is passed on unchanged.
 */
package app.classroom.util;

import android.view.View;

import app.common.ClickListenerBase;

import com.brivolin.androidClassroom.MediaActivity;

public final class MediaActionListener extends ClickListenerBase {
    public final int actionId;
    public final MediaActivity activity;

    public MediaActionListener(MediaActivity activity, int actionId) {
        super();
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void handleClick(View v) {
        MediaActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                activity.actionPlayVideo(v);
                return;
            case 1:
                activity.actionMilestones(v);
                return;
            case 2:
                activity.actionMyday(v);
                return;
            case 3:
                activity.actionMediaCancel(v);
                return;
            case 4:
                activity.actionMediaRetake(v);
                return;
            default:
                activity.actionMediaSave(v);
                return;
        }
    }
}
