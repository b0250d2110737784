package com.brivolin.androidClassroom;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.koin.core.context.GlobalContext;

import app.api.ConnectionEvent;
import app.api.DebouncedSearchHolder;
import app.api.OfflineQueue;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.popup.UserCheckInPopupView;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity's own jobs (room and program, check-in, PIN and saved users, offline mode), driven against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Before
    public void rebind() throws Exception {
        MessagesReportsTest.rebindAppServices();
    }

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    @Test
    public void choosingARoomAndProgramPostsTheMove() throws Exception {
        HomeActivity activity = BackendRule.home();
        assertEquals("Tess Teacher", activity.menuBinding.userName.getText().toString());
        SecondRouteTest.openDrawer(activity);
        BackendRule.tap(activity.menuBinding.roomHeader);
        assertEquals(3, activity.getRequestCode());
        BackendRule.tap(activity.menuBinding.roomItems, "Preschool");
        assertEquals(4, activity.getRequestCode());
        BackendRule.tap(activity.menuBinding.programItems, "Daytime");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.sent("/users/move", "\"roomId\":\"12\""));
        BackendRule.await(() -> "Preschool (Daytime)".equals(activity.menuBinding.roomTitle.getText().toString()));
        assertEquals("Preschool (Daytime)", activity.menuBinding.roomTitle.getText().toString());
        // The classroom screen (family a, reads AppState) lists the chosen room's children under the room and program.
        assertTrue(BackendRule.await(() -> ClassroomScreenTest.cell((ClassroomFragment) SecondRouteTest.fragment(activity), "Mia D.") != null
                && ClassroomScreenTest.cell((ClassroomFragment) SecondRouteTest.fragment(activity), "Ava B.") == null
                && "Preschool (Daytime)".equals(((ClassroomFragment) SecondRouteTest.fragment(activity)).txtRoomTitle.getText().toString())));
    }

    @Test
    public void aChosenLocationIsPostedAndStaysAfterTheReload() throws Exception {
        HomeActivity activity = BackendRule.home();
        SecondRouteTest.openDrawer(activity);
        BackendRule.tap(activity.menuBinding.locationHeader);
        View harbour = BackendRule.find(activity.menuBinding.locationItems, "Harbour Centre");
        while (!harbour.hasOnClickListeners()) harbour = (View) harbour.getParent();
        BackendRule.tap(harbour);
        // The move reaches the stand-in, and the user data reloaded after it keeps the location in the menu and the classroom.
        assertTrue(backend.sent("/users/move", "\"roomId\":\"13\""));
        assertTrue(BackendRule.await(() -> "Harbour Centre".equals(activity.menuBinding.locationTitle.getText().toString())
                && ((ClassroomFragment) SecondRouteTest.fragment(activity)).txtRoomTitle.getText().toString().startsWith("Infants")
                && "13".equals(activity.getAuthManager().getCurrentRoomId())));
    }

    /** Waits for HomeActivity's check-in popup (other popups over the first screen are passed by) and for the connection; BackendRule.home() has applied the resume's reload of the user's data (its room included). */
    static ShadowActivity.IntentForResult checkInPopup(HomeActivity activity) throws Exception {
        ShadowActivity.IntentForResult started = BackendRule.started(activity, UserCheckInPopupView.class);
        assertTrue(BackendRule.await(() -> activity.getSharedViewModel().isOnline()));
        assertEquals(UserCheckInPopupView.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Picks the second classroom in the check-in popup and hands its result to HomeActivity; gives the room id. */
    static String checkIn(HomeActivity activity, ShadowActivity.IntentForResult started) {
        UserCheckInPopupView popup = Robolectric.buildActivity(UserCheckInPopupView.class, started.intent).setup().get();
        BackendRule.tap(DailyScreensTest.row(popup.listContent, 1).findViewById(R.id.rlContainer));
        assertTrue(popup.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(popup).getResultIntent().getStringExtra("room_id");
    }

    @Test
    public void theCheckInPopupsRoomIsPostedAsTheUsersCheckIn() throws Exception {
        HomeActivity activity = BackendRule.home();
        String roomId = checkIn(activity, checkInPopup(activity));
        assertTrue(backend.sent("/users/attendance", "\"roomId\":\"" + roomId + "\"", "checkIn"));
        // The app reloads the user's data at once and again after the check-in's answer: the last reload holds the room.
        assertTrue(BackendRule.await(() -> BackendRule.answered() && roomId.equals(activity.getAuthManager().getCurrentRoomId())));
        assertTrue(BackendRule.await(() -> ClassroomScreenTest.cell((ClassroomFragment) SecondRouteTest.fragment(activity), "Mia D.") != null));
    }

    @Test
    public void anOfflineCheckInIsQueuedAndSentWhenTheConnectionReturns() throws Exception {
        HomeActivity activity = BackendRule.home();
        ShadowActivity.IntentForResult started = checkInPopup(activity);
        DebouncedSearchHolder monitor = GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(DebouncedSearchHolder.class), null, null);
        monitor.stateSubject.onNext(ConnectionEvent.NONE);
        assertTrue(BackendRule.await(() -> activity.getOfflineMode()));
        String roomId = checkIn(activity, started);
        assertEquals(1, OfflineQueue.getInstance().items.size());
        assertFalse(backend.requests().contains("/users/attendance"));

        monitor.stateSubject.onNext(ConnectionEvent.WIFI);
        assertTrue(backend.sent("/users/attendance", "\"roomId\":\"" + roomId + "\"", "checkIn"));
        assertFalse(activity.getOfflineMode());
    }
}
