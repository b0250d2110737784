/*
 * Drives the login, forgot-password and launch-time sign-in flows under Robolectric against the
 * backend that BackendRule runs, and checks which screen each flow starts and what it keeps.
 * signIn builds a LoginActivity, fills its two fields and taps Sign in without waiting;
 * awaitStarted then polls until the activity has started another one. Each test reads the outcome
 * from that next started intent: MainActivity on success, or the MyAlertView popup whose extras
 * carry the error string. BackendRule.newProcess runs after every test, so anything a test relies
 * on from an earlier sign-in must happen inside that same test.
 */
package com.brivolin.androidClassroom;

import android.content.Intent;

import com.brivolin.androidClassroom.popup.MyAlertView;

import org.junit.ClassRule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import app.util.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** MyApplication.onCreate starts Koin for each test's application; stop it after each test. */
    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** A class rule: the stand-in must run before Robolectric creates MyApplication, whose onCreate calls it. */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * Polls through BackendRule.await until the activity has started another one, and returns that
     * intent, or null if the wait ends without one.
     */
    static Intent awaitStarted(ActivityController<? extends android.app.Activity> controller) throws Exception {
        ShadowActivity shadow = shadowOf(controller.get());
        // getNextStartedActivity hands each intent out once, so the first one found is kept here
        // across later polls.
        AtomicReference<Intent> started = new AtomicReference<>();
        BackendRule.await(() -> {
            Intent next = shadow.getNextStartedActivity();
            // Later polls return null once the intent has been taken, and must not overwrite it.
            if (next != null) {
                started.set(next);
            }
            return started.get() != null;
        });
        return started.get();
    }

    /**
     * Returns at once after the tap; the sign-in answer arrives later, so callers follow with
     * awaitStarted or BackendRule.await.
     */
    static ActivityController<LoginActivity> signIn(String user, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.get().txtUsername.setText(user);
        controller.get().txtPassword.setText(password);
        BackendRule.tap(controller.get().btnSignIn);
        return controller;
    }

    @Test
    public void appStartFetchesTheObjectKeys() throws Exception {
        // The token is fetched while the application starts, so the test waits for a non-empty
        // value before comparing it.
        assertTrue(BackendRule.await(() -> AppState.getInstance().getUserToken() != null && !AppState.getInstance().getUserToken().isEmpty()));
        assertEquals("local-object-secret", AppState.getInstance().getUserToken());
    }

    @Test
    public void signInWithASeededUserOpensTheMainScreenAndSavesTheSession() throws Exception {
        ActivityController<LoginActivity> login = signIn("teacher@example.com", "teacher123");
        Intent next = awaitStarted(login);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppState.getInstance().getLastDeviceAddress().isEmpty());
        // A successful sign-in keeps exactly one session, and it holds no password.
        assertEquals(1, login.get().getSavedSessions().size());
        assertNull(login.get().getSavedSessions().get(0).getPassword());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStays() throws Exception {
        ActivityController<LoginActivity> login = signIn("teacher@example.com", "wrong");
        Intent next = awaitStarted(login);
        assertEquals(MyAlertView.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains(login.get().getString(R.string.strLoginInvaild)));
        assertFalse(login.get().isFinishing());
    }

    @Test
    public void aLocationWhoseFirewallRefusesThisMachineBlocksSignIn() throws Exception {
        ActivityController<LoginActivity> login = signIn("remote@example.com", "remote123");
        Intent next = awaitStarted(login);
        assertEquals(MyAlertView.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains(login.get().getString(R.string.strFirewall)));
    }

    @Test
    public void theSavedTokenSignsInAutomaticallyOnTheNextLaunch() throws Exception {
        // The first launch signs in and keeps the token; the second LoginActivity gets no input,
        // yet still starts MainActivity.
        awaitStarted(signIn("teacher@example.com", "teacher123"));
        Intent next = awaitStarted(Robolectric.buildActivity(LoginActivity.class).setup());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theTokenExpiredEntryShowsItsNotice() throws Exception {
        // The "token" extra set to "expired" is the entry that makes the login screen show the
        // session-expired notice.
        Intent expired = new Intent().putExtra("token", "expired");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, expired).setup();
        Intent next = awaitStarted(login);
        assertEquals(MyAlertView.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains(login.get().getString(R.string.strSessionExpiredLoginagain)));
    }

    @Test
    public void forgotPasswordSendsTheRequestToTheBackend() throws Exception {
        ActivityController<ForgotPasswordActivity> forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        forgot.get().txtUsername.setText("teacher@example.com");
        BackendRule.tap(forgot.get().btnSubmit);
        assertTrue(BackendRule.await(() -> {
            try {
                // requests() can throw while the request is in flight; the error counts as not yet
                // seen, so polling goes on.
                return backend.requests().contains("/forgotPassword");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void theSignInsProgressIsClosedWhenTheMainScreenOpens() throws Exception {
        ActivityController<LoginActivity> login = signIn("teacher@example.com", "teacher123");
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        // Dereferences progressDialog, so the sign-in must have created it before MainActivity
        // started.
        assertFalse(login.get().progressDialog.isShowing());
    }
}
