/*
 * Forwards DestinationPopupView clicks by kind: 0 selects the first tab, 1 selects the second tab,
 * and any other value cancels the popup.
 */
package app.popup.click;

import android.view.View;

import com.brivolin.androidClassroom.popup.DestinationPopupView;

import app.common.ClickListenerBase;

public final class DestinationPopupClickListener extends ClickListenerBase {
    public final int kind;
    public final DestinationPopupView destinationPopup;

    public DestinationPopupClickListener(DestinationPopupView destinationPopupView, int kind) {
        this.kind = kind;
        this.destinationPopup = destinationPopupView;
    }

    @Override // app.common.ClickListenerBase
    public final void handleClick(View view) {
        // Each button needs its own listener instance, built with that button's kind.
        switch (this.kind) {
            case 0:
                this.destinationPopup.actionFirstTab();
                break;
            case 1:
                this.destinationPopup.actionSecondTab();
                break;
            default:
                this.destinationPopup.actionCancel();
                break;
        }
    }
}
