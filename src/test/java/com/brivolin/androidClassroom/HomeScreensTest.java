package com.brivolin.androidClassroom;

import android.view.View;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.InboxFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /** SecondRouteTest.home(), with AppServices bound to this launch's Koin before HomeActivity's first requests. */
    static HomeActivity home() throws Exception {
        android.content.Intent home = AccountSwitchTest.started(SecondRouteTest.enterPassword("teacher123").get(), HomeActivity.class);
        MessagesReportsTest.rebindAppServices();
        return BackendRule.opened(org.robolectric.Robolectric.buildActivity(HomeActivity.class, home).setup().get());
    }

    /** Waits for HomeActivity's first screen, the classroom, to list its room's children: the room is known then. */
    static void roomShown(HomeActivity activity) throws Exception {
        assertTrue(BackendRule.await(() -> "ClassroomFragment".equals(SecondRouteTest.shown(activity))
                && ClassroomScreenTest.cell((ClassroomFragment) SecondRouteTest.fragment(activity), "Ava B.") != null));
    }

    @Test
    public void messagesEventCalendarAndCheckInHistoryOpenFromHome() throws Exception {
        HomeActivity activity = home();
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
