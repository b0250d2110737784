/*
 * Routes a tap on either button of an AbsNormalPopupView to that popup's left or right action. The
 * button id fixed at construction picks the action.
 */
package app.popup.click;

import android.view.View;

import com.brivolin.androidClassroom.popup.AbsNormalPopupView;

import app.common.ClickListenerBase;

public final class AbsNormalButtonClickListener extends ClickListenerBase {
    public final int buttonId;
    public final AbsNormalPopupView popupView;

    public AbsNormalButtonClickListener(AbsNormalPopupView absNormalPopupView, int buttonId) {
        this.buttonId = buttonId;
        this.popupView = absNormalPopupView;
    }

    @Override
    public final void handleClick(View view) {
        // Id 0 is the left button. Every other id, including negative ones, runs the right action.
        switch (buttonId) {
            case 0:
                this.popupView.actionButtonLeft();
                return;
            default:
                this.popupView.actionButtonRight();
                return;
        }
    }
}
