/*
 * Runs a popup activity that offers an app update and reports the choice to its caller. Submit
 * ends with RESULT_OK and cancel with RESULT_CANCELED, and both close the popup. The "critical"
 * extra switches the popup into a mandatory mode. In that mode the cancel area is hidden, a touch
 * outside does not close the popup, and the back key reports submit. ButterKnife fills the view
 * fields in onCreate, which must happen after the layout is set, and the two actions run from the
 * bound button clicks.
 */
package com.brivolin.androidClassroom.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;

import app.api.FontManager;

import app.welcome.PopupActivity;
import app.util.LayoutHelper;

public class UpdateAppPopup extends PopupActivity {

    /**
     * These fields are null until ButterKnife.bind fills them from popup_update in onCreate.
     */
    @BindView(R.id.popupContainer)
    public LinearLayout popupContainer;
    @BindView(R.id.contentContainer)
    public LinearLayout contentContainer;

    @BindView(R.id.popupTitle)
    public TextView popupTitle;
    @BindView(R.id.txtData)
    public TextView txtData;

    @BindView(R.id.bottomContainer)
    public LinearLayout bottomContainer;

    @BindView(R.id.btnCancel)
    public Button btnCancel;

    @BindView(R.id.btnSubmit)
    public Button btnSubmit;

    @BindView(R.id.cancelContainer)
    public RelativeLayout cancelContainer;
    @BindView(R.id.submitContainer)
    public RelativeLayout submitContainer;


    @OnClick(R.id.btnCancel)
    public void actionCancel() {

        // The returned intent is empty; the caller can only tell the choice from the result code.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();

    }

    @OnClick(R.id.btnSubmit)
    public void actionSubmit() {

        // Same as actionCancel except for the result code, RESULT_OK.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();

    }

    @Override
    public final void onBackPressed() {
        // The result is set first, as finish() fixes it: a critical update reports back as
        // submit, so back can never skip a mandatory update. The default back handling runs after.
        if (getIntent().hasExtra("critical")) {
            actionSubmit();
        } else {
            actionCancel();
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // the activity's content.
        setContentView(R.layout.popup_update);

        ButterKnife.bind(this);

        LayoutHelper.setBottomMarginScaled(popupTitle, 12.0f, 1);
        FontManager.applyNormalFont(popupTitle, 19.0f, 0);


        // p1 pads the content container on all sides; p2 is the horizontal and p3 the vertical
        // padding of the message text.
        int p1 = LayoutHelper.toPx(0, 3.0f);
        int p2 = LayoutHelper.toPx(0, 15.0f);
        int p3 = LayoutHelper.toPx(1, 18.0f);

        contentContainer.setPadding(p1, p1, p1, p1);

        LayoutHelper.setWidthScaled(popupContainer, 342.0f, 2);

        LayoutHelper.setBottomMarginScaled(popupContainer, 150.0f, 1);
        // Both button areas get the same scaled 200 by 40 size, so the two buttons line up.
        LayoutHelper.setSizeScaled(submitContainer, 200.0f, 40.0f, 0);
        LayoutHelper.setSizeScaled(cancelContainer, 200.0f, 40.0f, 0);
        LayoutHelper.setTopMarginScaled(bottomContainer, 20.0f, 0);
        LayoutHelper.setBottomMarginScaled(submitContainer, 8.0f, 0);

        FontManager.applyAccentFont(btnSubmit, 16.0f, 0);
        btnSubmit.setText(getString(R.string.strUpdateNow).toUpperCase());

        FontManager.applyAccentFont(btnCancel, 16.0f, 0);
        btnCancel.setText(getString(R.string.strContinueLogin).toUpperCase());

        txtData.setPadding(p2, p3, p2, p3);
        FontManager.applyNormalFont(txtData, 16.0f, 0);

        // Only the presence of the extra is checked, so any value, even false, turns on the
        // critical mode.
        if (getIntent().hasExtra("critical")) {

            // With cancel hidden and touch-outside turned off, submit and back are the only ways
            // out, and both report RESULT_OK.
            cancelContainer.setVisibility(View.GONE);
            popupTitle.setText(getString(R.string.strCriticalUpdateAvailable));
            txtData.setText(getString(R.string.strCriticalUpdateTint));
            setFinishOnTouchOutside(false);

        } else {

            popupTitle.setText(getString(R.string.strUpdateAvailable));
            txtData.setText(getString(R.string.strUpdateTint));
            // A regular update can be dismissed by tapping outside the popup.
            setFinishOnTouchOutside(true);

        }

    }

}
