/*
 * Routes each touch on the preview surface to CameraPreviewView's pinch and swipe detectors,
 * falling back to the view's own touch handling when neither detector consumes the event.
 */
package app.camera;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the camera preview (mode 0).
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View unused, MotionEvent event) {
        switch (mode) {
            case 0:
            default:
                CameraPreviewView preview = (CameraPreviewView) target;
                // Both detectors run before the OR, so each one sees every event even when the
                // other handles it.
                boolean scaleDetectorEvent = preview.scaleDetector.onTouchEvent(event);
                boolean gestureDetectorEvent = preview.gestureDetector.onTouchEvent(event);
                return scaleDetectorEvent || gestureDetectorEvent || preview.onTouchEvent(event);
        }
    }
}
