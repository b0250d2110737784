package com.brivolin.androidClassroom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.fragment.DailyActivityFragment;
import com.brivolin.androidClassroom.fragment.DailyActivityFragment2;
import com.brivolin.androidClassroom.fragment.DailyMealFragment;
import com.brivolin.androidClassroom.fragment.DailySummaryFragment2;
import com.brivolin.androidClassroom.popup.MyAlertView;
import com.brivolin.androidClassroom.popup.RadioBoxPopup2;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.SuccessPopup;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** HomeActivity's meal screen (a child's day, + Meal): the room's meal plan, pantry items and the meals saved, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeMealTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** Ava's meal screen from the menu of her day, once its meal options, the room's meal plan and her meal history are in. */
    static DailyMealFragment mealScreen(HomeActivity activity, DailyActivityFragment day) throws Exception {
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) == day && day.isResumed()));
        HomeDailyTest.tapMenu((FloatingActionMenu) day.binding.rootView, R.string.strMeal);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyMealFragment
                && ((DailyMealFragment) SecondRouteTest.fragment(activity)).getMealPlan() != null && BackendRule.answered()));
        return (DailyMealFragment) SecondRouteTest.fragment(activity);
    }

    /** Answers the picker of the type that the screen started: it shows each offered text; the option is tapped, then OK. */
    static void choose(HomeActivity activity, Class<? extends Activity> type, String option, String... offered) throws Exception {
        MaintenanceQueueTest.answer(activity, type, popup -> {
            View list = popup.findViewById(R.id.llOutput);
            for (String text : offered) assertNotNull(text, BackendRule.find(list, text));
            BackendRule.tap(list, option);
            BackendRule.tap(popup.findViewById(R.id.btnSubmit));
        });
    }

    /** The titles of the meal rows the meal screen shows; a free-text row, by its tag. */
    static List<String> rows(DailyMealFragment meal) {
        List<String> titles = new ArrayList<>();
        ViewGroup list = meal.getBinding().mealList;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tTitle);
            titles.add(title == null ? String.valueOf(list.getChildAt(i).getTag()) : title.getText().toString());
        }
        return titles;
    }

    /** Ava's meals of today as the stand-in holds them. */
    static JsonArray heldMeals() throws Exception {
        return JsonParser.parseString(BackendRule.get("/dailyactivity/activity/10/501/" + BackendRule.today("yyyy-MM-dd")))
                .getAsJsonObject().getAsJsonArray("data");
    }

    /** Picks the meal time and how it went, submits and closes the success popup: the screen goes back to the child's day. */
    static void submit(HomeActivity activity, DailyMealFragment meal, String mealTime, String howItWent) throws Exception {
        BackendRule.tap(meal.getBinding().mealTimeRow);
        choose(activity, RadioboxPopup.class, mealTime);
        BackendRule.tap(meal.getBinding().howItWentRow);
        choose(activity, RadioboxPopup.class, howItWent);
        BackendRule.tap(meal.getBinding().rlSave);
        MaintenanceQueueTest.answer(activity, SuccessPopup.class, popup -> BackendRule.tap(popup.btnSubmit));
    }

    @Test
    public void aMealOfTheRoomsPlanWithAnAlternativeAndAPantryItemIsSavedOnceHowItWentIsGiven() throws Exception {
        HomeActivity activity = HomeDayTypesTest.avasDayWithANap();
        DailyMealFragment meal = mealScreen(activity, HomeDailyTest.childsDay(activity));
        // A time set picks the meal time whose range holds it, and lists its planned meals, each alternative under its meal.
        BackendRule.tap(meal.getBinding().timeRow);
        HomeDayTypesTest.clock(null, 12, 15);
        assertEquals("Lunch - Regular", meal.getBinding().mealTimeText.getText().toString());
        assertEquals(Arrays.asList("Chicken pasta", "Green beans"), rows(meal));
        assertNotNull(BackendRule.find(meal.getBinding().mealList, "Fish sticks"));
        // The Meal picker offers the room's meal times, each with each menu type; a choice wins and lists its planned meals.
        BackendRule.tap(meal.getBinding().mealTimeRow);
        choose(activity, RadioboxPopup.class, "Breakfast - Regular", "Lunch - Regular", "Snack - Vegetarian");
        assertEquals("Breakfast - Regular", meal.getBinding().mealTimeText.getText().toString());
        assertEquals(Arrays.asList("Oatmeal"), rows(meal));
        // The planned meal's alternative, listed under it, tapped, goes first, and stays the planned meal.
        BackendRule.tap(meal.getBinding().mealList, "Toast");
        assertEquals(Arrays.asList("Toast"), rows(meal));
        assertNotNull(BackendRule.find(meal.getBinding().mealList, "Oatmeal"));
        // + Pantry lists the room's pantry, its search narrows the list; the item picked is added.
        BackendRule.tap(meal.getBinding().addPantryButton);
        MaintenanceQueueTest.answer(activity, RadioBoxPopup2.class, popup -> {
            ViewGroup list = popup.findViewById(R.id.llOutput);
            assertNotNull(BackendRule.find(list, "Applesauce"));
            TextView search = list.getChildAt(0).findViewById(R.id.etInput);
            assertTrue(search.isShown());
            search.setText("crack");
            assertNull(BackendRule.find(list, "Applesauce"));
            BackendRule.tap(list, "Crackers");
            BackendRule.tap(popup.findViewById(R.id.btnSubmit));
        });
        assertEquals(Arrays.asList("Toast", "Crackers"), rows(meal));
        assertNotNull(BackendRule.find(meal.getBinding().mealList, "Oatmeal"));
        meal.getBinding().notesInput.setText("Asked for more");
        // Without how it went, Submit is refused with the app's message, and nothing is posted.
        BackendRule.tap(meal.getBinding().rlSave);
        MaintenanceQueueTest.answer(activity, MyAlertView.class, alert -> {
            assertNotNull(BackendRule.find(alert.findViewById(R.id.txtContent), activity.getString(R.string.strConfirmFailed)));
            BackendRule.tap(alert.findViewById(R.id.btnSubmit));
        });
        assertFalse(backend.posted("/dailyactivity/activityv2"));
        BackendRule.tap(meal.getBinding().howItWentRow);
        choose(activity, RadioboxPopup.class, "Ate some", "Ate all", "Ate none");
        String time = app.api.AppHelper.toTime24Seconds(meal.getBinding().timeText.getText().toString());
        BackendRule.tap(meal.getBinding().rlSave);
        MaintenanceQueueTest.answer(activity, SuccessPopup.class, popup -> BackendRule.tap(popup.btnSubmit));
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityFragment));

        JsonArray meals = heldMeals();
        assertEquals(1, meals.size());
        JsonObject held = meals.get(0).getAsJsonObject();
        assertEquals("501", held.get("child_id").getAsString());
        assertEquals(1, held.get("meal_time_id").getAsInt());
        assertEquals(1, held.get("menu_type_id").getAsInt());
        assertEquals(102, held.get("how_it_went").getAsInt());
        assertEquals(time, held.get("at_time").getAsString());
        assertEquals("Asked for more", held.get("notes").getAsString());
        List<String> items = new ArrayList<>();
        for (com.google.gson.JsonElement item : held.getAsJsonArray("menu_plan_ids")) {
            items.add(item.getAsJsonObject().get("meal_name").getAsString() + "/" + item.getAsJsonObject().get("meal_option").getAsString());
        }
        assertEquals(Arrays.asList("Toast/alternative", "Crackers/pantry"), items);
    }

    @Test
    public void aSecondMealShowsWithTheFirstInTheChildsMealsTheMealHistoryTheDailyActivityListAndTheSummary() throws Exception {
        // Ava's breakfast, saved from another tablet of the room: the daily activity screen lists her under Meal.
        BackendRule.post("/dailyactivity/activityv2", "{\"data\":[{\"module_id\":\"10\",\"child_id\":\"501\",\"room_id\":\"11\",\"at_date\":\""
                + BackendRule.today("yyyy-MM-dd") + "\",\"at_time\":\"08:15\",\"meal_time_id\":1,\"menu_type_id\":1,\"how_it_went\":101,"
                + "\"notes\":\"\",\"menu_plan_ids\":[{\"menu_plan_id\":201,\"meal_name\":\"Oatmeal\",\"meal_option\":\"primary\",\"meal_id\":301}]}]}");
        HomeActivity activity = BackendRule.home();
        MessagesReportsTest.rebindAppServices();
        DailyActivityFragment day = HomeDailyTest.childsDay(activity);
        submit(activity, mealScreen(activity, day), "Lunch - Vegetarian", "Ate all");
        assertEquals(2, heldMeals().size());

        // Ava's meals of the day, shown again, list both.
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) == day && day.entries.size() == 2));
        RecyclerView entries = (RecyclerView) day.binding.llOutput;
        assertTrue(BackendRule.await(() -> BackendRule.find(entries, "Oatmeal (Ate all)") != null
                && BackendRule.find(entries, "Veggie pasta (Ate all)") != null));

        // The meal screen, opened again, lists both meals of the day in its history.
        DailyMealFragment again = mealScreen(activity, day);
        assertTrue(BackendRule.await(() -> again.getBinding().historyContainer.getChildCount() == 2));
        for (String shown : new String[]{"Breakfast", "Oatmeal", "Lunch", "Veggie pasta", " (Ate all)", "08:15 AM"}) {
            assertNotNull(shown, BackendRule.find(again.getBinding().historyContainer, shown));
        }
        BackendRule.tap(again.getBinding().rlCancel);

        // The daily activity list counts both under Meal; the daily summary counts both.
        SecondRouteTest.drawerRow(activity, R.id.rlDailyActivity);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailyActivityFragment2
                && BackendRule.find(((DailyActivityFragment2) SecondRouteTest.fragment(activity)).binding.serviceRecyclerView,
                "2 " + activity.getString(R.string.strReportsRecordedToday)) != null));
        SecondRouteTest.drawerRow(activity, R.id.rlDailySummary);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof DailySummaryFragment2
                && ((DailySummaryFragment2) SecondRouteTest.fragment(activity)).adapter.getTotalCount() == 2));
    }
}
