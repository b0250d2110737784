/*
 * Base screen for a modal popup whose avatar or top image, titles, header, up to four content
 * lines and up to two buttons are all set from Intent extras. onCreate binds the layout, reads the
 * extras, sizes and fills each view, and hides any view whose text is blank. It optionally wires
 * tap-outside dismissal and finally calls the subclass hook onPopupReady. The left button finishes
 * with RESULT_CANCELED and the right with RESULT_OK, each passing an empty result Intent. Back
 * closes the popup only when easy_dismissible was set.
 */
package com.brivolin.androidClassroom.popup;

import app.list.ActionClickListener4;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.popup.click.PopupTouchListener;

import app.session.LoginSession;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import app.classroom.core.ui.avatar.AvatarDrawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util.StringUtils;

import app.api.FontManager;

import app.welcome.PopupActivity;

import androidx.core.content.ContextCompat;
import app.util.LayoutHelper;

public abstract class AbsNormalPopupView extends PopupActivity {

    @BindView(R.id.popupContainer) public LinearLayout popupContainer;
    @BindView(R.id.contentContainer) public LinearLayout contentContainer;
    @BindView(R.id.imgUserPhoto) public AvatarView imgUserPhoto;
    /**
     * built in onCreate only for profile popups and left null otherwise
     */
    public AvatarDrawable avatarDrawable;

    @BindView(R.id.topDrawable) public ImageView topDrawableView;

    @BindView(R.id.userTitle) public TextView userTitle;
    @BindView(R.id.popupTitle) public TextView popupTitle;
    @BindView(R.id.headerSeparator) public RelativeLayout headerSeparator;
    @BindView(R.id.txtHeader) public TextView txtHeader;

    @BindView(R.id.llContent) public LinearLayout llContent;
    @BindView(R.id.txtContent1) public TextView txtContent1;
    @BindView(R.id.txtContent2) public TextView txtContent2;
    @BindView(R.id.txtContent3) public TextView txtContent3;
    @BindView(R.id.txtContent4) public TextView txtContent4;

    @BindView(R.id.buttonContainer) public LinearLayout buttonContainer;
    @BindView(R.id.leftContainer) public RelativeLayout leftContainer;
    @BindView(R.id.btnLeft) public Button btnLeft;
    @BindView(R.id.rightContainer) public RelativeLayout rightContainer;
    @BindView(R.id.btnRight) public Button btnRight;
    /**
     * copied from the easy_dismissible extra in onCreate; it gates both Back handling and the
     * outside-tap listeners
     */
    public boolean easyDismissible;


    /**
     * called once as the last step of onCreate, after every bound view has its text, size and
     * visibility, so subclasses can adjust the finished layout
     */
    abstract public void onPopupReady();


    /**
     * zero, the same value as the platform's cancelled result code, which this constant hides from
     * subclasses
     */
    public static final int RESULT_CANCELED = 0;


    @OnClick(R.id.btnLeft)
    public void actionButtonLeft() {
        // an empty Intent is still passed so the caller receives non-null result data
        Intent data = new Intent();
        setResult(RESULT_CANCELED, data);
        finish();
    }


    @OnClick(R.id.btnRight)
    public void actionButtonRight() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * Back is swallowed entirely unless easyDismissible is set, and the method is final so
     * subclasses cannot change this
     */
    @Override
    public final void onBackPressed() {
        if (easyDismissible)
            super.onBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_normal);
        // binding must follow setContentView because the bound views are looked up in that layout,
        // and every view access below relies on it
        ButterKnife.bind(this);

        Intent intent = getIntent();
        boolean enableProfile = intent.getBooleanExtra("enable_profile", false);
        // missing extras become -1, null or false, and a null text later hides its view
        int topDrawable = intent.hasExtra("top_drawable") ? intent.getIntExtra("top_drawable", -1) : -1;
        Parcelable user = intent.hasExtra("user_data") ? intent.getParcelableExtra("user_data") : null;
        String userTitle = intent.hasExtra("user_title") ? intent.getStringExtra("user_title") : null;
        String popupTitle = intent.hasExtra("popup_title") ? intent.getStringExtra("popup_title") : null;
        String header = intent.hasExtra("header") ? intent.getStringExtra("header") : null;
        String content1 = intent.hasExtra("content1") ? intent.getStringExtra("content1") : null;
        String content2 = intent.hasExtra("content2") ? intent.getStringExtra("content2") : null;
        String content3 = intent.hasExtra("content3") ? intent.getStringExtra("content3") : null;
        String content4 = intent.hasExtra("content4") ? intent.getStringExtra("content4") : null;
        String textLeft = intent.hasExtra("button_left") ? intent.getStringExtra("button_left") : null;
        String textRight = intent.hasExtra("button_right") ? intent.getStringExtra("button_right") : null;
        boolean isBottomButortons = intent.getBooleanExtra("is_bottom_buttons", false);
        easyDismissible = intent.getBooleanExtra("easy_dismissible", false);


        // avatar inset and outer size are derived from the border width
        int borderWidth = 5;
        // integer division makes spacing 2 + 5 / 2 = 4, so the avatar square is 72 + 4 = 76 before
        // scaling
        int spacing = 2 + borderWidth / 2;
        int circleDiameter = 72 + spacing;
        int padding3Dp = LayoutHelper.toPx(0, 3);
        int padding12Dp = LayoutHelper.toPx(0, 12);
        int padding17Dp = LayoutHelper.toPx(1, 17);
        int padding20Dp = LayoutHelper.toPx(1, 20);
        int bodyTextSizeSP = 20;
        int header1Height = LayoutHelper.toPx(5, 1);
        int buttonContainerHeight = LayoutHelper.toPx(0, 40);
        int buttonContainerWidth = LayoutHelper.toPx(0, 112);
        int maxHeight = 442;


        imgUserPhoto.setBorderWidth(LayoutHelper.toPx(0, borderWidth));
        LayoutHelper.setBottomMarginScaled(imgUserPhoto, spacing, 2);
        LayoutHelper.setSquareSizeScaled(imgUserPhoto, circleDiameter, 3);


        // starts hidden and is shown only when no profile is requested and a positive drawable id
        // was passed
        topDrawableView.setVisibility(View.GONE);
        if (enableProfile) {
            // Both kinds of saved sign-in open this popup: the main screen's and the other
            // sign-in screens'.
            String firstName;
            String lastName;
            String photoUrl;
            if (user instanceof app.data.LoginSession) {
                app.data.LoginSession session = (app.data.LoginSession) user;
                firstName = session.getFirstName();
                lastName = session.getLastName();
                photoUrl = session.getPhotoUrl();
            } else {
                // any user that is not the data-layer session is cast to the other session type,
                // so with enable_profile set the extra must hold one of the two; a null user fails
                // at the first getter
                LoginSession session = (LoginSession) user;
                firstName = session.getFName();
                lastName = session.getLName();
                photoUrl = session.getPhotoUrl();
            }
            if (avatarDrawable == null) {
                avatarDrawable = new AvatarDrawable(firstName, imgUserPhoto.borderStyle, lastName);
            }
            avatarDrawable.setName(firstName, lastName);
            avatarDrawable.setBackgroundColor(getResources().getColor(com.brivolin.androidClassroom.R.color.bg_teacher_avatar));

            // Glide shows the initials drawable until the photo arrives and keeps it when the load
            // fails; DATA caches the downloaded source on disk, and dontAnimate swaps the image in
            // without a transition
            Glide.with(getApplicationContext()).asDrawable()
                    .load(photoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .placeholder(avatarDrawable)
                    .into(imgUserPhoto);
        } else if (topDrawable > 0) {
            try {
                topDrawableView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), topDrawable));
                setViewVisible(topDrawableView, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // the avatar view follows the profile flag alone, regardless of how image loading went
        setViewVisible(imgUserPhoto, enableProfile);


        FontManager.setScaledTextSize(this.userTitle, bodyTextSizeSP, 0);
        LayoutHelper.setTopMarginScaled(this.userTitle, 10, 3);
        LayoutHelper.setBottomMarginScaled(this.userTitle, 10, 3);
        this.userTitle.setText(userTitle);
        // each text view is filled even when hidden, and its visibility depends only on whether
        // its text is blank
        setViewVisible(this.userTitle, !StringUtils.isBlank(userTitle));

        LayoutHelper.setBottomMarginScaled(this.popupTitle, 12, 1);
        FontManager.setBodyTextSize(this.popupTitle, bodyTextSizeSP, 0);
        this.popupTitle.setText(popupTitle);
        setViewVisible(this.popupTitle, !StringUtils.isBlank(popupTitle));

        contentContainer.setPadding(padding3Dp, padding3Dp, padding3Dp, padding3Dp);
        LayoutHelper.setWidth(popupContainer, LayoutHelper.toPx(2, maxHeight));

        txtHeader.setPadding(padding12Dp, padding17Dp, padding12Dp, padding17Dp);
        FontManager.setBodyTextSize(txtHeader, bodyTextSizeSP - 2, 0);
        txtHeader.setText(header);
        LayoutHelper.setHeight(headerSeparator, header1Height);
        // the header and its separator share one condition, so the separator line never shows
        // without a header
        setViewVisible(txtHeader, !StringUtils.isBlank(header));
        setViewVisible(headerSeparator, !StringUtils.isBlank(header));

        // buttons are anchored either to the bottom or to the top of the popup
        if (isBottomButortons) {
            LayoutHelper.setBottomMarginScaled(buttonContainer, 30, 1);
            RelativeLayout.LayoutParams buttonContainerParams
                    = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
            // the opposite rule is removed before the new one is added, since a RelativeLayout
            // child aligned to both parent edges would stretch between them
            buttonContainerParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            buttonContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonContainer.setLayoutParams(buttonContainerParams);
        } else {
            LayoutHelper.setTopMarginScaled(buttonContainer, 30, 1);
            RelativeLayout.LayoutParams buttonContainerParams
                    = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
            buttonContainerParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            buttonContainer.setLayoutParams(buttonContainerParams);
        }
        // this runs after either branch, so a bottom-anchored container gets the 30 top margin as
        // well as its 30 bottom margin
        LayoutHelper.setTopMarginScaled(buttonContainer, 30, 1);
        LayoutHelper.setSize(leftContainer, buttonContainerWidth, buttonContainerHeight);
        LayoutHelper.setSize(rightContainer, buttonContainerWidth, buttonContainerHeight);
        LayoutHelper.setEndMargin(leftContainer, LayoutHelper.toPx(1, 24));
        FontManager.setScaledTextSize(btnLeft, 17, 3);
        btnLeft.setText(textLeft);
        setViewVisible(leftContainer, !StringUtils.isBlank(textLeft));
        FontManager.setScaledTextSize(btnRight, 17, 3);
        btnRight.setText(textRight);
        setViewVisible(rightContainer, !StringUtils.isBlank(textRight));
        // the whole button row hides only when both labels are blank; with one label, its slot
        // shows and the other slot stays hidden
        setViewVisible(buttonContainer, !StringUtils.isBlank(textLeft) || !StringUtils.isBlank(textRight));


        llContent.setPadding(padding12Dp, padding20Dp, padding12Dp, padding20Dp);
        FontManager.setBodyTextSize(txtContent1, bodyTextSizeSP - 2, 0);
        FontManager.setBodyTextSize(txtContent2, bodyTextSizeSP - 2, 0);
        FontManager.setBodyTextSize(txtContent3, bodyTextSizeSP - 2, 0);
        FontManager.setBodyTextSize(txtContent4, bodyTextSizeSP - 2, 0);
        txtContent1.setText(content1);
        txtContent2.setText(content2);
        txtContent3.setText(content3);
        txtContent4.setText(content4);

        setViewVisible(txtContent1, !StringUtils.isBlank(content1));
        setViewVisible(txtContent2, !StringUtils.isBlank(content2));
        setViewVisible(txtContent3, !StringUtils.isBlank(content3));
        setViewVisible(txtContent4, !StringUtils.isBlank(content4));


        // a tap outside the popup dismisses it; taps on the popup itself are consumed
        if (easyDismissible) {
            ViewGroup parent
                    = findViewById(R.id.rootView);
            parent.setOnClickListener(new ActionClickListener4(this, 7));


            ViewGroup topContainer
                    = findViewById(R.id.topContainer);
            // only the direct children of topContainer and bottomContainer, plus popupContainer
            // itself, get touch listeners, and views nested deeper get none of their own
            for (int i = 0; i < topContainer.getChildCount(); i++) {
                View child = topContainer.getChildAt(i);
                child.setOnTouchListener(new PopupTouchListener(0));
            }

            ViewGroup bottomContainer
                    = findViewById(R.id.bottomContainer);
            for (int i = 0; i < bottomContainer.getChildCount(); i++) {
                View child = bottomContainer.getChildAt(i);
                child.setOnTouchListener(new PopupTouchListener(0));
            }

            popupContainer.setOnTouchListener(new PopupTouchListener(0));
        }

        // runs last so the subclass sees filled views and listeners already in place
        onPopupReady();
    }


    /**
     * GONE rather than INVISIBLE, so hidden views take no layout space and the popup shrinks
     * around what remains
     */
    public static void setViewVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
