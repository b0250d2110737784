package com.brivolin.androidClassroom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The second route: "login as another" on the login screen after a logout, the saved accounts, their
 * re-entry with the password or the PIN, the home screen it opens and its logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondRouteTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** Signs in on the login screen and opens the main screen it starts. */
    static ActivityController<MainActivity> mainScreen(String user, String password) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                SignInTest.awaitStarted(SignInTest.signIn(user, password))).setup();
        assertTrue(BackendRule.await(() -> main.get().currentFragment != null && main.get().currentLocation != null));
        return main;
    }

    /** The first shown view with the id under root (a screen holds hidden views of the same ids), or null. */
    static View shown(View root, int id) {
        View found = root.getId() == id && root.isShown() ? root : null;
        for (int i = 0; found == null && root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            found = shown(((android.view.ViewGroup) root).getChildAt(i), id);
        }
        return found;
    }

    /** Taps the screen's menu button, once a drawer still sliding shut has shut; the drawer slides open over the frames drawn in the next second. */
    static void openDrawer(android.app.Activity screen) {
        View decor = screen.getWindow().getDecorView();
        androidx.drawerlayout.widget.DrawerLayout drawers = screen.findViewById(screen instanceof MainActivity ? R.id.drawer_layout : R.id.drawerLayout);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60 && drawers.isDrawerVisible(androidx.core.view.GravityCompat.START); frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
        // The drawer settles, and tells it has closed, on the next turn of the main looper.
        BackendRule.idle();
        BackendRule.tap(shown(decor, R.id.btnMenu));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Opens the screen's drawer and taps its shown row. */
    static void drawerRow(android.app.Activity screen, int row) {
        openDrawer(screen);
        BackendRule.tap(shown(screen.getWindow().getDecorView(), row));
        BackendRule.idle();
    }

    /** Opens the screen's drawer, taps its Logout and opens the login screen it starts (the screen leaves the task). */
    static LoginActivity logOut(ActivityController<? extends android.app.Activity> screen) throws Exception {
        openDrawer(screen.get());
        View logout = shown(screen.get().getWindow().getDecorView(), R.id.rlLogout);
        assertNotNull(logout);
        BackendRule.tap(logout);
        Intent login = AccountSwitchTest.started(screen.get(), LoginActivity.class);
        screen.pause().stop().destroy();
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    /** Taps "login as another" on the login screen and lists the saved accounts it opens. */
    static LinearLayout savedAccounts(LoginActivity login) throws Exception {
        BackendRule.tap(login.llLoginAsAnother);
        Intent next = AccountSwitchTest.started(login, LoginSelectUserActivity.class);
        return Robolectric.buildActivity(LoginSelectUserActivity.class, next).setup().get().findViewById(R.id.llUserList);
    }

    /** Taps the saved account and opens the re-entry screen it asks for. */
    static ActivityController<LoginPreviousEntryActivity> reEntry(LinearLayout rows, String name) throws Exception {
        BackendRule.tap(rows.getChildAt(AccountSwitchTest.row(rows, name)));
        Intent next = AccountSwitchTest.started((android.app.Activity) rows.getContext(), LoginPreviousEntryActivity.class);
        return Robolectric.buildActivity(LoginPreviousEntryActivity.class, next).setup();
    }

    /** The teacher signs in, logs out from the main screen and re-enters with the password (her session expired). */
    static ActivityController<LoginPreviousEntryActivity> enterPassword(String password) throws Exception {
        ActivityController<LoginPreviousEntryActivity> entry = reEntry(savedAccounts(logOut(mainScreen("teacher@example.com", "teacher123"))), "Tess Teacher");
        assertTrue(entry.get().isPasswordMode());
        BackendRule.tap(entry.get().findViewById(R.id.btnSignIn));
        typePassword(password);
        return entry;
    }

    /** Types the password into the sign-in service's dialog and taps its Sign in. */
    static void typePassword(String password) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) ((android.view.ViewGroup) shadowOf(dialog).getView()).getChildAt(1)).setText(password);
        BackendRule.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** The teacher, the director added after her and logged out, re-enters with her PIN. */
    static ActivityController<LoginPreviousEntryActivity> enterPin(String pin) throws Exception {
        return AccountSwitchTest.enterPin(AccountSwitchTest.savedAccountsAfterAdding("teacher@example.com", "teacher123",
                "director@example.com", "director123"), "Tess Teacher", pin);
    }

    @Test
    public void theSignedInAccountIsListedForLoginAsAnother() throws Exception {
        LinearLayout rows = savedAccounts(logOut(mainScreen("teacher@example.com", "teacher123")));
        assertEquals(1, rows.getChildCount());
        assertEquals("Tess Teacher", ((TextView) rows.getChildAt(0).findViewById(R.id.txtItem)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheLoginScreensMessage() throws Exception {
        ActivityController<LoginPreviousEntryActivity> entry = enterPassword("wrong");
        String message = entry.get().getString(R.string.strLoginInvaild) + " (LS-010a)";
        assertTrue(BackendRule.await(() -> message.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        noHomeStarted(entry.get());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWrongPinIsRefusedAndItsCellsShowRed() throws Exception {
        ActivityController<LoginPreviousEntryActivity> entry = enterPin("9999");
        com.brivolin.androidClassroom.uicomponent.pincode.OtpView pin = entry.get().findViewById(R.id.pinCodeView);
        assertTrue(BackendRule.await(() -> pin.hasWrong));
        noHomeStarted(entry.get());
        View screen = entry.get().getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        int[] at = new int[2];
        pin.getLocationInWindow(at);
        int red = 0;
        for (int x = at[0]; x < at[0] + pin.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + pin.getHeight(); y++) {
                if (drawn.getPixel(x, y) == Color.RED) red++;
            }
        }
        assertTrue(red > 0);
    }

    /** None of the screens started so far is home (the main screen left behind may have started its popups). */
    static void noHomeStarted(android.app.Activity screen) {
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            assertFalse(HomeActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void useAnotherAccountReturnsToTheLoginScreen() throws Exception {
        ActivityController<LoginPreviousEntryActivity> entry = reEntry(savedAccounts(logOut(mainScreen("teacher@example.com", "teacher123"))), "Tess Teacher");
        BackendRule.tap(entry.get().findViewById(R.id.llLoginAsNew));
        AccountSwitchTest.started(entry.get(), LoginActivity.class);
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void thePasswordInsteadOfThePinOpensHome() throws Exception {
        ActivityController<LoginPreviousEntryActivity> pin = reEntry(AccountSwitchTest.savedAccountsAfterAdding("teacher@example.com",
                "teacher123", "director@example.com", "director123"), "Tess Teacher");
        BackendRule.tap(pin.get().findViewById(R.id.btnInstead));
        Intent passwordMode = shadowOf(pin.get()).getNextStartedActivity();
        ActivityController<LoginPreviousEntryActivity> entry = Robolectric.buildActivity(LoginPreviousEntryActivity.class, passwordMode).setup();
        assertTrue(entry.get().isPasswordMode());
        BackendRule.tap(entry.get().findViewById(R.id.btnSignIn));
        typePassword("teacher123");
        AccountSwitchTest.started(entry.get(), HomeActivity.class);
    }

    /** Re-enters the teacher with her password after a logout and opens the HomeActivity that the re-entry starts. */
    static ActivityController<HomeActivity> homeScreen() throws Exception {
        MessagesReportsTest.rebindAppServices();
        Intent home = AccountSwitchTest.started(enterPassword("teacher123").get(), HomeActivity.class);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        BackendRule.opened(controller.get());
        return controller;
    }

    static HomeActivity home() throws Exception {
        return homeScreen().get();
    }

    @Test
    public void thePasswordReEntryOpensHomeOnTheTeachersRoom() throws Exception {
        HomeActivity activity = home();
        assertTrue(BackendRule.await(() -> "ClassroomFragment".equals(shown(activity))
                && ((com.brivolin.androidClassroom.fragment.ClassroomFragment) fragment(activity)).txtRoomTitle.getText().toString().startsWith("Toddlers")
                && ClassroomScreenTest.cell((com.brivolin.androidClassroom.fragment.ClassroomFragment) fragment(activity), "Ava B.") != null));
    }

    @Test
    public void homesLogoutShowsTheLoginScreen() throws Exception {
        ActivityController<HomeActivity> home = homeScreen();
        assertTrue(BackendRule.await(() -> "ClassroomFragment".equals(shown(home.get()))));
        LoginActivity login = logOut(home);
        // No sign-in starts with a kept token: the login screen stays.
        assertNull(login.progressDialog);
        assertTrue(login.findViewById(R.id.txtUsername).isShown());
    }

    @Test
    public void homeOpensTheScreensOfItsDrawerRows() throws Exception {
        HomeActivity activity = BackendRule.home();
        java.util.List<String> faults = new java.util.ArrayList<>();
        Object[][] rows = {
                {R.id.rlMilestones, "MilestonesFragment3"},
                {R.id.rlTracker, "AttendanceTrackerFragment"}, {R.id.rlReports, "ReportsFragment"},
                {R.id.rlCheckInRequests, "CheckInRequestsFragment"}, {R.id.rlChecklists, "ChecklistsFragment"},
                {R.id.rlDailyActivity, "DailyActivityFragment2"},
                {R.id.rlMaintenance, "MaintenanceFragment"}, {R.id.rlSettings, "AccountSettingsFragment"},
                {R.id.rlClassroom, "ClassroomFragment"},
        };
        for (Object[] row : rows) {
            String name = activity.getResources().getResourceEntryName((Integer) row[0]);
            try {
                drawerRow(activity, (Integer) row[0]);
                // The screen's loads are answered before the next tap, as a user reads a screen first.
                BackendRule.await(() -> row[1].equals(shown(activity)) && BackendRule.answered());
                if (!row[1].equals(shown(activity))) {
                    faults.add(name + " shows " + shown(activity));
                }
            } catch (RuntimeException e) {
                faults.add(name + " throws " + e + " at " + java.util.Arrays.asList(e.getStackTrace()).subList(0, 3));
            }
        }
        assertEquals(java.util.Collections.emptyList(), faults);
    }

    static androidx.fragment.app.Fragment fragment(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String shown(HomeActivity activity) {
        androidx.fragment.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment == null ? null : fragment.getClass().getSimpleName();
    }
}
