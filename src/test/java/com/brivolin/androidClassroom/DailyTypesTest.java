/*
 * Records drink, toilet training and baby bulletin entries for one child from the classroom's
 * daily activity menu. Each test checks the request body the BackendRule server received and what
 * the same screen shows when it is opened again. A DailyScreensTest instance handles sign-in,
 * child selection and menu taps, so screens.main is the activity that every helper here reads.
 * Choices go through RadioboxPopup or CheckboxPopup, answered with MainScreenTest.answer. One test
 * also reopens a saved entry from the activity history and checks that it is sent as an update.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.TextView;

import com.brivolin.androidClassroom.fragment.DailyActivityBFragment;
import com.brivolin.androidClassroom.fragment.DailyBabyBulletinFragment;
import com.brivolin.androidClassroom.fragment.DailyDrinkFragment;
import com.brivolin.androidClassroom.fragment.DailyToiletTrainingFragment;
import com.brivolin.androidClassroom.popup.CheckboxPopup;
import com.brivolin.androidClassroom.popup.RadioboxPopup;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The daily activity types other than meals and naps, recorded for a child through the classroom's menu. */
@RunWith(RobolectricTestRunner.class)
public class DailyTypesTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    final DailyScreensTest screens = new DailyScreensTest();

    /** Signs in, selects the child and opens the daily activity type's screen from the child's menu. */
    <T> T open(String child, int type, Class<T> screen) throws Exception {
        // Every call signs in again and rebuilds MainActivity, so fragments taken from an earlier
        // call still belong to the old activity.
        screens.openMain();
        screens.tapChild(child);
        // The daily activity entry opens its submenu; the type's entry is then tapped in that same
        // menu.
        screens.tapMenu(R.string.strDailyActivity);
        screens.tapMenu(type);
        // The tapped type must already be MainActivity's currentFragment; screen.cast returns it
        // typed without an unchecked cast.
        assertTrue(screen.isInstance(screens.main.currentFragment));
        return screen.cast(screens.main.currentFragment);
    }

    /** Answers the next RadioboxPopup with the option showing the given text. */
    void pick(String option) throws Exception {
        // The next popup started from main must be a RadioboxPopup. The option row in llOutput
        // whose text matches is tapped, then the popup is submitted.
        MainScreenTest.answer(screens.main, MainScreenTest.nextPopup(screens.main), RadioboxPopup.class, popup -> {
            BackendRule.tap(popup.llOutput, option);
            BackendRule.tap(popup.btnSubmit);
        });
    }

    @Test
    public void aDrinkIsRecordedAndShownAgain() throws Exception {
        DailyDrinkFragment drink = open("Ava B.", R.string.strDrink, DailyDrinkFragment.class);
        // The form is ready once it shows the child's name and has loaded its two drink options;
        // picking earlier would find no rows.
        assertTrue(BackendRule.await(() -> drink.tChildNameData.getText().toString().startsWith("Ava")
                && drink.drinkOptions.size() == 2));
        BackendRule.tap(drink.getView().findViewById(R.id.llDrinkType));
        pick("Water");
        assertEquals("Water", drink.tDrinkTypeData.getText().toString());
        // Time and amount are set directly on the text views rather than through a picker.
        drink.tTimeData.setText("9:15 AM");
        drink.tAmountData.setText("4");
        BackendRule.tap(drink.getView().findViewById(R.id.rlSave));
        // The body must name child 501 and module 2. Key 3 holds the amount 4 and key 4 holds the
        // type Water. The 9:15 AM typed must go out in 24-hour form as 09:15.
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/activity", "\"child_id\":\"501\"",
                "\"module_id\":\"2\"", "\"3\":\"4\"", "\"4\":\"Water\"", "09:15")));

        // The reopened screen belongs to a new MainActivity, so the drink shown must come back
        // from the server.
        DailyDrinkFragment again = open("Ava B.", R.string.strDrink, DailyDrinkFragment.class);
        assertTrue(BackendRule.await(() -> again.llFoodHistoryContainer.getChildCount() == 1));
        View row = again.llFoodHistoryContainer.getChildAt(0);
        assertEquals("Water", ((TextView) row.findViewById(R.id.txtItem)).getText().toString());
        // The amount 4 is shown with a leading space and its unit in parentheses.
        assertEquals(" (4 ounces)", ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
        // The time stored as 09:15 is shown again in the 12-hour form that was typed.
        assertEquals("9:15 AM", ((TextView) row.findViewById(R.id.txtTime)).getText().toString());
    }

    @Test
    public void aToiletTrainingIsRecordedWithWhereItSucceeded() throws Exception {
        DailyToiletTrainingFragment toilet = open("Ava B.", R.string.strToiletTraining, DailyToiletTrainingFragment.class);
        // Ready once the child's name shows and the two options for where it succeeded have
        // loaded.
        assertTrue(BackendRule.await(() -> toilet.tChildNameData.getText().toString().startsWith("Ava")
                && toilet.successfulOptions.size() == 2));
        BackendRule.tap(toilet.getView().findViewById(R.id.llStatus));
        // Choosing Successful is what makes the llSuccessful row visible.
        pick("Successful");
        assertEquals(View.VISIBLE, toilet.llSuccessful.getVisibility());
        BackendRule.tap(toilet.llSuccessful);
        // llSuccessful opens a CheckboxPopup, where only Number 2 is ticked.
        MainScreenTest.answer(screens.main, MainScreenTest.nextPopup(screens.main), CheckboxPopup.class, popup -> {
            BackendRule.tap(popup.llOutput, "Number 2");
            BackendRule.tap(popup.btnSubmit);
        });
        toilet.tTimeData.setText("11:05 AM");
        BackendRule.tap(toilet.getView().findViewById(R.id.rlSave));
        // Module 3: key 15 holds the status and key 16 holds where it succeeded, together with the
        // 11:05 time.
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/activity", "\"child_id\":\"501\"",
                "\"module_id\":\"3\"", "\"15\":\"Successful\"", "\"16\":\"Number 2\"", "11:05")));

        DailyToiletTrainingFragment again = open("Ava B.", R.string.strToiletTraining, DailyToiletTrainingFragment.class);
        assertTrue(BackendRule.await(() -> again.llFoodHistoryContainer.getChildCount() == 1));
        View row = again.llFoodHistoryContainer.getChildAt(0);
        assertEquals("Successful", ((TextView) row.findViewById(R.id.txtItem)).getText().toString());
        // The place it succeeded is shown as the status, with a leading space and in parentheses.
        assertEquals(" (Number 2)", ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals("11:05 AM", ((TextView) row.findViewById(R.id.txtTime)).getText().toString());
    }

    @Test
    public void aToiletTrainingOnlyTriedIsUpdatedFromTheHistoryWithoutAPlaceItSucceededAt() throws Exception {
        DailyToiletTrainingFragment toilet = open("Ava B.", R.string.strToiletTraining, DailyToiletTrainingFragment.class);
        assertTrue(BackendRule.await(() -> toilet.tChildNameData.getText().toString().startsWith("Ava")
                && toilet.successfulOptions.size() == 2));
        BackendRule.tap(toilet.getView().findViewById(R.id.llStatus));
        // Tried leaves llSuccessful hidden, so no place is picked.
        pick("Tried");
        toilet.tTimeData.setText("11:05 AM");
        BackendRule.tap(toilet.getView().findViewById(R.id.rlSave));
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/activity", "\"module_id\":\"3\"", "\"15\":\"Tried\"")));

        // The child's activity history opens the entry in the form, which saves it as an update.
        screens.openMain();
        screens.tapChild("Ava B.");
        screens.tapMenu(R.string.strDailyActivity);
        // Activity history opens DailyActivityBFragment, which is cast straight away without
        // waiting.
        screens.tapMenu(R.string.strActivityHistory);
        DailyActivityBFragment history = (DailyActivityBFragment) screens.main.currentFragment;
        // Exactly one saved entry is listed: the toilet training just recorded.
        assertTrue(BackendRule.await(() -> history.activityList != null && history.activityList.size() == 1));
        BackendRule.tap(DailyScreensTest.row(history.listContent, 0).findViewById(R.id.rlContainer));
        // Tapping the entry opens it in the toilet training form, ready once its status reads
        // Tried.
        assertTrue(BackendRule.await(() -> screens.main.currentFragment instanceof DailyToiletTrainingFragment
                && "Tried".equals(((DailyToiletTrainingFragment) screens.main.currentFragment).tStatusData.getText().toString())));
        DailyToiletTrainingFragment entry = (DailyToiletTrainingFragment) screens.main.currentFragment;
        // Loaded with Tried, the place row stays hidden as well.
        assertEquals(View.GONE, entry.llSuccessful.getVisibility());
        BackendRule.tap(entry.getView().findViewById(R.id.rlSave));
        // The update goes to /dailyactivity/ followed by the entry's activityId, with the value
        // Tried and an empty value for the place.
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/" + entry.activityId, "\"value\":\"Tried\"", "\"value\":\"\"")));
        // No place option such as Number 1 may appear in the update.
        assertFalse(backend.posted("/dailyactivity/" + entry.activityId, "Number 1"));
    }

    @Test
    public void aDrinkWithoutItsTypeIsRefused() throws Exception {
        DailyDrinkFragment drink = open("Ava B.", R.string.strDrink, DailyDrinkFragment.class);
        assertTrue(BackendRule.await(() -> drink.tChildNameData.getText().toString().startsWith("Ava")
                && drink.drinkOptions.size() == 2));
        // Time and amount are filled in, but no drink type is picked.
        drink.tTimeData.setText("9:15 AM");
        drink.tAmountData.setText("4");
        BackendRule.tap(drink.getView().findViewById(R.id.rlSave));
        // Saving must end in the confirm-failed alert, with nothing posted to the activity path.
        DiaperSuppliesTest.assertRefused(screens.main, backend, "/dailyactivity/activity");
    }

    @Test
    public void aBabyBulletinIsSavedAndShownAgain() throws Exception {
        DailyBabyBulletinFragment bulletin = open("Ava B.", R.string.strBabyBulletin, DailyBabyBulletinFragment.class);
        assertTrue(BackendRule.await(() -> bulletin.tChildNameData.getText().toString().startsWith("Ava")));
        bulletin.tLastateData.setText("Oatmeal");
        bulletin.tLastateAtData.setText("8:30 AM");
        BackendRule.tap(bulletin.getView().findViewById(R.id.rlSave));
        // The 8:30 AM typed goes out as 08:30:00 under foodtime, together with fooddesc and child
        // 501.
        assertTrue(BackendRule.await(() -> backend.posted("/dailyactivity/bulletin", "\"child_id\":\"501\"",
                "\"fooddesc\":\"Oatmeal\"", "\"foodtime\":\"08:30:00\"")));

        DailyBabyBulletinFragment again = open("Ava B.", R.string.strBabyBulletin, DailyBabyBulletinFragment.class);
        // Reopened, the form fills its last-ate fields from the saved bulletin, with the time back
        // in 12-hour form.
        assertTrue(BackendRule.await(() -> "Oatmeal".equals(again.tLastateData.getText().toString())));
        assertEquals("8:30 AM", again.tLastateAtData.getText().toString());
    }
}
