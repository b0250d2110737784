package com.brivolin.androidClassroom;

import android.content.Intent;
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


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The second route: "login as another" on the login screen, the saved accounts, their re-entry
 * with the PIN, and the home screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondRouteTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** Signs in on the login screen, then opens the saved accounts as "login as another" does. */
    static ActivityController<LoginSelectUserActivity> savedAccounts() throws Exception {
        ActivityController<LoginActivity> login = SignInTest.signIn("teacher@example.com", "teacher123");
        assertEquals(MainActivity.class.getName(), SignInTest.awaitStarted(login).getComponent().getClassName());
        login.pause().resume();
        assertEquals(View.VISIBLE, login.get().llLoginAsAnother.getVisibility());
        BackendRule.tap(login.get().llLoginAsAnother);
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(LoginSelectUserActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginSelectUserActivity.class, next).setup();
    }

    /** Taps the first saved account and opens the re-entry screen it asks for. */
    static ActivityController<LoginPreviousEntryActivity> reEntry() throws Exception {
        ActivityController<LoginSelectUserActivity> select = savedAccounts();
        LinearLayout rows = select.get().findViewById(R.id.llUserList);
        BackendRule.tap(rows.getChildAt(0));
        Intent next = shadowOf(select.get()).getNextStartedActivity();
        assertEquals(LoginPreviousEntryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginPreviousEntryActivity.class, next).setup();
    }

    static ActivityController<LoginPreviousEntryActivity> enterPin(String pin) throws Exception {
        ActivityController<LoginPreviousEntryActivity> entry = reEntry();
        assertTrue(entry.get().pinMode);
        ((TextView) entry.get().findViewById(R.id.pinCodeView)).setText(pin);
        BackendRule.tap(entry.get().findViewById(R.id.btnSignIn));
        return entry;
    }

    @Test
    public void theSignedInAccountIsListedForLoginAsAnother() throws Exception {
        ActivityController<LoginSelectUserActivity> select = savedAccounts();
        LinearLayout rows = select.get().findViewById(R.id.llUserList);
        assertEquals(1, rows.getChildCount());
        assertEquals("Tess Teacher", ((TextView) rows.getChildAt(0).findViewById(R.id.txtItem)).getText().toString());
    }

    @Test
    public void theRightPinOpensHome() throws Exception {
        ActivityController<LoginPreviousEntryActivity> entry = enterPin("1234");
        Intent next = SignInTest.awaitStarted(entry);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(backend.requests().contains("/users/verifypin"));
    }

    @Test
    public void aWrongPinIsRefused() throws Exception {
        ActivityController<LoginPreviousEntryActivity> entry = enterPin("9999");
        com.brivolin.androidClassroom.uicomponent.pincode.OtpView pin = entry.get().findViewById(R.id.pinCodeView);
        assertTrue(BackendRule.await(() -> pin.hasWrong));
        assertNull(shadowOf(entry.get()).getNextStartedActivity());
    }

    @Test
    public void useAnotherAccountReturnsToTheLoginScreen() throws Exception {
        ActivityController<LoginPreviousEntryActivity> entry = reEntry();
        BackendRule.tap(entry.get().findViewById(R.id.llLoginAsNew));
        Intent next = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void thePasswordInsteadSignsInAgainAndOpensHome() throws Exception {
        ActivityController<LoginPreviousEntryActivity> pin = reEntry();
        BackendRule.tap(pin.get().findViewById(R.id.btnInstead));
        Intent passwordMode = shadowOf(pin.get()).getNextStartedActivity();
        ActivityController<LoginPreviousEntryActivity> entry = Robolectric.buildActivity(LoginPreviousEntryActivity.class, passwordMode).setup();
        assertTrue(entry.get().isPasswordMode());
        BackendRule.tap(entry.get().findViewById(R.id.btnSignIn));
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.EditText password = (android.widget.EditText) ((android.view.ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
        password.setText("teacher123");
        BackendRule.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Intent next = SignInTest.awaitStarted(entry);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeOpensOnTheClassroomWithTheRoomsChildren() throws Exception {
        HomeActivity activity = BackendRule.home();
        assertTrue(BackendRule.await(() -> "ClassroomFragment".equals(shown(activity))
                && ClassroomScreenTest.cell((com.brivolin.androidClassroom.fragment.ClassroomFragment) fragment(activity), "Ava B.") != null));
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
                activity.findViewById((Integer) row[0]).performClick();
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
