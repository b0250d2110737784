package app.melvolin;

import android.hardware.Camera;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jsibbold.zoomage.ZoomageView;

import actionmenu.ActionMenuButton;
import actionmenu.ActionMenuLabel;
import actionmenu.ApiResponseCallback;
import app.camera.CameraPreviewView;
import marco.CameraController;
import cameracontrol.FocusCallback;
import app.core.Dispatcher;
import gesture.ViewGestureHandler;

/** Multi-mode gesture listener: 0 notification bar swipes, 1 camera tap-to-focus,
 *  2 action button, 3 action button label, 4 zoomable image taps, 5 long press. */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    public final Object target;
    public SwipeGestureListener(Object t, int m) { this.mode = m; this.target = t; }

    @Override public boolean onDown(MotionEvent e) {
        switch (mode) {
            // Mode 0 returns true from onDown so the detector goes on to report the fling.
            case 0: return true;
            case 1: break;
            case 2:
                ActionMenuButton bi = (ActionMenuButton) target;
                ActionMenuLabel mb = (ActionMenuLabel) bi.getTag(ApiResponseCallback.fab_label);
                if (mb != null) mb.onActionDown();
                bi.onActionDown();
                break;
            case 3:
                ActionMenuLabel qa = (ActionMenuLabel) target;
                qa.onActionDown();
                ActionMenuButton last = qa.button;
                if (last != null) last.onActionDown();
                break;
            // Mode 4 claims the down event so tap and double-tap callbacks follow.
            case 4: return true;
            case 5: break;
        }
        return super.onDown(e);
    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        switch (mode) {
            case 0: {
                try {
                    float dy = e2.getY() - e1.getY();
                    float dx = e2.getX() - e1.getX();
                    MelvoLin b = (MelvoLin) target;
                    // The larger axis decides the gesture, so a diagonal fling counts as only one
                    // swipe direction.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // A horizontal swipe needs both more than 100 px of travel and more than
                        // 100 px/s of speed, otherwise the fling is not consumed.
                        if (Math.abs(dx) > 100.0F && Math.abs(vx) > 100.0F) {
                            if (dx > 0) { Log.v("MelvoLin", "onSwipeRight: "); b.swipeOut(3); }
                            else { Log.v("MelvoLin", "onSwipeLeft: "); b.swipeOut(2); }
                            return true;
                        }
                    } else if (Math.abs(dy) > 40.0F && Math.abs(vy) > 100.0F) {
                        // A downward swipe is consumed but does not dismiss the bar.
                        if (dy > 0) { Log.v("MelvoLin", "onSwipeBottom: "); }
                        else { Log.v("MelvoLin", "onSwipeTop: "); b.swipeOut(0); }
                        return true;
                    }
                    return false;
                } catch (Exception ex) { ex.printStackTrace(); return false; }
            }
            case 1: break;
            case 2: break;
            case 3: break;
            case 4: break;
            case 5: return false;
        }
        return super.onFling(e1, e2, vx, vy);
    }

    @Override public void onLongPress(MotionEvent e) {
        switch (mode) {
            case 0: break;
            case 1: break;
            case 2: break;
            case 3: break;
            case 4: break;
            case 5:
                ViewGestureHandler h = (ViewGestureHandler) target;
                View.OnLongClickListener llc = h.longClickListener;
                // The long press goes to the handler's listener with its view; with no listener it
                // is ignored.
                if (llc != null) { llc.onLongClick(h.getView()); }
                return;
        }
        super.onLongPress(e);
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        switch (mode) {
            case 0: break;
            case 1:
                CameraPreviewView preview = (CameraPreviewView) target;
                // Tap-to-focus runs only once per cycle: started blocks new taps until it is
                // cleared again, and cameras without auto focus get no focus request or indicator.
                if (!preview.started && preview.cameraController != null && preview.cameraController.supportsFocusMode(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    preview.started = true;
                    CameraController controller = preview.cameraController;
                    Dispatcher focusTask = new Dispatcher(preview, 18);
                    // Start auto focus only while the camera is still open
                    synchronized (controller.cameraLock) {
                        Camera camera = controller.camera;
                        if (camera != null) {
                            FocusCallback callback = new FocusCallback();
                            callback.listener = focusTask;
                            camera.autoFocus(callback);
                        }
                    }
                    int sz = preview.focusAnimationSize;
                    // The focus indicator is centred on the tap point; with focusAnimationSize 80
                    // and a tap at x 300 it spans 260 to 340.
                    preview.focusView.setLeft(Math.round(e.getX()) - sz / 2);
                    preview.focusView.setRight(Math.round(e.getX()) + sz / 2);
                    preview.focusView.setTop(Math.round(e.getY()) - sz / 2);
                    preview.focusView.setBottom(Math.round(e.getY()) + sz / 2);
                    preview.focusView.startAnimation(preview.focusAnimation);
                    // The view is left invisible here; the animation listener's start callback
                    // makes it visible and its end callback hides it again.
                    preview.focusView.setVisibility(View.INVISIBLE);
                }
                return true;
            case 2: break;
            case 3: break;
            case 4:
                ZoomageView z = (ZoomageView) target;
                // A confirmed single tap clears e0, while onSingleTapUp sets it; returning false
                // leaves the event to the view.
                z.e0 = false;
                return false;
            case 5: break;
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override public boolean onSingleTapUp(MotionEvent e) {
        switch (mode) {
            case 0: break;
            case 1: break;
            case 2: {
                ActionMenuButton bi = (ActionMenuButton) target;
                ActionMenuLabel mb = (ActionMenuLabel) bi.getTag(ApiResponseCallback.fab_label);
                if (mb != null) mb.onActionUp();
                bi.onActionUp();
                break;
            }
            case 3: {
                ActionMenuLabel qa = (ActionMenuLabel) target;
                qa.onActionUp();
                ActionMenuButton last = qa.button;
                if (last != null) last.onActionUp();
                break;
            }
            case 4:
                ZoomageView z = (ZoomageView) target;
                z.e0 = true;
                return false;
            case 5: break;
        }
        return super.onSingleTapUp(e);
    }

    @Override public boolean onDoubleTapEvent(MotionEvent e) {
        switch (mode) {
            case 0: break;
            case 1: break;
            case 2: break;
            case 3: break;
            case 4:
                ZoomageView z = (ZoomageView) target;
                // d0 is set only when the double-tap sequence ends with the finger lifted.
                if (e.getAction() == MotionEvent.ACTION_UP) z.d0 = true;
                z.e0 = false;
                return false;
            case 5: break;
        }
        return super.onDoubleTapEvent(e);
    }
}
