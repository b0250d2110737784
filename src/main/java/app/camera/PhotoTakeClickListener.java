/*
 * Routes clicks from PhotoTakeActivity controls to one of its actions, chosen by the fixed action
 * code passed in at construction.
 */
package app.camera;

import android.view.View;

import app.common.ClickListenerBase;

import com.brivolin.androidClassroom.uicomponent.Camera.PhotoTakeActivity;

public final class PhotoTakeClickListener extends ClickListenerBase {

    public final int action;
    public final PhotoTakeActivity activity;
    public PhotoTakeClickListener(PhotoTakeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Codes 2, 1 and 0 map to capture, record and camera switch; any other code, negative ones
     * included, cancels.
     */
    @Override public final void handleClick(View v){switch(action){
        case 2: activity.actionCapture(v); break;
        case 1: activity.actionRecord(v); break;
        case 0: activity.actionSwitchCamera(v); break;
        default: activity.actionCancel(v); break;
    }}
}
