/*
 * Drives the login screen. On start it either marks an expired session, or it tries to sign in
 * again with the saved token. The sign-in button sends the typed credentials to the server to get
 * a token. Both paths meet in loginWithToken, which does the following in order: it loads the user
 * profile, checks the device's public IP against each location's firewall list off the main
 * thread, applies the profile to the shared AppState, saves a LoginSession and records analytics.
 * It then compares the installed version with the server's before opening MainActivity or an
 * update popup. One progress dialog, guarded by the progressShowing flag, is shared across these
 * steps, so later show calls do not open a second one.
 */
package com.brivolin.androidClassroom;

import abbi.io.abbisdk.ABBI;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.popup.UpdateAppPopup;
import com.brivolin.androidClassroom.uicomponent.ShadowLayout;

import app.classroom.core.BaseActivity;
import app.data.LoginSession;
import app.data.LoginSessionRepository;
import app.model.Classroom;
import app.model.UserProfile;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;
import app.util.Logger;
import app.util.RepositoryProvider;
import app.util.StringUtils;

import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    /**
     * Log tag for the logging calls here. getTag also returns it so the anonymous callbacks can
     * use it.
     */
    public static final String TAG = LoginActivity.class.getSimpleName();
    // region Views
    @BindView(R.id.txtUsername)
    public EditText txtUsername;
    @BindView(R.id.txtPassword)
    public EditText txtPassword;
    @BindView(R.id.btnSignIn)
    public Button btnSignIn;
    @BindView(R.id.btnForgotPassword)
    public Button btnForgotPassword;
    @BindView(R.id.llLoginAsAnother)
    public LinearLayout llLoginAsAnother;
    @BindView(R.id.llFingerPrint)
    public LinearLayout llFingerPrint;
    // endregion
    public ProgressDialog progressDialog;
    /**
     * Tracks whether the dialog is meant to be visible. Show and hide check this flag first, so a
     * repeated show across the login and version-check steps does nothing, and so does a hide when
     * nothing is shown.
     */
    public boolean progressShowing = false;

    /**
     * Codes passed as the method argument of signInWithCredentials and loginWithToken. They only
     * pick the label of the login analytics event: 0 Manually, 1 Automatically, 2 Fingerprint.
     */
    public int manualLoginMethod = 0;
    public int autoLoginMethod = 1;
    public int fingerprintLoginMethod = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the @BindView fields can be found, and setupLayout
        // must follow binding because it reads those fields.
        ButterKnife.bind(LoginActivity.this);
        setupLayout();
        // analytics
        ABBI.start("YOUR_ABBI_APP_ID", "YOUR_ABBI_APP_KEY", LoginActivity.this.getApplication());
        //- mark the current session expired when opened with an expired token
        Intent intent = getIntent();
        // A token extra of "expired" deletes the current account's session, stores it back flagged
        // expired with a fresh timestamp, and shows the alert with request code 1002. The return
        // skips the auto-login below, so the saved token is not tried.
        if (intent.hasExtra("token")) {
            String token = intent.getStringExtra("token");
            if ("expired".equals(token)) {
                String currEmail = AppState.getInstance().getAccountId();
                LoginSessionRepository repository = RepositoryProvider.getLocalRepository();
                // delete returns the removed session, or null when none was stored for this
                // account; in that case nothing is saved back.
                LoginSession session = repository.delete(currEmail);
                if(null != session) {
                    session.setExpired(true);
                    repository.saveWithTimestamp(session);
                }
                ClassroomUtils.showAlertDialog(this, getString(R.string.strSessionExpired), getString(R.string.strSessionExpiredLoginagain),"alert", getString(R.string.strOK), getString(R.string.strCancel), 1002);
                return;
            }
        }
        //- auto-login with the saved token
        String lastToken = AppState.getInstance().getLastDeviceAddress();
        // A non-empty token from an earlier sign-in logs in with no user input, and the login
        // event is labelled Automatically.
        if (StringUtils.isNotEmpty(lastToken)) {
            loginWithToken(autoLoginMethod, lastToken);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a still-visible dialog so it is not left attached to the destroyed activity's
        // window.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so the option reflects sessions added or removed while
        // another screen was open.
        List<LoginSession> sessions = getSavedSessions();
        int sessionsCount = sessions.size();
        //- Fingerprint authentication is not offered on the login screen.
        setViewVisible(llFingerPrint, false);
        // The login-as-another entry is shown only when at least one saved session exists.
        setViewVisible(llLoginAsAnother, sessionsCount > 0);
    }

    /**
     * Hidden views use GONE, so they take no layout space.
     */
    public final void setViewVisible(View view, boolean visible) {
        if (visible)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }

    /**
     * Asks the server for the latest Android version and compares it part by part with the
     * installed versionName. An older install opens UpdateAppPopup; otherwise, or if the request
     * or comparison fails, MainActivity opens directly. It is called at the end of a successful
     * loginWithToken while that method's dialog is still showing, so showProgressDialog here
     * returns early.
     */
    public final void checkAppVersion() {
        showProgressDialog();
        ClassroomApi.getInstance().getVersion(LoginActivity.this, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                //- compare the installed version with the latest one
                try {
                    PackageInfo packageInfo = getPackageManager()
                            .getPackageInfo(getPackageName(), 0);
                    // Strips characters other than digits and dots, so "1.4.2-beta" becomes
                    // "1.4.2", before splitting on dots.
                    String versionName = packageInfo.versionName
                            .replaceAll("[^0-9\\\\.]+", "");
                    String[] appVer = versionName.split("\\.");
                    // A missing android_version field falls back to the given default.
                    String androidVer = JsonValues.optStringValue(result, "android_version", "");
                    String[] dbVer = androidVer.split("\\.");
                    int compResult = 0;
                    // Compares parts left to right up to the shorter length, and the first
                    // differing number decides. For example, app 1.4.2 against server 1.5 gives -1
                    // at index 1. A part that does not parse as an int is skipped, and the next
                    // part is compared.
                    for (int i = 0; i < Math.min(appVer.length, dbVer.length); i++) {
                        try {
                            if (Integer.parseInt(appVer[i]) > Integer.parseInt(dbVer[i])) {
                                compResult = 1;
                                break;
                            } else if (Integer.parseInt(appVer[i]) < Integer.parseInt(dbVer[i])) {
                                compResult = -1;
                                break;
                            }
                        }
                        catch (Exception ignored) {

                        }
                    }
                    // When all shared parts are equal, the longer version counts as newer: 1.4
                    // against 1.4.0 gives -1, and 1.4.1 against 1.4 gives 1.
                    if (compResult == 0) {
                        if (appVer.length > dbVer.length)
                            compResult = 1;
                        else if (appVer.length < dbVer.length)
                            compResult = -1;
                    }
                    // Only an older install leads to a popup. Equal (0) or newer (1) goes straight
                    // to MainActivity.
                    if (compResult == -1) {
                        //- package version is old
                        //  let user update it
                        hideProgressDialog();
                        //- Check if need to force update
                        try {
                            // A lower first or second part counts as critical: 1.4.2 against 1.5.0
                            // is critical, but 1.4.2 against 1.4.3 differs only in the third part
                            // and gets the plain popup. If the first parts are equal and either
                            // version has fewer than two parts, or a part does not parse, the
                            // exception is swallowed and the plain popup is used.
                            if (Integer.parseInt(appVer[0]) < Integer.parseInt(dbVer[0])
                                    || Integer.parseInt(appVer[1]) < Integer.parseInt(dbVer[1])) {
                                //- Major update
                                Intent intent = new Intent(LoginActivity.this, UpdateAppPopup.class);
                                intent.putExtra("critical", true);
                                //- launch popup
                                resultLauncher.launch(intent, result1 -> {
                                    if (result1.getResultCode() == RESULT_OK) {
                                        openAppStoreFor(LoginActivity.this);
                                    } else {
                                        openMainActivityFor(LoginActivity.this);
                                    }
                                });
                                return;
                            }
                        }
                        catch (Exception ignored) {

                        }
                        //- launch popup
                        Intent intent = new Intent(LoginActivity.this, UpdateAppPopup.class);
                        resultLauncher.launch(intent, result1 -> {
                            if (result1.getResultCode() == RESULT_OK) {
                                openAppStoreFor(LoginActivity.this);
                            } else {
                                openMainActivityFor(LoginActivity.this);
                            }
                        });
                    } else {
                        // app version is up to date, just go on.
                        hideProgressDialog();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }
                }
                catch (Exception e) {
                    // Any failure while reading the package info or comparing, apart from the
                    // per-part parse errors, is logged and still lets the user into MainActivity.
                    Logger.logError(LoginActivity.getTag(), "apiVersionGet: failed checking app version, err="+e.getMessage());
                    hideProgressDialog();
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String message) {
                // A failed version request does not block the user, who continues to MainActivity.
                Logger.logError(LoginActivity.getTag(), "apiVersionGet: failed getting app version="+message);
                hideProgressDialog();
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns at once unless the flag says the dialog is shown. Clearing the flag lets the next
     * showProgressDialog display it again.
     */
    public final void hideProgressDialog() {
        if (!progressShowing)
            return;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressShowing = false;
    }

    /**
     * Every stored LoginSession in the local repository. In onResume, its size decides whether the
     * login-as-another entry is visible.
     */
    public final List<LoginSession> getSavedSessions() {
        // get all sessions from local repo
        LoginSessionRepository sessionRepository = RepositoryProvider.getLocalRepository();
        List<LoginSession> sessions = sessionRepository.getAll();
        return sessions;
    }

    /**
     * Checks a token by loading the user's profile, then runs the firewall check; on success it
     * stores the session and moves on to the version check. It is called directly by auto-login in
     * onCreate, and through loginWithTokenFor after a credentials sign-in.
     */
    public final void loginWithToken(int method, String token) {
        showProgressDialog();
        //- get profile info
        ClassroomApi.getInstance().getUserMeta(LoginActivity.this, token, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                //- check firewall
                Thread bgThread = new Thread(() -> {
                    // fetchPublicIp runs on a new thread rather than the UI thread, and every view
                    // or dialog change after it is posted back with runOnMainThread. The IP is
                    // fetched before the null-result check below.
                    String publicIp = ClassroomUtils.fetchPublicIp();
                    // A null profile result ends the login with the try-again alert (request code
                    // 1001).
                    if(null == result) {
                        runOnMainThread(() -> {
                            hideProgressDialog();
                            ClassroomUtils.showAlert(LoginActivity.this, getString(R.string.strLoginTryAgain), 1001);
                        });
                        return;
                    }
                    UserProfile userProfile = new UserProfile(result);
                    // A user whose role is superadmin, in any letter case, skips the firewall
                    // check.
                    if (!"superadmin".equalsIgnoreCase(userProfile.role)) {
                        //- every location with a firewall list must allow this ip
                        for (Classroom classroom : userProfile.locations) {
                            List<String> ipList = classroom.firewall;
                            if (ipList == null)
                                continue;
                            boolean findIp = false;
                            for (String ip : ipList) {
                                if (publicIp.equalsIgnoreCase(ip)) {
                                    findIp = true;
                                    break;
                                }
                            }
                            if (!findIp) { //- not available ip
                                runOnMainThread(() -> {
                                    hideProgressDialog();
                                    ClassroomUtils.showAlert(LoginActivity.this, getString(R.string.strFirewall), 1001);
                                });
                                return;
                            }
                        }
                    }
                    runOnMainThread(() -> {
                        // applyRoomInfo stores the profile in AppState. A positive status means it
                        // was applied; -1 shows the empty-location alert and -2 the try-again
                        // alert. The values read below come back from AppState after it was
                        // applied, not from the local userProfile.
                        int applyStatus = AppState.getInstance().applyRoomInfo(userProfile);
                        if (applyStatus > 0) {
                            UserProfile userProfile1 = AppState.getInstance().getRoomInfo();
                            String email = AppState.getInstance().getAccountId();
                            String pin = AppState.getInstance().getSessionId();
                            String token1 = AppState.getInstance().getLastDeviceAddress();
                            // Resets the selected tab index to 0 on each successful login.
                            AppState.getInstance().setSelectedTab(0);
                            //- get other info from app state
                            String location_id = AppState.getInstance().getCurrentLocationId();
                            String room_id = AppState.getInstance().getCurrentRoomId();

                            //- save login session
                            LoginSessionRepository sessionRepository = RepositoryProvider.getLocalRepository();
                            // clear old instance of db
                            sessionRepository.delete(email);
                            // now create a new one
                            LoginSession session = new LoginSession(email, pin, token1, false, userProfile1.pinSet, userProfile1.uid, userProfile1.clientId, userProfile1.firstName, userProfile1.lastName, userProfile1.photoUrl, userProfile1.role);
                            // Deleting by email first keeps one session per account. The new
                            // session is saved with expired set to false, and its pin is the
                            // session id stored in AppState.
                            sessionRepository.save(session);

                            //- save user info
                            crashlytics.setUserId(userProfile1.uid);
                            // Crash reports are tagged with the client, role, location and room
                            // values read from AppState above.
                            crashlytics.setCustomKey("client_id", userProfile1.clientId);
                            crashlytics.setCustomKey("user_role", userProfile1.role);
                            crashlytics.setCustomKey("location_id", location_id);
                            crashlytics.setCustomKey("room_id", room_id);
                            //- update analytics id
                            analytics.setUserId(userProfile1.uid);
                            analytics.setUserProperty("client_id", userProfile1.clientId);
                            analytics.setUserProperty("user_role", userProfile1.role);
                            analytics.setUserProperty("location_id", location_id);
                            analytics.setUserProperty("room_id", room_id);
                            // pass login params
                            String loginType = "Unknown";
                            // Maps the method code to the login event label. A code matching none
                            // of the three stays Unknown.
                            if (method == manualLoginMethod)
                                loginType = "Manually";
                            else if (method == autoLoginMethod)
                                loginType = "Automatically";
                            else if (method == fingerprintLoginMethod)
                                loginType = "Fingerprint";
                            Bundle params = new Bundle();
                            params.putString("method", loginType);
                            params.putBoolean("success", true);
                            analytics.logEvent("login", params);
                            // pass location_id and room_id
                            params = new Bundle();
                            // A fresh Bundle is used so the update_room event does not carry the
                            // login event's success flag.
                            params.putString("method", "login");
                            params.putString("location_id", location_id);
                            params.putString("room_id", room_id);
                            analytics.logEvent("update_room", params);
                            //- check app version before opening the main screen
                            checkAppVersionFor(LoginActivity.this);
                        } else if (applyStatus == -1) {
                            hideProgressDialog();
                            ClassroomUtils.showAlert(LoginActivity.this, getString(R.string.strLocationEmpty), 1001);
                        } else if (applyStatus == -2) {
                            hideProgressDialog();
                            ClassroomUtils.showAlert(LoginActivity.this, getString(R.string.strLoginTryAgain), 1001);
                        }
                    });
                });
                bgThread.start();
            }

            @Override
            public void onFail(String message) {
                // When the message equals the session-expired string, the saved token is cleared
                // so a later onCreate will not auto-login with it, and the account's session is
                // stored back flagged expired. No alert is shown in that branch; any other message
                // is shown as is.
                hideProgressDialog();
                if (message.equals(getString(R.string.strSessionExpired))) {
                    AppState.getInstance().setLastDeviceAddress("");
                    String currEmail = AppState.getInstance().getAccountId();
                    LoginSessionRepository repository = RepositoryProvider.getLocalRepository();
                    LoginSession session = repository.delete(currEmail);
                    if(null != session) {
                        session.setExpired(true);
                        repository.saveWithTimestamp(session);
                    }
                } else {
                    ClassroomUtils.showAlert(LoginActivity.this, message, 1001);
                }
            }
        });
    }

    /**
     * Tries the store app link first. If that throws, it falls back to the web store page: first
     * restricted to the com.android.chrome package, then with the package cleared, then through a
     * chooser. Each step returns on success, and if all of them fail the error is only logged.
     */
    public final void openAppStorePage() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (Exception ex) {
            ex.printStackTrace();
            // Open default browser to play store page.
            // If Google Chrome installed, this will open in Google Chrome
            // If not, Web page will open with default browser.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            // NEW_TASK is added only to the browser fallback intent, not to the store link above.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // at first, try open with Chrome browser.
            try {
                intent.setPackage("com.android.chrome");
                startActivity(intent);
                return;
            } catch (Exception ex1) {
                Logger.logErrorWithThrowable(TAG, "Not found Chrome browser.", ex1);
                // And then try to open with default browser
                try {
                    intent.setPackage(null);
                    startActivity(intent);
                    return;
                } catch (Exception ex2) {
                    Logger.logErrorWithThrowable(TAG, "Not found default browser.", ex2);
                    // And then try to open with any browser.
                    try {
                        intent.setPackage(null);
                        startActivity(Intent.createChooser(intent, "Select Browser"));
                        return;
                    } catch (Exception ex3) {
                        Logger.logErrorWithThrowable(TAG, "Not found any browser.", ex3);

                    }
                }
            }
        }
    }

    public final void openMainActivity() {
        // Opens MainActivity with no transition animation. checkAppVersion repeats the same steps
        // inline on its direct paths.
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Exchanges a username and password for a token. On success it stores the token, username and
     * password in AppState, then hands over to loginWithToken with the same method code. On
     * failure it hides the dialog opened by actionSignIn and shows the invalid-login alert,
     * whatever message the server sent.
     */
    public final void signInWithCredentials(int method, String username, String password) {
        ClassroomApi.getInstance().login(LoginActivity.this, username, password, new ClassroomApi.ApiCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                // A missing token field yields the empty default, which is still stored and passed
                // on.
                String token = JsonValues.optStringValue(result, "token", "");
                //- in case when this user is not current user
                if (!AppState.getInstance().getAccountId().equalsIgnoreCase(username)) {
                    //- clear old session if not current one
                    AppState.getInstance().clearSession();
                }
                AppState.getInstance().setAccountId(username);
                // The password is kept as AppState's session id, and loginWithToken later reads it
                // back as the pin of the saved LoginSession.
                AppState.getInstance().setSessionId(password);
                AppState.getInstance().setLastDeviceAddress(token);
                loginWithTokenFor(LoginActivity.this, method, token);
            }

            @Override
            public void onFail(String message) {
                hideProgressDialog();
                ClassroomUtils.showAlert(LoginActivity.this, getString(R.string.strLoginInvaild), 1001);
            }
        });
    }

    /**
     * Sizes are design units passed through LayoutHelper.scale. Tablets use smaller base widths
     * for the badge (110 against 115) and for the content area (372 against 446). This method must
     * run after ButterKnife.bind because it uses the bound fields.
     */
    public final void setupLayout() {
        // resize badge.
        int badgeWidth = ClassroomUtils.isTablet() ? 110 : 115;
        badgeWidth = LayoutHelper.scale(badgeWidth, 1);
        View ivLoginBadge = findViewById(R.id.ivLoginBadge);
        LayoutHelper.setWidth(ivLoginBadge, badgeWidth);
        // resize main content.
        int clickAreaWidth = ClassroomUtils.isTablet() ? 372 : 446;
        clickAreaWidth = LayoutHelper.scale(clickAreaWidth, 1);
        View llMainContent = findViewById(R.id.llMainContent);
        LayoutHelper.setWidth(llMainContent, clickAreaWidth);
        // Email layout
        LayoutHelper.setTopMarginScaled(txtUsername, 50, 1);
        LayoutHelper.setHeightScaled(txtUsername, 46, 3);
        ClassroomUtils.setButtonStateBackground(this, txtUsername);
        // Password layout
        LayoutHelper.setHeightScaled(txtPassword, 46, 3);
        LayoutHelper.setTopMarginScaled(txtPassword, 15, 1);
        ClassroomUtils.setButtonStateBackground(this, txtPassword);
        // Sign in button layout
        View signinLayout = findViewById(R.id.llSignInButton);
        LayoutHelper.setTopMarginScaled(signinLayout, 20, 1);
        LayoutHelper.setSizeScaled(btnSignIn, 200, 52, 2);
        // One scaled 8-unit value serves as the forgot-password vertical padding, the input
        // fields' left padding and the icon's end margin.
        int margin133 = LayoutHelper.scale(8, 1);
        btnForgotPassword.setPadding(0, margin133, 0, margin133);

        FontHelper.setScaledFont(txtUsername, 20, 2, 2);
        FontHelper.setScaledFont(txtPassword, 20, 2, 2);
        FontHelper.setScaledFont(btnSignIn, 20, 0, 2);
        FontHelper.setScaledFont(btnForgotPassword, 17, 4, 2);
        //- apply background to the sign in button
        ClassroomUtils.setRoundedBackground(this, btnSignIn, getColor(R.color.colorGreen));
        //- update shadow width
        ShadowLayout singInBtnShadow = (ShadowLayout) findViewById(R.id.singInBtnShadow);
        singInBtnShadow.setCornerRadius(LayoutHelper.scale(13, 1));
        singInBtnShadow.setShadowRadius(LayoutHelper.scale(2, 1));

        txtUsername.setHint(getString(R.string.strUsername));
        txtPassword.setHint(getString(R.string.strPassword));

        // localize sign in and forgot password button
        btnSignIn.setText(getString(R.string.strSignin));
        btnForgotPassword.setText(getString(R.string.strForgotPassword));

        // input username and password padding.
        txtUsername.setPadding(margin133, 0, 0, 0);
        txtPassword.setPadding(margin133, 0, 0, 0);

        //- change layout size and position

        // login as another user
        LayoutHelper.setHeightScaled(llLoginAsAnother, 78, 1);
        // circle icon in the login as other user.
        View icLoginExist = findViewById(R.id.icLoginExist);
        LayoutHelper.setSquareSizeScaled(icLoginExist, 32, 2);
        LayoutHelper.setEndMargin(icLoginExist, margin133);
        // login as another user text.
        View loginAsAnotherText = findViewById(R.id.txtLoginAs);
        FontHelper.setScaledFont(loginAsAnotherText, 19, 3, 2);
        ((TextView)findViewById(R.id.txtTouchSensor)).setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutHelper.scale(19, 2));
        ((TextView)findViewById(R.id.txtTouchSensor)).setPadding(LayoutHelper.scale(18, 1), 0, 0, 0);
    }

    // region Actions
    @OnClick(R.id.btnForgotPassword)
    public void actionCreateAccount() {
        // forgot password activity
        Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.llLoginAsAnother)
    public void actionLoginAsAnother() {
        // open login with another user activity
        Intent intent = new Intent(LoginActivity.this, LoginSelectUserActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnSignIn)
    public void actionSignIn() {
        // login with username/password method.
        showProgressDialog();
        // The dialog is shown before the request. signInWithCredentials hides it on failure; on
        // success it stays up through loginWithToken.
        signInWithCredentials(manualLoginMethod, txtUsername.getText().toString(), txtPassword.getText().toString());
    }
    // ends region

    public final void showProgressDialog() {
        // A repeat call while shown does nothing. The first call only creates the dialog through
        // createProgressDialog; later calls reuse it and call show.
        if (progressShowing)
            return;
        if (progressDialog == null) {
            progressDialog = ClassroomUtils.createProgressDialog(LoginActivity.this);
        } else {
            progressDialog.show();
        }
        progressShowing = true;
    }

    //- static functions
    public static void hideProgressFor(LoginActivity instance) {
        // Static forwarders call the matching instance method on the given activity. The callbacks
        // above use loginWithTokenFor, checkAppVersionFor, openAppStoreFor and
        // openMainActivityFor.
        instance.hideProgressDialog();
    }

    public static String getTag() {
        return TAG;
    }

    public static void openAppStoreFor(LoginActivity instance) {
        instance.openAppStorePage();
    }

    public static void openMainActivityFor(LoginActivity instance) {
        instance.openMainActivity();
    }

    public static void loginWithTokenFor(LoginActivity instance, int method, String token) {
        instance.loginWithToken(method, token);
    }

    /**
     * Return the login method codes of the given instance.
     */
    public static int getManualLoginMethod(LoginActivity instance) {
        return instance.manualLoginMethod;
    }

    public static int getAutoLoginMethod(LoginActivity instance) {
        return instance.autoLoginMethod;
    }

    public static int getFingerprintLoginMethod(LoginActivity instance) {
        return instance.fingerprintLoginMethod;
    }

    public static void checkAppVersionFor(LoginActivity instance) {
        instance.checkAppVersion();
    }
}
