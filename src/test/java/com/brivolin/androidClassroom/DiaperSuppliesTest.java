/*
 * Records a diaper change and a supplies request for a child and checks what the BackendRule
 * server received. It then answers the success popup with "Record another activity" and checks
 * that the classroom returns with its menu still open and that the entry is shown again. The
 * helper chain is types, a DailyTypesTest providing pick, and through it types.screens for
 * sign-in, child selection, menu taps and main. open signs in and opens the daily menu, while
 * again only taps a type in a menu that is already open; that is why again follows recordAnother
 * without a new sign-in. Refused saves are checked by assertRefused, which DailyTypesTest also
 * calls.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.TextView;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.DailyDiaperChangeFragment;
import com.brivolin.androidClassroom.fragment.DailySuppliesFragment;
import com.brivolin.androidClassroom.popup.CheckboxPopup;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A diaper change and a supplies request recorded for a child through the classroom's daily activity menu. */
@RunWith(RobolectricTestRunner.class)
public class DiaperSuppliesTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** DailyTypesTest's option picker and DailyScreensTest's sign-in and classroom menu. */
    final DailyTypesTest types = new DailyTypesTest();

    /**
     * Signs in and opens the type from the child's daily activity menu. These screens reach their host only as
     * HomeActivity (NetworkAwareFragment), so MainActivity's currentFragment does not name them: the shown one is taken.
     */
    <T> T open(int type, Class<T> screen) throws Exception {
        // Signs in and selects the child again on every call.
        types.screens.openMain();
        types.screens.tapChild("Ava B.");
        types.screens.tapMenu(R.string.strDailyActivity);
        return again(type, screen);
    }

    /** The type tapped in the classroom's open daily menu, as after "Record another activity". */
    <T> T again(int type, Class<T> screen) throws Exception {
        // Assumes the classroom's daily menu is already open, as open and recordAnother leave it.
        types.screens.tapMenu(type);
        // Taken straight from the container without waiting; the cast fails at once if another
        // screen is showing.
        return screen.cast(types.screens.main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    String text(View root, int id) {
        // Fails with a ClassCastException if the view is not a TextView, and with a
        // NullPointerException if root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The form's success popup, shown once the stand-in took the record, answered with "Record another activity": the
     * classroom shows again as it was left, Ava selected and her daily menu open.
     */
    void recordAnother() throws Exception {
        MainActivity main = types.screens.main;
        // The popup must be started from main, and its submit button must carry the record-another
        // label.
        MainScreenTest.answer(main, BackendRule.started(main, SuccessPopup.class), SuccessPopup.class, popup -> {
            assertEquals(main.getString(R.string.strRecordAnotherActivity), popup.btnSubmit.getText().toString());
            BackendRule.tap(popup.btnSubmit);
        });
        ClassroomFragment classroom = types.screens.classroom();
        // The container must hold the same ClassroomFragment object as before the form, and it
        // must be resumed; this shows the classroom was brought back rather than built again.
        assertTrue(BackendRule.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == classroom
                && classroom.isResumed()));
        assertTrue("the menu stays open", classroom.menu_add.isOpened());
        // Child 0 of section 0 must still be selected, with id 501, the child the record was made
        // for.
        assertTrue(classroom.adapter.isChildValid(0, 0));
        assertEquals("501", String.valueOf(classroom.adapter.getChildData(0, 0).get("id")));
    }

    /** The form's "confirm failed" alert, answered with OK, and nothing (with these parts) sent to the path. */
    static void assertRefused(android.app.Activity main, BackendRule backend, String path, String... parts) throws Exception {
        // Static so that DailyTypesTest can pass in its own activity and rule; the alert text must
        // be the confirm-failed string.
        MainScreenTest.answer(main, MainScreenTest.nextPopup(main), com.brivolin.androidClassroom.popup.MyAlertView.class, alert -> {
            assertEquals(main.getString(R.string.strConfirmFailed), alert.txtContent.getText().toString());
            BackendRule.tap(alert.btnSubmit);
        });
        // Checked once, without waiting, after the alert has been dismissed.
        assertFalse(backend.posted(path, parts));
    }

    DailyDiaperChangeFragment openDiaper() throws Exception {
        return loaded(open(R.string.strDiaperChanges, DailyDiaperChangeFragment.class));
    }

    DailyDiaperChangeFragment loaded(DailyDiaperChangeFragment diaper) throws Exception {
        // The screen counts as loaded once historyList exists and the child's name shows; screens
        // reopened through again wait the same way.
        assertTrue(BackendRule.await(() -> diaper.historyList != null
                && text(diaper.getView(), R.id.tChildNameData).startsWith("Ava")));
        return diaper;
    }

    @Test
    public void aDiaperChangeIsRecordedAndShownAgain() throws Exception {
        DailyDiaperChangeFragment diaper = openDiaper();
        View view = diaper.getView();
        // Each row opens a RadioboxPopup, answered by shown text: status Wet, size 3, cream Yes.
        BackendRule.tap(view.findViewById(R.id.rlStatus));
        types.pick(types.screens.main.getString(R.string.strWet));
        BackendRule.tap(view.findViewById(R.id.rlSize));
        types.pick("3");
        BackendRule.tap(view.findViewById(R.id.rlCreamUsed));
        types.pick(types.screens.main.getString(R.string.strYes));
        ((TextView) view.findViewById(R.id.tTimeData)).setText("10:20 AM");
        ((TextView) view.findViewById(R.id.tNotesData)).setText("Slight rash");
        BackendRule.tap(view.findViewById(R.id.rlSave));
        // The body carries the condition and cream in lower case (wet, yes), the 10:20 AM typed as
        // 10:20:00, and the note.
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/diaper", "\"child_id\":\"501\"",
                "\"diaper_condition\":\"wet\"", "\"diaper_size\":\"3\"", "\"cream_used\":\"yes\"", "\"at_time\":\"10:20:00\"",
                "Slight rash")));
        recordAnother();

        // again taps the type in the menu left open, so no new sign-in happens.
        DailyDiaperChangeFragment again = loaded(again(R.string.strDiaperChanges, DailyDiaperChangeFragment.class));
        View history = again.getView().findViewById(R.id.llFoodHistoryContainer);
        assertTrue(BackendRule.await(() -> ((android.view.ViewGroup) history).getChildCount() == 1));
        View row = ((android.view.ViewGroup) history).getChildAt(0);
        // The history row shows the status capitalized, the time as stored (10:20:00), and the
        // cream-used label in parentheses.
        assertEquals("Wet", text(row, R.id.txtItem));
        assertEquals("10:20:00", text(row, R.id.txtTime));
        assertEquals(" (" + again.getString(R.string.strDiaperCreamUsed) + ")", text(row, R.id.txtStatus));
    }

    @Test
    public void aDiaperChangeWithoutItsStatusIsRefused() throws Exception {
        DailyDiaperChangeFragment diaper = openDiaper();
        View view = diaper.getView();
        // Size and cream are picked, but the status is not.
        BackendRule.tap(view.findViewById(R.id.rlSize));
        types.pick("3");
        BackendRule.tap(view.findViewById(R.id.rlCreamUsed));
        types.pick(types.screens.main.getString(R.string.strNo));
        BackendRule.tap(view.findViewById(R.id.rlSave));
        assertRefused(types.screens.main, backend, "/dailyactivity/diaper");
    }

    @Test
    public void suppliesRunningLowWithOtherItemsAreRecordedAndShownAgain() throws Exception {
        DailySuppliesFragment supplies = pickWipesAndOther();
        supplies.binding.tOtherItemsData.setText("Bibs");
        BackendRule.tap(supplies.getView().findViewById(R.id.rlSave));
        // Module 5: key 13 joins the picked options with a comma and a space, and key 14 holds the
        // other items typed.
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/activity", "\"child_id\":\"501\"",
                "\"module_id\":\"5\"", "\"13\":\"Wipes, Other\"", "\"14\":\"Bibs\"")));
        recordAnother();

        DailySuppliesFragment again = again(R.string.strSupplies, DailySuppliesFragment.class);
        assertTrue(BackendRule.await(() -> again.binding.llFoodHistoryContainer.getChildCount() == 1));
        // The status line joins the picked list and the other items with a space: "Wipes, Other"
        // plus "Bibs".
        assertEquals("Wipes, Other Bibs", text(again.binding.llFoodHistoryContainer.getChildAt(0), R.id.txtStatus));
    }

    /** Opens the supplies screen and picks "Wipes" and "Other" as running low: the other items' row shows. */
    DailySuppliesFragment pickWipesAndOther() throws Exception {
        DailySuppliesFragment supplies = open(R.string.strSupplies, DailySuppliesFragment.class);
        // Ready once three options have loaded and items is non-null; ticking earlier would find
        // no rows.
        assertTrue(BackendRule.await(() -> supplies.options.size() == 3 && supplies.items != null));
        BackendRule.tap(supplies.getView().findViewById(R.id.rlRunningLowOn));
        // Both options are ticked in the same CheckboxPopup before it is submitted.
        MainScreenTest.answer(types.screens.main, MainScreenTest.nextPopup(types.screens.main), CheckboxPopup.class, popup -> {
            BackendRule.tap(popup.llOutput, "Wipes");
            BackendRule.tap(popup.llOutput, "Other");
            BackendRule.tap(popup.btnSubmit);
        });
        // Picking Other is what shows the other-items row.
        assertEquals(View.VISIBLE, supplies.binding.llOtherItems.getVisibility());
        return supplies;
    }

    @Test
    public void suppliesWithOtherButNoOtherItemsAreRefused() throws Exception {
        DailySuppliesFragment supplies = pickWipesAndOther();
        // Saved with Other picked but the other-items text left blank.
        BackendRule.tap(supplies.getView().findViewById(R.id.rlSave));
        assertRefused(types.screens.main, backend, "/dailyactivity/activity");
    }

    /** With two children selected the form opens reset for the first; saved with nothing picked, it is refused. */
    @Test
    public void suppliesForTwoChildrenWithNothingPickedAreRefused() throws Exception {
        // A fresh DailyJobsTest signs in on its own and opens the classroom with both children
        // selected.
        DailyJobsTest jobs = new DailyJobsTest();
        jobs.openClassroomWithBoth();
        jobs.screens.tapMenu(R.string.strDailyActivity);
        jobs.screens.tapMenu(R.string.strSupplies);
        // Taken from the container, as again does, with no type check before the cast.
        DailySuppliesFragment supplies = (DailySuppliesFragment) jobs.main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(BackendRule.await(() -> supplies.options.size() == 3 && supplies.items != null));
        // Saved with nothing picked.
        BackendRule.tap(supplies.getView().findViewById(R.id.rlSave));
        assertRefused(jobs.main, backend, "/dailyactivity/activity");
    }
}
