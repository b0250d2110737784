package com.brivolin.androidClassroom;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brivolin.androidClassroom.fragment.DailyActivityBFragment;
import com.brivolin.androidClassroom.fragment.DailyMydayFragment;
import com.brivolin.androidClassroom.popup.MyAlertView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily activity "my day" with its photo and the child's activity history as MainActivity opens them, and as a child's day under HomeActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyDayTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** DailyTypesTest's way in: the child's menu, its daily activities, the type. */
    final DailyTypesTest types = new DailyTypesTest();

    /** DailyTypesTest.open, once the connection monitor has reported the network, as a second after the start on a device: the entry is queued and sent at once then. */
    DailyMydayFragment open() throws Exception {
        DailyMydayFragment myday = types.open("Ava B.", R.string.strMyDay, DailyMydayFragment.class);
        app.api.DebouncedSearchHolder monitor = org.koin.java.KoinJavaComponent.get(app.api.DebouncedSearchHolder.class);
        assertTrue(BackendRule.await(() -> app.util.DateCalculator.isConnected(monitor.getState())
                && myday.tChildNameData.getText().toString().startsWith("Ava") && myday.historyList != null));
        return myday;
    }

    /** Opens the my-day form for Ava, picks a photo the way UploadsTest does, describes it and saves it. */
    DailyMydayFragment recordWithPhoto(String description) throws Exception {
        DailyMydayFragment myday = open();
        MainActivity main = types.screens.main;
        BackendRule.tap(myday.getView().findViewById(R.id.rlTakePhoto));
        ShadowActivity.IntentForResult picker = BackendRule.started(main);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, UploadsTest.picked(main, Color.GREEN));
        assertTrue(BackendRule.await(() -> myday.photoBitmap != null));
        assertEquals(View.VISIBLE, myday.imgTakenPhoto.getVisibility());
        myday.tTimeData.setText("10:20 AM");
        myday.tDescriptionData.setText(description);
        myday.tNotesData.setText("Sunny");
        BackendRule.tap(myday.getView().findViewById(R.id.rlSave));
        return myday;
    }

    @Test
    public void aMyDayWithAPhotoIsHeldAndShownAgainInTheDaysHistory() throws Exception {
        recordWithPhoto("Painted a tree");
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/activity", "\"child_id\":\"501\"",
                "\"module_id\":\"7\"", "\"5\":\"Painted a tree\"", "\"17\":\"Sunny\"", "10:20", ".jpg")));

        DailyMydayFragment again = types.open("Ava B.", R.string.strMyDay, DailyMydayFragment.class);
        assertTrue(BackendRule.await(() -> again.llFoodHistoryContainer.getChildCount() == 1));
        View row = again.llFoodHistoryContainer.getChildAt(0);
        assertEquals("Painted a tree", ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(" (" + again.getString(R.string.strwithPhoto) + ")", ((TextView) row.findViewById(R.id.txtExtra)).getText().toString());
    }

    @Test
    public void aMyDayOpenedFromTheChildsActivityHistoryIsUpdated() throws Exception {
        DailyMydayFragment myday = open();
        myday.tDescriptionData.setText("Built a tower");
        BackendRule.tap(myday.getView().findViewById(R.id.rlSave));
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/activity", "\"module_id\":\"7\"", "Built a tower")));

        // The child's daily menu opens its activity history; the my-day row opens the entry in the form.
        types.screens.openMain();
        types.screens.tapChild("Ava B.");
        types.screens.tapMenu(R.string.strDailyActivity);
        types.screens.tapMenu(R.string.strActivityHistory);
        DailyActivityBFragment history = (DailyActivityBFragment) types.screens.main.currentFragment;
        assertTrue(BackendRule.await(() -> history.activityList != null && history.activityList.size() == 1));
        View row = DailyScreensTest.row(history.listContent, 0);
        assertEquals("Built a tower", ((TextView) row.findViewById(R.id.txtItemDescription1)).getText().toString());
        BackendRule.tap(row.findViewById(R.id.rlContainer));
        // The entry's form has loaded the entry and the day's history before the user edits it.
        assertTrue(BackendRule.await(() -> types.screens.main.currentFragment instanceof DailyMydayFragment
                && ((DailyMydayFragment) types.screens.main.currentFragment).historyList != null && BackendRule.answered()));
        DailyMydayFragment entry = (DailyMydayFragment) types.screens.main.currentFragment;
        assertEquals("Built a tower", entry.tDescriptionData.getText().toString());
        entry.tDescriptionData.setText("Built a taller tower");
        BackendRule.tap(entry.getView().findViewById(R.id.rlSave));
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/" + entry.mydayId, "Built a taller tower")));
        // OK on the notice leads back to the history, which shows the entry as updated.
        MainScreenTest.answer(types.screens.main, BackendRule.started(types.screens.main), MyAlertView.class, alert -> BackendRule.tap(alert.btnSubmit));
        assertTrue(BackendRule.await(() -> types.screens.main.currentFragment == history && history.activityList.size() == 1
                && "Built a taller tower".equals(((TextView) DailyScreensTest.row(history.listContent, 0)
                        .findViewById(R.id.txtItemDescription1)).getText().toString())));
    }

    @Test
    public void aMyDayFromAChildsDayUnderHomeIsSaved() throws Exception {
        HomeDailyTest.avasDayRecorded();
        HomeActivity activity = BackendRule.home();
        MessagesReportsTest.rebindAppServices();
        HomeDailyTest.dayMenu(activity, R.string.strMyDay);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof com.brivolin.androidClassroom.fragment.MyDayFragment
                && ((TextView) SecondRouteTest.fragment(activity).getView().findViewById(R.id.tChildNameData)).getText().toString().startsWith("Ava")));
        View form = SecondRouteTest.fragment(activity).getView();
        ((TextView) form.findViewById(R.id.tDescriptionData)).setText("Built a tower");
        BackendRule.tap(form.findViewById(R.id.rlSave));
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/activity", "\"child_id\":\"501\"", "\"module_id\":\"7\"", "Built a tower")));
    }
}
