/*
 * Covers MainActivity jobs that MainScreenTest leaves out: an admin signed in as a second user
 * logs out the saved teacher account and then removes it, a return after more than five seconds
 * shows a welcome-back bar, and a lost connection brings the offline popup, banner and room-title
 * suffix. It relies on MainScreenTest's signedIn, nextPopup and answer to sign in, work each popup
 * activity and hand its result back.
 */
package com.brivolin.androidClassroom;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivolin.androidClassroom.popup.LoginPopupView;
import com.brivolin.androidClassroom.popup.OfflineAlertView;
import com.brivolin.androidClassroom.popup.TextAlertPopup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import java.time.Duration;

import app.melvolin.MelvoLin;

import app.util.AppState;
import app.util.RepositoryProvider;

import static com.brivolin.androidClassroom.MainScreenTest.answer;
import static com.brivolin.androidClassroom.BackendRule.drain;
import static com.brivolin.androidClassroom.MainScreenTest.nextPopup;
import static com.brivolin.androidClassroom.MainScreenTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's remaining jobs: an admin's logout and removal of saved users, the offline notices, the profile photo. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    @Test
    public void anAdminLogsOutASavedUserThenRemovesIt() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123");
        drain(main);
        MainScreenTest.addUser(main);
        answer(main, nextPopup(main), LoginPopupView.class, login -> {
            login.txtUsername.setText("admin@example.com");
            login.txtPassword.setText("admin123");
            BackendRule.tap(login.btnRight);
        });
        // Signing in through the add-user popup switches the current account to the admin.
        assertTrue(BackendRule.await(() -> "admin@example.com".equals(AppState.getInstance().getAccountId())));
        drain(main);

        SecondRouteTest.drawerRow(main, R.id.btn_switch_user);
        // Exactly one saved row is listed, and the expiry check below assumes it is the teacher's.
        assertEquals(1, main.userItemsContainer.getChildCount());
        BackendRule.tap(main.userItemsContainer.getChildAt(0).findViewById(R.id.btnLogout));
        answer(main, nextPopup(main), TextAlertPopup.class, alert -> BackendRule.tap(alert.btnRight));
        // Logout only marks the saved entry expired; it stays in the repository until Remove is
        // used.
        assertTrue(RepositoryProvider.getLocalRepository().findByEmail("teacher@example.com").isExpired());

        SecondRouteTest.drawerRow(main, R.id.btn_switch_user);
        // The logged-out account is still listed, so it is again row 0.
        BackendRule.tap(main.userItemsContainer.getChildAt(0).findViewById(R.id.btnRemove));
        answer(main, nextPopup(main), TextAlertPopup.class, alert -> BackendRule.tap(alert.btnRight));
        assertNull(RepositoryProvider.getLocalRepository().findByEmail("teacher@example.com"));
    }

    @Test
    public void aReturnAfterFiveSecondsWelcomesBackAndOfflineShowsTheBannerAndPopup() throws Exception {
        Intent next = SignInTest.awaitStarted(SignInTest.signIn("teacher@example.com", "teacher123"));
        // Robolectric makes a manifest's providers only when asked for; the device makes them at the start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The controller is built here rather than via signedIn because the test needs it to
        // pause, stop, start and resume the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        assertTrue(BackendRule.await(() -> main.currentFragment != null && main.currentLocation != null));
        drain(main);

        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Thread.sleep passes real time on top of the idled looper time; 5100 ms is just over the
        // five seconds in the test's name.
        Thread.sleep(5100);
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup window = (ViewGroup) main.getWindow().getDecorView();
        // The bar is expected as the decor view's last child, the view added on top most recently.
        View bar = window.getChildAt(window.getChildCount() - 1);
        assertTrue(bar instanceof MelvoLin);
        assertEquals(main.getString(R.string.strWelcomeBackFormat, "Tess Teacher"),
                ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());

        // The shadow reports a disconnected Wi-Fi network, and the broadcast below tells listening
        // receivers the connectivity has changed.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        String offline = main.getString(R.string.strOfflineMode);
        answer(main, nextPopup(main), OfflineAlertView.class, alert -> {
            assertEquals(offline, alert.popupTitle.getText().toString());
            BackendRule.tap(alert.btnSubmit);
        });
        assertEquals(View.VISIBLE, main.txtOfflineMode.getVisibility());
        // In offline mode the room title ends with the offline string in parentheses.
        assertTrue(main.currentRoomText.getText().toString().endsWith("(" + offline + ")"));
    }
}
