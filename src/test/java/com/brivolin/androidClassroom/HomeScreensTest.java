package com.brivolin.androidClassroom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.fragment.ChildNapsFragment;
import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment2;
import com.brivolin.androidClassroom.fragment.DailySummaryFragment2;
import com.brivolin.androidClassroom.fragment.InboxFragment;
import com.github.clans.fab.FloatingActionButton;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The screens that HomeActivity opens, driven from its rows against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    }

    /** Another device's record, as the stand-in holds it: the day's first entry of a module for a child. */
    static void recorded(String childId, String moduleId) throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection)
                new java.net.URL(System.getProperty("classroom.api.url") + "/dailyactivity/activity").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Authorization", ClassroomScreenTest.signInToken());
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(("{\"data\":[{\"child_id\":\"" + childId + "\",\"room_id\":\"11\",\"module_id\":\"" + moduleId
                + "\",\"at_date\":\"" + today() + "\",\"at_time\":\"08:00\",\"values\":{},\"notes\":\"\"}]}").getBytes("UTF-8"));
        assertEquals(200, post.getResponseCode());
    }

    /** Waits for HomeActivity's first screen, the classroom, to list its room's children: the room is known then. */
    static void roomShown(HomeActivity activity) throws Exception {
        assertTrue(BackendRule.await(() -> "ClassroomFragment".equals(SecondRouteTest.shown(activity))
                && ClassroomScreenTest.cell((ClassroomFragment) SecondRouteTest.fragment(activity), "Ava B.") != null));
    }

    /** From HomeActivity's Daily activity row to the child's own daily activity screen. */
    static DailyActivityFragment childsDay(HomeActivity activity) throws Exception {
        roomShown(activity);
        activity.findViewById(R.id.rlDailyActivity).performClick();
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityFragment2
                && ((DailyActivityFragment2) SecondRouteTest.fragment(activity)).items.size() == 1));
        DailyActivityFragment2 daily = (DailyActivityFragment2) SecondRouteTest.fragment(activity);
        DailyScreensTest.row(daily.binding.serviceRecyclerView, 0).findViewById(R.id.rlContainer).performClick();
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityDetailFragment
                && ((DailyActivityDetailFragment) SecondRouteTest.fragment(activity)).children != null
                && ((DailyActivityDetailFragment) SecondRouteTest.fragment(activity)).children.size() == 1));
        DailyActivityDetailFragment detail = (DailyActivityDetailFragment) SecondRouteTest.fragment(activity);
        DailyScreensTest.row(detail.binding.serviceRecyclerView, 0).findViewById(R.id.rlContainer).performClick();
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityFragment
                && ((DailyActivityFragment) SecondRouteTest.fragment(activity)).profileData != null));
        return (DailyActivityFragment) SecondRouteTest.fragment(activity);
    }

    static void tapMenu(DailyActivityFragment day, int label) throws Exception {
        String text = day.getString(label);
        android.view.ViewGroup menu = (android.view.ViewGroup) day.binding.rootView;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && text.equals(((FloatingActionButton) child).getLabelText())) {
                child.performClick();
                BackendRule.settle();
                return;
            }
        }
        throw new AssertionError("no menu button " + text);
    }

    boolean posted(String path, String... parts) {
        String requests;
        try {
            requests = backend.requests();
        } catch (Exception e) {
            return false;
        }
        for (String entry : requests.split("\\},\\{\"method\"")) {
            boolean all = entry.contains("\"path\":\"" + path + "\"");
            for (String part : parts) all &= entry.contains(part);
            if (all) return true;
        }
        return false;
    }

    @Test
    public void aNapRecordedFromAChildsDayShowsInTheDailySummary() throws Exception {
        recorded("501", "3");
        HomeActivity activity = SecondRouteTest.home();
        tapMenu(childsDay(activity), R.string.strNaps);
        ChildNapsFragment naps = (ChildNapsFragment) SecondRouteTest.fragment(activity);
        assertTrue(BackendRule.await(() -> naps._binding.tChildNameData.getText().toString().startsWith("Ava")));
        naps._binding.tStartedData.setText("9:00 AM");
        naps._binding.tEndedData.setText("10:30 AM");
        naps._binding.tNotesData.setText("Slept well");
        naps._binding.rlSave.performClick();
        assertTrue(BackendRule.await(() -> posted("/dailyactivity/activity", "\"child_id\":\"501\"", "\"module_id\":\"4\"",
                "\"10\":\"09:00", "\"11\":\"10:30", "Slept well")));

        activity.findViewById(R.id.rlDailySummary).performClick();
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailySummaryFragment2
                && ((DailySummaryFragment2) SecondRouteTest.fragment(activity)).adapter.getTotalCount() == 2));
        DailySummaryFragment2 summary = (DailySummaryFragment2) SecondRouteTest.fragment(activity);
        View log = DailyScreensTest.row(summary.getView().findViewById(R.id.listContent), 0);
        String twoActivities = activity.getResources().getQuantityString(R.plurals.strActivity, 2);
        assertEquals(activity.getString(R.string.strRecordTodayComment, "2 " + twoActivities),
                ((android.widget.TextView) log.findViewById(R.id.txtItemData)).getText().toString());
    }

    @Test
    public void messagesEventCalendarAndCheckInHistoryOpenFromHome() throws Exception {
        HomeActivity activity = SecondRouteTest.home();
        roomShown(activity);
        activity.findViewById(R.id.rlMessages).performClick();
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof InboxFragment
                && ((InboxFragment) SecondRouteTest.fragment(activity)).messages != null
                && ((InboxFragment) SecondRouteTest.fragment(activity)).messages.size() == 10));
        InboxFragment inbox = (InboxFragment) SecondRouteTest.fragment(activity);
        View first = DailyScreensTest.row(inbox.listMessages.getRefreshableView(), 0);
        assertTrue(ClassroomScreenTest.find(first, MessagesReportsTest.subject(inbox.messages.get(0))) != null);

        activity.findViewById(R.id.rlEventCal).performClick();
        assertTrue(BackendRule.await(() -> "EventTrackerFragment".equals(SecondRouteTest.shown(activity))));
        activity.findViewById(R.id.rlCheckInHistory).performClick();
        assertTrue(BackendRule.await(() -> "CheckInFragment".equals(SecondRouteTest.shown(activity))));
    }
}
