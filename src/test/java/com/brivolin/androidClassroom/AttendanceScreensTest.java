/*
 * Tests the attendance screens end to end against BackendServer. Each test signs in through
 * ClassroomScreenTest's driver and opens a screen from MainActivity's drawer or the classroom's
 * child menu. It then taps views as a user would and checks both the server's request log and what
 * the screen lists afterwards. openRow, shown and pickDate are the shared steps: a drawer tap
 * waited on until the wanted fragment is shown with its view, and a date set through the history's
 * picker.
 */
package com.brivolin.androidClassroom;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.fragment.AttendanceHistoryFragment;
import com.brivolin.androidClassroom.fragment.AttendanceTrackerFragment;
import com.brivolin.androidClassroom.fragment.CheckInFragment;
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment;
import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.EventTrackerFragment;
import com.brivolin.androidClassroom.popup.AbsenceDetailsPopupView;
import com.brivolin.androidClassroom.popup.CheckInPopupView;
import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.TabPopupView;
import com.brivolin.androidClassroom.popup.VisualConcernDeletePopupView;

import pickers.RangeDatePickerFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The attendance screens of MainActivity's drawer (check-in history, check-in requests, attendance
 * tracker, event calendar) and the child's attendance history that the classroom screen opens,
 * driven against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceScreensTest {

    /**
     * One server serves every test in the class, started before the first and stopped after the
     * last.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** The classroom screen's driver: sign-in, MainActivity, child taps, menus and popups. */
    final ClassroomScreenTest screen = new ClassroomScreenTest();

    @After
    public void stopKoin() throws Exception {
        // The driver's own stopKoin runs after each test, so the next one starts from the state
        // that method resets.
        screen.stopKoin();
    }

    /** Taps a row of MainActivity's drawer and returns the screen it shows. */
    <T> T openRow(int row, Class<T> type) throws Exception {
        // The drawer tap is SecondRouteTest's; the assert fails if, within BackendRule.await's 30
        // s, the container holds no fragment of the type with a created view.
        SecondRouteTest.drawerRow(screen.main, row);
        assertTrue(BackendRule.await(() -> type.isInstance(shown()) && shown().getView() != null));
        return type.cast(shown());
    }

    androidx.fragment.app.Fragment shown() {
        // Read again on each call, since the drawer replaces the container's fragment; null while
        // it is empty.
        return screen.main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the history's date and sets the day in the date picker it shows. */
    void pickDate(CheckInFragment history, Date day) {
        // The picker is looked up by RangeDatePickerFragment.logTag, so the tap must have shown it
        // and idle() must have run its commit first.
        BackendRule.tap(history.txtCheckInDate);
        BackendRule.idle();
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment)
                screen.main.getSupportFragmentManager().findFragmentByTag(RangeDatePickerFragment.logTag);
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) picker.getDialog();
        // Calendar months are 0-based, as updateDate expects too; the 5th of March is passed as
        // (year, 2, 5).
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(day);
        dialog.updateDate(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH));
        // The positive button applies the date, and idle runs what the choice posted to the main
        // looper.
        BackendRule.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        BackendRule.idle();
    }

    @Test
    public void staffCheckInIsListedInTheHistoryOfTodayAndDeleted() throws Exception {
        screen.openClassroom();
        CheckInFragment history = openRow(R.id.rlCheckInHistory, CheckInFragment.class);
        // The label uses the US-locale long form, with dd padding the day to two digits.
        assertEquals(BackendRule.today("EEEE, MMMM dd, yyyy"), history.txtCheckInDate.getText().toString());

        BackendRule.tap(history.rlCheckIn);
        // Checking in shows a room list; tapping Toddlers must post to /users/attendance an entry
        // holding both roomId 11 and checkIn.
        screen.popup(TabPopupView.class, rooms -> BackendRule.tap(rooms.findViewById(R.id.listContent), "Toddlers"));
        assertTrue(BackendRule.await(() -> backend.posted("/users/attendance", "\"roomId\":\"11\"", "checkIn")));
        assertTrue(BackendRule.await(() -> history.historyViews.size() == 1));
        View row = history.historyViews.get(0);
        TextView times = row.findViewById(R.id.txtData);
        // The open check-in's times end in " - " followed by the strNow string.
        assertTrue(times.getText().toString(), times.getText().toString().endsWith(" - " + history.getString(R.string.strNow)));

        // The day before lists nothing; back on today the check-in shows again.
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        pickDate(history, yesterday);
        // The label is checked against the same pattern in Locale.US.
        assertEquals(new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US).format(yesterday), history.txtCheckInDate.getText().toString());
        assertTrue(BackendRule.await(() -> history.historyViews.isEmpty()));
        pickDate(history, new Date());
        assertTrue(BackendRule.await(() -> history.historyViews.size() == 1));
        row = history.historyViews.get(0);

        // The entry id is read before the delete, while the entry list still holds it; the delete
        // then posts to /users/attendance/<id>.
        int id = history.checkInEntries.get(0).entryId;
        // Delete is reached through edit mode; tap asserts that imgDelete is shown and enabled, so
        // the test fails if edit mode does not reveal it.
        BackendRule.tap(row.findViewById(R.id.imgEdit));
        BackendRule.tap(row.findViewById(R.id.imgDelete));
        screen.popup(CheckInPopupView.class, confirm -> BackendRule.tap(confirm.btnSubmit));
        assertTrue(BackendRule.await(() -> backend.posted("/users/attendance/" + id)));
        // Both the row list and the layout's children must empty, so a row still drawn after the
        // delete fails the test.
        assertTrue(BackendRule.await(() -> history.historyViews.isEmpty() && history.llCheckInHistoryList.getChildCount() == 0));
    }

    @Test
    public void theStaffChecksOutFromTheHistoryAndIsSignedOut() throws Exception {
        screen.openClassroom();
        CheckInFragment history = openRow(R.id.rlCheckInHistory, CheckInFragment.class);
        BackendRule.tap(history.rlCheckIn);
        screen.popup(TabPopupView.class, rooms -> BackendRule.tap(rooms.findViewById(R.id.listContent), "Toddlers"));
        assertTrue(BackendRule.await(() -> history.historyViews.size() == 1));
        // Check-out is confirmed through the popup's btnCancel and must post checkOut to
        // /users/attendance.
        BackendRule.tap(history.getView().findViewById(R.id.rlCheckOut));
        screen.popup(CheckInPopupView.class, confirm -> BackendRule.tap(confirm.btnCancel));
        assertTrue(BackendRule.await(() -> backend.posted("/users/attendance", "checkOut")));
        assertTrue(BackendRule.await(() -> {
            // getNextStartedActivity consumes each intent it reads, so polling goes on until a
            // LoginActivity intent comes up, and any other started intent is dropped.
            android.content.Intent next = org.robolectric.Shadows.shadowOf(screen.main).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    /** Leo is checked in from the classroom screen; his attendance history then lists the one check-in. */
    private AttendanceHistoryFragment leosHistoryAfterACheckIn() throws Exception {
        // The check-in needs a temperature and the parent's signature; its post carries Leo's cid
        // 502.
        screen.openClassroom();
        screen.tapChild("Leo C.");
        screen.tapMenu(R.string.strAttendance, R.string.strCheckIn);
        screen.popup(ConfirmCheckInPopupView.class, confirm -> {
            confirm.etTemperature.setText("98.2");
            ClassroomScreenTest.sign(confirm.parentSignature);
            BackendRule.tap(confirm.btnSubmit);
        });
        assertTrue(BackendRule.await(() -> backend.posted("/children/attendance", "\"cid\":\"502\"")));

        screen.tapChild("Leo C.");
        screen.tapMenu(R.string.strAttendance, R.string.strHistory);
        // The history comes from the same child menu; the wait covers the fragment transaction.
        assertTrue(BackendRule.await(() -> screen.main.currentFragment instanceof AttendanceHistoryFragment));
        AttendanceHistoryFragment history = (AttendanceHistoryFragment) screen.main.currentFragment;
        // Exactly one row, the check-in just made, must be listed before the caller goes on.
        assertTrue(BackendRule.await(() -> history.rowViews.size() == 1));
        return history;
    }

    @Test
    public void aChildCheckedInOnTheClassroomScreenIsInItsHistoryForToday() throws Exception {
        AttendanceHistoryFragment history = leosHistoryAfterACheckIn();
        assertEquals(BackendRule.today("EEEE, MMMM dd, yyyy"), history.txtCheckInDate.getText().toString());
    }

    @Test
    public void aParentsCheckInRequestIsApprovedAndLeavesThePendingList() throws Exception {
        screen.openClassroom();
        CheckInRequestsFragment requests = openRow(R.id.rlCheckInRequests, CheckInRequestsFragment.class);
        RecyclerView list = requests.listContent.getRefreshableView();
        // The room starts with one pending request, Ava Brooks; both the data list and the
        // RecyclerView's drawn rows must reach one.
        assertTrue(BackendRule.await(() -> requests.checkInRequests.size() == 1 && list.getChildCount() == 1));
        assertNotNull(BackendRule.find(list, "Ava Brooks"));
        // While requests are pending the counter uses strBtnCheckInsFormat with their count; once
        // none are left it shows the plain strCheckIns label.
        assertEquals(requests.getString(R.string.strBtnCheckInsFormat, 1), requests.txtCheckIns.getText().toString());

        // Tapping the row's container opens the confirm popup; approving posts checkIn with Ava's
        // cid 501.
        BackendRule.tap(list.getChildAt(0).findViewById(R.id.rlContainer));
        screen.popup(ConfirmCheckInPopupView.class, confirm -> {
            confirm.etTemperature.setText("98.4");
            BackendRule.tap(confirm.btnSubmit);
        });
        assertTrue(BackendRule.await(() -> backend.posted("/children/attendance", "\"cid\":\"501\"", "checkIn")));
        assertTrue(BackendRule.await(() -> requests.checkInRequests.isEmpty()
                && requests.txtEmptyRequest.getVisibility() == View.VISIBLE));
        assertEquals(requests.getString(R.string.strCheckIns), requests.txtCheckIns.getText().toString());
    }

    @Test
    public void anotherRoomsRequestIsShownByTheAllRoomsFilterAndDeleted() throws Exception {
        screen.openClassroom();
        CheckInRequestsFragment requests = openRow(R.id.rlCheckInRequests, CheckInRequestsFragment.class);
        RecyclerView list = requests.listContent.getRefreshableView();
        // Waits for the first load to end either way, so the absence of Mia Diaz is checked
        // against a loaded list.
        assertTrue(BackendRule.await(() -> !requests.checkInRequests.isEmpty() || requests.txtEmptyRequest.getVisibility() == View.VISIBLE));
        assertNull(BackendRule.find(list, "Mia Diaz"));

        BackendRule.tap(requests.getView().findViewById(R.id.rlFilter));
        screen.popup(RadioboxPopup.class, filter -> {
            // The second option (index 1) is the all-rooms choice that brings in Mia Diaz's
            // request.
            BackendRule.tap(filter.llOutput.getChildAt(1).findViewById(R.id.llContainer));
            BackendRule.tap(filter.btnSubmit);
        });
        assertTrue(BackendRule.await(() -> BackendRule.find(list, "Mia Diaz") != null));

        // The row is found by its text, and the trash icon of each row showing Mia Diaz is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (BackendRule.find(list.getChildAt(i), "Mia Diaz") != null) {
                BackendRule.tap(list.getChildAt(i).findViewById(R.id.imgTrash));
            }
        }
        screen.popup(VisualConcernDeletePopupView.class, confirm -> BackendRule.tap(confirm.btnSubmit));
        // Her request's id, 802, is in the delete path.
        assertTrue(BackendRule.await(() -> backend.posted("/children/attendance/pending/delete/802")));
        assertTrue(BackendRule.await(() -> BackendRule.find(list, "Mia Diaz") == null));
    }

    @Test
    public void theTrackerListsTheRoomsAbsenceRecorded() throws Exception {
        screen.openClassroom();
        AttendanceTrackerFragment tracker = openRow(R.id.rlTracker, AttendanceTrackerFragment.class);
        // attendanceList stays null until the first load answers; the item count taken then is the
        // base for the new absence.
        assertTrue(BackendRule.await(() -> tracker.attendanceList != null));
        int before = tracker.adapter.getItemCount();

        SecondRouteTest.drawerRow(screen.main, R.id.rlClassroom);
        assertTrue(BackendRule.await(() -> screen.main.currentFragment instanceof ClassroomFragment
                && ClassroomScreenTest.cell((ClassroomFragment) screen.main.currentFragment, "Leo C.") != null));
        // The driver's classroom is set to the new fragment so its later child taps act on the one
        // shown.
        screen.classroom = (ClassroomFragment) screen.main.currentFragment;
        screen.tapChild("Leo C.");
        screen.tapMenu(R.string.strAttendance, R.string.strMarkAbsent);
        screen.popup(AbsenceDetailsPopupView.class, absence -> BackendRule.tap(absence.btnSubmit));
        assertTrue(BackendRule.await(() -> backend.posted("/children/absence", "\"cid\":\"502\"")));

        // The tracker is opened anew, so it loads again and must hold one more row, Leo Chen's,
        // with the empty box gone.
        AttendanceTrackerFragment again = openRow(R.id.rlTracker, AttendanceTrackerFragment.class);
        assertTrue(BackendRule.await(() -> again.adapter.getItemCount() == before + 1));
        assertNotNull(BackendRule.find(again.recyclerView, "Leo Chen"));
        assertEquals(View.GONE, again.rlEmptybox.getVisibility());
    }

    @Test
    public void aChildsCheckInEditLeftByBackStaysInEditing() throws Exception {
        AttendanceHistoryFragment history = leosHistoryAfterACheckIn();

        // The edit's confirmation is left with the back key: it answers no intent.
        View row = history.rowViews.get(0);
        // imgEdit opens the row's editor and imgDone asks for confirmation; after back, llEditData
        // must still be shown.
        BackendRule.tap(row.findViewById(R.id.imgEdit));
        BackendRule.tap(row.findViewById(R.id.imgDone));
        screen.popup(CheckInPopupView.class, confirm -> confirm.onBackPressed());
        assertEquals(View.VISIBLE, row.findViewById(R.id.llEditData).getVisibility());
    }

}
