/*
 * Drives MainActivity's daily forms for both children of the room, then a child's milestones. A
 * DailyScreensTest instance signs in and opens the classroom, and selectBoth taps the section
 * header to select both children. The round menu leads into a form, and each save runs through
 * popups answered by MainScreenTest.answer. summaryOfBoth then opens the daily summary for the
 * selection and steps from the first child to the next, reading each row as title and message. The
 * milestone test walks group, category, milestone and indicators, records two levels, and returns
 * to see them in the indicator's history.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.TextView;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.DailyFoodFragment;
import com.brivolin.androidClassroom.fragment.DailyNapsFragment;
import com.brivolin.androidClassroom.fragment.DailySummaryFragment;
import com.brivolin.androidClassroom.fragment.MilestoneBCategoryFragment;
import com.brivolin.androidClassroom.fragment.MilestoneBIndicatorFragment;
import com.brivolin.androidClassroom.fragment.MilestoneBIndicatorHistoryFragment;
import com.brivolin.androidClassroom.fragment.MilestoneBIndicatorsFragment;
import com.brivolin.androidClassroom.fragment.MilestonesBFragment;
import com.brivolin.androidClassroom.fragment.MilestonesBGroupFragment;
import com.brivolin.androidClassroom.popup.MyAlertView;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily activities for several children, the day's summary and a child's milestones, as MainActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class DailyJobsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** DailyScreensTest's sign-in and classroom helpers. */
    final DailyScreensTest screens = new DailyScreensTest();
    /**
     * Copied from screens after openMain, and used to find the current fragment and the popups it
     * starts.
     */
    MainActivity main;

    void openClassroomWithBoth() throws Exception {
        screens.openMain();
        main = screens.main;
        selectBoth();
    }

    /** The menu's own button, which leads back from the daily menu to the menu of the selection. */
    View menuButton() {
        com.github.clans.fab.FloatingActionMenu menu = screens.classroom().menu_add;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            // The menu holds its item buttons and its own button; the one without label text is
            // taken as the menu's own, and the test fails if there is none.
            if (child instanceof com.github.clans.fab.FloatingActionButton
                    && ((com.github.clans.fab.FloatingActionButton) child).getLabelText() == null) return child;
        }
        throw new AssertionError("no menu button");
    }

    /** The room section's header selects its two children, Ava and Leo. */
    void selectBoth() throws Exception {
        // The header text carries the section's count, so it reads the current-room title followed
        // by " (2)".
        String header = main.getString(R.string.strTitleCurrentRoom) + " (2)";
        assertTrue(BackendRule.await(() -> screens.classroom().getView() != null
                && BackendRule.find(screens.classroom().getView(), header) != null));
        // BackendRule.tap with a view and a text taps the view that shows that text inside the
        // classroom.
        BackendRule.tap(screens.classroom().getView(), header);
        assertEquals(3, screens.classroom().currentMode);
    }

    /** The success popup that ends a daily form, answered with OK: the form goes back to the classroom. */
    void successAnswered() throws Exception {
        // The success popup is checked to be the one started, answered with OK, and its result
        // handed back to main.
        MainScreenTest.answer(main, BackendRule.started(main), SuccessPopup.class, popup -> BackendRule.tap(popup.btnSubmit));
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ClassroomFragment));
    }

    /** The rows "title: message" of the summary the multi-child menu opens, for the first child and then the next. */
    List<List<String>> summaryOfBoth() throws Exception {
        // Mode 5 is what the daily menu leaves the screen in; the menu's own button returns it to
        // mode 3, where the summary item is.
        if (screens.classroom().currentMode == 5) BackendRule.tap(menuButton());
        assertEquals(3, screens.classroom().currentMode);
        screens.tapMenu(R.string.strDailySummary);
        assertTrue(main.currentFragment instanceof DailySummaryFragment);
        DailySummaryFragment summary = (DailySummaryFragment) main.currentFragment;
        List<List<String>> both = new ArrayList<>();
        for (String childId : new String[]{"501", "502"}) {
            // each load puts a new list in summaryRecords; the first child's may have loaded already
            Object shown = childId.equals(summary.childId) ? null : summary.summaryRecords;
            // The summary opens on the first child; the next-child arrow loads the second.
            if (!childId.equals(summary.childId)) BackendRule.tap(summary.getView().findViewById(R.id.rlNextChild));
            // Waits for a matching id, a records list other than the one shown before, and at
            // least one item, so rows are never read from the previous child.
            assertTrue(BackendRule.await(() -> childId.equals(summary.childId) && summary.summaryRecords != null
                    && summary.summaryRecords != shown && !summary.summaryItems.isEmpty()));
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < summary.summaryItems.size(); i++) {
                // Rows are read from the laid-out list, one per summary item, with the name and
                // action texts joined by ": ".
                View row = DailyScreensTest.row(summary.listItems, i);
                rows.add(((TextView) row.findViewById(R.id.txtName)).getText() + ": " + ((TextView) row.findViewById(R.id.txtAction)).getText());
            }
            both.add(rows);
        }
        return both;
    }

    @Test
    public void aNapIsRecordedForTwoChildrenOneAfterTheOtherAndShownOnEachSummary() throws Exception {
        openClassroomWithBoth();
        screens.tapMenu(R.string.strDailyActivity);
        screens.tapMenu(R.string.strNaps);
        // The cast is safe right after the tap, because tapMenu idles the looper and the naps form
        // is then current.
        DailyNapsFragment naps = (DailyNapsFragment) main.currentFragment;
        // Waits for the form's existing naps to load before typing, so a late load cannot
        // overwrite the fields.
        assertTrue(BackendRule.await(() -> naps.naps != null));
        naps.tStartedData.setText("9:00 AM");
        naps.tEndedData.setText("10:30 AM");
        naps.tNotesData.setText("Slept well");
        BackendRule.tap(naps.getView().findViewById(R.id.rlSave));
        // Saved for Ava, the form moves on to Leo.
        assertTrue(BackendRule.await(() -> naps.tChildNameData.getText().toString().startsWith("Leo") && !naps.saving));
        // Ava's nap is sent with module_id 4 and her notes before the form moves on.
        assertTrue(backend.posted("/dailyactivity/activity", "\"child_id\":\"501\"", "\"module_id\":\"4\"", "Slept well"));
        naps.tStartedData.setText("9:15 AM");
        naps.tEndedData.setText("10:00 AM");
        naps.tNotesData.setText("Woke early");
        BackendRule.tap(naps.getView().findViewById(R.id.rlSave));
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/activity", "\"child_id\":\"502\"", "Woke early")));
        successAnswered();

        List<List<String>> summary = summaryOfBoth();
        // The summary shows times in 24-hour form: 9:00 AM becomes 09:00, 10:30 AM stays 10:30,
        // then the notes follow.
        assertEquals(List.of("Nap: 09:00, 10:30, Slept well"), summary.get(0));
        assertEquals(List.of("Nap: 09:15, 10:00, Woke early"), summary.get(1));
    }

    @Test
    public void aMealSubmittedForAllChildrenIsShownOnEachSummary() throws Exception {
        openClassroomWithBoth();
        screens.tapMenu(R.string.strDailyActivity);
        screens.tapMenu(R.string.strFood);
        DailyFoodFragment food = (DailyFoodFragment) main.currentFragment;
        // Waits for the three how-it-went options and the food history, which both load before the
        // form can be filled.
        assertTrue(BackendRule.await(() -> food.howItWentOptions.size() == 3 && food.foodHistory != null));
        BackendRule.tap(food.getView().findViewById(R.id.llHowitwent));
        MainScreenTest.answer(main, BackendRule.started(main), RadioboxPopup.class, popup -> {
            // The option is chosen by its text in the radio popup, then submitted; the form shows
            // the chosen text.
            BackendRule.tap(popup.llOutput, "Ate some");
            BackendRule.tap(popup.btnSubmit);
        });
        assertEquals("Ate some", food.tHowitwentData.getText().toString());
        food.tDescriptionData.setText("Pasta and peas");
        BackendRule.tap(food.getView().findViewById(R.id.rlSubmitAll));
        // Submitting for everyone first asks through an alert, and the request goes out only after
        // it is confirmed.
        MainScreenTest.answer(main, BackendRule.started(main), MyAlertView.class, alert -> BackendRule.tap(alert.btnSubmit));
        // A single request carries both children's ids, module_id 1 and the description.
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/activity", "\"child_id\":\"501\"", "\"child_id\":\"502\"",
                "\"module_id\":\"1\"", "Pasta and peas")));
        successAnswered();

        List<List<String>> summary = summaryOfBoth();
        for (List<String> rows : summary) {
            // Each child's summary holds exactly one food row, containing the chosen option and
            // the description.
            assertEquals(1, rows.size());
            assertTrue(rows.get(0), rows.get(0).startsWith("Food: ") && rows.get(0).contains("Ate some") && rows.get(0).contains("Pasta and peas"));
        }
    }

    /** Taps the list's row at the position (its container, as the adapters listen) and returns the text of its title. */
    static String open(androidx.recyclerview.widget.RecyclerView list, int position) {
        View row = DailyScreensTest.row(list, position);
        String title = ((TextView) row.findViewById(R.id.txtItem)).getText().toString();
        BackendRule.tap(row.findViewById(R.id.rlContainer));
        // Idling lets the tapped row's screen replace the current fragment before the caller casts
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return title;
    }

    /** Opens the indicator at the position, records the status with notes and answers the success popup with OK. */
    void recordLevel(MilestoneBIndicatorsFragment indicators, int position, int status, String notes) throws Exception {
        // Waits for this indicators fragment to be current again with both indicators, so a second
        // call works after the first save has returned.
        assertTrue(BackendRule.await(() -> main.currentFragment == indicators && indicators.indicators.size() == 2));
        open(indicators.listContent, position);
        MilestoneBIndicatorFragment indicator = (MilestoneBIndicatorFragment) main.currentFragment;
        BackendRule.tap(indicator.getView().findViewById(R.id.llStatus));
        MainScreenTest.answer(main, BackendRule.started(main), RadioboxPopup.class, popup -> {
            // status is a string resource, and its text is what gets tapped in the radio popup.
            BackendRule.tap(popup.llOutput, main.getString(status));
            BackendRule.tap(popup.btnSubmit);
        });
        indicator.tInternalNotesData.setText(notes);
        BackendRule.tap(indicator.getView().findViewById(R.id.rlSave));
        // After the save, a success popup answered with OK returns to the indicators list.
        MainScreenTest.answer(main, BackendRule.started(main), SuccessPopup.class, popup -> BackendRule.tap(popup.btnSubmit));
    }

    @Test
    public void aMilestoneLevelIsRecordedWithNotesAndShownInItsHistory() throws Exception {
        screens.openMain();
        main = screens.main;
        screens.tapChild("Ava B.");
        screens.tapMenu(R.string.strMilestones);
        MilestonesBFragment groups = (MilestonesBFragment) main.currentFragment;
        // The groups load asynchronously; a single group, Physical, is expected.
        assertTrue(BackendRule.await(() -> groups.groupList.size() == 1));
        assertEquals("Physical", open(groups.listContent, 0));
        MilestonesBGroupFragment group = (MilestonesBGroupFragment) main.currentFragment;
        assertEquals("Gross motor", open(group.listContent, 0));
        MilestoneBCategoryFragment category = (MilestoneBCategoryFragment) main.currentFragment;
        assertTrue(BackendRule.await(() -> category.milestones.size() == 1));
        assertEquals("Walks steadily", open(category.listContent, 0));
        MilestoneBIndicatorsFragment indicators = (MilestoneBIndicatorsFragment) main.currentFragment;
        assertTrue(BackendRule.await(() -> indicators.indicators.size() == 2));
        // The indicators screen shows the milestone's interaction tip.
        assertEquals("Walk beside the child and let them lead.", indicators.txtInteractionTipData.getText().toString());

        recordLevel(indicators, 0, R.string.strAchieved, "Walked across the room");
        // The first level is checked to have reached /milestone/add, with indicator 41, before the
        // second is recorded.
        assertTrue(backend.sent("/milestone/add", "\"indicator_id\":\"41\""));
        recordLevel(indicators, 1, R.string.strAttempted, "Holds the rail");
        // Full bodies: indicator 41 achieved with its notes for child 501, and indicator 42
        // attempted.
        assertTrue(BackendRule.await(() -> backend.posted("/milestone/add", "\"child_id\":\"501\"", "\"indicator_id\":\"41\"",
                "\"skill_level\":\"achieved\"", "Walked across the room")));
        assertTrue(BackendRule.await(() -> backend.posted("/milestone/add", "\"indicator_id\":\"42\"", "\"skill_level\":\"attempted\"")));
        // Back to the category and into the milestone again: its indicators now carry the levels.
        BackendRule.tap(indicators.getView().findViewById(R.id.rlBack));
        // Going back is expected to show the very category fragment that was open before.
        assertTrue(BackendRule.await(() -> main.currentFragment == category));
        open(category.listContent, 0);
        MilestoneBIndicatorsFragment shown = (MilestoneBIndicatorsFragment) main.currentFragment;
        // Reopening the milestone loads fresh indicators, and the first one's mile_teachers list
        // is non-empty once a level has been recorded.
        assertTrue(BackendRule.await(() -> shown.indicators.size() == 2
                && !((List) ((java.util.Map) shown.indicators.get(0)).get("mile_teachers")).isEmpty()));
        // The achieved indicator opens its history.
        assertEquals("Walks ten steps alone", open(shown.listContent, 0));
        MilestoneBIndicatorHistoryFragment history = (MilestoneBIndicatorHistoryFragment) main.currentFragment;
        // The history loads after it opens, so the test polls until the recorded notes show.
        assertTrue(BackendRule.await(() -> history.getView() != null
                && BackendRule.find(history.getView(), "Walked across the room") != null));
    }
}
