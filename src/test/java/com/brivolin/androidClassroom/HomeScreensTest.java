/*
 * Opens three of HomeActivity's drawer rows in one session and checks the screen each shows: the
 * inbox with its ten loaded messages and the first row's subject, then the event calendar and the
 * check-in history, which are matched by the shown fragment's class name.
 */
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
        // BackendRule.newProcess runs after each test, whatever the method's name says.
        BackendRule.newProcess();
    }

    @Test
    public void messagesEventCalendarAndCheckInHistoryOpenFromHome() throws Exception {
        HomeActivity activity = BackendRule.home();
        SecondRouteTest.drawerRow(activity, R.id.rlMessages);
        // The wait covers both the fragment type and a loaded list of exactly ten messages, so the
        // row check below never runs against an empty inbox.
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof InboxFragment
                && ((InboxFragment) SecondRouteTest.fragment(activity)).messages != null
                && ((InboxFragment) SecondRouteTest.fragment(activity)).messages.size() == 10));
        InboxFragment inbox = (InboxFragment) SecondRouteTest.fragment(activity);
        View first = DailyScreensTest.row(inbox.listMessages.getRefreshableView(), 0);
        // Row 0 must show the subject of messages.get(0), which ties the list's order to the
        // fragment's data.
        assertTrue(BackendRule.find(first, MessagesReportsTest.subject(inbox.messages.get(0))) != null);

        SecondRouteTest.drawerRow(activity, R.id.rlEventCal);
        // These screens are matched by the name that SecondRouteTest.shown returns, so their
        // classes need no import.
        assertTrue(BackendRule.await(() -> "EventTrackerFragment".equals(SecondRouteTest.shown(activity))));
        SecondRouteTest.drawerRow(activity, R.id.rlCheckInHistory);
        assertTrue(BackendRule.await(() -> "CheckInFragment".equals(SecondRouteTest.shown(activity))));
    }
}
