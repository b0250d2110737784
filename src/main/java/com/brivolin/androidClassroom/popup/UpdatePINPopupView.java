/*
 * Shows a popup activity that creates, changes or checks a four-digit PIN for the user held in a
 * LoginSession, and returns the outcome to the caller through setResult. The static factory
 * methods fill an IntentBuilder with the extras that onCreate reads back to pick a style. Styles 0
 * and 1 ask for the PIN twice and save it with ClassroomApi.setPin, while style 2 asks once and
 * checks it with ClassroomApi.verifyPin. The two OtpView listeners write the shared fields
 * enteredPin and pinComplete, which the Next, Reset and result handlers read and clear. Server
 * success and an expired session both finish with RESULT_OK, marked by the "success" or
 * "is_token_expired" extra, so callers must read the extras.
 */
package com.brivolin.androidClassroom.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;
import com.brivolin.androidClassroom.uicomponent.pincode.OtpView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.data.LoginSession;
import marco.ColorTypefaceSpan;
import app.classroom.core.ui.avatar.AvatarDrawable;
import app.shared.core.ui.otp.OtpCompletionListener;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;
import app.util.StringUtils;

import java.util.Map;

public class UpdatePINPopupView extends Activity {
    @BindView(R.id.popupContainer)
    public LinearLayout popupContainer;
    @BindView(R.id.popupTitle)
    public TextView popupTitle;
    @BindView(R.id.popupDescription)
    public TextView popupDescription;
    @BindView(R.id.contentContainer)
    public LinearLayout contentContainer;
    @BindView(R.id.imgUserPhoto)
    public AvatarView imgUserPhoto;
    @BindView(R.id.txtHeader)
    public TextView txtHeader;
    @BindView(R.id.headerSeparator)
    public RelativeLayout headerSeparator;
    @BindView(R.id.leftContainer)
    public RelativeLayout leftContainer;
    @BindView(R.id.btnLeft)
    public Button btnLeft;
    @BindView(R.id.middleContainer)
    public RelativeLayout middleContainer;
    @BindView(R.id.btnMiddle)
    public Button btnMiddle;
    @BindView(R.id.rightContainer)
    public RelativeLayout rightContainer;
    @BindView(R.id.btnRight)
    public Button btnRight;
    @BindView(R.id.buttonContainer)
    public RelativeLayout buttonContainer;
    @BindView(R.id.llContent)
    public LinearLayout llContent;
    @BindView(R.id.txtContent1)
    public TextView txtContent1;
    @BindView(R.id.txtContent2)
    public TextView txtContent2;
    @BindView(R.id.pinCode1)
    public OtpView pinCode1;
    @BindView(R.id.pinCode2)
    public OtpView pinCode2;
    @BindView(R.id.bottomContainer)
    public RelativeLayout bottomContainer;
    @BindView(R.id.popupNote)
    public TextView popupNote;

    public AvatarDrawable avatarDrawable;
    /**
     * The dialog is created lazily by showProgress and reused on later calls. progressShowing
     * keeps showProgress and dismissProgress from acting twice in a row.
     */
    public ProgressDialog progressDialog;
    public boolean progressShowing;
    /**
     * Set only when the second entry matches enteredPin. Any incomplete edit in either field
     * clears it, and actionButtonRight refuses to proceed without it in styles 0 and 1.
     */
    public boolean pinComplete;

    /**
     * Holds the first field's value once it is complete. Reset, the invalid-PIN alert and a failed
     * verify set it to "" instead of null.
     */
    public String enteredPin;

    public LoginSession userData;

    /**
     * 2 means verify with a single field. Every other value, including the default 0, uses the
     * two-field create/update flow.
     */
    public int popupStyle;

    /**
     * Read by onBackPressed. When false the back key is ignored, so the popup can only close
     * through its buttons or a server result.
     */
    public boolean easyDismissible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_update_pin);

        ButterKnife.bind(this);

        Intent i = getIntent();

        popupStyle = getIntent().getIntExtra("popup_style", 0);

        String title = i.hasExtra("title") ? getIntent().getStringExtra("title") : null;
        String description = i.hasExtra("description") ? getIntent().getStringExtra("description") : null;
        String header = i.hasExtra("header") ? getIntent().getStringExtra("header") : null;
        String content1 = i.hasExtra("content1") ? getIntent().getStringExtra("content1") : null;
        String content2 = i.hasExtra("content2") ? getIntent().getStringExtra("content2") : null;
        Object userExtra = i.hasExtra("user_data") ? getIntent().getParcelableExtra("user_data") : null;
        // HomeActivity and its settings screen hand on their saved account (app.session.LoginSession).
        app.session.LoginSession saved = userExtra instanceof app.session.LoginSession ? (app.session.LoginSession) userExtra : null;
        LoginSession userData = saved == null ? (LoginSession) userExtra : new LoginSession(saved.getEmail(), saved.getPassword(), saved.getToken(),
                saved.getExpired(), saved.getHasPinCode(), saved.getUid(), saved.getClientId(), saved.getFName(), saved.getLName(), saved.getPhotoUrl(), saved.getRole());
        String note = i.hasExtra("note") ? getIntent().getStringExtra("note") : null;

        this.easyDismissible = getIntent().getBooleanExtra("easy_dismissible", false);
        // With no "enable_cancel" extra the Cancel button is hidden by default.
        boolean disableCancel = !getIntent().getBooleanExtra("enable_cancel", false);

        boolean isVerifyStyle = popupStyle == 2;

        imgUserPhoto.setBorderWidth(LayoutHelper.scale(5, 0));
        LayoutHelper.setBottomMarginScaled(imgUserPhoto, 4, 3);
        LayoutHelper.setSquareSizeScaled(imgUserPhoto, 76, 3);

        // The user_data extra is a hard precondition, because the avatar, the token for both API
        // calls and the name lookups all use it. The factory methods always set it, but they pass
        // through whatever LoginSession the caller gives them.
        if (userData == null) throw new RuntimeException("UserData can't be null, please try to use valid params");

        this.userData = userData;

        if (avatarDrawable == null) {
            avatarDrawable = new AvatarDrawable(
                userData.getFirstName(),
                userData.getLastName(),
                imgUserPhoto.getShapeType()
            );
        }

        avatarDrawable.setName(userData.getFirstName(), userData.getLastName());
        avatarDrawable.setBackgroundColor(getResources().getColor(R.color.bg_teacher_avatar));

        Glide.with(getApplicationContext())
            .asDrawable()
            .load(userData.getPhotoUrl())
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .dontAnimate()
            .placeholder(avatarDrawable)
            .into(imgUserPhoto);

        FontHelper.setScaledFont(popupTitle, 20, 4, 2);

        LayoutHelper.setTopMarginScaled(popupTitle, 10, 3);
        LayoutHelper.setBottomMarginScaled(popupTitle, 10, 3);
        popupTitle.setText(title);
        // Each optional text view is hidden with GONE when StringUtils.isEmpty is true for its
        // text, so absent extras take up no space.
        setViewVisible(popupTitle, !StringUtils.isEmpty(title));

        int widthScaledPopup = LayoutHelper.scale(442, 2);
        LayoutHelper.setWidth(popupContainer, widthScaledPopup);

        FontHelper.setScaledFont(popupDescription, 20, 0, 2);
        popupDescription.setText(description);
        LayoutHelper.setTopMarginScaled(popupDescription, 6, 3);
        LayoutHelper.setBottomMarginScaled(popupDescription, 8, 3);
        setViewVisible(popupDescription, !StringUtils.isEmpty(description));

        int paddingTxtScaled3 = LayoutHelper.scale(3, 0);
        int paddingTxtScaled8 = LayoutHelper.scale(8, 0);
        int paddingTxtScaled12 = LayoutHelper.scale(12, 0);
        int paddingScaled17 = LayoutHelper.scale(17, 1);
        int paddingScaled26 = LayoutHelper.scale(26, 1);

        int heightScaled1 = LayoutHelper.scale(1, 5);

        int widthScaledButton = LayoutHelper.scale(112, 0);
        int heightScaledButton = LayoutHelper.scale(40, 0);

        contentContainer.setPadding(paddingTxtScaled3, paddingTxtScaled3, paddingTxtScaled3, paddingTxtScaled3);

        txtHeader.setPadding(paddingTxtScaled12, paddingScaled17, paddingTxtScaled12, paddingScaled17);
        FontHelper.setScaledFont(txtHeader, 18, 0, 2);
        txtHeader.setText(header);

        LayoutHelper.setHeight(headerSeparator, heightScaled1);

        setViewVisible(txtHeader, !StringUtils.isEmpty(header));
        setViewVisible(headerSeparator, !StringUtils.isEmpty(header));

        LayoutHelper.setTopMarginScaled(buttonContainer, 40, 0);

        LayoutHelper.setSize(leftContainer, widthScaledButton, heightScaledButton);
        LayoutHelper.setSize(middleContainer, widthScaledButton, heightScaledButton);
        LayoutHelper.setSize(rightContainer, widthScaledButton, heightScaledButton);

        LayoutHelper.setEndMargin(leftContainer, LayoutHelper.scale(24, 1));

        FontHelper.setScaledFont(btnLeft, 17, 3, 3);
        btnLeft.setText(getString(R.string.strCancel));

        // The button row depends on two flags. Cancel shows only when enabled, Reset always shows,
        // and Next is hidden in verify style because completing the single field submits on its
        // own.
        setViewVisible(leftContainer, !disableCancel);

        LayoutHelper.setEndMargin(middleContainer, LayoutHelper.scale(24, 1));

        FontHelper.setScaledFont(btnMiddle, 17, 3, 3);
        btnMiddle.setText(getString(R.string.strReset));

        setViewVisible(middleContainer, true);

        FontHelper.setScaledFont(btnRight, 17, 3, 3);
        btnRight.setText(getString(R.string.strNext));

        setViewVisible(rightContainer, !isVerifyStyle);

        // Reset is moved to sit beside whichever of Cancel or Next is visible. Here only Next
        // shows, as in createPinIntent, so Reset goes to the start edge.
        RelativeLayout.LayoutParams paramsMiddle = (RelativeLayout.LayoutParams) middleContainer.getLayoutParams();

        if (!isVerifyStyle && disableCancel) {
            paramsMiddle.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            paramsMiddle.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else if (isVerifyStyle && !disableCancel) {
            // Only Cancel shows here, as in createVerifyIntent, so Reset goes to the end edge.
            paramsMiddle.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            paramsMiddle.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            // This branch covers all three buttons shown (createUpdatePinIntent) and Reset alone.
            // Both start/end rules are cleared first so the centring is not overridden.
            paramsMiddle.removeRule(RelativeLayout.ALIGN_PARENT_START);
            paramsMiddle.removeRule(RelativeLayout.ALIGN_PARENT_END);

            paramsMiddle.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        middleContainer.setLayoutParams(paramsMiddle);

        setViewVisible(buttonContainer, true);

        llContent.setPadding(paddingScaled26, paddingTxtScaled12, paddingScaled26, paddingTxtScaled12);

        LayoutHelper.setTopMargin(txtContent1, paddingTxtScaled3);
        FontHelper.setScaledFont(txtContent1, 19, 0, 2);
        FontHelper.setScaledFont(txtContent2, 19, 0, 2);
        LayoutHelper.setTopMarginScaled(txtContent2, 5, 0);
        txtContent1.setText(content1);
        txtContent2.setText(content2);

        LayoutHelper.setTopMargin(pinCode1, paddingTxtScaled12);
        LayoutHelper.setBottomMargin(pinCode1, paddingScaled17);

        LayoutHelper.setTopMargin(pinCode2, paddingTxtScaled12);
        LayoutHelper.setBottomMargin(pinCode2, paddingTxtScaled12);

        // The confirmation label and field exist only in the two-step styles.
        setViewVisible(txtContent2, (popupStyle == 2) ? false : true);
        setViewVisible(pinCode2, (popupStyle == 2) ? false : true);

        int corners = LayoutHelper.scale(12, 3);
        int innerWidth = LayoutHelper.scale(12, 1);
        int height = LayoutHelper.scale(50, 3);
        // Four cells and three gaps have to fit inside the popup width minus the llContent and
        // contentContainer side padding. For example, if the scaled values were 442, 26, 12 and 3,
        // the cell width would be (442 - 52 - 36 - 6) / 4 = 87.
        int width = (widthScaledPopup - 2 * paddingScaled26 - innerWidth * 3 - paddingTxtScaled3 * 2) / 4;

        pinCode1.setItemRadius(corners);
        pinCode1.setItemSpacing(innerWidth);
        pinCode1.setItemHeight(height);
        pinCode1.setItemWidth(width);

        pinCode1.setOtpCompletionListener(new OtpCompletionListener() {
            @Override
            public void onIncomplete(String value) {
                pinComplete = false;
            }

            @Override
            public void onComplete(String value) {
                // In verify style a complete entry submits straight away through
                // actionButtonRight. No button press is needed.
                if (popupStyle == 2) {
                    enteredPin = value;
                    actionButtonRight();
                } else {
                    enteredPin = value;

                    // In the two-step styles the confirmation field is faded in and enabled only
                    // after the first PIN is complete. Focus is then moved there so typing can
                    // continue.
                    animateViews(new View[]{txtContent2, pinCode2}, true, true);
                    pinCode2.setEnabled(true);
                    pinCode2.requestFocus();
                }
            }
        });

        pinCode2.setItemRadius(corners);
        pinCode2.setItemSpacing(innerWidth);
        pinCode2.setItemHeight(height);
        pinCode2.setItemWidth(width);

        pinCode2.setOtpCompletionListener(new OtpCompletionListener() {
            @Override
            public void onIncomplete(String value) {
                pinComplete = false;
            }

            @Override
            public void onComplete(String value) {
                // A mismatch only flags the field and leaves pinComplete false, so Next stays
                // ineffective until both entries agree.
                if (enteredPin == null || !enteredPin.equals(value)) {
                    pinCode2.setHasWrong(true);
                } else {
                    pinComplete = true;
                }
            }
        });

        // Duration 0 dims the confirmation views to 0.4 alpha at once, and the end listener
        // disables them, so pinCode2 cannot be typed into first.
        animateViews(new View[]{txtContent2, pinCode2}, false, false);

        // The int cast truncates, so a popup width of 442 gives 353 rather than 353.6.
        LayoutHelper.setWidth(bottomContainer, (int) (widthScaledPopup * 0.8));

        FontHelper.setScaledFont(popupNote, 19, 0, 2);
        LayoutHelper.setTopMarginScaled(popupNote, 40, 2);

        if (StringUtils.isEmpty(note)) {
            popupNote.setText(null);
            popupNote.setVisibility(View.GONE);
        } else {
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");

            String hl = getString(R.string.strNote_);
            SpannableStringBuilder sb = new SpannableStringBuilder(note);

            // The first occurrence of the strNote_ prefix is painted bold and white. The factory
            // notes are built as prefix, space and message, so the span there starts at 0 and ends
            // at the prefix length.
            int position = note.indexOf(hl);
            int start = position;
            int end = start + hl.length();

            sb.setSpan(
                new ColorTypefaceSpan(font, getResources().getColor(R.color.colorWhite, null)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            );

            popupNote.setText(sb);
            popupNote.setVisibility(View.VISIBLE);
        }

        // Together with the focus request below, this asks for the keyboard to be open on the
        // first PIN field as soon as the popup appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        pinCode1.requestFocus();
    }

    @OnClick(R.id.btnLeft)
    public void actionButtonLeft() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick(R.id.btnMiddle)
    public void actionButtonMiddle() {
        // Reset clears both entries and the shared state, then returns focus to the first field.
        // pinCode2 is not dimmed or disabled again here.
        pinCode1.setText("");
        pinCode2.setText("");

        pinComplete = false;
        enteredPin = "";

        pinCode1.requestFocus();
    }

    @OnClick(R.id.btnRight)
    public void actionButtonRight() {
        // Verify style needs only a non-empty first entry. The PIN rules in isValidPin are not
        // applied to it.
        if (popupStyle == 2) {
            if (enteredPin == null || enteredPin.isEmpty()) return;

            verifyPin(userData, enteredPin);
        } else {
            if (!pinComplete) return;

            // An invalid PIN opens an alert with request code 1200. onActivityResult clears both
            // fields when that alert returns, so the user starts over.
            if (!isValidPin(enteredPin)) {
                startActivityForResult(TextAlertPopup.createSimpleMessageIntent(
                    this,
                    getString(R.string.strNoteInvalidPin)
                ), 1200);

                return;
            }

            processPin(userData, enteredPin);
        }
    }

    /**
     * The flag is cleared even when the dialog is null, which keeps the pair in step for the next
     * showProgress.
     */
    public final void dismissProgress() {
        if (!progressShowing) return;

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        progressShowing = false;
    }

    public final void setViewVisible(View v, boolean visible) {
        if (visible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Change-PIN setup uses style 1 with Cancel and back-key dismissal enabled, so all three
     * buttons show and Reset is centred.
     */
    public static Intent createUpdatePinIntent(Activity activity, LoginSession userData) {
        String note = String.format(
            "%s %s",
            activity.getString(R.string.strNote_),
            activity.getString(R.string.strNoteInvalidPin)
        );

        return new IntentBuilder(new Intent(activity, UpdatePINPopupView.class))
            .setPopupStyle(1)
            .setTitle(activity.getString(R.string.strUpdateMyPin))
            .setEnableCancel(true)
            .setEasyDismissible(true)
            .setContent1(activity.getString(R.string.strUpdatePinDescription))
            .setContent2(activity.getString(R.string.strConfirmPin))
            .setNote(note)
            .setUserData(userData)
            .build();
    }

    /**
     * First-time setup uses style 0 with Cancel disabled and back-key dismissal off, so the user
     * cannot leave without setting a PIN.
     */
    public static Intent createPinIntent(Activity activity, LoginSession userData) {
        String note = String.format(
            "%s %s",
            activity.getString(R.string.strNote_),
            activity.getString(R.string.strNoteInvalidPin)
        );

        return new IntentBuilder(new Intent(activity, UpdatePINPopupView.class))
            .setPopupStyle(0)
            .setTitle(activity.getString(R.string.strCreateYourPin))
            .setDescription(activity.getString(R.string.strCreatePinDescription))
            .setEnableCancel(false)
            .setEasyDismissible(false)
            .setContent1(activity.getString(R.string.strUpdatePinDescription))
            .setContent2(activity.getString(R.string.strConfirmPin))
            .setNote(note)
            .setUserData(userData)
            .build();
    }

    /**
     * Verify setup uses style 2 with one field and no note. Cancel stays available, but the back
     * key does nothing.
     */
    public static Intent createVerifyIntent(Activity activity, LoginSession userData) {
        return new IntentBuilder(new Intent(activity, UpdatePINPopupView.class))
            .setPopupStyle(2)
            .setTitle(activity.getString(R.string.strEnterPin))
            .setEnableCancel(true)
            .setEasyDismissible(false)
            .setContent1(activity.getString(R.string.strEnterPinToSwitch))
            .setUserData(userData)
            .build();
    }

    /**
     * Shows progress, then sends the session token and PIN to ClassroomApi.verifyPin. The callback
     * either finishes the activity or dismisses the progress and marks the field wrong.
     */
    public final void verifyPin(LoginSession userData, String pin) {
        showProgress();

        String token = userData.getToken();

        ClassroomApi.getInstance().verifyPin(this, token, pin, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                // A missing "verified" key counts as false.
                boolean verified = MapUtils.optBooleanValue(result, "verified", false);

                if (verified) {
                    dismissProgress();

                    Intent i = new Intent();
                    i.putExtra("success", true);

                    setResult(Activity.RESULT_OK, i);
                    finish();
                } else {
                    dismissProgress();

                    // In verify style the field is cleared and the prompt in txtContent1 is
                    // replaced with the invalid-PIN text, so the next complete entry starts clean.
                    if (popupStyle == 2) {
                        pinCode1.setText("");

                        enteredPin = "";
                        txtContent1.setText(R.string.strInvalidPin);
                    }

                    pinCode1.setHasWrong(true);
                }
            }

            @Override
            public void onFail(String message) {
                dismissProgress();

                pinCode1.setHasWrong(true);

                // The failure message is compared, ignoring case, with the session-expired string
                // resource. Only that failure closes the popup; any other failure leaves it open
                // for another try.
                if (getString(R.string.strSessionExpired).equalsIgnoreCase(message)) {
                    Intent i = new Intent();
                    i.putExtra("is_token_expired", true);

                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
        });
    }

    /**
     * Mirrors verifyPin but calls setPin and checks the "processed" key. It is reached only after
     * both entries match and pass isValidPin.
     */
    public final void processPin(LoginSession userData, String pin) {
        showProgress();

        String token = userData.getToken();

        ClassroomApi.getInstance().setPin(this, token, pin, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                boolean processed = MapUtils.optBooleanValue(result, "processed", false);

                if (processed) {
                    dismissProgress();

                    Intent i = new Intent();
                    i.putExtra("success", true);

                    setResult(Activity.RESULT_OK, i);
                    finish();
                } else {
                    dismissProgress();

                    pinCode1.setHasWrong(true);

                    pinCode1.requestFocus();
                }
            }

            @Override
            public void onFail(String message) {
                dismissProgress();

                // On failure both fields are flagged, because either entry could be retyped.
                pinCode1.setHasWrong(true);
                pinCode2.setHasWrong(true);

                if (getString(R.string.strSessionExpired).equalsIgnoreCase(message)) {
                    Intent i = new Intent();
                    i.putExtra("is_token_expired", true);

                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
        });
    }

    /**
     * Accepts exactly four digits and rejects weak patterns. For example "1357" passes, while
     * "1111" fails the repeat check.
     */
    public final boolean isValidPin(String pin) {
        if (pin == null) return false;

        if (pin.length() != 4) return false; // exactly 4 characters

        if (!pin.matches("^\\d{4}$")) return false; // digits only

        if (pin.matches("^(\\d)\\1{3}$")) return false; // one digit repeated, e.g. 1111

        // Rejects any run of four consecutive ascending digits, such as "2345".
        if (pin.matches("^(0123|1234|2345|3456|4567|5678|6789)$")) return false;

        // Rejects descending runs, such as "4321".
        if (pin.matches("^(9876|8765|7654|6543|5432|4321|3210)$")) return false;

        return true;
    }

    /**
     * Fades the views to full or 0.4 alpha and sets their enabled state only when the animation
     * ends. A caller that needs the view usable at once, like the pinCode1 completion handler,
     * must enable it itself.
     */
    public final void animateViews(View[] views, boolean visible, boolean animate) {
        for (View view : views) {
            view.animate()
                .alpha(visible ? 1.0f : 0.4f)
                .setDuration(animate ? 300 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setEnabled(visible);
                    }
                });
        }
    }

    /**
     * The first call only creates the dialog through ClassroomUtils.createProgressDialog. Later
     * calls call show() on the existing dialog.
     */
    public final void showProgress() {
        if (progressShowing) return;

        if (progressDialog == null) {
            progressDialog = ClassroomUtils.createProgressDialog(this);
        } else {
            progressDialog.show();
        }

        progressShowing = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the invalid-PIN alert, whatever its result code, clears both entries and
        // the shared PIN state.
        if (requestCode == 1200) {
            pinCode1.setText("");
            pinCode2.setText("");

            pinComplete = false;
            enteredPin = "";

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When easyDismissible is false the back press is swallowed, so the activity neither
        // finishes nor sets a result.
        if (easyDismissible) {
            super.onBackPressed();
        }
    }

    /**
     * Writes each value under the same extra key that onCreate reads. Any setter left uncalled
     * leaves its extra absent, and onCreate then falls back to null or its defaults.
     */
    public static class IntentBuilder {
        public Intent intent;

        public IntentBuilder(Intent intent) {
            this.intent = intent;
        }

        public IntentBuilder setPopupStyle(int popupStyle) {
            intent.putExtra("popup_style", popupStyle);

            return this;
        }

        public IntentBuilder setTitle(String title) {
            intent.putExtra("title", title);

            return this;
        }

        public IntentBuilder setDescription(String description) {
            intent.putExtra("description", description);

            return this;
        }

        public IntentBuilder setContent1(String content1) {
            intent.putExtra("content1", content1);

            return this;
        }

        public IntentBuilder setContent2(String content2) {
            intent.putExtra("content2", content2);

            return this;
        }

        public IntentBuilder setUserData(LoginSession userData) {
            intent.putExtra("user_data", userData);

            return this;
        }

        public IntentBuilder setNote(String note) {
            intent.putExtra("note", note);

            return this;
        }

        public IntentBuilder setEnableCancel(boolean enableCancel) {
            intent.putExtra("enable_cancel", enableCancel);

            return this;
        }

        public IntentBuilder setEasyDismissible(boolean easyDismissible) {
            intent.putExtra("easy_dismissible", easyDismissible);

            return this;
        }

        /**
         * Returns the same Intent instance passed to the constructor, with no copy made.
         */
        public Intent build() {
            return intent;
        }
    }
}
