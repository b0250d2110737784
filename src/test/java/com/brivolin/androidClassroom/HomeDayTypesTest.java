/*
 * Drives the entry forms opened from a child's day under HomeActivity: a baby bulletin, toilet
 * training, a drink and a nap recorded earlier. Each test posts a day record for Ava to the
 * backend rule through HomeDailyTest.avasDayRecorded and starts HomeActivity. It then walks the
 * drawer to her day and its floating menu, fills the form and checks the post, then reopens the
 * entry to see the held values. The static helpers answer pickers started for a result (pick), set
 * time dialogs (clock), open the first row of the day's list (openNewest) and open a form again
 * from the day's menu (openAgain). Each helper waits for the screen the previous step leaves.
 */
package com.brivolin.androidClassroom;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.fragment.BabyBulletinFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment;
import com.brivolin.androidClassroom.fragment.DrinkActivityFragment;
import com.brivolin.androidClassroom.fragment.NapFragment;
import com.brivolin.androidClassroom.fragment.ToiletTrainingFragment;
import com.brivolin.androidClassroom.popup.CheckboxPopup;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The entry forms that a child's day opens under HomeActivity (a drink, a recorded nap, baby bulletin, toilet training), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeDayTypesTest {

    /**
     * Shared across the class; posted checks which request bodies reached the backend.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * newProcess resets the process state so each test's start is independent.
     */
    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** Answers the next picker the screen starts with the option at index, titled title. */
    static void pick(HomeActivity activity, int index, String title) throws Exception {
        // The picker activity is never built: the reply is RESULT_OK with index and title extras,
        // in the shape the form reads.
        ShadowActivity.IntentForResult picker = BackendRule.started(activity);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("index", index).putExtra("title", title));
        // Idling lets the form apply the picked option before the next step.
        BackendRule.idle();
    }

    /** Opens the newest entry of the child's day shown, once it lists count entries (of the module of the day's row). */
    static void openNewest(HomeActivity activity, int count) throws Exception {
        // Waits until the day screen is shown, its entries list holds count items and row 0 in
        // llOutput is bound; on failure the message names the screen shown.
        boolean listed = BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityFragment
                && ((DailyActivityFragment) SecondRouteTest.fragment(activity)).entries.size() == count
                && DailyScreensTest.row((RecyclerView) ((DailyActivityFragment) SecondRouteTest.fragment(activity)).binding.llOutput, 0) != null);
        assertTrue("the day lists " + count + " entries; shown: " + SecondRouteTest.shown(activity), listed);
        DailyActivityFragment day = (DailyActivityFragment) SecondRouteTest.fragment(activity);
        // Opens the entry by its row container, the view that carries the click.
        BackendRule.tap(DailyScreensTest.row((RecyclerView) day.binding.llOutput, 0).findViewById(R.id.rlContainer));
    }

    /** Sets the time picker that the screen shows (other than the one answered before) to hour:minute and taps its OK. */
    static TimePickerDialog clock(TimePickerDialog before, int hour, int minute) throws Exception {
        // Comparing with before makes a chained call wait for a new dialog: in clock(clock(null,
        // 13, 0), 14, 30) the first sets 13:00 and the second waits for the next dialog to set
        // 14:30.
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is on a 24-hour clock, so 13 shows as 1:00 PM.
        picker.updateTime(hour, minute);
        BackendRule.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        BackendRule.idle();
        // Returned so the next call can tell this dialog from the next.
        return picker;
    }

    /** A nap recorded for Ava from the classroom, then the start on the second route. */
    static HomeActivity avasDayWithANap() throws Exception {
        // The values map is keyed by activity id; the nap test reads 09:00 back as the start and
        // 10:00 as the end, and its update posts activity_id 11 for the end.
        HomeDailyTest.avasDayRecorded("4", "{\"10\":\"09:00\",\"11\":\"10:00\"}");
        HomeActivity activity = BackendRule.home();
        // Bound after BackendRule.home has started this test's activity.
        MessagesReportsTest.rebindAppServices();
        return activity;
    }

    /** From the drawer to Ava's day, and there the menu's form. */
    static <T> T avasForm(HomeActivity activity, int label, Class<T> form) throws Exception {
        // Opens the form from Ava's day through the floating menu button with the label.
        HomeDailyTest.dayMenu(activity, label);
        // The wait proves isInstance before form.cast, so the cast cannot throw.
        assertTrue(BackendRule.await(() -> form.isInstance(SecondRouteTest.fragment(activity))));
        return form.cast(SecondRouteTest.fragment(activity));
    }

    /** Once the form has closed on Ava's day, opens the form again from the day's menu. */
    static void openAgain(HomeActivity activity, int label) throws Exception {
        // Waits for the day screen the saved form closed back onto, then taps the label on its
        // floating menu.
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityFragment));
        HomeDailyTest.tapMenu((com.github.clans.fab.FloatingActionMenu) ((DailyActivityFragment) SecondRouteTest.fragment(activity)).binding.rootView, label);
    }

    @Test
    public void aBabyBulletinOfAvasDayIsHeldAndShownAgain() throws Exception {
        HomeActivity activity = avasDayWithANap();
        BabyBulletinFragment bulletin = avasForm(activity, R.string.strBabyBulletin, BabyBulletinFragment.class);
        // The child's name and the answered requests show that the form's loads are done before
        // fields are set.
        assertTrue(BackendRule.await(() -> bulletin.childName.getText().toString().startsWith("Ava") && BackendRule.answered()));
        bulletin.foodDesc.setText("Oatmeal");
        bulletin.foodTime.setText("8:30 AM");
        bulletin.drinkDesc.setText("Milk");
        bulletin.drinkTime.setText("9:15 AM");
        BackendRule.tap(bulletin.getBinding().rlLastsleptfrom);
        // The sleep row starts two time dialogs in turn, one for the start and one for the end.
        clock(clock(null, 13, 0), 14, 30);
        // The two chosen times are joined with " - " in 12-hour form.
        assertEquals("1:00 PM - 2:30 PM", bulletin.sleepTimeRange.getText().toString());
        bulletin.diaperDesc.setText("Wet");
        bulletin.diaperTime.setText("10:05 AM");
        bulletin.bowelDesc.setText("Normal");
        bulletin.bowelTime.setText("11:20 AM");
        BackendRule.tap(bulletin.getBinding().rlSave);
        // Times typed as h:mm AM go out as HH:mm:ss: 8:30 AM becomes 08:30:00 and 1:00 PM becomes
        // 13:00:00.
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/bulletin", "\"child_id\":\"501\"",
                "\"fooddesc\":\"Oatmeal\"", "\"foodtime\":\"08:30:00\"", "\"drinktime\":\"09:15:00\"",
                "\"sleepfromtime\":\"13:00:00\"", "\"sleeptotime\":\"14:30:00\"", "\"diapertime\":\"10:05:00\"",
                "\"boweltime\":\"11:20:00\"", "\"boweldesc\":\"Normal\"")));
        // Saved, the form closes back on Ava's day; opened again from its menu, it shows the held bulletin.
        openAgain(activity, R.string.strBabyBulletin);
        // The reopened form is taken as loaded once foodDesc holds the saved text; the other
        // fields are read after that.
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof BabyBulletinFragment
                && "Oatmeal".equals(((BabyBulletinFragment) SecondRouteTest.fragment(activity)).foodDesc.getText().toString())));
        BabyBulletinFragment again = (BabyBulletinFragment) SecondRouteTest.fragment(activity);
        assertEquals("8:30 AM", again.foodTime.getText().toString());
        assertEquals("Milk", again.drinkDesc.getText().toString());
        assertEquals("9:15 AM", again.drinkTime.getText().toString());
        assertEquals("1:00 PM - 2:30 PM", again.sleepTimeRange.getText().toString());
        assertEquals("10:05 AM", again.diaperTime.getText().toString());
        assertEquals("11:20 AM", again.bowelTime.getText().toString());
    }

    @Test
    public void aToiletTrainingOfAvasDayIsRefusedWithoutItsStatusThenHeldAndListedInItsHistory() throws Exception {
        HomeActivity activity = avasDayWithANap();
        ToiletTrainingFragment toilet = avasForm(activity, R.string.strToiletTraining, ToiletTrainingFragment.class);
        // Two food items loaded and all requests answered mark the form as ready.
        assertTrue(BackendRule.await(() -> toilet.binding.tChildNameData.getText().toString().startsWith("Ava")
                && toilet.foodItems.size() == 2 && BackendRule.answered()));
        BackendRule.tap(toilet.binding.rlSave);
        // Saving before any status is chosen; DiaperSuppliesTest.assertRefused checks the refusal
        // for a module 3 post to this path.
        DiaperSuppliesTest.assertRefused(activity, backend, "/dailyactivity/activity", "\"module_id\":\"3\"");

        BackendRule.tap(toilet.binding.rlStatus);
        // MainScreenTest.answer runs the started radio popup and returns its result to the
        // activity.
        MainScreenTest.answer(activity, BackendRule.started(activity), RadioboxPopup.class, popup -> {
            BackendRule.tap(popup.llOutput, "Successful");
            BackendRule.tap(popup.btnSubmit);
        });
        // This row opens a checkbox popup for the kind of success.
        BackendRule.tap(toilet.binding.rlSuccessful);
        MainScreenTest.answer(activity, BackendRule.started(activity), CheckboxPopup.class, popup -> {
            BackendRule.tap(popup.llOutput, "Number 2");
            BackendRule.tap(popup.btnSubmit);
        });
        BackendRule.tap(toilet.binding.rlTime);
        // The time dialog set to 11:05 is why the post below expects "11:05".
        clock(null, 11, 5);
        toilet.binding.tNotesData.setText("Asked to go");
        BackendRule.tap(toilet.binding.rlSave);
        // Key 15 carries the status and key 16 the checked option.
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/activity", "\"child_id\":\"501\"", "\"module_id\":\"3\"",
                "\"15\":\"Successful\"", "\"16\":\"Number 2\"", "11:05", "Asked to go")));
        // The success popup's OK closes the form on Ava's day; opened again, its history lists the entry.
        MainScreenTest.answer(activity, BackendRule.started(activity, SuccessPopup.class), SuccessPopup.class, popup -> BackendRule.tap(popup.btnSubmit));
        // Reopens from the day's menu only after the success popup's OK has closed the form.
        openAgain(activity, R.string.strToiletTraining);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof ToiletTrainingFragment
                && ((ToiletTrainingFragment) SecondRouteTest.fragment(activity)).binding.llFoodHistoryContainer.getChildCount() == 1));
        ToiletTrainingFragment again = (ToiletTrainingFragment) SecondRouteTest.fragment(activity);
        // Tapping the history header must show its single row, which pairs the status with the
        // option in parentheses after a space.
        BackendRule.tap(again.binding.rlFoodHistory);
        View row = again.binding.llFoodHistoryContainer.getChildAt(0);
        assertTrue(row.isShown());
        assertEquals("Successful", ((TextView) row.findViewById(R.id.txtItem)).getText().toString());
        assertEquals(" (Number 2)", ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
    }

    @Test
    public void aDrinkRecordedFromAChildsDayIsHeldAndOpensAgainFromTheDay() throws Exception {
        // The seeded drink (module 2) is the day's first entry, so after this test's drink the day
        // lists two.
        HomeDailyTest.avasDayRecorded("2", "{\"3\":\"1.0\",\"4\":\"Milk\"}");
        HomeActivity activity = BackendRule.home();
        // Bound after home() has started the activity, as in avasDayWithANap.
        MessagesReportsTest.rebindAppServices();
        HomeDailyTest.dayMenu(activity, R.string.strDrink);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DrinkActivityFragment
                && !((DrinkActivityFragment) SecondRouteTest.fragment(activity)).getDrinkOptions().isEmpty()));
        DrinkActivityFragment drink = (DrinkActivityFragment) SecondRouteTest.fragment(activity);
        assertTrue(drink.getChildNameView().getText().toString().startsWith("Ava"));
        // detailRow4 opens the drink type picker, detailRow1 the amount picker, and detailRow5
        // saves.
        BackendRule.tap(drink.getBinding().detailRow4);
        // Answered with index 1 titled Water; the post expects meal_name Water.
        pick(activity, 1, "Water");
        BackendRule.tap(drink.getBinding().detailRow1);
        pick(activity, 3, "2.0");
        drink.getNotesEditText().setText("With lunch");
        BackendRule.tap(drink.getBinding().detailRow5);
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/drinksactivity", "\"module_id\":\"2\"",
                "\"child_id\":\"501\"", "\"meal_name\":\"Water\"", "\"quantity\":\"2.0\"", "With lunch")));
        // The success popup's OK closes the form, back on the child's day, which lists the drink; tapped, it opens again.
        MainScreenTest.answer(activity, BackendRule.started(activity, SuccessPopup.class), SuccessPopup.class, popup -> BackendRule.tap(popup.btnSubmit));
        // With two entries listed, row 0 must be the new drink, since the reopened form is
        // expected to show Water.
        openNewest(activity, 2);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DrinkActivityFragment
                && "Water".equals(((DrinkActivityFragment) SecondRouteTest.fragment(activity)).getDrinkTypeView().getText().toString())));
        DrinkActivityFragment again = (DrinkActivityFragment) SecondRouteTest.fragment(activity);
        assertEquals("2.0", again.getAmountView().getText().toString());
        assertEquals("With lunch", again.getNotesEditText().getText().toString());
    }

    @Test
    public void aRecordedNapOpenedFromTheChildsDayIsUpdatedAndShownAgain() throws Exception {
        HomeActivity activity = avasDayWithANap();
        // childsDay lands on Ava's day, where the seeded nap is the only entry.
        HomeDailyTest.childsDay(activity);
        openNewest(activity, 1);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof NapFragment
                && "10:00 AM".equals(((NapFragment) SecondRouteTest.fragment(activity)).binding.tEndedData.getText().toString())));
        NapFragment nap = (NapFragment) SecondRouteTest.fragment(activity);
        // The stored 09:00 start is shown in 12-hour form.
        assertEquals("9:00 AM", nap.binding.tStartedData.getText().toString());
        assertTrue(nap.binding.tChildNameData.getText().toString().startsWith("Ava"));
        nap.binding.tEndedData.setText("10:45 AM");
        nap.binding.tNotesData.setText("Woke happy");
        // Read before saving: the update goes to /dailyactivity/ followed by this id, and
        // storedNapId asserts that exactly one nap is stored.
        String id = HomeDailyTest.storedNapId();
        BackendRule.tap(nap.binding.rlSave);
        // Only the changed end time is checked, as activity_id 11 with the 24-hour value 10:45.
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/" + id, "\"activity_id\":\"11\"", "\"value\":\"10:45\"", "Woke happy")));
        // Reopening the same single entry must show the updated end time and notes.
        openNewest(activity, 1);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof NapFragment
                && "10:45 AM".equals(((NapFragment) SecondRouteTest.fragment(activity)).binding.tEndedData.getText().toString())));
        assertEquals("Woke happy", ((NapFragment) SecondRouteTest.fragment(activity)).binding.tNotesData.getText().toString());
    }
}
