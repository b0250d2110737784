/*
 * Drives the teacher's classroom screen under Robolectric, from sign-in to the requests the
 * backend receives. Each test signs in through SignInTest's helpers, builds the MainActivity that
 * sign-in starts, and waits until its ClassroomFragment lists Ava B. Taps on children and on the
 * round menu select children and start popups for a result. popup() builds each popup from the
 * started intent, lets the test fill it, and feeds its result back into MainActivity. Assertions
 * then poll with BackendRule.await, both for request bodies and for changes in the adapter's
 * sections and child maps.
 */
package com.brivolin.androidClassroom;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.ProfileFragment;
import com.brivolin.androidClassroom.popup.AbsenceDetailsPopupView;
import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView;
import com.brivolin.androidClassroom.popup.BluetoothScanPopup;
import com.brivolin.androidClassroom.popup.DestinationPopupView;
import com.brivolin.androidClassroom.popup.MyAlertView;
import com.brivolin.androidClassroom.popup.VisualConcernDeletePopupView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.OfflineQueue;
import app.util.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classroom screen that MainActivity opens first, driven against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomScreenTest {

    /** A class rule: the stand-in must run before Robolectric creates MyApplication, whose onCreate calls it. */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** MyApplication.onCreate starts Koin for each test's application; a new launch starts the singletons empty. */
    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /**
     * Set by openClassroom, which each test calls before it touches either field.
     */
    MainActivity main;
    ClassroomFragment classroom;

    /** Signs in as the teacher through LoginActivity and opens the MainActivity it starts; its first screen is the classroom. */
    void openClassroom() throws Exception {
        // The Intent that LoginActivity started after signing in; a null here means the sign-in
        // never led on, and the next line fails on that.
        Intent next = SignInTest.awaitStarted(SignInTest.signIn("teacher@example.com", "teacher123"));
        assertNotNull(next);
        // setup() takes the activity through create, start and resume, so its first fragment is
        // created before the polling below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        // Four conditions are checked in order, each guarding the next cast or call: the classroom
        // fragment is current, its adapter exists, at least one section has loaded, and Ava's cell
        // is laid out. Only then is the fragment kept.
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ClassroomFragment
                && ((ClassroomFragment) main.currentFragment).adapter != null
                && ((ClassroomFragment) main.currentFragment).adapter.getSectionCount() > 0
                && cell((ClassroomFragment) main.currentFragment, "Ava B.") != null));
        classroom = (ClassroomFragment) main.currentFragment;
        // The staff check-in popup that MainActivity offers over the first screen is left unanswered.
        BackendRule.drain(main);
    }

    /** The child's cell: the view that ClassroomAdapter gives the click listener, above the name. */
    static View cell(ClassroomFragment fragment, String name) {
        // A fragment without a view yet yields null instead of throwing, so callers that poll keep
        // waiting.
        View text = fragment.getView() == null ? null : BackendRule.find(fragment.getView(), name);
        // The view two parents above the name's text is taken as the cell; a null text gives null,
        // which callers poll on.
        return text == null ? null : (View) text.getParent().getParent();
    }

    void tapChild(String name) {
        BackendRule.tap(cell(classroom, name));
        // Idling the main looper runs the work the click posted, so currentMode and the menu
        // reflect the selection before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    void tapMenu(int... labels) throws Exception {
        tapMenu(classroom, labels);
    }

    /**
     * Taps the closed round menu of the classroom, then its buttons with these labels, each once it shows: the
     * app's time passes meanwhile, as the menu's buttons come in one after another.
     */
    static void tapMenu(ClassroomFragment classroom, int... labels) throws Exception {
        com.github.clans.fab.FloatingActionMenu menu = classroom.menu_add;
        // The looper is advanced in 50 ms steps until the menu reports closed, so the tap that
        // opens it starts from a closed menu. HomeDailyTest.tapMenu then opens the menu and taps
        // each label.
        assertTrue("the menu closes", BackendRule.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return !menu.isOpened();
        }));
        HomeDailyTest.tapMenu(menu, labels);
    }

    /** Opens the popup the screen started for a result, lets the test work it, and hands its result back. */
    <T extends Activity> void popup(Class<T> type, java.util.function.Consumer<T> work) throws Exception {
        // The activity that main last started for a result; the class-name check fails early if
        // the screen opened a different popup.
        ShadowActivity.IntentForResult started = BackendRule.started(main);
        assertNotNull("a popup was started", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The popup is built from the same intent main sent, so it sees the extras the screen put
        // in.
        ActivityController<T> controller = Robolectric.buildActivity(type, started.intent).setup();
        work.accept(controller.get());
        // work must close the popup, for example by tapping submit; a popup left open has no
        // result to hand back.
        assertTrue(controller.get().isFinishing());
        ShadowActivity done = shadowOf(controller.get());
        // receiveResult delivers the popup's result code and data to main's onActivityResult as if
        // the popup had closed. Idling then runs whatever that result starts.
        shadowOf(main).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Draws one stroke on a signature pad: down at (5,5), a move to (30,20), then up at (40,25),
     * 10 ms apart on the uptime clock, so the pad sees a single gesture.
     */
    static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 30, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 25, 0));
    }

    /**
     * Section titles in adapter order, so a test can compare the whole layout of the list.
     */
    List<String> sectionNames() {
        List<String> names = new ArrayList<>();
        for (int s = 0; s < classroom.adapter.getSectionCount(); s++) names.add(classroom.adapter.getSectionName(s));
        return names;
    }

    /**
     * Returns the data map of the child whose id, read through String.valueOf, equals id, so a
     * numeric id matches too. A null section searches every section; otherwise only sections whose
     * name is exactly equal are searched. Returns null when no child matches, which tests poll on
     * to see a child arrive.
     */
    Map childIn(String section, String id) {
        for (int s = 0; s < classroom.adapter.getSectionCount(); s++) {
            if (section != null && !classroom.adapter.getSectionName(s).equals(section)) continue;
            for (int c = 0; c < classroom.adapter.getChildCountAt(s); c++) {
                Map child = classroom.adapter.sections.get(s).items.get(c).data;
                if (id.equals(String.valueOf(child.get("id")))) return child;
            }
        }
        return null;
    }

    @Test
    public void theRoomsChildrenAreListedUnderTheRoomTitle() throws Exception {
        openClassroom();
        assertEquals("Toddlers (All)", classroom.txtRoomTitle.getText().toString());
        String current = classroom.getString(R.string.strTitleCurrentRoom);
        // A single section is expected before any child is marked absent or moved.
        assertEquals(List.of(current), sectionNames());
        // The header carries the count of the section's children, 2 here for Ava and Leo.
        assertNotNull(BackendRule.find(classroom.getView(), current + " (2)"));
        assertNotNull(cell(classroom, "Ava B."));
        assertNotNull(cell(classroom, "Leo C."));
    }

    @Test
    public void aChildIsCheckedInWithTemperatureAndSignatureThenCheckedOut() throws Exception {
        openClassroom();
        tapChild("Ava B.");
        // Tapping one child is expected to give mode 2; a section header tap gives 3 in a later
        // test.
        assertEquals(2, classroom.currentMode);
        tapMenu(R.string.strAttendance, R.string.strCheckIn);
        popup(ConfirmCheckInPopupView.class, confirm -> {
            // With one child, the confirmation shows its temperature row.
            assertEquals(View.VISIBLE, confirm.llTemperature.getVisibility());
            confirm.etTemperature.setText("98.6");
            sign(confirm.parentSignature);
            // Submit is checked enabled once both the temperature and a signature stroke are in.
            assertTrue(confirm.btnSubmit.isEnabled());
            BackendRule.tap(confirm.btnSubmit);
        });
        // posted matches a request to the path whose body contains every listed fragment: Ava's id
        // 501, the typed temperature, and a signatureIn field.
        assertTrue(BackendRule.await(() -> backend.posted("/children/attendance", "\"cid\":\"501\"", "\"temperature\":\"98.6\"", "signatureIn")));
        // Once the reply arrives, Ava's map holds a non-empty checkIn.
        assertTrue(BackendRule.await(() -> !String.valueOf(childIn(null, "501").get("checkIn")).isEmpty()));

        tapChild("Ava B.");
        tapMenu(R.string.strAttendance, R.string.strCheckOut);
        popup(ConfirmCheckInPopupView.class, confirm -> {
            sign(confirm.parentSignature);
            BackendRule.tap(confirm.btnSubmit);
        });
        assertTrue(BackendRule.await(() -> backend.posted("/children/attendance", "\"cid\":\"501\"", "checkOut", "signatureOut")));
        // Checking out leaves checkIn as an empty string.
        assertTrue(BackendRule.await(() -> "".equals(childIn(null, "501").get("checkIn"))));
    }

    @Test
    public void aChildMarkedAbsentWithAReasonMovesToAbsentToday() throws Exception {
        openClassroom();
        tapChild("Leo C.");
        tapMenu(R.string.strAttendance, R.string.strMarkAbsent);
        popup(AbsenceDetailsPopupView.class, absence -> {
            assertEquals("Leo Chen", absence.txtData1.getText().toString());
            absence.txtReason.setText("Flu");
            BackendRule.tap(absence.btnSubmit);
        });
        // The expected date is built with the same DateUtils.format2 and long pattern, so it
        // matches the text the popup sends for today.
        String today = app.util.DateUtils.format2(new java.util.Date(), "EEEE, MMMM dd, yyyy");
        // Leo's id 502, today's date and the typed reason go out together in one absence request.
        assertTrue(BackendRule.await(() -> backend.posted("/children/absence", "\"cid\":\"502\"", "\"date\":\"" + today + "\"", "\"reason\":\"Flu\"")));
        // Leo reappears by id under the absent-today section.
        assertTrue(BackendRule.await(() -> childIn(classroom.getString(R.string.strAbsentToday), "502") != null));
    }

    @Test
    public void aChildMovedToAnotherRoomIsListedAsVisitingIt() throws Exception {
        openClassroom();
        tapChild("Ava B.");
        tapMenu(R.string.strAttendance, R.string.strDestination);
        popup(DestinationPopupView.class, destination -> {
            // The room's name is found in the popup's window; its parents are then climbed until
            // one has a click listener, because the clickable row wraps the text.
            View preschool = BackendRule.find(destination.getWindow().getDecorView(), "Preschool");
            assertNotNull(preschool);
            while (!preschool.hasOnClickListeners()) preschool = (View) preschool.getParent();
            BackendRule.tap(preschool);
        });
        // Choosing Preschool sends Ava's id together with room id 12.
        assertTrue(BackendRule.await(() -> backend.posted("/children/move", "\"cid\":\"501\"", "\"roomId\":\"12\"")));
        // A moved child is listed under a section titled with the visiting label followed by the
        // room name.
        String visiting = classroom.getString(R.string.strVisiting) + " Preschool";
        assertTrue(BackendRule.await(() -> childIn(visiting, "501") != null));
    }

    @Test
    public void childDetailsOpensTheChildsProfile() throws Exception {
        openClassroom();
        tapChild("Ava B.");
        tapMenu(R.string.strChildDetails, R.string.strProfile);
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ProfileFragment));
        // The profile fragment receives the tapped child's id, 501 for Ava.
        assertEquals("501", ((ProfileFragment) main.currentFragment).childId);
        View profile = main.currentFragment.getView();
        // The profile's data loads after the fragment shows, so the test polls until the full name
        // appears.
        assertTrue(BackendRule.await(() -> BackendRule.find(profile, "Ava Brooks") != null));
        // The stand-in's birthday, allergy and emergency contact of the child show in their cards.
        assertNotNull(BackendRule.find(profile, "Apr 12, 2023"));
        assertNotNull(BackendRule.find(profile, "Peanuts"));
        assertNotNull(BackendRule.find(profile, "Ruth Brooks"));
    }

    @Test
    public void twoChildrenAreCheckedInTogetherThroughThePlainConfirmation() throws Exception {
        openClassroom();
        // The section's header selects all its children.
        View header = BackendRule.find(classroom.getView(), classroom.getString(R.string.strTitleCurrentRoom) + " (2)");
        while (!header.hasOnClickListeners()) header = (View) header.getParent();
        // The header text's nearest clickable ancestor is tapped, the same parent climb used for
        // popup rows.
        BackendRule.tap(header);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Selecting the whole section gives mode 3.
        assertEquals(3, classroom.currentMode);
        tapMenu(R.string.strAttendance, R.string.strCheckIn);
        // With two children, check-in asks through the plain confirmation instead of the
        // temperature and signature form; its text holds the count as "(2 ".
        popup(VisualConcernDeletePopupView.class, confirm -> {
            assertTrue(confirm.txtData1.getText().toString().contains("(2 "));
            BackendRule.tap(confirm.btnSubmit);
        });
        // One attendance request carries both ids.
        assertTrue(BackendRule.await(() -> backend.posted("/children/attendance", "\"cid\":\"501\"", "\"cid\":\"502\"", "checkIn")));
        assertTrue(BackendRule.await(() -> !"".equals(childIn(null, "501").get("checkIn")) && !"".equals(childIn(null, "502").get("checkIn"))));
        // The screen is back in mode 1 once the batch check-in is done.
        assertEquals(1, classroom.currentMode);
    }

    @Test
    public void aPullReloadsTheRoomFromTheServer() throws Exception {
        openClassroom();
        // Another device marks Leo absent: the stand-in holds it, the screen does not yet.
        BackendRule.post("/children/absence", "{\"data\":[{\"cid\":\"502\",\"reason\":\"Flu\"}]}");
        String absent = classroom.getString(R.string.strAbsentToday);
        // Before the reload, Leo is not yet listed as absent.
        assertEquals(null, childIn(absent, "502"));

        // The list is pulled down from its top.
        long t = SystemClock.uptimeMillis();
        // A drag down from the top of the list: down at y 5, a short move to y 60, a long one to y
        // 900, then up, over 150 ms.
        classroom.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        classroom.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 60, 0));
        classroom.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 900, 0));
        classroom.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 900, 0));
        // The refresh is already running right after the release; the reload then brings Leo under
        // absent today.
        assertTrue(classroom.recyclerView.isRefreshing());
        assertTrue(BackendRule.await(() -> childIn(absent, "502") != null));
    }

    @Test
    public void aMoveTheServerRefusesIsQueuedAndReported() throws Exception {
        openClassroom();
        // The queue may already hold items, so its size is taken as the baseline for the new
        // entry's index.
        int queued = OfflineQueue.getInstance().items.size();
        BackendRule.resetStandIn(); // the app's session is gone: the stand-in answers 401
        tapChild("Ava B.");
        tapMenu(R.string.strAttendance, R.string.strDestination);
        popup(DestinationPopupView.class, destination -> {
            View preschool = BackendRule.find(destination.getWindow().getDecorView(), "Preschool");
            while (!preschool.hasOnClickListeners()) preschool = (View) preschool.getParent();
            BackendRule.tap(preschool);
        });
        // The refused move becomes exactly one more queued item, at index queued.
        assertTrue(BackendRule.await(() -> OfflineQueue.getInstance().items.size() == queued + 1));
        // The queued item names the move endpoint, and its body includes cid=501.
        assertEquals("apiChildrenMove", OfflineQueue.getInstance().items.get(queued).endpoint);
        assertTrue(String.valueOf(OfflineQueue.getInstance().items.get(queued).body).contains("cid=501"));
        popup(MyAlertView.class, alert -> {
            // The failure is reported through an alert carrying the unsuccessful-action text.
            assertEquals(classroom.getString(R.string.strActionUnsuccessful), alert.txtContent.getText().toString());
            BackendRule.tap(alert.btnSubmit);
        });
        // After the alert is dismissed, the screen is back in mode 1.
        assertEquals(1, classroom.currentMode);
    }

    @Test
    public void theThermometerIconPicksABluetoothDeviceThatTheCheckInKeeps() throws Exception {
        // The default adapter is switched on and given one bonded device before the screen opens,
        // so the picker has a device to list.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice thermometer = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(bluetooth).setBondedDevices(new java.util.HashSet<>(List.of(thermometer)));
        openClassroom();
        tapChild("Ava B.");
        tapMenu(R.string.strAttendance, R.string.strCheckIn);
        ShadowActivity.IntentForResult started = BackendRule.started(main);
        // The confirmation is built by hand instead of through popup(), because the test works
        // inside it and never returns its result to main.
        ConfirmCheckInPopupView confirm = Robolectric.buildActivity(ConfirmCheckInPopupView.class, started.intent).setup().get();
        BackendRule.tap(confirm.imgTempGun);
        // The thermometer icon starts the Bluetooth picker for a result from the confirmation
        // popup itself.
        ShadowActivity.IntentForResult scan = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(BluetoothScanPopup.class.getName(), scan.intent.getComponent().getClassName());
        BluetoothScanPopup picker = Robolectric.buildActivity(BluetoothScanPopup.class, scan.intent).setup().get();
        View row = BackendRule.find(picker.llOutput, "\n00:11:22:33:44:55"); // a device with no name
        assertNotNull(row);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The row's nearest clickable ancestor is tapped, which finishes the picker with the
        // chosen device.
        BackendRule.tap(row);
        assertTrue(picker.isFinishing());
        // The picker's result goes back to the confirmation that started it, not to main.
        shadowOf(confirm).receiveResult(scan.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The chosen address is kept in preferences under the thermometer key.
        assertEquals("00:11:22:33:44:55", PreferenceStore.getString(confirm, PreferenceStore.keyTemperatureBluetoothAddress));
    }
}
