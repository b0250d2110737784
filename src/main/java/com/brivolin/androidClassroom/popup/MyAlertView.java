/*
 * Shows a two-button alert popup whose title, message, button labels and style all come from
 * Intent extras. onCreate binds the views, sizes them, and then uses the style and title to decide
 * whether to hide the cancel button and blank the header. The cancel button finishes with
 * RESULT_CANCELED and the submit button with RESULT_OK.
 */
package com.brivolin.androidClassroom.popup;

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

public class MyAlertView extends PopupActivity {
    /**
     * Returns RESULT_CANCELED with an empty Intent, so the caller can tell it from submit only by
     * the result code.
     */
    @OnClick(R.id.btnCancel)
    public void actionCancel() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick(R.id.btnSubmit)
    public void actionOK() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @BindView(R.id.btnCancel)
    public Button btnCancel;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;
    @BindView(R.id.popupContainer)
    public LinearLayout popupContainer;
    @BindView(R.id.txtContent)
    public TextView txtContent;
    @BindView(R.id.bottomContainer)
    public LinearLayout bottomContainer;
    @BindView(R.id.cancelContainer)
    public RelativeLayout cancelContainer;
    @BindView(R.id.txtHeader)
    public TextView txtHeader;
    @BindView(R.id.llContent)
    public LinearLayout llContent;
    @BindView(R.id.submitContainer)
    public RelativeLayout submitContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_alert);
        ButterKnife.bind(this);

        // Missing extras read as null; with no 'style' extra the cancel button stays visible.
        String header = getIntent().getStringExtra("title");
        String contentText = getIntent().getStringExtra("content");
        String ok = getIntent().getStringExtra("ok");
        String cancel = getIntent().getStringExtra("cancel");
        String alertStyle = getIntent().getStringExtra("style");

        // get dimensions
        int p0 = LayoutHelper.toPx(0, 3);
        // pl becomes the left and right padding of txtContent and pc its top and bottom padding.
        int pl = LayoutHelper.toPx(1, 15);
        int pc = LayoutHelper.toPx(1, 10);

        // content container
        LayoutHelper.setWidthScaled(popupContainer, 342, 0);

        LayoutHelper.setBottomMarginScaled(txtHeader, 12, 1);
        FontManager.setScaledTextSize(txtHeader, 19, 0);
        FontManager.setBodyTextSize(txtContent, 19, 0);
        txtContent.setPadding(pl, pc, pl, pc);
        llContent.setPadding(p0, p0, p0, p0);

        // bottom container
        LayoutHelper.setTopMarginScaled(bottomContainer, 30, 1);

        LayoutHelper.setEndMarginScaled(cancelContainer, 24, 1);

        // cancel button container
        LayoutHelper.setSizeScaled(cancelContainer, 112, 40, 0);

        LayoutHelper.setSizeScaled(submitContainer, 112, 40, 0);

        FontManager.setBodyTextSize(btnCancel, 16, 0);
        FontManager.setBodyTextSize(btnSubmit, 16, 0);

        // This is an exact, case-sensitive match. A style of "warning" or "alert" removes the
        // cancel container with GONE, so it takes no space and only the submit button remains;
        // null or any other value, such as "Warning", shows it.
        if (alertStyle != null && (alertStyle.equals("warning") || alertStyle.equals("alert")))
            cancelContainer.setVisibility(View.GONE);
        else cancelContainer.setVisibility(View.VISIBLE);

        // A title that is exactly "alert" or "warning" leaves the header blank. For example, a
        // title of "warning" shows nothing, while "Delete file?" is shown as is.
        if (header != null && (header.equals("alert") || header.equals("warning")))
            txtHeader.setText("");
        else
            txtHeader.setText(header);

        txtContent.setText(contentText);
        // The label is set even when the cancel container is hidden.
        btnCancel.setText(cancel);
        btnSubmit.setText(ok);
    }
}
