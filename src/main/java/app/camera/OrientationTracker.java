/*
 * Watches device orientation and turns readings into a right-angle rotation on
 * PhotoVideoTakeActivity. It calls updateRotation only when recording is off and the reading is
 * more than 60 degrees from the current rotation.
 */
package app.camera;

import android.view.OrientationEventListener;

import com.brivolin.androidClassroom.uicomponent.Camera.PhotoVideoTakeActivity;

public final class OrientationTracker extends OrientationEventListener {

    public final SensorRotationActivity activity;

    public OrientationTracker(SensorRotationActivity activity, SensorRotationActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // The cast requires the watched activity to be a PhotoVideoTakeActivity.
        PhotoVideoTakeActivity pvta = (PhotoVideoTakeActivity) activity;
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        if (pvta.recording) {
            return;
        }

        // Circular distance: a reading of 350 against rotation 0 gives 350, which folds to 10.
        int diff = Math.abs(orientation - pvta.rotation);

        if (diff > 180) {
            diff = 360 - diff;
        }

        // Past 60 degrees, the reading snaps: 100 becomes (145/90)*90 = 90, and 330 becomes 360,
        // which the modulo wraps to 0.
        if (diff > 60) {
            // Snap to the nearest multiple of 90 degrees
            orientation = (orientation + 45) / 90 * 90;
            orientation %= 360;
            if (orientation != pvta.rotation) {
                pvta.rotation = orientation;
                // rotating is true only while updateRotation runs.
                pvta.rotating = true;
                pvta.updateRotation();
                pvta.rotating = false;
            }
        }
    }
}
