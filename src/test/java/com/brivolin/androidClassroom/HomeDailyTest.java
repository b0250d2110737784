package com.brivolin.androidClassroom;

import android.view.View;

import com.brivolin.androidClassroom.fragment.ChildNapsFragment;
import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment2;
import com.brivolin.androidClassroom.fragment.DailySummaryFragment2;
import com.github.clans.fab.FloatingActionButton;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity's daily activity and summary screens and the nap form's sleep check, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeDailyTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** The id of Ava's nap today as the stand-in holds it (module 4). */
    static String storedNapId() throws Exception {
        com.google.gson.JsonArray naps = com.google.gson.JsonParser.parseString(BackendRule.get("/dailyactivity/activity/4/501/"
                + BackendRule.today("yyyy-MM-dd"))).getAsJsonObject().getAsJsonArray("data");
        assertEquals(1, naps.size());
        return naps.get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Another device's record of Ava's day in room 11 (module 3), so that the daily activity screen lists her. */
    static void avasDayRecorded() throws Exception {
        avasDayRecorded("3", "{}");
    }

    /** Another device's record of Ava's day under the module, with its values ({activity id: value}). */
    static void avasDayRecorded(String module, String values) throws Exception {
        BackendRule.post("/dailyactivity/activity", "{\"data\":[{\"child_id\":\"501\",\"room_id\":\"11\",\"module_id\":\"" + module
                + "\",\"at_date\":\"" + BackendRule.today("yyyy-MM-dd") + "\",\"at_time\":\"08:00\",\"values\":" + values + ",\"notes\":\"\"}]}");
    }

    /**
     * From HomeActivity's Daily activity row to Ava's nap form, through her day's floating menu. HomeActivity comes
     * from BackendRule.home(): the daily activity screen loads nothing while the connection monitor has not
     * reported the network yet (the first second after the start; a warm test JVM gets there sooner).
     */
    static ChildNapsFragment napForm(HomeActivity activity) throws Exception {
        dayMenu(activity, R.string.strNaps);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof ChildNapsFragment
                && ((ChildNapsFragment) SecondRouteTest.fragment(activity))._binding.tChildNameData.getText().toString().startsWith("Ava")));
        return (ChildNapsFragment) SecondRouteTest.fragment(activity);
    }

    /** From HomeActivity's Daily activity row to Ava's day (DailyActivityFragment). */
    static DailyActivityFragment childsDay(HomeActivity activity) throws Exception {
        assertTrue(BackendRule.await(() -> "ClassroomFragment".equals(SecondRouteTest.shown(activity))
                && ClassroomScreenTest.cell((ClassroomFragment) SecondRouteTest.fragment(activity), "Ava B.") != null));
        SecondRouteTest.drawerRow(activity, R.id.rlDailyActivity);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityFragment2
                && ((DailyActivityFragment2) SecondRouteTest.fragment(activity)).items.size() == 1));
        DailyActivityFragment2 daily = (DailyActivityFragment2) SecondRouteTest.fragment(activity);
        BackendRule.tap(DailyScreensTest.row(daily.binding.serviceRecyclerView, 0).findViewById(R.id.rlContainer));
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityDetailFragment
                && ((DailyActivityDetailFragment) SecondRouteTest.fragment(activity)).children != null
                && ((DailyActivityDetailFragment) SecondRouteTest.fragment(activity)).children.size() == 1));
        DailyActivityDetailFragment detail = (DailyActivityDetailFragment) SecondRouteTest.fragment(activity);
        BackendRule.tap(DailyScreensTest.row(detail.binding.serviceRecyclerView, 0).findViewById(R.id.rlContainer));
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityFragment
                && ((DailyActivityFragment) SecondRouteTest.fragment(activity)).profileData != null && BackendRule.answered()));
        return (DailyActivityFragment) SecondRouteTest.fragment(activity);
    }

    /** From HomeActivity's Daily activity row to Ava's day, and there its floating menu's button with the label. */
    static void dayMenu(HomeActivity activity, int label) throws Exception {
        tapMenu((com.github.clans.fab.FloatingActionMenu) childsDay(activity).binding.rootView, label);
    }

    /**
     * Once the floating menu stays as it is, taps its shown round button (unless it is open), then its buttons with
     * these labels, each once it shows: the app's time passes meanwhile, as the menu opens.
     */
    static void tapMenu(com.github.clans.fab.FloatingActionMenu menu, int... labels) throws Exception {
        String last = null;
        for (int same = 0, frames = 0; same < 6 && frames++ < 200 && frame(); ) {
            StringBuilder now = new StringBuilder().append(menu.isOpened());
            for (int c = 0; c < menu.getChildCount(); c++) now.append(menu.getChildAt(c).isShown());
            same = now.toString().equals(last) ? same + 1 : 0;
            last = now.toString();
        }
        for (int i = menu.isOpened() ? 0 : -1; i < labels.length; i++) {
            String text = i < 0 ? menu.getMenuButtonLabelText() : menu.getContext().getString(labels[i]);
            View button = null;
            for (int c = 0; c < menu.getChildCount(); c++) {
                View child = menu.getChildAt(c);
                if (child instanceof FloatingActionButton && java.util.Objects.equals(text, ((FloatingActionButton) child).getLabelText())) button = child;
            }
            assertNotNull("no menu button " + text, button);
            View shown = button;
            assertTrue(text + " shows", BackendRule.await(() -> frame() && shown.isShown() && shown.isLaidOut()));
            BackendRule.tap(button);
            BackendRule.idle();
        }
        // A menu of its round button alone: its toggle listener runs once the opening ends, over the next frames.
        for (int frames = 0; labels.length == 0 && frames < 20; frames++) frame();
    }

    static boolean frame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return true;
    }

    @Test
    public void aNapRecordedFromHomesDailyActivityShowsInTheDailySummary() throws Exception {
        avasDayRecorded();
        HomeActivity activity = BackendRule.home();
        ChildNapsFragment naps = napForm(activity);
        naps._binding.tStartedData.setText("9:00 AM");
        naps._binding.tEndedData.setText("10:30 AM");
        naps._binding.tNotesData.setText("Slept well");
        BackendRule.tap(naps._binding.rlSave);
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/activity", "\"child_id\":\"501\"", "\"module_id\":\"4\"",
                "\"10\":\"09:00", "\"11\":\"10:30", "Slept well")));

        SecondRouteTest.drawerRow(activity, R.id.rlDailySummary);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailySummaryFragment2
                && ((DailySummaryFragment2) SecondRouteTest.fragment(activity)).adapter.getTotalCount() == 2));
        DailySummaryFragment2 summary = (DailySummaryFragment2) SecondRouteTest.fragment(activity);
        View log = DailyScreensTest.row(summary.getView().findViewById(R.id.listContent), 0);
        String twoActivities = activity.getResources().getQuantityString(R.plurals.strActivity, 2);
        assertEquals(activity.getString(R.string.strRecordTodayComment, "2 " + twoActivities),
                ((android.widget.TextView) log.findViewById(R.id.txtItemData)).getText().toString());
    }

    @Test
    public void aCheckedInChildsNapLogsASleepCheckInTheChosenPosition() throws Exception {
        avasDayRecorded();
        BackendRule.post("/children/attendance", "{\"data\":[{\"cid\":\"501\",\"checkIn\":\"08:00\",\"roomId\":\"11\"}]}");
        HomeActivity activity = BackendRule.home();
        ChildNapsFragment naps = napForm(activity);
        assertTrue(BackendRule.await(() -> naps.isSleepCheckRequired() && naps.endItems.size() == 3));
        BackendRule.tap(naps._binding.rlSleepPositionType);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = BackendRule.started(activity);
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("index", 1).putExtra("title", "Side"));
        assertTrue(BackendRule.await(() -> "Side".equals(naps._binding.tPositionTypeData.getText().toString())));
        naps._binding.tStartedData.setText("1:00 PM");
        naps._binding.tNotesData.setText("Asleep");
        BackendRule.tap(naps._binding.rlSave);
        assertTrue(BackendRule.await(() -> backend.posted("/sleep-check/log")));
        // The check is logged against the nap record the stand-in stored, in the position chosen, by the teacher.
        assertTrue(backend.posted("/dailyactivity/activity", "\"13:00\"", "Asleep"));
        assertTrue(backend.posted("/sleep-check/log", "\"sleep_position_id\":2", "\"teacher_id\":\"101\"",
                "\"daily_activity_id\":\"" + storedNapId() + "\""));
    }
}
