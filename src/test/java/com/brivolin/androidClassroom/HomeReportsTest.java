/*
 * Drives HomeActivity's Reports drawer row through a report-type list, a child's accident report
 * and that child's profile, checking what each screen shows and what reaches the backend that
 * BackendRule runs. reportsOf builds the HomeActivity and stores it in the home field, which
 * screen() and every later helper read, so each test must go through reportsOf (directly or via a
 * helper) before anything else. screen() waits for a fragment of a given type with a created view,
 * while position() and row() find a report field's form row by its server key and scroll it into
 * view. The helpers build on each other: the signed-and-saved report and the profile both start
 * from avasAccidentReport.
 */
package com.brivolin.androidClassroom;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.fragment.AccidentReportFragment;
import com.brivolin.androidClassroom.fragment.ChildProfileFragment;
import com.brivolin.androidClassroom.fragment.ChildReportFragment;
import com.brivolin.androidClassroom.model.ReportFormItem;
import com.brivolin.androidClassroom.fragment.ReportsDetailFragment;
import com.brivolin.androidClassroom.fragment.ReportsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report screens that HomeActivity's Reports row opens (family b), and the child's profile they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeReportsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Before
    public void rebindAppServices() throws Exception {
        // Reuses MessagesReportsTest's rebinding so both classes start each test from the same
        // service setup.
        MessagesReportsTest.rebindAppServices();
    }

    @After
    public void stopKoin() throws Exception {
        // Despite the method's name, the only teardown step is BackendRule.newProcess after every
        // test.
        BackendRule.newProcess();
    }

    /**
     * Null until reportsOf assigns it, so screen() and the helpers that call it only work after
     * reportsOf has run.
     */
    HomeActivity home;

    @SuppressWarnings("unchecked")
    <T extends Fragment> T screen(Class<T> type) throws Exception {
        // The unchecked cast below rests on the type.isInstance check inside this wait, so it
        // returns only a fragment of type T whose view exists; on timeout, the message names both
        // the wanted and the shown screen.
        assertTrue("shows " + type.getSimpleName() + " (shown: " + SecondRouteTest.shown(home) + ")",
                BackendRule.await(() -> type.isInstance(SecondRouteTest.fragment(home)) && SecondRouteTest.fragment(home).getView() != null));
        return (T) SecondRouteTest.fragment(home);
    }

    /** Opens HomeActivity's Reports row, then the report type's row and the child's row in its list. */
    ReportsDetailFragment reportsOf(int type) throws Exception {
        home = BackendRule.home();
        SecondRouteTest.drawerRow(home, R.id.rlReports);
        ReportsFragment reports = screen(ReportsFragment.class);
        // The list row is matched by the type's string with an "s" appended, so the resource must
        // hold the singular form of the row's text.
        String label = home.getString(type) + "s";
        // The list loads from the backend, so the label is awaited before the tap, which needs the
        // text to be on screen.
        assertTrue(BackendRule.await(() -> BackendRule.find(reports.getView(), label) != null));
        BackendRule.tap(reports.getView(), label);
        return screen(ReportsDetailFragment.class);
    }

    /** The form row of the report's field, scrolled into view once the report has loaded. */
    static View row(ChildReportFragment report, String field) throws Exception {
        // The form adapter fills only after the report loads; until then position() returns -1.
        assertTrue(BackendRule.await(() -> position(report, field) >= 0));
        RecyclerView list = report.getBinding().recyclerView;
        list.scrollToPosition(position(report, field));
        // Idling the main looper lets the RecyclerView run its pending layout for the scroll, but
        // the holder may still be missing, hence the second wait.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BackendRule.await(() -> list.findViewHolderForAdapterPosition(position(report, field)) != null));
        return list.findViewHolderForAdapterPosition(position(report, field)).itemView;
    }

    static int position(ChildReportFragment report, String field) {
        // A null adapter (report not yet loaded) is treated as an empty list, so the method
        // returns -1 rather than throwing.
        java.util.List<ReportFormItem> items = report.getFormAdapter() == null ? java.util.Collections.emptyList() : report.getFormAdapter().getItems();
        // field.equals tolerates items whose server key is null; with duplicate keys, the first
        // index wins.
        for (int i = 0; i < items.size(); i++) if (field.equals(items.get(i).getServerKey())) return i;
        return -1;
    }

    /** Opens Ava's pending accident report from HomeActivity's Reports row. */
    AccidentReportFragment avasAccidentReport() throws Exception {
        ReportsDetailFragment list = reportsOf(R.string.strAccidentReport);
        assertTrue(BackendRule.await(() -> BackendRule.find(list.getView(), "Ava Brooks") != null));
        BackendRule.tap(list.getView(), "Ava Brooks");
        AccidentReportFragment report = screen(AccidentReportFragment.class);
        // The report id ties this screen to the "/report/accident/701" path that the save is later
        // checked against.
        assertEquals("701", report.getReportId());
        return report;
    }

    /** Ava's accident report signed by the teacher and saved; the reports list it comes back to. */
    ReportsDetailFragment avasAccidentReportSignedAndSaved() throws Exception {
        AccidentReportFragment report = avasAccidentReport();
        ClassroomScreenTest.sign(row(report, "teacherssig").findViewById(R.id.tSignatureData));
        // The current metadata object is captured before saving so the reference check below can
        // prove it was replaced after the save.
        Object userData = home.getAuthManager().getUserMetadata();
        BackendRule.tap(report.getBinding().rlSave);
        // The posted body must hold a string value for the teacher's signature key and the injury
        // text the report was loaded with.
        assertTrue(BackendRule.await(() -> backend.posted("/report/accident/701", "\"teacherssig\":\"", "\"injury\":\"Scraped knee\"")));
        // This compares references, not contents: an equal but newly loaded object still counts as
        // reloaded.
        assertTrue("the user's data is reloaded", BackendRule.await(() -> home.getAuthManager().getUserMetadata() != userData));
        ReportsDetailFragment again = screen(ReportsDetailFragment.class);
        // Returning to the list, the row's text is "2 " followed by the signatures-required
        // string.
        assertTrue(BackendRule.await(() -> BackendRule.find(again.getView(), "2 " + home.getString(R.string.strSignaturesRequired)) != null));
        return again;
    }

    @Test
    public void anAccidentReportSignedByTheTeacherIsUpdatedAndListedAgain() throws Exception {
        avasAccidentReportSignedAndSaved();
    }

    @Test
    public void anAccidentReportSavedOnceShowsItsParentInformedMethodWhenOpenedAgain() throws Exception {
        ReportsDetailFragment list = avasAccidentReportSignedAndSaved();
        // The first save already sent "phone" as the parent-informed method, and reopening must
        // show it in that field's row.
        assertTrue(backend.posted("/report/accident/701", "\"parentinformedmethod\":\"phone\""));
        BackendRule.tap(list.getView(), "Ava Brooks");
        AccidentReportFragment again = screen(AccidentReportFragment.class);
        assertNotNull(BackendRule.find(row(again, "parentinformedmethod"), "phone"));
    }

    /** Ava's profile, opened by the child's photo in her accident report's header, its cards from the stand-in. */
    ChildProfileFragment avasProfile() throws Exception {
        AccidentReportFragment report = avasAccidentReport();
        assertTrue(BackendRule.await(() -> BackendRule.find(report.getView(), "Ava Brooks") != null));
        // The photo in the report's header opens the profile of the report's child.
        BackendRule.tap(report.getView().findViewById(R.id.rlPhoto));
        ChildProfileFragment profile = screen(ChildProfileFragment.class);
        // The profile's child id "501" is the id the backend serves for this child, and the
        // awaited address below proves its cards loaded.
        assertEquals("501", profile.childId);
        assertTrue(BackendRule.await(() -> BackendRule.find(profile.getView(), "12 Elm Street, Springfield") != null));
        assertNotNull(BackendRule.find(profile.getView(), "Kate Brooks"));
        assertNotNull(BackendRule.find(profile.getView(), "Apr 12, 2023"));
        return profile;
    }

    @Test
    public void theChildsProfileOpensFromAReportWithTheStandInsData() throws Exception {
        avasProfile();
    }
}
