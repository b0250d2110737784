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

    /** Opens the screen's drawer and taps its row; the drawer slides shut over the frames drawn next. */
    static void openRow(android.app.Activity screen, int row) throws Exception {
        SecondRouteTest.openDrawer(screen);
        View decor = screen.getWindow().getDecorView(), shown = SecondRouteTest.shown(decor, row);
        BackendRule.tap(shown);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        assertTrue("the drawer closes", BackendRule.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
            return !shown.isShown();
        }));
        BackendRule.idle();
    }

    @Test
    public void messagesEventCalendarAndCheckInHistoryOpenFromHome() throws Exception {
        HomeActivity activity = BackendRule.home();
        openRow(activity, R.id.rlMessages);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof InboxFragment
                && ((InboxFragment) SecondRouteTest.fragment(activity)).messages != null
                && ((InboxFragment) SecondRouteTest.fragment(activity)).messages.size() == 10));
        InboxFragment inbox = (InboxFragment) SecondRouteTest.fragment(activity);
        View first = DailyScreensTest.row(inbox.listMessages.getRefreshableView(), 0);
        assertTrue(BackendRule.find(first, MessagesReportsTest.subject(inbox.messages.get(0))) != null);

        openRow(activity, R.id.rlEventCal);
        assertTrue(BackendRule.await(() -> "EventTrackerFragment".equals(SecondRouteTest.shown(activity))));
        openRow(activity, R.id.rlCheckInHistory);
        assertTrue(BackendRule.await(() -> "CheckInFragment".equals(SecondRouteTest.shown(activity))));
    }
}
