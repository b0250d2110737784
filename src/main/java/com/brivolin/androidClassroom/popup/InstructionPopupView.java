/*
 * Shows a modal instruction popup. A caller builds the launch Intent with createIntent, and
 * onCreate inflates the layout, binds its views, sizes them through LayoutHelper and FontManager,
 * and fills the title, header and instruction text from the Intent extras. Pressing the close
 * button returns RESULT_OK and finishes the activity.
 */
package com.brivolin.androidClassroom.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;

import app.api.FontManager;

import app.welcome.PopupActivity;
import app.util.LayoutHelper;

public class InstructionPopupView extends PopupActivity {
    /**
     * Equal to the platform's RESULT_CANCELED; the only result this class sets itself is
     * RESULT_OK, from the close button.
     */
    public static final int defaultResult = RESULT_CANCELED;

    /**
     * The title, the header text above the instructions, and the instructions themselves.
     */
    public static Intent createIntent(Activity context, String title, String description, String content) {
        // The three keys must match those read in onCreate; description fills txtHeader and
        // content fills txtInstructions.
        Intent intent = new Intent(context, InstructionPopupView.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("content", content);
        return intent;
    }

    /**
     * Bound to btnClose; an empty Intent is returned as the result data, so callers get no extras
     * back.
     */
    @OnClick(R.id.btnClose)
    public void actionSubmit() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @BindView(R.id.btnClose)
    public Button btnClose;

    @BindView(R.id.popupContainer)
    public LinearLayout popupContainer;

    @BindView(R.id.popupTitle)
    public TextView popupTitle;

    @BindView(R.id.contentContainer)
    public LinearLayout contentContainer;

    @BindView(R.id.txtHeader)
    public TextView txtHeader;
    @BindView(R.id.headerSeparator)
    public RelativeLayout headerSeparator;
    @BindView(R.id.llInstruction)
    public LinearLayout llInstruction;
    @BindView(R.id.svContent)
    public ScrollView svContent;
    @BindView(R.id.txtInstructions)
    public TextView txtInstructions;
    @BindView(R.id.bottomContainer)
    public LinearLayout bottomContainer;
    @BindView(R.id.closeContainer)
    public RelativeLayout closeContainer;


    /**
     * setContentView has to run before ButterKnife.bind, since binding looks the views up in the
     * inflated layout; every bound field below stays null until then.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_instruction);
        ButterKnife.bind(this);

        // getStringExtra gives null for a missing key, so an Intent built without createIntent
        // leaves those views showing no text.
        String titleString = getIntent().getStringExtra("title");
        String messageHeaderString = getIntent().getStringExtra("description");
        String messageContentString = getIntent().getStringExtra("content");

        LayoutHelper.setBottomMarginScaled(popupTitle, 12, 1);
        FontManager.setBodyTextSize(popupTitle, 19, 0);
        popupTitle.setText(titleString);

        // get dimensions
        int contentPadding = LayoutHelper.toPx(0, 3);
        // Each size is converted once and reused; for example, sidePadding pads the left and right
        // of both txtHeader and llInstruction so their text lines up.
        int sidePadding = LayoutHelper.toPx(0, 12);
        int headerPadding = LayoutHelper.toPx(1, 17);
        int instructionPadding = LayoutHelper.toPx(1, 20);
        int separator = LayoutHelper.toPx(5, 1);
        int closeWidth = LayoutHelper.toPx(0, 112);
        int closeHeight = LayoutHelper.toPx(0, 40);

        // content container
        contentContainer.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        // Width of the popup container is set from a scaled value.
        LayoutHelper.setWidth(popupContainer, LayoutHelper.toPx(1, 564));

        // header text
        txtHeader.setPadding(sidePadding, headerPadding, sidePadding, headerPadding);
        FontManager.setBodyTextSize(txtHeader, 18, 0);
        txtHeader.setText(messageHeaderString);

        // header separator
        LayoutHelper.setHeight(headerSeparator, separator);

        // bottom container
        LayoutHelper.setTopMarginScaled(bottomContainer, 30, 1);


        // close button container
        LayoutHelper.setSize(closeContainer, closeWidth, closeHeight);
        // close button
        FontManager.setBodyTextSize(btnClose, 16, 0);
        // Replaces any button text from the layout with the strClose string resource.
        btnClose.setText(getString(R.string.strClose));
        // instruction region
        llInstruction.setPadding(sidePadding, instructionPadding, sidePadding, instructionPadding);
        // A fixed height on the ScrollView keeps the popup size steady: instructions longer than
        // this scroll inside it instead of stretching the popup.
        LayoutHelper.setHeight(svContent, LayoutHelper.toPx(1, 330));

        FontManager.setBodyTextSize(txtInstructions, 17, 0);
        txtInstructions.setText(messageContentString);
    }

}
