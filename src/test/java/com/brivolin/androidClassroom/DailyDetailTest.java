/*
 * Reaches the daily activity detail screen from HomeActivity. BackendRule.home opens HomeActivity,
 * SecondRouteTest.drawerRow taps the drawer's daily activity row, and SecondRouteTest.fragment
 * reads the fragment shown. One test checks that the empty box shows when there are no entries.
 * The other first records Ava's day through HomeDailyTest, then taps the single activity row and
 * expects a detail listing one child, with its empty box hidden and its back icon shown.
 */
package com.brivolin.androidClassroom;

import android.view.View;

import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment2;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily activity detail screen (HomeActivity's daily activity row, then an activity's row), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DailyDetailTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** From HomeActivity's drawer to its daily activity screen. */
    static HomeActivity dailyActivity() throws Exception {
        HomeActivity activity = BackendRule.home();
        SecondRouteTest.drawerRow(activity, R.id.rlDailyActivity);
        return activity;
    }

    @Test
    public void aDayWithoutEntriesShowsTheEmptyTexts() throws Exception {
        HomeActivity activity = dailyActivity();
        // isShown needs the view and all its ancestors visible and attached, so this waits until
        // the empty box is actually on screen.
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityFragment2
                && SecondRouteTest.fragment(activity).getView().findViewById(R.id.rlEmptybox).isShown()));
    }

    @Test
    public void anActivityWithEntriesListsItsChildrenWithoutTheEmptyTexts() throws Exception {
        HomeDailyTest.avasDayRecorded();
        HomeActivity activity = dailyActivity();
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityFragment2
                && ((DailyActivityFragment2) SecondRouteTest.fragment(activity)).items.size() == 1));
        DailyActivityFragment2 daily = (DailyActivityFragment2) SecondRouteTest.fragment(activity);
        // The row's container is tapped, since that is where the adapter listens.
        BackendRule.tap(DailyScreensTest.row(daily.binding.serviceRecyclerView, 0).findViewById(R.id.rlContainer));
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityDetailFragment
                && ((DailyActivityDetailFragment) SecondRouteTest.fragment(activity)).children.size() == 1));
        View detail = SecondRouteTest.fragment(activity).getView();
        assertFalse(detail.findViewById(R.id.rlEmptybox).isShown());
        assertTrue(detail.findViewById(R.id.imgBack).isShown());
    }
}
