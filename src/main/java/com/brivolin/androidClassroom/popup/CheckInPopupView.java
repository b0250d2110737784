/*
 * Shows a check-in popup whose title, header and body lines come from the launching intent's
 * extras, and reports the chosen button back to the caller. onCreate inflates the layout, binds
 * the views, scales fonts, paddings and button sizes, and then fills the four data lines according
 * to the "type" extra (0, 1 or 2). The click handlers are attached by
 * CheckInPopupView_ViewBinding. Cancel and submit finish with RESULT_OK and a "status" extra
 * naming the action, hide finishes with RESULT_CANCELED, and actionProtectHide leaves the popup
 * open.
 */
package com.brivolin.androidClassroom.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;

import marco.ColorTypefaceSpan;
import app.util.FontHelper;
import app.util.LayoutHelper;

public class CheckInPopupView extends Activity {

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

    @BindView(R.id.imgSeparator)
    public ImageView imgSeparator;

    /**
     * When text is null or "" the view becomes GONE, so it takes no space in the layout, and its
     * old text is left as it was.
     */
    public final void showTextOrHide(final TextView whichView, String text) {
        if( text != null && !text.isEmpty() ) {
            whichView.setVisibility(View.VISIBLE);
            whichView.setText(text);
        } else {
            whichView.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void actionCancel() {
        // Returns RESULT_OK with status "checkout"; the two RESULT_OK paths in this class differ
        // only in this extra.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("status","checkout");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @OnClick
    public void actionHide() {
        // Dismissing through btnHide sends an empty intent, so the caller receives no "status"
        // extra on this path.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Serves as popupContainer's click handler and does nothing, so a tap on the popup body
     * neither closes the popup nor sets a result.
     */
    @OnClick
    public void actionProtectHide() { }

    @OnClick
    public void actionSubmit() {
        Intent returnIntent = new Intent();
        // Same result as actionCancel except that the status is "logout".
        returnIntent.putExtra("status","logout");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_checkin);

        // Missing extras give null strings, and a missing "type" falls back to 0, the submit form.
        final String title = getIntent().getStringExtra("title");
        final String header = getIntent().getStringExtra("description");
        final int mode = getIntent().getIntExtra("type", 0 );
        String submitStr;

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and it must come before any use of the bound fields below.
        ButterKnife.bind(this);

        LayoutHelper.setBottomMarginScaled(popupTitle, 12.0F, 1);
        FontHelper.setScaledFont(popupTitle, 19.0F, 0, 0);
        // A null or empty title hides popupTitle instead of showing an empty line.
        showTextOrHide(popupTitle, title);

        final int popUpPadding = LayoutHelper.scale(3.0F, 0);
        final int padding = LayoutHelper.scale(15.0F, 0);
        final int topPadding = LayoutHelper.scale(18.0F, 1);
        final int bottomPadding = LayoutHelper.scale(22.0F, 1);

        contentContainer.setPadding(popUpPadding, popUpPadding, popUpPadding, popUpPadding);
        LayoutHelper.setPaddingScaled(popupContainer, 342.0F, 0);
        txtHeader.setPadding(padding, topPadding, padding, bottomPadding);
        FontHelper.setScaledFont(txtHeader, 16.0F, 0, 0);
        // Unlike the title, the header is set directly, so a null description leaves the header
        // visible with no text.
        txtHeader.setText(header);

        LayoutHelper.setHeightScaled(bottomSeparator, 1.0F, 5);

        // The cast requires cancelContainer's parent to be a LinearLayout; the submit container
        // copies this width and height, so both buttons are the same size.
        final LinearLayout.LayoutParams buttonLayout = (LinearLayout.LayoutParams)cancelContainer.getLayoutParams();
        buttonLayout.width = LayoutHelper.scale(112.0F, 0);
        buttonLayout.height = LayoutHelper.scale(40.0F, 0);
        cancelContainer.setLayoutParams(buttonLayout);
        FontHelper.setScaledFont(btnCancel, 16.0F, 0, 0);

        final LinearLayout.LayoutParams submitLayout = (LinearLayout.LayoutParams)submitContainer.getLayoutParams();
        submitLayout.width = buttonLayout.width;
        submitLayout.height = buttonLayout.height;
        submitLayout.leftMargin = LayoutHelper.scale(24.0F, 1);
        submitContainer.setLayoutParams(submitLayout);
        FontHelper.setScaledFont(btnSubmit, 16.0F, 0, 0);

        int result = 0;
        // Looks up the platform status-bar height by resource name; when no id is found (0), the
        // height stays 0 and the bottom-padding calculation subtracts nothing for it.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }

        final int statusBarHeight = result;

        // The padding view's height depends on popupContainer's final bottom edge, which is known
        // only after layout, so it is computed in a global-layout callback.
        ViewTreeObserver vto = popupContainer.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once; otherwise the height change
                // below would cause another layout pass and another call.
                popupContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams paddingViewLayout = (RelativeLayout.LayoutParams)findViewById(R.id.rlBottomPadding).getLayoutParams();
                // Fills the screen length left below the popup. For example, a long side of 1920
                // px, a popup bottom of 1100, a button height of 80, a status bar of 50 and a
                // scaled margin of 60 give 1920 − 1100 − 80 − 50 − 60 = 630 px.
                paddingViewLayout.height = LayoutHelper.getLongSide() -
                        popupContainer.getBottom() -
                        submitLayout.height -
                        statusBarHeight -
                        LayoutHelper.scale(30.0F, 1);

                findViewById(R.id.rlBottomPadding).setLayoutParams(paddingViewLayout);
            }
        });

        // The data block uses the header's side padding but applies the top padding on both top
        // and bottom.
        llOutput.setPadding(padding, topPadding, padding, topPadding);
        // All four data lines start with font style 4; mode 2 switches txtData1 and txtData3 back
        // to style 0.
        FontHelper.setScaledFont(txtData1, 16.0F, 4, 0);
        FontHelper.setScaledFont(txtData2, 16.0F, 4, 0);
        FontHelper.setScaledFont(txtData3, 16.0F, 4, 0);
        FontHelper.setScaledFont(txtData4, 16.0F, 4, 0);

        LayoutHelper.setPaddingScaled(imgSeparator, 16.0F, 1);
        LayoutHelper.setTopMarginScaled(imgSeparator, 20.0F, 1);
        LayoutHelper.setTopMarginScaled(txtData3, 20.0F, 1);

        // Any mode other than 0, 1 or 2 leaves the button labels and data lines as the layout
        // defines them.
        switch( mode ) {
            // with submit
            case 0 : {
                // The caller can override the submit label with a "submit" extra; only the key's
                // presence is checked.
                if( getIntent().hasExtra("submit")) {
                    submitStr = getIntent().getStringExtra("submit");
                } else {
                    submitStr = getString(R.string.strSubmit);
                }

                btnCancel.setText(getString(R.string.strCancel));
                btnSubmit.setText(submitStr);

                final String data1 = getIntent().getStringExtra("data1");
                final String data2 = getIntent().getStringExtra("data2");
                final String data3 = getIntent().getStringExtra("data3");
                final String data4 = getIntent().getStringExtra("data4");

                // All four lines stay visible even when an extra is missing; such a line is simply
                // empty.
                txtData1.setText(data1);
                txtData2.setText(data2);
                txtData3.setText(data3);
                txtData4.setText(data4);

                break;
            }
            case 1 : {
                btnCancel.setText(getString(R.string.strCancel));
                btnSubmit.setText(getString(R.string.strOK));

                // The two-line form hides the separator and the last two lines, so only txtData1
                // and txtData2 remain.
                imgSeparator.setVisibility(View.GONE);
                txtData3.setVisibility(View.GONE);
                txtData4.setVisibility(View.GONE);

                final String data1 = getIntent().getStringExtra("data1");
                final String data2 = getIntent().getStringExtra("data2");

                txtData1.setText(data1);
                txtData2.setText(data2);

                break;
            }

            case 2 : {
                // Mode 2 swaps the styles: the header and both buttons take style 4, while the two
                // remaining text lines take style 0.
                FontHelper.setScaledFont(txtHeader, 16.0F, 4, 0);
                FontHelper.setScaledFont(txtData1, 16.0F, 0, 0);
                FontHelper.setScaledFont(txtData3, 16.0F, 0, 0);

                FontHelper.setScaledFont(btnCancel, 16.0F, 4, 0);
                FontHelper.setScaledFont(btnSubmit, 16.0F, 4, 0);

                btnCancel.setText(getString(R.string.strCheckOut));
                btnSubmit.setText(getString(R.string.strLogout));

                // Only the check-out button gets this background; the logout button keeps the one
                // from the layout.
                btnCancel.setBackground(getResources().getDrawable(R.drawable.round_button_bg_disable));

                txtData2.setVisibility(View.GONE);
                imgSeparator.setVisibility(View.GONE);
                txtData4.setVisibility(View.GONE);

                final String data1 = getIntent().getStringExtra("data1");
                // The line shown in txtData3 is read from the "data2" extra, and txtData2 itself
                // is hidden in this mode.
                final String data3 = getIntent().getStringExtra("data2");

                // The bold typeface is loaded from the app assets and shared by every highlighted
                // span below.
                final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/" + "Roboto-Bold.ttf");

                if( data1 != null ) {
                    final String strLogout = getString(R.string.strLogout);
                    // The logout and stay-checked-in phrases are both found inside data1 and
                    // styled white bold on one builder, because spanStayCheckIn is just another
                    // reference to spanLogout. For example, if data1 were "Tap Logout or Stay
                    // checked in", the spans would cover characters 4–10 and 14–29.
                    final Spannable spanLogout = new SpannableStringBuilder(data1);
                    int logoutStartIdx = data1.indexOf(strLogout);
                    if( logoutStartIdx >= 0 )
                    spanLogout.setSpan(new ColorTypefaceSpan(font, getResources().getColor(R.color.colorWhite, null)),
                            logoutStartIdx, logoutStartIdx + strLogout.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    final String strStayCheckIn = getString(R.string.strStayCheckedIn);
                    final Spannable spanStayCheckIn = spanLogout;
                    final int startIdx = data1.indexOf(strStayCheckIn);
                    if( startIdx >= 0 )
                    spanStayCheckIn.setSpan(new ColorTypefaceSpan(font, getResources().getColor(R.color.colorWhite, null)),
                            startIdx, startIdx + strStayCheckIn.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    txtData1.setText(spanStayCheckIn);
                }

                // A null data3 leaves txtData3 with its layout text; otherwise the check-out
                // phrase is highlighted the same way.
                if( data3 != null ) {
                    final String strCheckOut = getString(R.string.strCheckOut);
                    final Spannable spanCheckOut = new SpannableStringBuilder(data3);
                    int checkoutStartIdx = data3.indexOf(strCheckOut);
                    if( checkoutStartIdx >= 0 )
                    spanCheckOut.setSpan(new ColorTypefaceSpan(font, getResources().getColor(R.color.colorWhite, null)),
                            checkoutStartIdx, checkoutStartIdx + strCheckOut.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    txtData3.setText(spanCheckOut);
                }

                break;
            }


        }

    }
}
