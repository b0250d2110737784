/*
 * A login popup that runs as an Activity in one of three styles: add user, sign in, or reset PIN.
 * onCreate reads its extras, lays out and scales the views, and shows or hides parts by style. The
 * two text watchers copy typed text into the username and password fields. The right button passes
 * those fields to signIn. Sign-in calls the login API. In reset-PIN style a non-empty token ends
 * the popup. Otherwise fetchUserProfile runs and returns the profile to the caller. The loading
 * flag ensures only one progress dialog is shown across both requests.
 */
package com.brivolin.androidClassroom.popup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.data.LoginSession;
import app.model.FragmentTab;
import app.model.UserProfile;
import marco.ColorTypefaceSpan;
import app.classroom.core.ui.avatar.AvatarDrawable;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.ClassroomApi;
import app.util.LayoutHelper;
import app.util.JsonValues;
import app.util.StringUtils;

import java.util.Map;

/**
 * The caller reads the outcome through the Activity result. Cancel returns RESULT_CANCELED. A
 * reset-PIN login returns RESULT_OK with a "success" extra. A completed add-user or sign-in
 * returns RESULT_OK with a "login_user" extra.
 */
public class LoginPopupView extends Activity {

    @BindView(R.id.btnLeft)
    public Button btnLeft;
    @BindView(R.id.btnMiddle)
    public Button btnMiddle;
    @BindView(R.id.btnRight)
    public Button btnRight;
    @BindView(R.id.buttonContainer)
    public RelativeLayout buttonContainer;

    @BindView(R.id.contentContainer)
    public LinearLayout contentContainer;

    @BindView(R.id.headerSeparator)
    public RelativeLayout headerSeparator;
    @BindView(R.id.imgUserPhoto)
    public AvatarView imgUserPhoto;
    @BindView(R.id.leftContainer)
    public RelativeLayout leftContainer;
    @BindView(R.id.llContent)
    public LinearLayout llContent;
    @BindView(R.id.middleContainer)
    public RelativeLayout middleContainer;
    @BindView(R.id.popupContainer)
    public LinearLayout popupContainer;
    @BindView(R.id.popupDescription)
    public TextView popupDescription;
    @BindView(R.id.popupTitle)
    public TextView popupTitle;
    @BindView(R.id.rightContainer)
    public RelativeLayout rightContainer;
    @BindView(R.id.txtContent1)
    public TextView txtContent1;
    @BindView(R.id.txtHeader)
    public TextView txtHeader;
    @BindView(R.id.txtPassword)
    public EditText txtPassword;
    @BindView(R.id.txtUsername)
    public EditText txtUsername;

    /**
     * Placeholder image for the avatar. It is built in onCreate only when the style is not
     * add-user and user data was passed in.
     */
    public AvatarDrawable avatarDrawable;

    /**
     * Account passed in under "user_data". It stays null when the extra is missing. Its email
     * fills the username field in sign-in and reset-PIN styles.
     */
    public LoginSession userData;
    public ProgressDialog progressDialog;
    /**
     * Back presses and taps outside the popup close it only when this is true. All three factory
     * methods set it to false.
     */
    public boolean easyDismissible;
    /**
     * True while a progress dialog is meant to be up. showProgress and dismissProgressDialog check
     * it, so nested calls neither stack dialogs nor dismiss one twice.
     */
    public boolean loading;

    /**
     * One of the PopupIntentBuilder STYLE_ constants. If the intent has no "popup_style" extra, it
     * defaults to STYLE_ADD_USER.
     */
    public int popupStyle;
    /**
     * Updated by the text watchers on every edit, and also by the prefill in onCreate. The right
     * button reads these fields rather than the EditTexts.
     */
    public String username;
    public String password;

    @BindView(R.id.bottomContainer)
    public RelativeLayout bottomContainer;
    @BindView(R.id.popupNote)
    public TextView popupNote;

    /**
     * Returns RESULT_CANCELED with an empty intent and closes the popup.
     */
    @OnClick({R.id.btnLeft})
    public void actionButtonLeft() {
        Intent result = new Intent();
        setResult(Activity.RESULT_CANCELED, result);
        finish();
    }

    /**
     * Setting the text to "" also fires the text watchers, which write "" into the fields again.
     * Focus goes back to the username box.
     */
    @OnClick({R.id.btnMiddle})
    public void actionButtonMiddle() {
        txtUsername.setText("");
        txtPassword.setText("");

        username = "";
        password = "";

        txtUsername.requestFocus();
    }

    /**
     * Empty input does not start a request. The first empty field is marked selected, and the next
     * edit in either box clears that mark. For example, with username "a" and password "", only
     * txtPassword is flagged.
     */
    @OnClick({R.id.btnRight})
    public void actionButtonRight() {
        if (StringUtils.isEmpty(username)) {
            txtUsername.setSelected(true);
            return;
        }

        if (StringUtils.isEmpty(password)) {
            txtPassword.setSelected(true);
            return;
        }

        // A repeat press while a request is in flight launches no second one.
        if (loading) return;

        signIn(username, password);
    }

    /**
     * Does nothing unless loading is true, so a second call after a dismissal has no effect.
     */
    public final void dismissProgressDialog() {
        if (!loading) return;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        loading = false;
    }

    /**
     * Shows progress, then calls the login API. A response without a non-empty "token" and an
     * outright failure are handled the same way: progress is hidden and the password field is
     * flagged. With a token, the progress stays up because fetchUserProfile runs next and reuses
     * it.
     */
    public final void signIn(String uname, String pwd) {
        showProgress();

        ClassroomApi.getInstance().login(this, uname, pwd, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map success) {
                String token = JsonValues.optStringValue(success, "token", "");
                if (StringUtils.isEmpty(token)) {
                    hideProgress(LoginPopupView.this);
                    txtPassword.setSelected(true);
                } else {
                    // Reset-PIN style only needs the credentials confirmed. It finishes without
                    // loading a profile or returning the token.
                    if (popupStyle == PopupIntentBuilder.STYLE_RESET_PIN) {
                        hideProgress(LoginPopupView.this);
                        Intent result = new Intent();
                        result.putExtra("success", true);
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    } else {
                        loadProfile(LoginPopupView.this, token);
                    }
                }
            }

            @Override
            public void onFail(String message) {
                hideProgress(LoginPopupView.this);
                txtPassword.setSelected(true);
            }
        });
    }

    /**
     * Requested with the token from signIn. showProgress is a no-op here because loading is still
     * true from signIn. A null response flags the password field, while onFail only hides progress
     * and leaves the popup open.
     */
    public final void fetchUserProfile(String token) {
        showProgress();

        ClassroomApi.getInstance().getUserMeta(this, token, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map success) {
                hideProgress(LoginPopupView.this);
                if (success == null) {
                    txtPassword.setSelected(true);
                } else {
                    UserProfile userProfile = new UserProfile(success);
                    // The result bundles the username and password from the fields, the token, and
                    // the profile built from the response map.
                    FragmentTab userData = new FragmentTab(username, password, token, userProfile);
                    Intent result = new Intent();
                    result.putExtra("login_user", userData);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            }

            @Override
            public void onFail(String message) {
                hideProgress(LoginPopupView.this);
            }
        });
    }

    /**
     * When easyDismissible is false the back key is swallowed. The popup then closes only through
     * its buttons or a completed login.
     */
    @Override
    public void onBackPressed() {
        if (easyDismissible) {
            super.onBackPressed();
        }
    }

    /**
     * Builds the whole popup from intent extras. Title, description, header and note views are
     * hidden when their text is empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_login);
        loading = false;
        // Must follow setContentView, because the bound views are taken from the layout just
        // inflated.
        ButterKnife.bind(this);
        Intent data = getIntent();
        String title = null;
        String description = null;
        String header = null;
        String content = null;
        userData = null;

        popupStyle = getIntent().getIntExtra("popup_style", PopupIntentBuilder.STYLE_ADD_USER);
        if (data.hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        if (data.hasExtra("description")) {
            description = getIntent().getStringExtra("description");
        }
        if (data.hasExtra("header")) {
            header = getIntent().getStringExtra("header");
        }
        if (data.hasExtra("content1")) {
            content = getIntent().getStringExtra("content1");
        }
        if (data.hasExtra("user_data")) {
            userData = getIntent().getParcelableExtra("user_data");
        }

        String footerNoteText = null;
        if (data.hasExtra("note")) {
            footerNoteText = getIntent().getStringExtra("note");
        }
        easyDismissible = getIntent().getBooleanExtra("easy_dismissible", false);

        imgUserPhoto.setBorderWidth(LayoutHelper.scale(5, 0));
        LayoutHelper.setBottomMarginScaled(imgUserPhoto, 4, 2);
        LayoutHelper.setSquareSizeScaled(imgUserPhoto, 76, 3);
        // Add-user style always shows the generic profile icon. Other styles show the passed
        // user's photo, with avatarDrawable as its placeholder. With no user data, the avatar is
        // left as the layout defines it.
        if (popupStyle == PopupIntentBuilder.STYLE_ADD_USER) {
            imgUserPhoto.setImageResource(R.mipmap.ic_user_profile);

        } else if (userData != null) {
            if (avatarDrawable == null) {
                // placeholder drawable built from the user's name
                avatarDrawable = new AvatarDrawable(userData.getFirstName(), userData.getLastName(), imgUserPhoto.getShapeType());
            }
            avatarDrawable.setBackgroundColor(getResources().getColor(R.color.bg_teacher_avatar));

            // load the user's photo into the avatar view
            Glide.with(getApplicationContext()).asDrawable().load(userData.getPhotoUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .placeholder(avatarDrawable)
                    .into(imgUserPhoto);
        }
        FontHelper.setScaledFont(popupTitle, 20, 4, 0);
        LayoutHelper.setTopMarginScaled(popupTitle, 10.0f, 3);
        LayoutHelper.setBottomMarginScaled(popupTitle, 10.0f, 3);
        popupTitle.setText(title);
        setViewVisible(popupTitle, !StringUtils.isEmpty(title));
        // Also used below to size bottomContainer at 0.8 of this width. For example, if scale
        // returned 442, the bottom container would be (int)353.6 = 353 wide.
        int width = LayoutHelper.scale(442, 2);
        LayoutHelper.setWidth(popupContainer, width);
        LayoutHelper.setBottomMarginScaled(popupDescription, 12.0f, 1);
        FontHelper.setScaledFont(popupDescription, 20, 0, 0);
        popupDescription.setText(description);
        LayoutHelper.setTopMarginScaled(popupDescription, 6.0f, 3);
        LayoutHelper.setBottomMarginScaled(popupDescription, 8.0f, 3);
        setViewVisible(popupDescription, !StringUtils.isEmpty(description));
        int tmp = LayoutHelper.scale(3, 0);
        int horizontalMargin = LayoutHelper.scale(8, 0);
        int margin = LayoutHelper.scale(12, 0);
        int headerMargin = LayoutHelper.scale(17, 1);
        int usernameMarginTop = LayoutHelper.scale(26, 1);
        int contentPadding = LayoutHelper.scale(30, 1);
        int separatorHeight = LayoutHelper.scale(1, 5);
        int btnWidth = LayoutHelper.scale(112, 0);
        int btnHeight = LayoutHelper.scale(40, 0);
        contentContainer.setPadding(tmp, tmp, tmp, tmp);
        txtHeader.setPadding(margin, headerMargin, margin, headerMargin);
        FontHelper.setScaledFont(txtHeader, 18.0f, 0, 0);
        txtHeader.setText(header);
        LayoutHelper.setHeight(headerSeparator, separatorHeight);
        setViewVisible(txtHeader, !StringUtils.isEmpty(header));
        setViewVisible(headerSeparator, !StringUtils.isEmpty(header));

        // Cancel and Next are always visible. Reset is visible only in add-user style.
        LayoutHelper.setTopMarginScaled(buttonContainer, 40.0f, 0);

        LayoutHelper.setSize(leftContainer, btnWidth, btnHeight);
        LayoutHelper.setSize(middleContainer, btnWidth, btnHeight);
        LayoutHelper.setSize(rightContainer, btnWidth, btnHeight);

        LayoutHelper.setEndMargin(leftContainer, LayoutHelper.scale(24, 1));
        FontHelper.setScaledFont(btnLeft, 17, 3, 3);
        btnLeft.setText(getString(R.string.strCancel));
        setViewVisible(leftContainer, true);

        LayoutHelper.setEndMargin(middleContainer, LayoutHelper.scale(24, 1));
        FontHelper.setScaledFont(btnMiddle, 17, 3, 3);
        btnMiddle.setText(getString(R.string.strReset));
        setViewVisible(middleContainer, popupStyle == PopupIntentBuilder.STYLE_ADD_USER ? true : false);

        FontHelper.setScaledFont(btnRight, 17, 3, 3);
        btnRight.setText(getString(R.string.strNext));
        setViewVisible(rightContainer, true);

        // With Reset hidden, the left container is no longer pinned to the start and the right one
        // is no longer pinned to the end. Next is placed right after Cancel with a scaled start
        // margin of 36, so the two buttons sit as a pair instead of at opposite edges.
        if (popupStyle != PopupIntentBuilder.STYLE_ADD_USER) {
            RelativeLayout.LayoutParams leftContainerLayoutParams = (RelativeLayout.LayoutParams) this.leftContainer.getLayoutParams();
            RelativeLayout.LayoutParams rightContainerLayoutParams = (RelativeLayout.LayoutParams) this.rightContainer.getLayoutParams();
            leftContainerLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            rightContainerLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            rightContainerLayoutParams.addRule(RelativeLayout.END_OF, R.id.leftContainer);
            rightContainerLayoutParams.setMarginStart(LayoutHelper.scale(36, 1));
            this.leftContainer.setLayoutParams(leftContainerLayoutParams);
            this.rightContainer.setLayoutParams(rightContainerLayoutParams);
        }
        setViewVisible(buttonContainer, true);

        llContent.setPadding(contentPadding, margin, contentPadding, contentPadding);
        LayoutHelper.setTopMargin(txtContent1, tmp);
        FontHelper.setScaledFont(txtContent1, 17, 0, 0);
        txtContent1.setText(content);
        // The username box is hidden only in reset-PIN style. The username still comes from the
        // prefill below.
        setViewVisible(txtUsername, popupStyle != PopupIntentBuilder.STYLE_RESET_PIN);
        LayoutHelper.setTopMargin(txtUsername, usernameMarginTop);
        LayoutHelper.setHeightScaled(txtUsername, 46, 3);
        ClassroomUtils.setButtonStateBackground(this, txtUsername);
        LayoutHelper.setTopMargin(txtPassword, usernameMarginTop);
        LayoutHelper.setHeightScaled(txtPassword, 46, 3);
        ClassroomUtils.setButtonStateBackground(this, txtPassword);
        // The account is fixed in these styles. The username is filled from the passed email and
        // the box is disabled so it cannot be changed.
        if ((popupStyle == PopupIntentBuilder.STYLE_SIGN_IN)
                || (popupStyle == PopupIntentBuilder.STYLE_RESET_PIN)) {
            if (userData != null) {
                username = userData.getEmail();
                txtUsername.setText(userData.getEmail());
            }
            txtUsername.setEnabled(false);
        }
        // afterTextChanged keeps the username field in step with the box. beforeTextChanged clears
        // the error mark on both boxes, so any edit resets the flag set by a failed attempt.
        txtUsername.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                setUsername(LoginPopupView.this, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LoginPopupView.this.txtUsername.setSelected(false);
                LoginPopupView.this.txtPassword.setSelected(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same pattern for the password: each edit stores the text and clears both error marks.
        txtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                setPassword(LoginPopupView.this, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LoginPopupView.this.txtUsername.setSelected(false);
                LoginPopupView.this.txtPassword.setSelected(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        LayoutHelper.setWidth(bottomContainer, (int) (width * 0.8));
        FontHelper.setScaledFont(popupNote, 17, 0, 0);
        // An empty or null note hides the view. Otherwise the first occurrence of the note keyword
        // is drawn in bold white.
        if (StringUtils.isEmpty(footerNoteText)) {
            popupNote.setText(null);
            popupNote.setVisibility(View.GONE);
        } else {
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
            String noteKeyWord = getString(R.string.strNote_);
            SpannableStringBuilder str = new SpannableStringBuilder(footerNoteText);
            // The span runs from the first match to the end of the keyword. For example, a
            // five-character keyword found at index 0 covers 0 to 5. SPAN_EXCLUSIVE_INCLUSIVE
            // makes text inserted at the end of the span take the bold style.
            int start = footerNoteText.indexOf(noteKeyWord);
            int end = start + noteKeyWord.length();
            str.setSpan(new ColorTypefaceSpan(font, getResources().getColor(R.color.colorWhite, null)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            popupNote.setText(str);
            popupNote.setVisibility(View.VISIBLE);
        }
        if (easyDismissible) {
            // tapping outside the popup closes it; touches on the popup itself are consumed
            ((ViewGroup) findViewById(R.id.rootView)).setOnClickListener(view -> LoginPopupView.this.finish());
            ViewGroup topContainer = (ViewGroup) findViewById(R.id.topContainer);
            int i = 0;
            while (i < topContainer.getChildCount()) {
                topContainer.getChildAt(i).setOnTouchListener((view, motionEvent) -> true);
                i++;
            }
            // This local variable hides the bottomContainer field. Listeners go only on direct
            // children, and each returns true, which consumes the touch.
            ViewGroup bottomContainer = (ViewGroup) findViewById(R.id.bottomContainer);
            i = 0;
            while (i < bottomContainer.getChildCount()) {
                bottomContainer.getChildAt(i).setOnTouchListener((view, motionEvent) -> true);
                i++;
            }
            popupContainer.setOnTouchListener((view, motionEvent) -> true);
        }
    }

    /**
     * Hidden views use GONE rather than INVISIBLE, so they take no space and the popup shrinks
     * around what remains.
     */
    public final void setViewVisible(View v, boolean on) {
        if (on) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if loading is already true. The first call creates the dialog through
     * ClassroomUtils. Later calls show the existing dialog again.
     */
    public final void showProgress() {
        if (loading) return;
        if (progressDialog == null) {
            progressDialog = ClassroomUtils.createProgressDialog(this);
        } else {
            progressDialog.show();
        }
        loading = true;
    }

    /**
     * Writes the extras onCreate reads onto a caller-supplied intent. Each setter returns the
     * builder so calls can be chained, and build returns that same intent.
     */
    public static class PopupIntentBuilder {
        /**
         * The values are carried in the "popup_style" extra. 0 is also the default when the extra
         * is absent.
         */
        public static final int STYLE_ADD_USER = 0;
        public static final int STYLE_RESET_PIN = 2;
        public static final int STYLE_SIGN_IN = 1;
        public Intent intent;

        public PopupIntentBuilder(Intent intent) {
            this.intent = intent;
        }

        public PopupIntentBuilder setContent(String content) {
            intent.putExtra("content1", content);
            return this;
        }

        public PopupIntentBuilder setEasyDismissible(boolean easyDismissible) {
            intent.putExtra("easy_dismissible", easyDismissible);
            return this;
        }

        public PopupIntentBuilder setTitle(String title) {
            intent.putExtra("title", title);
            return this;
        }

        public PopupIntentBuilder setUserData(LoginSession userData) {
            intent.putExtra("user_data", userData);
            return this;
        }

        public Intent build() {
            return this.intent;
        }

        public PopupIntentBuilder setPopupStyle(int popupStyle) {
            intent.putExtra("popup_style", popupStyle);
            return this;
        }
    }

    /**
     * Static accessors for the credential fields. The anonymous listeners above call setUsername
     * and setPassword. Each setter returns the value it stored.
     */
    public static String getUsername(LoginPopupView loginPopupView) {
        return loginPopupView.username;
    }

    public static String setUsername(LoginPopupView loginPopupView, String username) {
        loginPopupView.username = username;
        return username;
    }

    public static String getPassword(LoginPopupView loginPopupView) {
        return loginPopupView.password;
    }

    public static String setPassword(LoginPopupView loginPopupView, String password) {
        loginPopupView.password = password;
        return password;
    }

    /**
     * Static forms of dismissProgressDialog and fetchUserProfile, called from the anonymous API
     * callbacks with the popup instance.
     */
    public static void hideProgress(LoginPopupView loginPopupView) {
        loginPopupView.dismissProgressDialog();
    }

    public static void loadProfile(LoginPopupView loginPopupView, String token) {
        loginPopupView.fetchUserProfile(token);
    }

    /**
     * Add-user popup: the title is formatted with step 1, there is no user data, so the username
     * box stays editable, and Reset is visible.
     */
    public static Intent createAddUserIntent(Activity context) {
        PopupIntentBuilder builder = new PopupIntentBuilder(new Intent(context, LoginPopupView.class));
        builder.setPopupStyle(PopupIntentBuilder.STYLE_ADD_USER);
        builder.setTitle(context.getString(R.string.strAddNewUserStepFormat, Integer.valueOf(1)));
        builder.setEasyDismissible(false);
        builder.setContent(context.getString(R.string.strAddNewUserDesc));
        return builder.build();
    }

    /**
     * Sign-in popup for a known account. The passed session supplies the fixed email and the
     * avatar photo.
     */
    public static Intent createSignInIntent(Activity context, LoginSession teacherData) {
        String strTitle = context.getString(R.string.strPleaseSignIn);
        String strContent = context.getString(R.string.strPleaseSignInDesc);
        PopupIntentBuilder builder = new PopupIntentBuilder(new Intent(context, LoginPopupView.class));
        builder.setPopupStyle(PopupIntentBuilder.STYLE_SIGN_IN);
        builder.setTitle(strTitle);
        builder.setEasyDismissible(false);
        builder.setContent(strContent);
        builder.setUserData(teacherData);
        return builder.build();
    }

    /**
     * Reset-PIN popup. Only the password box is shown, and success returns the "success" extra
     * instead of a profile.
     */
    public static Intent createResetPinIntent(Activity context, LoginSession teacherData) {
        String strTitle = context.getString(R.string.strResetYourPin);
        String strContent = context.getString(R.string.strEnterYourPass);
        PopupIntentBuilder builder = new PopupIntentBuilder(new Intent(context, LoginPopupView.class));
        builder.setPopupStyle(PopupIntentBuilder.STYLE_RESET_PIN);
        builder.setTitle(strTitle);
        builder.setEasyDismissible(false);
        builder.setContent(strContent);
        builder.setUserData(teacherData);
        return builder.build();
    }
}
