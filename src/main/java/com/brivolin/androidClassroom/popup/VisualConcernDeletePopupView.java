/*
 * Shows a confirm-delete dialog as an Activity. It reads a title, a description and up to four
 * data strings from the starting Intent, scales and fills the views, and finishes with RESULT_OK
 * on submit or RESULT_CANCELED on cancel. Neither result carries extras, so the caller must keep
 * whatever it needs to act on the answer. Data lines that arrive null or empty are removed from
 * the layout by setTextOrHide instead of being left blank.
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

import app.util.FontHelper;
import app.util.LayoutHelper;

public class VisualConcernDeletePopupView extends Activity {

    @BindView(R.id.popupContainer)
    public LinearLayout popupContainer;

    @BindView(R.id.popupTitle)
    public TextView popupTitle;

    @BindView(R.id.contentContainer)
    public LinearLayout contentContainer;

    @BindView(R.id.txtHeader)
    public TextView txtHeader;

    @BindView(R.id.bottomSeparator)
    public RelativeLayout bottomSeparator;

    @BindView(R.id.bottomContainer)
    public LinearLayout bottomContainer;

    @BindView(R.id.cancelContainer)
    public RelativeLayout cancelContainer;

    @BindView(R.id.btnCancel)
    public Button btnCancel;

    @BindView(R.id.submitContainer)
    public RelativeLayout submitContainer;

    @BindView(R.id.btnSubmit)
    public Button btnSubmit;

    @BindView(R.id.llOutput)
    public LinearLayout llOutput;

    @BindView(R.id.txtData1)
    public TextView txtData1;

    @BindView(R.id.txtData2)
    public TextView txtData2;

    @BindView(R.id.txtData3)
    public TextView txtData3;

    @BindView(R.id.txtData4)
    public TextView txtData4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_visualdelete);

        // Init view binding
        ButterKnife.bind(this);

        // The description extra is shown in txtHeader, not in a field named for it.
        String title = getIntent().getStringExtra("title");
        String header = getIntent().getStringExtra("description");

        //*********** Popup title ***********
        LayoutHelper.setBottomMarginScaled(popupTitle, 12, 1);
        FontHelper.setScaledFont(popupTitle, 19.0f, 0, 0);
        popupTitle.setText(title);

        //*********** contentContainer ***********
        int padding1 = LayoutHelper.scale(3, 0), padding2 = LayoutHelper.scale(15, 0), padding2v = LayoutHelper.scale(18, 1), padding2Bottom = LayoutHelper.scale(22, 1);
        // padding1 goes on all four sides. padding2 is the horizontal inset, while padding2v and
        // padding2Bottom are the top and bottom insets, scaled with 1 instead of 0.
        contentContainer.setPadding(padding1, padding1, padding1, padding1);

        //*********** Popup Container ***********
        LayoutHelper.setPaddingScaled(popupContainer, 25 * 6 + 192, 0);

        // *********** Header Content ***********
        txtHeader.setPadding(padding2, padding2v, padding2, padding2Bottom);
        FontHelper.setScaledFont(txtHeader, 17.0f, 0, 0);
        txtHeader.setText(header);

        //*********** Bottom Container ***********
        LayoutHelper.setHeightScaled(bottomSeparator, 1, 5);
        // The top margin separates the button row from the separator above it.
        LayoutHelper.setTopMarginScaled(bottomContainer, 30, 1);

        //*********** Button Container ***********
        LayoutHelper.setEndMarginScaled(cancelContainer, 24.0f, 1);
        // Both containers share the same 112 by 40 scaled size. Only the cancel side gets an end
        // margin, which creates the gap between the two buttons.
        LayoutHelper.setSizeScaled(cancelContainer, 112, 40, 0);
        LayoutHelper.setSizeScaled(submitContainer, 112, 40, 0);

        FontHelper.setScaledFont(btnCancel, 16.0f, 0, 0);
        FontHelper.setScaledFont(btnSubmit, 16.0f, 0, 0);
        btnCancel.setText(getString(R.string.strCancel));
        btnSubmit.setText(getString(R.string.strOK));

        // *********** Output ***********
        llOutput.setPadding(padding2, padding2v, padding2, padding2v);

        // Only txtData2 gets a top margin, splitting the first line from the rest. If txtData2 is
        // hidden as GONE, that gap disappears with it.
        LayoutHelper.setTopMarginScaled(txtData2, 20, 1);
        FontHelper.setScaledFont(txtData1, 17.0f, 4, 0);
        FontHelper.setScaledFont(txtData2, 17.0f, 0, 0);
        FontHelper.setScaledFont(txtData3, 17.0f, 4, 0);
        FontHelper.setScaledFont(txtData4, 20.0f, 4, 0);

        // Each dataN extra is optional; a missing one hides its view.
        String szData1 = getIntent().getStringExtra("data1");
        String szData2 = getIntent().getStringExtra("data2");
        String szData3 = getIntent().getStringExtra("data3");
        String szData4 = getIntent().getStringExtra("data4");

        // Visibility is set explicitly for all four views, so each one's final state depends only
        // on its own extra.
        setTextOrHide(txtData1, szData1);
        setTextOrHide(txtData2, szData2);
        setTextOrHide(txtData3, szData3);
        setTextOrHide(txtData4, szData4);
    }

    @OnClick
    public void actionCancel() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick
    public void actionSubmit() {
        // This differs from actionCancel only in the result code. An empty Intent is still passed.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Null and empty both count as absent and give GONE, so the view takes no space.
     * Whitespace-only text is shown as given. The other branch sets VISIBLE explicitly, so a later
     * call can reveal a view that an earlier call hid.
     */
    public final void setTextOrHide(TextView txtView, String txtData) {
        if(txtData == null || txtData.isEmpty()) {
            txtView.setVisibility(View.GONE);
        }
        else {
            txtView.setVisibility(View.VISIBLE);
            txtView.setText(txtData);
        }
    }
}
