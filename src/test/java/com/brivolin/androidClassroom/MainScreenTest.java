package com.brivolin.androidClassroom;

import android.app.Activity;
import android.content.Intent;

import com.brivolin.androidClassroom.fragment.HealthFragment;
import com.brivolin.androidClassroom.popup.UpdatePINPopupView;
import com.brivolin.androidClassroom.popup.UserCheckInPopupView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import app.util.AppState;
import app.util.RepositoryProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        GlobalContext.INSTANCE.stopKoin();
        for (Class<?> single : new Class<?>[] {AppState.class, app.util.ClassroomApi.class}) {
            java.lang.reflect.Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Signs in on LoginActivity and opens MainActivity with the intent that the login screen starts. */
    static ActivityController<MainActivity> signedIn(String user, String password) throws Exception {
        Intent main = SignInTest.awaitStarted(SignInTest.signIn(user, password));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** The next popup that the screen starts for a result. */
    static ShadowActivity.IntentForResult awaitPopup(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        BackendRule.await(() -> {
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null) {
                started.set(next);
            }
            return started.get() != null;
        });
        return started.get();
    }

    boolean sent(String what) throws InterruptedException {
        return BackendRule.await(() -> {
            try {
                return backend.requests().contains(what);
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void drawerRowsOpenTheirScreensAndLogoutExpiresTheSession() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123").get();
        main.findViewById(R.id.btnMenu).performClick();
        BackendRule.await(() -> main.mDrawerLayout.isDrawerOpen(main.mMenuContainer));
        assertTrue(main.mDrawerLayout.isDrawerOpen(main.mMenuContainer));

        int[] rows = {R.id.rlMessages, R.id.rlMilestones, R.id.rlTracker, R.id.rlReports, R.id.rlChecklists,
                R.id.rlDailyActivity, R.id.rlCheckInRequests, R.id.rlMaintenance, R.id.rlQueue,
                R.id.rlCheckInHistory, R.id.rlSettings, R.id.rlClassroom, R.id.rlHealth};
        for (int row : rows) {
            main.menuView.findViewById(row).performClick();
            BackendRule.await(() -> true);
            assertEquals(row, main.selectedMenuId);
        }
        assertTrue(main.currentFragment instanceof HealthFragment);
        assertEquals(main.currentFragment, main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        main.menuView.findViewById(R.id.rlLogout).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(RepositoryProvider.getLocalRepository().findByEmail("teacher@example.com").isExpired());
    }

    @Test
    public void selfCheckInPostsTheChosenRoom() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123").get();
        ShadowActivity.IntentForResult popup = awaitPopup(main);
        assertNotNull(popup);
        assertEquals(UserCheckInPopupView.class.getName(), popup.intent.getComponent().getClassName());
        UserCheckInPopupView checkIn = Robolectric.buildActivity(UserCheckInPopupView.class, popup.intent).setup().get();
        checkIn.onItemClick(1);
        shadowOf(main).receiveResult(popup.intent, shadowOf(checkIn).getResultCode(), shadowOf(checkIn).getResultIntent());
        assertTrue(sent("/users/attendance"));
        String roomId = shadowOf(checkIn).getResultIntent().getStringExtra("room_id");
        assertEquals(roomId, AppState.getInstance().getCurrentRoomId());
        assertTrue(backend.requests().contains(roomId));
    }

    @Test
    public void aUserWithoutAPinIsMadeToSetOne() throws Exception {
        MainActivity main = signedIn("director@example.com", "director123").get();
        ShadowActivity.IntentForResult popup = awaitPopup(main);
        assertNotNull(popup);
        assertEquals(UpdatePINPopupView.class.getName(), popup.intent.getComponent().getClassName());
        UpdatePINPopupView pin = Robolectric.buildActivity(UpdatePINPopupView.class, popup.intent).setup().get();
        pin.pinCode1.setText("4826");
        pin.pinCode2.setText("4826");
        pin.findViewById(R.id.btnRight).performClick();
        assertTrue(sent("/users/setpin"));
    }
}
