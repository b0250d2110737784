/*
 * Routes clicks on VideoRecordActivity controls to one action, chosen by the code given at
 * construction.
 */
package app.camera;

import android.view.View;

import app.common.ClickListenerBase;

import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity;

public final class VideoRecordClickListener extends ClickListenerBase {

    public final int action;
    public final VideoRecordActivity activity;
    public VideoRecordClickListener(VideoRecordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Code 1 records, 0 captures, and every other code cancels.
     */
    @Override public final void handleClick(View v) {switch(action){
        case 1: activity.actionRecord(v); break;
        case 0: activity.actionCapture(v); break;
        default: activity.actionCancel(v); break;
    }}
}
