/*
 * Drives HomeActivity under Robolectric into the screens it opens from the drawer, the classroom's
 * child menu and list rows, then checks what each screen shows and what it posts to the backend
 * rule. The helpers are layered: openHome fills the shared home field, row taps a drawer row and
 * hands off to screen, and screen waits until the current fragment has the wanted type, a view,
 * and BackendRule reports its loads answered. popup runs a callback on the next started popup
 * activity of a type, and tap waits for a label before tapping it. Each test calls openHome before
 * any helper that reads home.
 */
package com.brivolin.androidClassroom;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.brivolin.androidClassroom.fragment.CheckInFragment;
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment;
import com.brivolin.androidClassroom.fragment.ChecklistEditFragment;
import com.brivolin.androidClassroom.fragment.ChecklistsDetailFragment;
import com.brivolin.androidClassroom.fragment.ChecklistsFragment;
import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.HealthDetailFragment;
import com.brivolin.androidClassroom.fragment.HealthFragment;
import com.brivolin.androidClassroom.fragment.ImmunizationFragment;
import com.brivolin.androidClassroom.fragment.InboxFragment;
import com.brivolin.androidClassroom.fragment.MessageFragment;
import com.brivolin.androidClassroom.fragment.NotesFragment;
import com.brivolin.androidClassroom.fragment.ReportsSingleFragment;
import com.brivolin.androidClassroom.fragment.ReportsSingleIncident;
import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView;
import com.brivolin.androidClassroom.popup.MyAlertView;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.TabPopupView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The family-(a) screens that HomeActivity opens, asking their host's jobs of HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeHostTest {

    /**
     * Static class rule, so one backend serves all tests of the class; the posted() checks below
     * read requests the app made to it.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        // Runs after each test and is the only teardown here, so state that BackendRule.newProcess
        // does not reset carries into the next test.
        BackendRule.newProcess();
    }

    /**
     * Null until openHome runs; screen, row, popup and childMenu all read it.
     */
    HomeActivity home;

    void openHome() throws Exception {
        home = BackendRule.home();
    }

    /**
     * The unchecked cast on return relies on the wait having asserted type.isInstance; if await
     * gives false, assertTrue fails the test, naming the screen.
     */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T screen(Class<T> type) throws Exception {
        // The screen's loads are answered before the user goes on, as a user reads a screen first.
        assertTrue("shows " + type.getSimpleName(), BackendRule.await(() -> type.isInstance(SecondRouteTest.fragment(home))
                && SecondRouteTest.fragment(home).getView() != null && BackendRule.answered()));
        return (T) SecondRouteTest.fragment(home);
    }

    <T extends Fragment> T row(int row, Class<T> type) throws Exception {
        // R.id values of drawer rows, such as R.id.rlHealth, are passed as row.
        SecondRouteTest.drawerRow(home, row);
        return screen(type);
    }

    /** Works the next popup of the type (HomeActivity's own popups over its first screen are passed by). */
    <T extends Activity> void popup(Class<T> type, java.util.function.Consumer<T> work) throws Exception {
        MainScreenTest.answer(home, BackendRule.started(home, type), type, work);
    }

    void tap(Fragment fragment, String text) throws Exception {
        // Polls with a fresh getView() until a view with the text exists, so a list still loading
        // does not make the tap miss.
        assertTrue(text, BackendRule.await(() -> BackendRule.find(fragment.getView(), text) != null));
        BackendRule.tap(fragment.getView(), text);
    }

    @Test
    public void aMessageOpensFromTheInbox() throws Exception {
        openHome();
        InboxFragment inbox = row(R.id.rlMessages, InboxFragment.class);
        // The inbox fills asynchronously; waiting for all 10 messages keeps the row tapped next
        // from being absent.
        assertTrue(BackendRule.await(() -> inbox.messages != null && inbox.messages.size() == 10));
        BackendRule.tap(DailyScreensTest.row(inbox.listMessages.getRefreshableView(), 0).findViewById(R.id.rlContainer));
        MessageFragment message = screen(MessageFragment.class);
        // Opening the message flips its recipient status to READ on the screen's own copy, and the
        // read is then posted with message id 612.
        assertEquals("READ", message.message.get("recipient_msg_status"));
        assertTrue(BackendRule.await(() -> backend.posted("/messages/read", "612")));
    }

    /** Taps the child on the classroom screen, then the buttons with these labels in the menus it opens. */
    void childMenu(String child, int... labels) throws Exception {
        ClassroomFragment classroom = screen(ClassroomFragment.class);
        BackendRule.tap(ClassroomScreenTest.cell(classroom, child));
        // Idles the main looper so the menu opened by the cell tap exists before tapMenu looks for
        // its labels.
        shadowOf(Looper.getMainLooper()).idle();
        ClassroomScreenTest.tapMenu(classroom, labels);
    }

    @Test
    public void aNoteFromTheChildsMenuIsSavedAndTheScreenCloses() throws Exception {
        openHome();
        // Labels are tapped in order: Child details opens a further menu holding Notes.
        childMenu("Ava B.", R.string.strChildDetails, R.string.strNotes);
        NotesFragment notes = screen(NotesFragment.class);
        notes.editNotes.setText("Likes the sand table");
        BackendRule.tap(notes.getView().findViewById(R.id.rlSave));
        // After the note is posted, an alert appears; pressing its submit closes the notes screen
        // back to the classroom.
        assertTrue(BackendRule.await(() -> backend.posted("/children/note/501", "Likes the sand table")));
        popup(MyAlertView.class, alert -> BackendRule.tap(alert.btnSubmit));
        screen(ClassroomFragment.class);
    }

    @Test
    public void aReportOpensFromTheChildsReportHistory() throws Exception {
        openHome();
        childMenu("Leo C.", R.string.strReports, R.string.strReportHistory);
        ReportsSingleFragment history = screen(ReportsSingleFragment.class);
        // The history holds exactly one report, found by the incident-report label rather than by
        // position.
        assertTrue(BackendRule.await(() -> history.reports.size() == 1));
        BackendRule.tap(history.listContent, history.getString(R.string.strIncidentReport));
        ReportsSingleIncident incident = screen(ReportsSingleIncident.class);
        // The incident screen receives the tapped report's id, 702.
        assertEquals("702", incident.reportId);
    }

    @Test
    public void aHealthRowOpensItsChildrenAndAChildItsImmunizations() throws Exception {
        openHome();
        HealthFragment health = row(R.id.rlHealth, HealthFragment.class);
        tap(health, health.getString(R.string.strPastDueImmunizations));
        HealthDetailFragment pastDue = screen(HealthDetailFragment.class);
        tap(pastDue, "Ava Brooks");
        ImmunizationFragment immunizations = screen(ImmunizationFragment.class);
        assertTrue(BackendRule.await(() -> BackendRule.find(immunizations.getView(), "DTaP") != null));
    }

    @Test
    public void aCheckInFromTheHistoryIsPostedAndListed() throws Exception {
        openHome();
        CheckInFragment history = row(R.id.rlCheckInHistory, CheckInFragment.class);
        BackendRule.tap(history.rlCheckIn);
        popup(TabPopupView.class, rooms -> BackendRule.tap(rooms.findViewById(R.id.listContent), "Toddlers"));
        // The room chosen as "Toddlers" is posted as roomId 11, with checkIn in the same request.
        assertTrue(BackendRule.await(() -> backend.posted("/users/attendance", "\"roomId\":\"11\"", "checkIn")));
        // The history screen lists the new check-in as its one row once the post is answered.
        assertTrue(BackendRule.await(() -> history.historyViews.size() == 1));
    }

    @Test
    public void aChecklistIsTickedAndFinalizedAndItsGroupShownAgain() throws Exception {
        openHome();
        ChecklistsFragment groups = row(R.id.rlChecklists, ChecklistsFragment.class);
        assertTrue(BackendRule.await(() -> groups.items.size() == 1));
        BackendRule.tap(DailyScreensTest.row(groups.listContent, 0).findViewById(R.id.rlContainer));
        ChecklistsDetailFragment detail = screen(ChecklistsDetailFragment.class);
        assertTrue(BackendRule.await(() -> detail.items.size() == 1));
        BackendRule.tap(DailyScreensTest.row(detail.listContent, 1).findViewById(R.id.llContainer));
        ChecklistEditFragment edit = screen(ChecklistEditFragment.class);
        // The edit screen builds one child view per checkbox; the second is ticked before
        // finalizing.
        assertTrue(BackendRule.await(() -> edit.llCheckboxContainer.getChildCount() == 2));
        BackendRule.tap(edit.llCheckboxContainer.getChildAt(1));
        BackendRule.tap(edit.getView().findViewById(R.id.rlFinalize));
        // The URL takes edit.checklistLogId, so the check ties the post to the log the edit screen
        // opened, with isFinalized "1" in the body.
        assertTrue(BackendRule.await(() -> backend.posted("/checklists/logitems/" + edit.checklistLogId, "\"isFinalized\":\"1\"")));
        // Finalizing returns to the checklist's detail screen.
        screen(ChecklistsDetailFragment.class);
    }

    @Test
    public void anotherRoomsCheckInRequestIsApprovedAndItsRoomSelected() throws Exception {
        openHome();
        CheckInRequestsFragment requests = row(R.id.rlCheckInRequests, CheckInRequestsFragment.class);
        BackendRule.tap(requests.getView().findViewById(R.id.rlFilter));
        popup(RadioboxPopup.class, filter -> {
            // Picks the filter's second option, then submits, which reloads the requests under
            // that filter.
            BackendRule.tap(filter.llOutput.getChildAt(1).findViewById(R.id.llContainer));
            BackendRule.tap(filter.btnSubmit);
        });
        android.view.ViewGroup list = requests.listContent.getRefreshableView();
        // Waits for both rows, one of them Mia Diaz's, before the scan below.
        assertTrue(BackendRule.await(() -> list.getChildCount() == 2 && BackendRule.find(list, "Mia Diaz") != null));
        // Each row is searched because Mia Diaz's position in the list is not fixed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (BackendRule.find(list.getChildAt(i), "Mia Diaz") != null) BackendRule.tap(list.getChildAt(i).findViewById(R.id.rlContainer));
        }
        // Approving the request switches the current room to 12 and the menu's room title to
        // Preschool before any check-in is posted.
        assertEquals("12", app.util.AppState.getInstance().getCurrentRoomId());
        assertTrue(home.menuBinding.roomTitle.getText().toString().startsWith("Preschool"));
        // The confirm popup takes a temperature; its submit triggers the attendance post.
        popup(ConfirmCheckInPopupView.class, confirm -> {
            confirm.etTemperature.setText("98.4");
            BackendRule.tap(confirm.btnSubmit);
        });
        // The child 503 is checked in to room 12, the room just selected.
        assertTrue(BackendRule.await(() -> backend.posted("/children/attendance", "\"cid\":\"503\"", "\"roomId\":\"12\"")));
        // Once approved, the request leaves the list.
        assertTrue(BackendRule.await(() -> BackendRule.find(list, "Mia Diaz") == null));
    }
}
