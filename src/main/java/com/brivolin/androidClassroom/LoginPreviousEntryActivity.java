/*
 * Shows a screen for signing back in to an account stored earlier, by password or by PIN. onCreate
 * inflates the layout and checks that every required child view exists, throwing if one is
 * missing. It then builds the binding, reads the stored session and the PIN flag from the
 * launching intent, and sizes, colours and labels the views for the chosen mode. Button clicks and
 * PIN completion go to helper listeners that hold this activity. On success, onSessionUpdated
 * stores the new tokens and opens home. onDestroy cancels the pending login step and any running
 * job.
 */
package com.brivolin.androidClassroom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.session.AccountRepository;
import app.session.LoginSession;
import app.session.SessionUpdater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivolin.androidClassroom.uicomponent.ShadowLayout;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;
import com.brivolin.androidClassroom.uicomponent.pincode.OtpView;

import java.util.concurrent.CancellationException;

import app.classroom.core.ui.avatar.AvatarDrawable;


import app.api.AppHelper;
import app.api.FontManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import app.login.LoginCallback;

import app.classroom.util.BaseActivity;
import app.classroom.util.DialogRunnable;
import app.classroom.util.LoginPreviousEntryClickListener;

import app.binding.PhoneVerificationBinding;

import app.browser.ModeAdapter;

import app.util.AppState;
import app.util.ViewFinder;

import kotlinx.coroutines.Job;

import org.koin.java.KoinJavaComponent;
import app.util.LayoutHelper;

public class LoginPreviousEntryActivity
extends BaseActivity {
	/**
	 * Cancelled in onDestroy when set, so a running job does not outlive the screen.
	 */
	public Job disposable;
	public String pendingText;
	public boolean loading;
	public ProgressDialog progressDialog;

	/**
	 * Set in onCreate from the intent and read by isPasswordMode and onSessionUpdated, so both
	 * depend on onCreate having run.
	 */
	public LoginSession userData;
	/**
	 * Read from the pin_mode extra; false when the extra is absent, which makes isPasswordMode
	 * return true.
	 */
	public boolean pinMode;
	public PhoneVerificationBinding viewBindings;
	/**
	 * Built once per activity instance and reused as the avatar placeholder.
	 */
	public AvatarDrawable avatarDrawable;
	public final SessionUpdater dc = new SessionUpdater(this);
	public static final int noneValue;
	static {
		noneValue = 0;
	}
	public final void
	cancelLogin() {
		// Hands a DialogRunnable, built from this activity and 0, to runIfAlive; onDestroy calls
		// this before cancelling the job.
		runIfAlive(new DialogRunnable(this, 0));
	}

	/**
	 * Shows a step of the password sign-in to the user.
	 */
	public final void displayMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A failed sign-in shows its message code, like the other sign-in screens.
	 */
	public final void showLoginError(String code) {
		// The code string is shown as given, in a long toast; nothing here maps it to a resource.
		Toast.makeText(this, code, Toast.LENGTH_LONG).show();
	}

	/**
	 * The account is signed in again, with the new tokens of a password sign-in or the stored ones
	 * after a verified PIN: the stored session keeps the tokens and is no longer expired, the token
	 * and the account become the app's, and home opens.
	 */
	public final void onSessionUpdated(String token, String refreshToken) {
		// All three session fields change before the save below, so the stored copy carries the
		// new tokens and is no longer marked expired.
		userData.setToken(token);
		userData.setRefreshToken(refreshToken);
		userData.setExpired(false);
		KoinJavaComponent.<AccountRepository>get(AccountRepository.class).save(userData);
		getAuthManager().setToken(token);
		// The re-entered account becomes the app's: home loads its own metadata with this token.
		getAuthManager().setUserEmail(userData.getEmail());
		// Drops the metadata held for whichever account was current before, so home loads it again
		// for this account.
		getAuthManager().clearMetadata();
		// The classroom screen that home hosts reads the account from AppState.
		AppState.getInstance().setAccountId(userData.getEmail());
		AppState.getInstance().setLastDeviceAddress(token);
		Intent intent = new Intent(this, HomeActivity.class);
		// This activity is not finished here; home starts on top of it without a transition
		// animation.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	// Password sign-in is used when the user needs a refresh or PIN mode is off
	public final boolean isPasswordMode() {
		// Example: with pinMode true, a session that needs a refresh still returns true, so the
		// PIN path is closed to it.
		return userData.needsRefresh() || !pinMode;
	}
	@Override
	public final void
	onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// From API 30 on, content draws behind the system bars; the insets listener set at the
			// end of onCreate handles the spacing.
			WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		}
		// Inflated without a parent; setContentView below attaches the root to the activity.
		View view = getLayoutInflater().inflate(R.layout.activity_login_prev, null, false);
		// id always holds the last id looked up, so when a lookup fails, the error at the end
		// names that exact view.
		int id = R.id.btnCancel;
		Button btnCancel = (Button)ViewFinder.findChildViewById(view, id);

		// Each check runs only when the one before it succeeded; the first null skips the whole
		// block and reaches the throw.
		if (btnCancel != null) {

			id = R.id.btnForgotPassword;
			Button btnForgot = (Button) ViewFinder.findChildViewById(view, id);
			if (btnForgot != null) {

				id = R.id.btnInstead;
				Button btnInstead = (Button) ViewFinder.findChildViewById(view, id);
				if (btnInstead != null) {

					id = R.id.btnSignIn;
					Button btnSignIn = (Button) ViewFinder.findChildViewById(view, id);
					if (btnSignIn != null) {

						// Several views, such as this one, are only checked for presence and are
						// not passed to the binding; later code finds them again through
						// findViewById.
						id = R.id.cancelBtnShadow;
						ShadowLayout cancelBtnShadow = (ShadowLayout) ViewFinder.findChildViewById(view, id);
						if (cancelBtnShadow != null) {

							id = R.id.cancelButtonContainer;
							LinearLayout cancelButtonContainer = (LinearLayout) ViewFinder.findChildViewById(view, id);
							if (cancelButtonContainer != null) {

								id = R.id.etPassword;
								EditText etPassword = (EditText) ViewFinder.findChildViewById(view, id);
								if (etPassword != null) {

									id = R.id.footerContainer;
									FrameLayout footerContainer = (FrameLayout) ViewFinder.findChildViewById(view, id);
									if (footerContainer != null) {

										id = R.id.icLoginAdd;
										ImageView icLoginAdd = (ImageView) ViewFinder.findChildViewById(view, id);
										if (icLoginAdd != null) {

											id = R.id.imgUser;
											AvatarView imgUser = (AvatarView) ViewFinder.findChildViewById(view, id);
											if (imgUser != null) {

												id = R.id.ivLoginBadge;
												ImageView ivLoginBadge = (ImageView) ViewFinder.findChildViewById(view, id);
												if (ivLoginBadge != null) {

													id = R.id.ivLogo;
													ImageView ivLogo = (ImageView) ViewFinder.findChildViewById(view, id);
													if (ivLogo != null) {

														id = R.id.llLoginAsNew;
														LinearLayout layoutLast = (LinearLayout) ViewFinder.findChildViewById(view, id);
														if (layoutLast != null) {

															id = R.id.llMainContent;
															LinearLayout llMainContent = (LinearLayout) ViewFinder.findChildViewById(view, id);
															if (llMainContent != null) {

																id = R.id.llPasswordArea;
																LinearLayout layoutPass = (LinearLayout) ViewFinder.findChildViewById(view, id);
																if (layoutPass != null) {

																	id = R.id.llSeparator;
																	LinearLayout llSeparator = (LinearLayout) ViewFinder.findChildViewById(view, id);
																	if (llSeparator != null) {

																		id = R.id.pinCodeView;
																		OtpView pinCodeView = (OtpView) ViewFinder.findChildViewById(view, id);
																		if (pinCodeView != null) {

																			id = R.id.signBtnShadow;
																			ShadowLayout signBtnShadow = (ShadowLayout) ViewFinder.findChildViewById(view, id);
																			if (signBtnShadow != null) {

																				id = R.id.signButtonContainer;
																				LinearLayout signButtonContainer = (LinearLayout) ViewFinder.findChildViewById(view, id);
																				if (signButtonContainer != null) {

																					id = R.id.txtLoginAsNew;
																					TextView txtLoginAsNew = (TextView) ViewFinder.findChildViewById(view, id);
																					if (txtLoginAsNew != null) {

																						id = R.id.txtTopDescription;
																						TextView txtTopDescription = (TextView) ViewFinder.findChildViewById(view, id);
																						if (txtTopDescription != null) {

																							id = R.id.txtUserName;
																							TextView txtUserName = (TextView) ViewFinder.findChildViewById(view, id);
																							if (txtUserName != null) {
																								// The layout root must be a RelativeLayout, or this
																								// cast throws ClassCastException.
																								RelativeLayout rootLayout = (RelativeLayout) view;
																								// Later code reaches these views through the
																								// binding's own field names rather than the local
																								// variables.
																								viewBindings = new PhoneVerificationBinding(
																									rootLayout,
																									btnCancel,
																									btnForgot,
																									btnInstead,
																									btnSignIn,
																									etPassword,
																									footerContainer,
																									imgUser,
																									layoutLast,
																									layoutPass,
																									pinCodeView,
																									txtTopDescription,
																									txtUserName
																								);
																								// Must come before the findViewById calls below,
																								// which search the activity's content view and would
																								// not find these views without it.
																								setContentView(rootLayout);

																								// The intent must carry a LoginSession under
																								// user_data, because user is dereferenced below
																								// without a null check.
																								LoginSession user = (LoginSession) getIntent().getParcelableExtra("user_data");
																								userData=user;
																								pinMode=getIntent().getBooleanExtra("pin_mode", false);
																								getIntent().getBooleanExtra("one_saved_user", true);
																								// Used as the end margin of the add icon further
																								// down.
																								int buttonMargin = LayoutHelper.toPx(1, 12.0F);
																								int imgSize;
																								// Tablets get the smaller badge width, 110 instead
																								// of 115.
																								imgSize=LayoutHelper.toPx(1, AppHelper.isTablet() ? 110.0F : 115.0F);


																								int logoHeight = LayoutHelper.toPx(2, 378.0F);

																								int signViewWidth = LayoutHelper.toPx(2, 371.0F);
																								int signViewHeight = LayoutHelper.toPx(2, 50.0F);
																								LayoutHelper.setWidth(findViewById(R.id.ivLoginBadge), imgSize);
																								LayoutHelper.setWidth(findViewById(R.id.ivLogo), logoHeight);
																								LayoutHelper.setTopMarginScaled(findViewById(R.id.ivLogo), 19.0F, 1);
																								LayoutHelper.setTopMarginScaled(viewBindings.txtOne, 19.0F, 1);
																								FontManager.setScaledTextSize(viewBindings.txtOne, 24.0F, 2);
																								// The heading asks for a password or a PIN, matching
																								// the mode that also decides which input is shown.
																								if (isPasswordMode())
																									viewBindings.txtOne.setText(R.string.strEnterPassword);
																								else
																									viewBindings.txtOne.setText(R.string.strEnterPinToSign);
																								LayoutHelper.setSquareSizeScaled((AvatarView) viewBindings.avatar, 160.0F, 1);
																								LayoutHelper.setTopMarginScaled((AvatarView) viewBindings.avatar, 30.0F, 1);
																								// A session that needs a refresh gets a greyscale
																								// avatar with a grey border; otherwise any filter is
																								// cleared and the border is dark blue.
																								if (user.needsRefresh()) {
																									AppHelper.setGrayscale((AvatarView) viewBindings.avatar, true);
																									((AvatarView) viewBindings.avatar).setBorderColor(getResources().getColor(R.color.colorGray2, null));
																								} else {
																									((AvatarView) viewBindings.avatar).clearColorFilter();
																									((AvatarView) viewBindings.avatar).setBorderColor(getResources().getColor(R.color.colorDarkerBlue, null));
																								}
																								((AvatarView) viewBindings.avatar).setBorderWidth(LayoutHelper.toPx(2, 4.0F));
																								// Built only when the field is still null, so a
																								// second onCreate on the same instance reuses the
																								// drawable.
																								if (avatarDrawable==null) {
																									avatarDrawable = new AvatarDrawable(user.getFName(), ((AvatarView) viewBindings.avatar).borderStyle, user.getLName());
																									avatarDrawable.setBackgroundColor(getResources().getColor(R.color.bg_teacher_avatar, null));
																								}
																								// Loads the photo URL as a bitmap, centre-cropped,
																								// with Glide's automatic disk caching, and shows
																								// avatarDrawable while it loads.
																								Glide.with(LoginPreviousEntryActivity.this).asBitmap().load(user.getPhotoUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().placeholder(avatarDrawable).into((AvatarView) viewBindings.avatar);


																								FontManager.setScaledTextSize(viewBindings.txtTwo, 26.0F, 1);
																								// Joins first and last name with one space; a null
																								// name part is appended as the text null by
																								// StringBuilder.
																								viewBindings.txtTwo.setText((new StringBuilder()).append(user.getFName()).append(" ").append(user.getLName()).toString());
																								// The name is grey for a session that needs a
																								// refresh and blue otherwise, like the avatar
																								// border.
																								viewBindings.txtTwo.setTextColor(getColor(user.needsRefresh() ? R.color.colorGray1 : R.color.colorBlue));
																								LayoutHelper.setTopMarginScaled(viewBindings.txtTwo, 10.0F, 1);

																								LayoutHelper.setTopMarginScaled(viewBindings.layoutTwo, 22.0F, 1);
																								LayoutHelper.setWidth((EditText) viewBindings.inputCode, signViewWidth);
																								LayoutHelper.setHeight((EditText) viewBindings.inputCode, signViewHeight);

																								FontManager.setSubtitleTextSize((EditText) viewBindings.inputCode, 24.0F, 2);


																								int pinColumns = 4;

																								int pinRadius = LayoutHelper.toPx(2, 12.0F);
																								int pinSpace = LayoutHelper.toPx(1, 12.0F);
																								int pinHeight = LayoutHelper.toPx(2, 50.0F);
																								int layoutMaxWidth = signViewWidth;
																								// Splits the row width among four cells after
																								// removing three gaps: if the width came to 371 px
																								// and the gap to 12 px, each cell is (371-36)/4 = 83
																								// px, and integer division drops the remaining 3 px.
																								int pinInput = (layoutMaxWidth - pinSpace * (pinColumns-1)) / pinColumns;
																								((OtpView) viewBindings.otpInput).setItemRadius(pinRadius);
																								((OtpView) viewBindings.otpInput).setItemSpacing(pinSpace);
																								((OtpView) viewBindings.otpInput).setItemHeight(pinHeight);
																								((OtpView) viewBindings.otpInput).setItemWidth(pinInput);
																								((OtpView) viewBindings.otpInput).setOtpCompletionListener(new LoginCallback(this));

																								// True in password mode, which hides the PIN area;
																								// PIN mode shows it.
																								boolean forceRefreshAndPinMode = isPasswordMode();


																								if (forceRefreshAndPinMode) {
																									viewBindings.layoutTwo.setVisibility(View.GONE);
																								} else {
																									viewBindings.layoutTwo.setVisibility(View.VISIBLE);
																								}


																								LayoutHelper.setTopMarginScaled(findViewById(R.id.signButtonContainer), 12.0F, 2);
																								LayoutHelper.setBottomMarginScaled(findViewById(R.id.signButtonContainer), 21.0F, 2);
																								// The container is two density-scaled pixels wider
																								// than the sign-in input; at density 2.0, that adds
																								// 4 px.
																								LayoutHelper.setWidth(findViewById(R.id.signButtonContainer), Math.round(2 * getResources().getDisplayMetrics().density) + signViewWidth);


																								LayoutHelper.setSizeScaled((Button) viewBindings.buttonOne, 170.0F, 51.0F, 2);
																								FontManager.setBodyTextSize((Button) viewBindings.buttonOne, 20.0F, 2);

																								LayoutHelper.setSizeScaled((Button) viewBindings.buttonFour, 170.0F, 51.0F, 2);
																								FontManager.setBodyTextSize((Button) viewBindings.buttonFour, 20.0F, 2);
																								// buttonOne gets a grey rounded background and
																								// buttonFour a green one, after both get the same
																								// size and text size.
																								AppHelper.applyRoundedBackground(this,
																									(Button) viewBindings.buttonOne,
																									getColor(R.color.colorGrayText));
																								AppHelper.applyRoundedBackground(this,
																									(Button) viewBindings.buttonFour,
																									getColor(R.color.colorGreen));

																								// Looked up again by id, although the same view was
																								// checked above; this sets its corner and shadow
																								// radii.
																								ShadowLayout cancelContainer = findViewById(R.id.cancelBtnShadow);
																								(cancelContainer).setCornerRadius(LayoutHelper.toPx(1, 13.0F));
																								(cancelContainer).setShadowRadius(LayoutHelper.toPx(1, 2.0F));


																								ShadowLayout signContainer = findViewById(R.id.signBtnShadow);
																								(signContainer).setCornerRadius(LayoutHelper.toPx(1, 13.0F));
																								(signContainer).setShadowRadius(LayoutHelper.toPx(1, 2.0F));

																								findViewById(R.id.cancelButtonContainer).setVisibility(View.VISIBLE);


																								((Button) viewBindings.buttonThree).setVisibility(user.needsRefresh() ? View.GONE : View.VISIBLE);
																								if (isPasswordMode())
																									((Button) viewBindings.buttonThree).setText(R.string.strUsePinInstead);
																								else
																									((Button) viewBindings.buttonThree).setText(R.string.strUsePasswordInstead);



																								// The add-icon row gets a scaled height, and the
																								// icon gets a square size and the shared end margin.
																								LayoutHelper.setHeightScaled(findViewById(R.id.llLoginAsNew), 78.0F, 1);
																								LayoutHelper.setSquareSizeScaled(findViewById(R.id.icLoginAdd), 32.0F, 1);
																								LayoutHelper.setEndMargin(findViewById(R.id.icLoginAdd), buttonMargin);
																								FontManager.setCaptionTextSize(findViewById(R.id.txtLoginAsNew), 19.0F, 1);

																								// Repeats the icon and caption sizing with 2 as the
																								// last argument; these calls run after the ones
																								// above.
																								LayoutHelper.setSquareSizeScaled(findViewById(R.id.icLoginAdd), 32.0F, 2);
																								LayoutHelper.setEndMargin(findViewById(R.id.icLoginAdd), buttonMargin);
																								FontManager.setCaptionTextSize(findViewById(R.id.txtLoginAsNew), 19.0F, 2);


																								((Button) viewBindings.buttonOne).setOnClickListener(new LoginPreviousEntryClickListener(this, 0));
																								((Button) viewBindings.buttonFour).setOnClickListener(new LoginPreviousEntryClickListener(this, 1));
																								((Button) viewBindings.buttonTwo).setOnClickListener(new LoginPreviousEntryClickListener(this, 2));
																								((Button) viewBindings.buttonThree).setOnClickListener(new LoginPreviousEntryClickListener(this, 3));
																								viewBindings.layoutOne.setOnClickListener(new LoginPreviousEntryClickListener(this, 4));

																								// Show the keyboard for PIN entry
																								if (viewBindings.layoutTwo.getVisibility() == View.VISIBLE) {
																									// Only in PIN mode: the keyboard is asked to show,
																									// and focus moves to the PIN input.
																									getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
																									((OtpView) viewBindings.otpInput).requestFocus();
																								}

																								FrameLayout mainContentLayout = (FrameLayout) viewBindings.frameContainer;
																								// The insets listener goes on the main frame so
																								// content can make room for the system bars drawn
																								// over it.
																								ModeAdapter windowInsets = new ModeAdapter(23);
																								ViewCompat.setOnApplyWindowInsetsListener(mainContentLayout, windowInsets);
																								// Returns here after full setup, so the missing-view
																								// error below runs only when a lookup failed.
																								return;
																							}

																						}
																					}

																				}
																			}
																		}

																	}
																}

															}

														}

													}
												}

											}
										}
									}
								}
							}
						}

					}

				}

			}

		}
		// Reached only when a lookup returned null; getResourceName turns the saved id into its
		// full resource name for the message.
		String errorMsg = "Missing required view with ID: ";
		int missingId=id;
		errorMsg += view.getResources().getResourceName(missingId);
		NullPointerException e = new NullPointerException(errorMsg);
		throw e;
	}

	@Override
	public final void
	onDestroy() {
		super.onDestroy();
		// Cancels the pending login step before cancelling the job, passing no cause to the
		// cancellation.
		cancelLogin();
		if (disposable != null) {
			disposable.cancel((CancellationException) null);
		}
	}
	/**
	 * Tries, in order: the store app, the store web page in Chrome, any browser, and a browser
	 * chooser; the last failure is swallowed.
	 */
	static public void openAppInStore(LoginPreviousEntryActivity context) {

		String appPackageName = context.getPackageName();
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} 
		catch (Exception e) {
			e.printStackTrace();
			// Fallback to open the Play Store in a web browser

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
			// NEW_TASK is set on each of the web-page intents.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				intent.setPackage("com.android.chrome");
				context.startActivity(intent); // Open the intent in Chrome directly
			} 
			catch (Exception e2) {
				try {
					// Clears the Chrome target so the system picks any app that can open the page.
					intent.setPackage(null);
					context.startActivity(intent); // Open in any available browser if Chrome is not present
				}
				catch (Exception e3) {
					try{
						intent.setPackage(null);
						context.startActivity(Intent.createChooser(intent, "Select Browser")); 
					}
					catch(Exception e4) {
					}
				}
			}
		}
	}
}
