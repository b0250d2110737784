// Library-internal branches moved out of ZoomScaleListener: nothing in the app constructs these kinds; kept out of the build
package app.camera;

import android.hardware.Camera;
import android.view.ScaleGestureDetector;
import marco.CameraController;
import zoom.ScaleTarget;

/**
 * The branch of ZoomScaleListener for a zoomable image view (zoom library internals); only mode 0 (the camera preview) is constructed.
 */
public final class ZoomScaleListenerStrays implements ScaleGestureDetector.OnScaleGestureListener {
    public final int mode;
    public final Object target;

    public ZoomScaleListenerStrays(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        switch (mode) {
            default:
                boolean result = false;
                float scaleFactor = detector.getScaleFactor();
                // NaN or infinite factors are dropped and the gesture reports unhandled.
                if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                    ((ScaleTarget) target).scaler.scale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                    result = true;
                }
                return result;
        }
    }
}
