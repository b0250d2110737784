package com.brivolin.androidClassroom;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.fragment.DailyActivityFragment;
import com.brivolin.androidClassroom.fragment.DrinkActivityFragment;
import com.brivolin.androidClassroom.fragment.NapFragment;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The entry forms that a child's day opens under HomeActivity (a drink, a recorded nap), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeDayTypesTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** Answers the next picker the screen starts with the option at index, titled title. */
    static void pick(HomeActivity activity, int index, String title) throws Exception {
        ShadowActivity.IntentForResult picker = BackendRule.started(activity);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("index", index).putExtra("title", title));
        BackendRule.idle();
    }

    /** Opens the newest entry of the child's day shown, once it lists count entries (of the module of the day's row). */
    static void openNewest(HomeActivity activity, int count) throws Exception {
        boolean listed = BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityFragment
                && ((DailyActivityFragment) SecondRouteTest.fragment(activity)).entries.size() == count
                && DailyScreensTest.row((RecyclerView) ((DailyActivityFragment) SecondRouteTest.fragment(activity)).binding.llOutput, 0) != null);
        assertTrue("the day lists " + count + " entries; shown: " + SecondRouteTest.shown(activity), listed);
        DailyActivityFragment day = (DailyActivityFragment) SecondRouteTest.fragment(activity);
        BackendRule.tap(DailyScreensTest.row((RecyclerView) day.binding.llOutput, 0).findViewById(R.id.rlContainer));
    }

    @Test
    public void aDrinkRecordedFromAChildsDayIsHeldAndOpensAgainFromTheDay() throws Exception {
        HomeDailyTest.avasDayRecorded("2", "{\"3\":\"1.0\",\"4\":\"Milk\"}");
        HomeActivity activity = BackendRule.home();
        MessagesReportsTest.rebindAppServices();
        HomeDailyTest.dayMenu(activity, R.string.strDrink);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DrinkActivityFragment
                && !((DrinkActivityFragment) SecondRouteTest.fragment(activity)).getDrinkOptions().isEmpty()));
        DrinkActivityFragment drink = (DrinkActivityFragment) SecondRouteTest.fragment(activity);
        assertTrue(drink.getChildNameView().getText().toString().startsWith("Ava"));
        BackendRule.tap(drink.getBinding().detailRow4);
        pick(activity, 1, "Water");
        BackendRule.tap(drink.getBinding().detailRow1);
        pick(activity, 3, "2.0");
        drink.getNotesEditText().setText("With lunch");
        BackendRule.tap(drink.getBinding().detailRow5);
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/drinksactivity", "\"module_id\":\"2\"",
                "\"child_id\":\"501\"", "\"meal_name\":\"Water\"", "\"quantity\":\"2.0\"", "With lunch")));
        // The success popup's OK closes the form, back on the child's day, which lists the drink; tapped, it opens again.
        MainScreenTest.answer(activity, BackendRule.started(activity, SuccessPopup.class), SuccessPopup.class, popup -> BackendRule.tap(popup.btnSubmit));
        openNewest(activity, 2);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DrinkActivityFragment
                && "Water".equals(((DrinkActivityFragment) SecondRouteTest.fragment(activity)).getDrinkTypeView().getText().toString())));
        DrinkActivityFragment again = (DrinkActivityFragment) SecondRouteTest.fragment(activity);
        assertEquals("2.0", again.getAmountView().getText().toString());
        assertEquals("With lunch", again.getNotesEditText().getText().toString());
    }

    @Test
    public void aRecordedNapOpenedFromTheChildsDayIsUpdatedAndShownAgain() throws Exception {
        HomeDailyTest.avasDayRecorded("4", "{\"10\":\"09:00\",\"11\":\"10:00\"}");
        HomeActivity activity = BackendRule.home();
        MessagesReportsTest.rebindAppServices();
        HomeDailyTest.childsDay(activity);
        openNewest(activity, 1);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof NapFragment
                && "10:00 AM".equals(((NapFragment) SecondRouteTest.fragment(activity)).binding.tEndedData.getText().toString())));
        NapFragment nap = (NapFragment) SecondRouteTest.fragment(activity);
        assertEquals("9:00 AM", nap.binding.tStartedData.getText().toString());
        assertTrue(nap.binding.tChildNameData.getText().toString().startsWith("Ava"));
        nap.binding.tEndedData.setText("10:45 AM");
        nap.binding.tNotesData.setText("Woke happy");
        String id = HomeDailyTest.storedNapId();
        BackendRule.tap(nap.binding.rlSave);
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/" + id, "\"activity_id\":\"11\"", "\"value\":\"10:45\"", "Woke happy")));
        openNewest(activity, 1);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof NapFragment
                && "10:45 AM".equals(((NapFragment) SecondRouteTest.fragment(activity)).binding.tEndedData.getText().toString())));
        assertEquals("Woke happy", ((NapFragment) SecondRouteTest.fragment(activity)).binding.tNotesData.getText().toString());
    }
}
