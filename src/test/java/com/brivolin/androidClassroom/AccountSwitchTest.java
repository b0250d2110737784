package com.brivolin.androidClassroom;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.popup.LoginPopupView;
import com.brivolin.androidClassroom.popup.TextAlertPopup;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.brivolin.androidClassroom.MainScreenTest.answer;
import static com.brivolin.androidClassroom.BackendRule.drain;
import static com.brivolin.androidClassroom.MainScreenTest.nextPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity's account switch, its saved-user removal and its reload on resume, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /**
     * Signs the first account in, adds a second from MainActivity's drawer (the main screen switches to it), logs it
     * out there and lists the saved accounts as "login as another" does.
     */
    static LinearLayout savedAccountsAfterAdding(String first, String firstPassword, String email, String password) throws Exception {
        ActivityController<MainActivity> mainScreen = SecondRouteTest.mainScreen(first, firstPassword);
        MainActivity main = mainScreen.get();
        drain(main);
        MainScreenTest.addUser(main);
        answer(main, nextPopup(main), LoginPopupView.class, popup -> {
            popup.txtUsername.setText(email);
            popup.txtPassword.setText(password);
            BackendRule.tap(popup.btnRight);
        });
        // The added account's data loads before the user opens the drawer again.
        assertTrue(BackendRule.await(() -> email.equals(app.util.AppState.getInstance().getAccountId()) && BackendRule.answered()));
        return SecondRouteTest.savedAccounts(SecondRouteTest.logOut(mainScreen));
    }

    /** The next started activity of the given class (Robolectric keeps one list of started activities for all screens). */
    static Intent started(android.app.Activity activity, Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        BackendRule.await(() -> {
            for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(type.getSimpleName() + " started", next[0]);
        return next[0];
    }

    static int row(LinearLayout rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.txtItem)).getText().toString())) return i;
        }
        return -1;
    }

    /** Taps the saved account and enters its PIN on the re-entry screen. */
    static ActivityController<LoginPreviousEntryActivity> enterPin(LinearLayout rows, String name, String pin) throws Exception {
        assertEquals(2, rows.getChildCount());
        ActivityController<LoginPreviousEntryActivity> entry = SecondRouteTest.reEntry(rows, name);
        assertFalse(entry.get().isPasswordMode());
        ((TextView) entry.get().findViewById(R.id.pinCodeView)).setText(pin);
        BackendRule.tap(entry.get().findViewById(R.id.btnSignIn));
        return entry;
    }

    /** Re-enters a saved account with its PIN and opens the HomeActivity it starts. */
    static HomeActivity reEnter(LinearLayout rows, String name, String pin) throws Exception {
        ActivityController<LoginPreviousEntryActivity> entry = enterPin(rows, name, pin);
        Intent next = started(entry.get(), HomeActivity.class);
        MessagesReportsTest.rebindAppServices();
        // The connection monitor has reported the network, as a second after the start on a device: home loads the account.
        app.api.DebouncedSearchHolder monitor = org.koin.java.KoinJavaComponent.get(app.api.DebouncedSearchHolder.class);
        assertTrue(BackendRule.await(() -> app.util.DateCalculator.isConnected(monitor.getState())));
        return BackendRule.opened(Robolectric.buildActivity(HomeActivity.class, next).setup().get());
    }

    @Test
    public void aSavedAccountReEnteredAfterAnotherWasAddedOpensHomeOnItsOwnRoom() throws Exception {
        // The director (Preschool) is added after the teacher (Toddlers); the teacher is re-entered.
        HomeActivity home = reEnter(savedAccountsAfterAdding("teacher@example.com", "teacher123", "director@example.com", "director123"), "Tess Teacher", "1234");
        boolean shown = BackendRule.await(() -> "Tess Teacher".equals(home.menuBinding.userName.getText().toString())
                && SecondRouteTest.fragment(home) instanceof ClassroomFragment
                && ((ClassroomFragment) SecondRouteTest.fragment(home)).txtRoomTitle.getText().toString().startsWith("Toddlers"));
        assertTrue("home shows: " + home.menuBinding.userName.getText() + " / " + SecondRouteTest.fragment(home) + " / "
                + (SecondRouteTest.fragment(home) instanceof ClassroomFragment ? ((ClassroomFragment) SecondRouteTest.fragment(home)).txtRoomTitle.getText() : "")
                + " / " + app.util.AppState.getInstance().getCurrentRoomId() + " / " + home.getAuthManager().getCurrentRoomId(), shown);
    }

    /** Opens home's drawer and its saved users. */
    static void savedUsers(HomeActivity home) throws Exception {
        SecondRouteTest.openDrawer(home);
        BackendRule.tap(home.findViewById(R.id.statusButton));
        assertTrue(BackendRule.await(() -> home.getUserItemsContainer().getChildAt(0).isShown()));
    }

    @Test
    public void removingASavedUserFromHomeDropsItFromTheSavedAccounts() throws Exception {
        // The admin adds the teacher, whose session the logout expires; the admin re-enters and removes it.
        HomeActivity home = reEnter(savedAccountsAfterAdding("admin@example.com", "admin123", "teacher@example.com", "teacher123"), "Alex Admin", "2468");
        assertTrue(BackendRule.await(() -> home.getUserItemsContainer().getChildCount() == 1));
        savedUsers(home);
        BackendRule.tap(home.getUserItemsContainer().getChildAt(0).findViewById(R.id.btnRemove));
        answer(home, popup(home, TextAlertPopup.class), TextAlertPopup.class, alert -> BackendRule.tap(alert.btnRight));
        app.session.LoginSessionRepositoryImpl sessions = (app.session.LoginSessionRepositoryImpl) home.getRepository();
        assertTrue(BackendRule.await(() -> sessions.getByEmail("teacher@example.com") == null && sessions.getByEmail("admin@example.com") != null));
    }

    @Test
    public void aLoggedOutSavedUserSignedInAgainFromHomeIsStoredWithItsNewTokenAndEnabled() throws Exception {
        HomeActivity home = reEnter(savedAccountsAfterAdding("teacher@example.com", "teacher123", "director@example.com", "director123"), "Tess Teacher", "1234");
        assertTrue(BackendRule.await(() -> home.getUserItemsContainer().getChildCount() == 1));
        savedUsers(home);
        BackendRule.tap(home.getUserItemsContainer().getChildAt(0));
        SecondRouteTest.typePassword("director123");
        app.session.LoginSessionRepositoryImpl sessions = (app.session.LoginSessionRepositoryImpl) home.getRepository();
        assertTrue(BackendRule.await(() -> !sessions.getByEmail("director@example.com").needsRefresh()
                && home.getUserItemsContainer().getChildCount() == 1
                && ((android.widget.ImageView) home.getUserItemsContainer().getChildAt(0).findViewById(R.id.imgItem)).getColorFilter() == null));
        assertTrue(backend.posted("/authenticate", "director@example.com"));
        assertEquals(com.frontegg.android.FronteggApp.getInstance().getAuth().getAccessToken().getValue(), sessions.getByEmail("director@example.com").getToken());
    }

    /** The next popup of the given class that the screen starts; others (the check-in offer) are passed by. */
    static ShadowActivity.IntentForResult popup(android.app.Activity activity, Class<?> type) throws Exception {
        ShadowActivity.IntentForResult started = nextPopup(activity);
        while (started != null && !type.getName().equals(started.intent.getComponent().getClassName())) {
            started = nextPopup(activity);
        }
        return started;
    }

    @Test
    public void aResumeReloadsTheUsersDataFromTheServer() throws Exception {
        ActivityController<HomeActivity> controller = SecondRouteTest.homeScreen();
        HomeActivity home = controller.get();
        assertTrue(BackendRule.await(() -> "Tess Teacher".equals(home.menuBinding.userName.getText().toString())));
        BackendRule.reloaded(home);
        // The teacher checks in on another device: the stand-in holds it, the menu does not yet.
        BackendRule.post("/users/attendance", "{\"roomId\":\"11\",\"checkIn\":\"08:15:00\"}");
        assertEquals("", home.menuBinding.checkInTime.getText().toString());

        controller.pause().resume();
        assertTrue(BackendRule.await(() -> home.menuBinding.checkInTime.getText().toString().startsWith("8:15")));
    }
}
