/*
 * Target is cast per mode: a MelvoLin for mode 0 and a CameraPreviewView for mode 1. For the bar
 * it claims each down and turns flings into swipeOut directions. For the preview, a confirmed
 * single tap starts one auto focus when the camera supports it, and plays the focus indicator
 * centred on the tap.
 */
package app.melvolin;

import android.hardware.Camera;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.camera.CameraPreviewView;
import marco.AutoFocusHandler;
import marco.CameraController;
import app.core.Dispatcher;

/** Two-mode gesture listener: 0 notification bar swipes, 1 camera tap-to-focus. */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    public final Object target;
    public SwipeGestureListener(Object t, int m) { this.mode = m; this.target = t; }

    @Override public boolean onDown(MotionEvent e) {
        switch (mode) {
            // Claiming the down lets the detector go on to report the fling.
            case 0: return true;
            case 1: break;
        }
        return super.onDown(e);
    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        switch (mode) {
            case 0: {
                // Any exception, e.g. from a null first event, is printed and the fling is
                // reported unhandled.
                try {
                    float dy = e2.getY() - e1.getY();
                    float dx = e2.getX() - e1.getX();
                    MelvoLin b = (MelvoLin) target;
                    // The larger axis decides: dx -150 with dy 30 is horizontal, and with |vx|
                    // over 100 the bar exits left (direction 2).
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // A horizontal fling needs over 100 px of travel and a vertical one over
                        // 40 px; both need a speed over 100 px per second.
                        if (Math.abs(dx) > 100.0F && Math.abs(vx) > 100.0F) {
                            if (dx > 0) { Log.v("MelvoLin", "onSwipeRight: "); b.swipeOut(3); }
                            else { Log.v("MelvoLin", "onSwipeLeft: "); b.swipeOut(2); }
                            return true;
                        }
                    } else if (Math.abs(dy) > 40.0F && Math.abs(vy) > 100.0F) {
                        // Downward flings are logged and consumed but leave the bar in place; only
                        // upward ones call swipeOut(0).
                        if (dy > 0) { Log.v("MelvoLin", "onSwipeBottom: "); }
                        else { Log.v("MelvoLin", "onSwipeTop: "); b.swipeOut(0); }
                        return true;
                    }
                    return false;
                } catch (Exception ex) { ex.printStackTrace(); return false; }
            }
            case 1: break;
        }
        return super.onFling(e1, e2, vx, vy);
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        switch (mode) {
            case 0: break;
            case 1:
                CameraPreviewView preview = (CameraPreviewView) target;
                // started stays set after an accepted tap, so later taps skip focusing while it is
                // true.
                if (!preview.started && preview.cameraController != null && preview.cameraController.supportsFocusMode(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    preview.started = true;
                    CameraController controller = preview.cameraController;
                    Dispatcher focusTask = new Dispatcher(preview, 18);
                    // Start auto focus only while the camera is still open
                    synchronized (controller.cameraLock) {
                        // A null camera skips autoFocus, even though started is already set.
                        Camera camera = controller.camera;
                        if (camera != null) {
                            AutoFocusHandler callback = new AutoFocusHandler();
                            callback.holder = focusTask;
                            camera.autoFocus(callback);
                        }
                    }
                    // Example: a tap at (300, 500) with size 100 gives left 250, right 350, top
                    // 450 and bottom 550; an odd size loses a pixel to integer halving.
                    int sz = preview.focusAnimationSize;
                    preview.focusView.setLeft(Math.round(e.getX()) - sz / 2);
                    preview.focusView.setRight(Math.round(e.getX()) + sz / 2);
                    preview.focusView.setTop(Math.round(e.getY()) - sz / 2);
                    preview.focusView.setBottom(Math.round(e.getY()) + sz / 2);
                    preview.focusView.startAnimation(preview.focusAnimation);
                    preview.focusView.setVisibility(View.INVISIBLE);
                }
                // Mode 1 claims every confirmed tap, whether focusing started or not.
                return true;
        }
        return super.onSingleTapConfirmed(e);
    }
}
