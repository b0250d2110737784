/*
 * Consumes every touch on the view it is attached to. onTouch returns true for every popupId, so
 * the view's own touch handling does not run.
 */
package app.popup.click;

import android.view.MotionEvent;
import android.view.View;

public final class PopupTouchListener implements View.OnTouchListener {
    public final int popupId;

    public PopupTouchListener(int popupId) {
        this.popupId = popupId;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (popupId) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }
}
