/*
 * Drives a two-tab popup. Id 0 cancels with an empty intent, id 1 shows the first tab and any
 * other id shows the second. Switching tabs swaps which of two views is visible and loads
 * firstData or secondData into the list adapter. It also swaps the text size calls on two views.
 * The popup's firstTab flag records which tab is shown.
 */
package app.popup.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivolin.androidClassroom.popup.TabPopupView;

import app.api.FontManager;

public final class TabPopupClickListener implements View.OnClickListener {
    public final int actionId;
    public final TabPopupView popup;

    public TabPopupClickListener(TabPopupView tabPopupView, int actionId) {
        this.actionId = actionId;
        this.popup = tabPopupView;
    }

    @Override
    public final void onClick(View view) {
        final TabPopupView tabPopupView = this.popup;
        switch (actionId) {
            case 0:
                tabPopupView.getClass();
                tabPopupView.setResult(Activity.RESULT_CANCELED, new Intent());
                tabPopupView.finish();
                return;
            case 1:
                // A tap on the tab already shown changes nothing, so the adapter is not reloaded.
                if (!tabPopupView.firstTab) {
                    tabPopupView.firstTab = true;
                    ((RelativeLayout) tabPopupView.views.buttonFour).setVisibility(View.VISIBLE);
                    ((RelativeLayout) tabPopupView.views.avatar).setVisibility(View.INVISIBLE);
                    tabPopupView.listAdapter.setItems(tabPopupView.firstData);
                    // The first tab applies setScaledTextSize to txtOne and setBodyTextSize to
                    // otpInput, both at 16; the second tab reverses the two.
                    FontManager.setScaledTextSize(tabPopupView.views.txtOne, 16.0f, 0);
                    FontManager.setBodyTextSize(tabPopupView.views.otpInput, 16.0f, 0);
                    return;
                }
                return;
            default:
                // Setting firstTab to false lets a later id 1 tap switch back.
                if (tabPopupView.firstTab) {
                    tabPopupView.firstTab = false;
                    ((RelativeLayout) tabPopupView.views.buttonFour).setVisibility(View.INVISIBLE);
                    ((RelativeLayout) tabPopupView.views.avatar).setVisibility(View.VISIBLE);
                    tabPopupView.listAdapter.setItems(tabPopupView.secondData);
                    FontManager.setBodyTextSize(tabPopupView.views.txtOne, 16.0f, 0);
                    FontManager.setScaledTextSize(tabPopupView.views.otpInput, 16.0f, 0);
                    return;
                }
                return;
        }
    }
}
