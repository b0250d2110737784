/*
 * Drives the checklist screens through MainActivity under Robolectric. Each test signs in as the
 * teacher and opens the classroom. It then walks from the drawer's checklists row to the single
 * group and on to one checklist's edit screen, and checks both what the BackendRule server
 * received and what the group screen shows again. DailyTypesTest and DiaperSuppliesTest build an
 * instance of this class to reuse openMain, tapChild, tapMenu and row, and they share its main
 * field. openMain (or checklistGroup) must run before the other instance helpers, since they all
 * read main.
 */
package com.brivolin.androidClassroom;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.fragment.ChecklistEditFragment;
import com.brivolin.androidClassroom.fragment.ChecklistsDetailFragment;
import com.brivolin.androidClassroom.fragment.ChecklistsFragment;
import com.brivolin.androidClassroom.fragment.ClassroomFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checklists, daily activities and milestones, opened as MainActivity opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DailyScreensTest {

    /**
     * One rule for the whole class; tests read request bodies through backend.posted and
     * backend.sent.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        // Runs after each test, so the next test's openMain rebinds services and signs in again
        // from this state.
        BackendRule.newProcess();
    }

    /**
     * Set by openMain and null until then; tapChild, tapMenu and classroom all dereference it.
     */
    MainActivity main;

    /** Signs in as the teacher and opens MainActivity on its classroom screen. */
    void openMain() throws Exception {
        // Rebinds AppServices before sign-in, as MessagesReportsTest does, so the Koin lookups
        // match this launch.
        MessagesReportsTest.rebindAppServices();
        // MainActivity is built from the Intent that sign-in starts, so it gets whatever extras
        // sign-in put on it.
        Intent next = SignInTest.awaitStarted(SignInTest.signIn("teacher@example.com", "teacher123"));
        assertNotNull(next);
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The classroom counts as ready only once its adapter exists and has at least one section,
        // because tapChild looks cells up in that grid.
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ClassroomFragment
                && ((ClassroomFragment) main.currentFragment).adapter != null
                && ((ClassroomFragment) main.currentFragment).adapter.getSectionCount() > 0));
        BackendRule.drain(main);
        BackendRule.online(main);
    }

    /**
     * An unchecked cast, valid only while the classroom is the current fragment, as it is right
     * after openMain.
     */
    ClassroomFragment classroom() {
        return (ClassroomFragment) main.currentFragment;
    }

    void tapChild(String name) throws Exception {
        // The grid lays its cells out again on the next frame.
        assertTrue(name, BackendRule.await(() -> {
            // Each poll advances the main looper by 20 ms so the pending layout frame can run
            // before the cell is looked for again.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return ClassroomScreenTest.cell(classroom(), name) != null;
        }));
        // The cell is looked up a second time because the await lambda returns only a boolean.
        BackendRule.tap(ClassroomScreenTest.cell(classroom(), name));
        BackendRule.idle();
    }

    /**
     * Menu entries are chosen by the string resource id of their label, for example
     * R.string.strDailyActivity and then a type such as R.string.strDrink.
     */
    void tapMenu(int label) throws Exception {
        HomeDailyTest.tapMenu(classroom().menu_add, label);
    }

    /** The row view at an adapter position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        // Scrolling followed by an explicit measure and layout at a fixed 1080 by 1920 size makes
        // the list bind a holder for the position. Without a layout pass,
        // findViewHolderForAdapterPosition finds nothing. If no holder is bound, the method
        // returns null, and callers chaining findViewById then fail there.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** From the drawer's checklists to the one group's screen, once it lists its checklist. */
    ChecklistsDetailFragment checklistGroup() throws Exception {
        openMain();
        SecondRouteTest.drawerRow(main, R.id.rlChecklists);
        // The checklists screen must list exactly one group before its row 0 is tapped.
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ChecklistsFragment
                && ((ChecklistsFragment) main.currentFragment).items.size() == 1));
        BackendRule.tap(row(((ChecklistsFragment) main.currentFragment).listContent, 0).findViewById(R.id.rlContainer));
        // The group screen's items hold one entry, yet the tests below reach the checklist as row
        // 1 of listContent, not row 0.
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ChecklistsDetailFragment
                && ((ChecklistsDetailFragment) main.currentFragment).items.size() == 1));
        return (ChecklistsDetailFragment) main.currentFragment;
    }

    @Test
    public void aChecklistIsOpenedTickedAndFinalized() throws Exception {
        ChecklistsDetailFragment detail = checklistGroup();
        assertEquals("Safety", detail.groupName);
        // Row 1 is the group's checklist; a tap on its llContainer opens the edit screen.
        BackendRule.tap(row(detail.listContent, 1).findViewById(R.id.llContainer));
        BackendRule.idle();

        // The edit screen is ready once it has drawn two checkboxes, one per checklist item.
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ChecklistEditFragment
                && ((ChecklistEditFragment) main.currentFragment).llCheckboxContainer.getChildCount() == 2));
        ChecklistEditFragment edit = (ChecklistEditFragment) main.currentFragment;
        // Ticks only the second of the two items, which later gives the 1/2 progress.
        BackendRule.tap(edit.llCheckboxContainer.getChildAt(1));
        edit.editComments.setText("Gate latch loose");
        BackendRule.tap(edit.getView().findViewById(R.id.rlFinalize));
        // Finalize must post to the log's own path with isFinalized 1 and the typed comment.
        assertTrue(BackendRule.await(() -> backend.posted("/checklists/logitems/" + edit.checklistLogId,
                "\"isFinalized\":\"1\"", "Gate latch loose")));
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ChecklistsDetailFragment));

        // Shown again on the group's screen: one of two items ticked, completed today.
        ChecklistsDetailFragment shown = (ChecklistsDetailFragment) main.currentFragment;
        // Waits for the reloaded group entry to carry a dateComplete value.
        assertTrue(BackendRule.await(() -> shown.items.size() == 1
                && !String.valueOf(((java.util.Map) shown.items.get(0)).get("dateComplete")).isEmpty()));
        View checklist = row(shown.listContent, 1);
        // One ticked item out of two gives the progress text 1/2.
        assertEquals("1/2", ((android.widget.TextView) checklist.findViewById(R.id.txtProgress)).getText().toString());
    }

    @Test
    public void aChecklistSavedBeforeItsItemsArriveIsSavedOnceTheyHave() throws Exception {
        BackendRule.tap(row(checklistGroup().listContent, 1).findViewById(R.id.llContainer));
        // The screen opens at once; its items answer later, on the main looper: a tap on Save before them sends nothing.
        main.getSupportFragmentManager().executePendingTransactions();
        // executePendingTransactions has already attached the edit fragment, so it can be fetched
        // from the container at once, before its items load.
        ChecklistEditFragment edit = (ChecklistEditFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // This first Save comes while the checkbox container is still empty.
        BackendRule.tap(edit.getView().findViewById(R.id.rlUpdateSave));
        assertTrue(BackendRule.await(() -> edit.llCheckboxContainer.getChildCount() == 2));
        // The second Save comes after both checkboxes show, and it must send isFinalized 0: a
        // plain save, not a finalize.
        BackendRule.tap(edit.getView().findViewById(R.id.rlUpdateSave));
        assertTrue(backend.sent("/checklists/logitems/" + edit.checklistLogId, "\"isFinalized\":\"0\""));
    }

    /** The session ends on the server before the checklist opens: its items' failed load is told, not left blank. */
    @Test
    public void aChecklistWhoseItemsFailToLoadSaysSo() throws Exception {
        ChecklistsDetailFragment group = checklistGroup();
        // The reset comes after the group has loaded, so only the checklist's item request meets
        // the ended session.
        BackendRule.drain(main);
        BackendRule.resetStandIn();
        BackendRule.tap(row(group.listContent, 1).findViewById(R.id.llContainer));
        // A MyAlertView must be started from main with the session-expired text; its submit button
        // dismisses it.
        MainScreenTest.answer(main, BackendRule.started(main, com.brivolin.androidClassroom.popup.MyAlertView.class),
                com.brivolin.androidClassroom.popup.MyAlertView.class, alert -> {
            assertEquals(main.getString(R.string.strSessionExpired), alert.txtContent.getText().toString());
            BackendRule.tap(alert.btnSubmit);
        });
    }
}
