/*
 * Forwards VisualConcernDeletePopupView button clicks: kind 0 cancels the delete, and any other
 * kind submits it.
 */
package app.popup.click;

import android.view.View;

import com.brivolin.androidClassroom.popup.VisualConcernDeletePopupView;

import app.common.ClickListenerBase;

public final class VisualConcernDeleteClickListener extends ClickListenerBase {
    public final int kind;
    public final VisualConcernDeletePopupView deletePopup;

    public VisualConcernDeleteClickListener(VisualConcernDeletePopupView visualConcernDeletePopupView, int kind) {
        this.kind = kind;
        this.deletePopup = visualConcernDeletePopupView;
    }

    @Override // app.common.ClickListenerBase
    public final void handleClick(View view) {
        // A listener built with the wrong kind still runs; it simply triggers the other action.
        switch (this.kind) {
            case 0:
                this.deletePopup.actionCancel();
                break;
            default:
                this.deletePopup.actionSubmit();
                break;
        }
    }
}
