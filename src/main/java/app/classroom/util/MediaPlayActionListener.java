/*
 * Maps the action id to a MediaPlayActivity handler: 0 plays the video, 1 goes back, and any other
 * id deletes. An unknown id therefore triggers delete rather than nothing, so a new action needs
 * its own case.
 */
package app.classroom.util;

import android.view.View;

import app.common.ClickListenerBase;

import com.brivolin.androidClassroom.MediaPlayActivity;

public final class MediaPlayActionListener extends ClickListenerBase {
    public final int actionId;
    public final MediaPlayActivity activity;

    public MediaPlayActionListener(MediaPlayActivity activity, int actionId) {
        super();
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void handleClick(View view) {
        MediaPlayActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                activity.actionPlayVideo(view);
                return;
            case 1:
                activity.actionBack(view);
                return;
            default:
                activity.actionDelete(view);
                return;
        }
    }
}
