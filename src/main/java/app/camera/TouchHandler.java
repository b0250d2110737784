package app.camera;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import popup.ListPopupDelegate;

/**
 * Touch listener shared by two targets, chosen by mode: 0 drives a camera preview, any other value
 * drives a list popup delegate.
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
            default:
                int action = event.getAction();

                int touchX = (int) event.getX();
                int touchY = (int) event.getY();

                ListPopupDelegate delegate = (ListPopupDelegate) target;
                // A press inside the visible popup schedules its dismissal 250 ms later;
                // coordinates are relative to the touched view.
                if (action == MotionEvent.ACTION_DOWN && delegate.popupWindow != null) {
                    if (delegate.popupWindow.isShowing() && (touchX >= 0) && (touchX < delegate.popupWindow.getWidth()) && (touchY >= 0) && (touchY < delegate.popupWindow.getHeight())) {
                        delegate.handler.postDelayed(delegate.dismissRunnable, 250L);
                    }
                }

                if (action == MotionEvent.ACTION_UP) {
                    // Releasing before the delay cancels the pending dismissal, so only a long
                    // press dismisses.
                    delegate.handler.removeCallbacks(delegate.dismissRunnable);
                }
                // Returns false so the popup's own views still receive the event.
                return false;
            case 0:
                CameraPreviewView preview0 = (CameraPreviewView) target;
                // Both detectors must see every event, so they are called before combining results
                // instead of short-circuiting.
                boolean scaleDetectorEvent = preview0.scaleDetector.onTouchEvent(event);
                boolean gestureDetectorEvent = preview0.gestureDetector.onTouchEvent(event);
                return scaleDetectorEvent || gestureDetectorEvent || preview0.onTouchEvent(event);
        }
    }
}
