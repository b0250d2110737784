/*
 * Signs in through LoginActivity, builds MainActivity from the intent the login screen starts, and
 * drives its drawer, header and popups against the backend that BackendRule runs. Each test checks
 * both app state (AppState and the local repository) and the requests sent. Popups are separate
 * activities started for a result: nextPopup waits for the next one, and answer builds it, lets
 * the test fill it in, waits for it to finish and feeds its result back to MainActivity. signedIn,
 * nextPopup, answer and addUser are static so other test classes can reuse them, and most tests
 * call BackendRule.drain after signing in before tapping anything.
 */
package com.brivolin.androidClassroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.ChecklistsFragment;
import com.brivolin.androidClassroom.popup.LoginPopupView;
import com.brivolin.androidClassroom.popup.UpdatePINPopupView;
import com.brivolin.androidClassroom.popup.UserCheckInPopupView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Consumer;

import app.model.RoomInfo;
import app.util.AppState;
import app.util.RepositoryProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's own jobs (drawer, room and program, self check-in, PIN, saved users, badges), driven against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** A class rule: the stand-in must run before Robolectric creates MyApplication, whose onCreate calls it. */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        // BackendRule.newProcess is the only step after each test.
        BackendRule.newProcess();
    }

    /** Signs in on LoginActivity and opens MainActivity with the intent that the login screen starts; waits for its first screen. */
    static MainActivity signedIn(String user, String password) throws Exception {
        Intent next = SignInTest.awaitStarted(SignInTest.signIn(user, password));
        // Login must hand over to MainActivity; any other target fails here, before the activity
        // is built.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Both the first fragment and the current location must be set before the caller may drive
        // the screen.
        assertTrue(BackendRule.await(() -> main.currentFragment != null && main.currentLocation != null));
        return main;
    }

    /** Waits for the next popup that the screen starts for a result. */
    static ShadowActivity.IntentForResult nextPopup(Activity activity) throws Exception {
        // A thin name over BackendRule.started, for readability at the call sites.
        return BackendRule.started(activity);
    }

    /** Opens the started popup, lets the test work it until it finishes, and hands its result back to the screen. */
    static <T extends Activity> T answer(Activity main, ShadowActivity.IntentForResult started, Class<T> type,
                                         Consumer<T> work) throws Exception {
        assertNotNull("a popup was started", started);
        // A popup of the wrong class fails here, before the test's lambda runs against it.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // setup() takes the popup through create, start and resume, so its views are ready for the
        // lambda.
        ActivityController<T> controller = Robolectric.buildActivity(type, started.intent).setup();
        work.accept(controller.get());
        // The popup counts as done once it is finishing, meaning it has called finish() with its
        // result set.
        assertTrue(BackendRule.await(() -> controller.get().isFinishing()));
        ShadowActivity done = shadowOf(controller.get());
        // The result is delivered to MainActivity against the same intent, as the platform would
        // do for a started-for-result activity.
        shadowOf(main).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
        // Idling runs any work MainActivity posts while handling the result, so callers see its
        // effects on return.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void drawerRowsAndHeaderShortcutsOpenTheirScreensAndLogoutExpiresTheSession() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123");
        BackendRule.drain(main);
        // After sign-in the classroom row is the selected one.
        assertEquals(R.id.rlClassroom, main.selectedMenuId);
        // The other rows' screens have tests of their own.
        int[] rows = {R.id.rlMilestones, R.id.rlTracker, R.id.rlCheckInRequests, R.id.rlSettings, R.id.rlChecklists};
        for (int row : rows) {
            SecondRouteTest.drawerRow(main, row);
            // The screen's loads are answered before the next tap, as a user reads a screen first.
            assertTrue(BackendRule.await(() -> row == main.selectedMenuId && main.currentFragment.isResumed() && BackendRule.answered()));
        }
        // The checklists row is last in the loop, so its screen is the one left showing.
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ChecklistsFragment));
        // currentFragment must be the fragment actually placed in the container, not a stale
        // reference.
        assertEquals(main.currentFragment, main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        SecondRouteTest.drawerRow(main, R.id.rlClassroom);
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ClassroomFragment));
        BackendRule.tap(main.findViewById(R.id.llHeaderChecklists));
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ChecklistsFragment));
        // The header shortcut also moves the drawer's selection to the checklists row.
        assertEquals(R.id.rlChecklists, main.selectedMenuId);

        SecondRouteTest.drawerRow(main, R.id.rlLogout);
        AccountSwitchTest.started(main, LoginActivity.class);
        // Logout returns to LoginActivity and marks the saved session expired rather than deleting
        // it.
        assertTrue(RepositoryProvider.getLocalRepository().findByEmail("teacher@example.com").isExpired());
    }

    @Test
    public void choosingARoomAndProgramMovesTheUserAndRedrawsTheDrawer() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123");
        BackendRule.drain(main);
        SecondRouteTest.drawerRow(main, R.id.rlRooms);
        // menuMode is 3 while the room list shows, then 4 once a room is tapped and its programs
        // are offered.
        assertEquals(3, main.menuMode);
        BackendRule.tap(main.menuView, "Preschool");
        assertEquals(4, main.menuMode);
        // Picking the program at index 2 makes the selected tab 2, as checked below.
        BackendRule.tap(main.programItemsContainer.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("12", AppState.getInstance().getCurrentRoomId());
        assertEquals(2, AppState.getInstance().getSelectedTab());
        // The room title reads as the room name followed by the program in parentheses.
        assertEquals("Preschool (Daytime)", main.currentRoomText.getText().toString());
        // The move request must name room 12, the id AppState now holds.
        assertTrue(backend.sent("/users/move", "\"roomId\":\"12\""));
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ClassroomFragment
                && ((ClassroomFragment) main.currentFragment).txtRoomTitle.getText().toString().startsWith("Preschool")));
    }

    @Test
    public void selfCheckInPostsTheChosenRoom() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123");
        // A one-element array lets the lambda hand the popup out, since a lambda cannot assign a
        // local variable.
        UserCheckInPopupView[] popup = new UserCheckInPopupView[1];
        answer(main, nextPopup(main), UserCheckInPopupView.class, checkIn -> {
            popup[0] = checkIn;
            // Two rooms are offered; the second is tapped by its room name.
            assertEquals(2, checkIn.adapter.getItemCount());
            BackendRule.tap(checkIn.listContent, checkIn.firstTabItems.get(1).roomName);
        });
        RoomInfo chosen = popup[0].firstTabItems.get(1);
        assertEquals(chosen.roomId, AppState.getInstance().getCurrentRoomId());
        // The attendance post names the chosen room and the checkIn action.
        assertTrue(backend.sent("/users/attendance", "\"roomId\":\"" + chosen.roomId + "\"", "checkIn"));
    }

    @Test
    public void aUserWithoutAPinIsMadeToSetOne() throws Exception {
        // This account has no PIN, so the first popup after sign-in is the PIN form.
        MainActivity main = signedIn("director@example.com", "director123");
        answer(main, nextPopup(main), UpdatePINPopupView.class, pin -> {
            pin.pinCode1.setText("4826");
            pin.pinCode2.setText("4826");
            BackendRule.tap(pin.btnRight);
        });
        assertTrue(backend.sent("/users/setpin", "4826"));
        // The saved account only shows a PIN once the setpin call has been answered, hence the
        // wait.
        assertTrue(BackendRule.await(() -> RepositoryProvider.getLocalRepository().findByEmail("director@example.com").hasPinCode()));
    }

    /** Opens the drawer's saved users and taps Add user. */
    static void addUser(MainActivity main) {
        SecondRouteTest.drawerRow(main, R.id.btn_switch_user);
        // The Add user row sits inside the saved-users menu that the drawer row opens.
        BackendRule.tap(main.menuView.findViewById(R.id.rlAddUser));
    }

    @Test
    public void anAddedUserIsSavedAndSwitchedBackToOnlyWithTheRightPin() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123");
        BackendRule.drain(main);
        addUser(main);
        answer(main, nextPopup(main), LoginPopupView.class, login -> {
            login.txtUsername.setText("director@example.com");
            login.txtPassword.setText("director123");
            BackendRule.tap(login.btnRight);
        });
        assertTrue(BackendRule.await(() -> "director@example.com".equals(AppState.getInstance().getAccountId())));
        assertNotNull(RepositoryProvider.getLocalRepository().findByEmail("director@example.com"));
        BackendRule.drain(main);

        SecondRouteTest.drawerRow(main, R.id.btn_switch_user);
        // Only the other saved account, the teacher's, is listed.
        assertEquals(1, main.userItemsContainer.getChildCount());
        // Switching to a saved user asks for that user's PIN in a popup.
        BackendRule.tap(main.userItemsContainer.getChildAt(0));
        answer(main, nextPopup(main), UpdatePINPopupView.class, pin -> {
            pin.pinCode1.setText("9999");
            // Consumer.accept cannot throw the checked InterruptedException from await, so it is
            // rethrown as an AssertionError.
            try {
                assertTrue(BackendRule.await(() -> pin.getString(R.string.strInvalidPin).contentEquals(pin.txtContent1.getText())));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // A wrong PIN shows the invalid-PIN text and keeps the popup open; the right PIN then
            // lets answer see it finish.
            assertFalse(pin.isFinishing());
            pin.pinCode1.setText("1234");
        });
        assertTrue(BackendRule.await(() -> "teacher@example.com".equals(AppState.getInstance().getAccountId())));
        // The room info now holds the teacher's first name, showing the switch reloaded that
        // user's data.
        assertEquals("Tess", AppState.getInstance().getRoomInfo().firstName);
    }

    @Test
    public void theHeaderShowsTheRoomsBadgeCounts() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123");
        // The counts the stand-in gives for the room, in the header's order.
        String counts = BackendRule.get("/badges/rooms/" + AppState.getInstance().getCurrentRoomId());
        // Each entry holds the header's view id and its label string; header and label are the two
        // fields the loop reads.
        int[][] badges = {{R.id.txtHeaderMedications, R.string.strHealth, R.id.txtHealthNumber},
                {R.id.txtHeaderMessages, R.string.strMessages, R.id.txtMessagesNumber},
                {R.id.txtHeaderReports, R.string.strReports, R.id.txtReportsNumber},
                {R.id.txtHeaderChecklists, R.string.strChecklists, R.id.txtChecklistsNumber}};
        for (int[] badge : badges) {
            TextView header = main.findViewById(badge[0]);
            // The key comes from the badge's index; asList(...).indexOf compares int[] by
            // identity, so it finds this very array.
            String key = new String[] {"health", "messages", "reports", "checklists"}[java.util.Arrays.asList(badges).indexOf(badge)];
            // The pattern takes the digits after the quoted key, so a body holding "messages":3
            // gives 3 and an expected text of the label followed by " (3)".
            java.util.regex.Matcher count = java.util.regex.Pattern.compile("\"" + key + "\":(\\d+)").matcher(counts);
            assertTrue(counts, count.find());
            String expected = main.getString(badge[1]) + " (" + count.group(1) + ")";
            // The header fills in after the badges load, so each text is awaited rather than read
            // once.
            assertTrue(expected, BackendRule.await(() -> expected.contentEquals(header.getText())));
        }
    }
}
