package com.brivolin.androidClassroom;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.MilestoneIndicatorFragment;
import app.home.MilestoneListFragment;
import app.home.MilestonesFragment2;
import app.home.MilestonesFragment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: HomeActivity's milestone screens (MilestonesFragment3 and the screens it opens), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeMilestoneTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Before
    public void rebind() throws Exception {
        MessagesReportsTest.rebindAppServices();
    }

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** Waits for the screen of the type to show a row holding the text, and taps the row when asked. */
    static <T> T tapRow(HomeActivity activity, Class<T> type, String text, boolean tap) throws Exception {
        assertTrue(text, BackendRule.await(() -> type.isInstance(SecondRouteTest.fragment(activity))
                && SecondRouteTest.fragment(activity).getView() != null
                && ClassroomScreenTest.find(SecondRouteTest.fragment(activity).getView(), text) != null));
        T screen = type.cast(SecondRouteTest.fragment(activity));
        View row = ClassroomScreenTest.find(SecondRouteTest.fragment(activity).getView(), text);
        if (!tap) return screen;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theMilestonesRowBrowsesAGroupsCategoriesMilestonesAndIndicators() throws Exception {
        HomeActivity activity = HomeJobsTest.home();
        activity.findViewById(R.id.rlMilestones).performClick();
        tapRow(activity, MilestonesFragment3.class, "Physical", true);
        tapRow(activity, MilestonesFragment2.class, "Gross motor", true);
        tapRow(activity, MilestoneListFragment.class, "Walks steadily", true);
        MilestoneIndicatorFragment indicators = tapRow(activity, MilestoneIndicatorFragment.class, "Walks ten steps alone", false);
        assertEquals(2, indicators.getAdapter().getIndicators().size());
        assertEquals("Physical - Gross motor", ((android.widget.TextView) indicators.getView().findViewById(R.id.txtCategoryName)).getText().toString());
    }
}
