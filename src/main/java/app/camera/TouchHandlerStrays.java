// Library-internal branches moved out of TouchHandler: nothing in the app constructs these kinds; kept out of the build
package app.camera;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import popup.ListPopupDelegate;

/**
 * The branch of TouchHandler for a list popup delegate (ListPopupWindow internals); only mode 0 (the camera preview) is constructed.
 */
public final class TouchHandlerStrays implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchHandlerStrays(Object target, int mode) {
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
        }
    }
}
