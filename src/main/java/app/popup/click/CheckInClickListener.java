/*
 * Turns taps in the check-in popup into activity results. Ids 0 and 1 return RESULT_OK with a
 * "status" extra of "checkout" or "logout". Id 2 does nothing, and any other id cancels with an
 * empty intent. Each finishing branch sets the result before finish() so the caller receives it.
 */
package app.popup.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.popup.CheckInPopupView;

public final class CheckInClickListener implements View.OnClickListener {
    public final int actionId;
    public final CheckInPopupView view;

    public CheckInClickListener(CheckInPopupView checkInPopupView, int i) {
        this.actionId = i;
        this.view = checkInPopupView;
    }

    @Override
    public final void onClick(View view) {
        final Activity checkInPopupView = this.view;
        switch (actionId) {
            case 0:
                int i = CheckInPopupView.DEFAULT_STATE;
                checkInPopupView.getClass();
                Intent intent = new Intent();
                intent.putExtra("status", "checkout");
                // -1 is RESULT_OK; the caller tells the two outcomes apart by the "status" string.
                checkInPopupView.setResult(-1, intent);
                checkInPopupView.finish();
                return;
            case 1:
                int i2 = CheckInPopupView.DEFAULT_STATE;
                checkInPopupView.getClass();
                Intent intent2 = new Intent();
                intent2.putExtra("status", "logout");
                checkInPopupView.setResult(-1, intent2);
                checkInPopupView.finish();
                return;
            // Id 2 leaves the popup open and sets no result.
            case 2:
                int i3 = CheckInPopupView.DEFAULT_STATE;
                checkInPopupView.getClass();
                return;
            default:
                int i4 = CheckInPopupView.DEFAULT_STATE;
                checkInPopupView.getClass();
                // 0 is RESULT_CANCELED.
                checkInPopupView.setResult(0, new Intent());
                checkInPopupView.finish();
                return;
        }
    }
}
