/*
 * Handles clicks in UserCheckInPopupView by kind. Kind 0 closes the popup with result 0 and an
 * empty intent, kind 1 shows the first tab, and any other kind shows the second tab. Switching
 * tabs toggles firstTabSelected, swaps which panel is visible, reloads the shared adapter with
 * that tab's items, and swaps the label styles so the chosen tab's label uses setScaledTextSize.
 */
package app.popup.click;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.FontManager;

import com.brivolin.androidClassroom.popup.UserCheckInPopupView;

public final class UserCheckInClickListener implements View.OnClickListener {
    public final int kind;
    public final UserCheckInPopupView checkInPopup;

    public UserCheckInClickListener(UserCheckInPopupView userCheckInPopupView, int kind) {
        this.kind = kind;
        this.checkInPopup = userCheckInPopupView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserCheckInPopupView userCheckInPopupView = this.checkInPopup;
        switch (this.kind) {
            case 0:
                int defaultMode = UserCheckInPopupView.DEFAULT_MODE;
                userCheckInPopupView.setResult(0, new Intent());
                userCheckInPopupView.finish();
                break;
            case 1:
                // This is skipped when the first tab is already showing, so repeated taps do not
                // reload the adapter.
                if (!userCheckInPopupView.firstTabSelected) {
                    // The panels use 0 (VISIBLE) and 4 (INVISIBLE), so the hidden panel keeps its
                    // space and the layout does not shift between tabs.
                    userCheckInPopupView.firstTabSelected = true;
                    ((RelativeLayout) userCheckInPopupView.binding.firstTabPanel).setVisibility(0);
                    ((RelativeLayout) userCheckInPopupView.binding.secondTabPanel).setVisibility(4);
                    userCheckInPopupView.adapter.setItems(userCheckInPopupView.firstTabItems);
                    TextView firstLabel = userCheckInPopupView.binding.firstTabLabel;
                    // The selected tab's label gets setScaledTextSize and the other label gets
                    // setBodyTextSize, both at 16.
                    FontManager.setScaledTextSize(firstLabel, 16.0f, 0);
                    TextView secondLabel = (TextView) userCheckInPopupView.binding.secondTabLabel;
                    FontManager.setBodyTextSize(secondLabel, 16.0f, 0);
                    break;
                }
                break;
            default:
                // This mirrors kind 1: it acts only while the first tab is showing, then reverses
                // every step.
                if (userCheckInPopupView.firstTabSelected) {
                    userCheckInPopupView.firstTabSelected = false;
                    ((RelativeLayout) userCheckInPopupView.binding.firstTabPanel).setVisibility(4);
                    ((RelativeLayout) userCheckInPopupView.binding.secondTabPanel).setVisibility(0);
                    userCheckInPopupView.adapter.setItems(userCheckInPopupView.secondTabItems);
                    TextView firstLabelView = userCheckInPopupView.binding.firstTabLabel;
                    FontManager.setBodyTextSize(firstLabelView, 16.0f, 0);
                    TextView secondLabelView = (TextView) userCheckInPopupView.binding.secondTabLabel;
                    FontManager.setScaledTextSize(secondLabelView, 16.0f, 0);
                    break;
                }
                break;
        }
    }
}
