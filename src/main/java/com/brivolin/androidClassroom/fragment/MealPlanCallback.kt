/*
 * Builds a MealPlan for DailyMealFragment from a list of per-meal-time dictionaries, split into
 * main items, pantry items and drinks, then refreshes the fragment. Main items come from
 * dictionaries with a meal_time_id: each meal_data entry gives a PrimaryMealItem holding a main
 * MealItem and, when both alternate ids exist, an alternate one. Pantry and drink items are picked
 * by meal_time_description and built with MealItem.fromDict. On failure an error screen is
 * launched through the fragment's launcher.
 */
package com.brivolin.androidClassroom.fragment

import android.content.Intent
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType
import com.brivolin.androidClassroom.model.MealPlan
import com.brivolin.androidClassroom.model.PrimaryMealItem
import go.MapUtils
import app.api.AppHelper

class MealPlanCallback(val fragment: DailyMealFragment): ResultCallback {

    override fun onSuccess(data: Any?) {
        val list = data as List<Map<String, Any>>?
        if (fragment.activity == null || !fragment.isAdded || list == null || list.isEmpty()) {
            return
        }

        // One list per meal-time dictionary, flattened below; -1 marks a missing meal_time_id, and
        // such dictionaries add nothing to the main items.
        val sortedMeals =
            list.mapNotNull { map ->
                val mealTimeId = MapUtils.getInt(map, "meal_time_id", -1)
                if (mealTimeId != -1) {
                    val mealItems: List<PrimaryMealItem> =
                        MapUtils.getList("meal_data", map).orEmpty()
                            .mapNotNull { entry ->
                                val dict = entry as Map<*, *>
                                val mealTime = mealTimeId!!
                                // Entries without meal_id are dropped; the other ids default to -1
                                // and the name to an empty string.
                                if (!dict.containsKey("meal_id")) {
                                    null
                                } else {
                                    val mainMeal =
                                        MealItem(
                                            itemType = MealItemType.TYPE_MAIN,
                                            menuPlanId = MapUtils.getInt(dict, "menu_plan_id", -1)!!,
                                            menuTypeId = MapUtils.getInt(dict, "menu_type_id", -1)!!,
                                            mealId = MapUtils.getInt(dict, "meal_id", -1)!!,
                                            mealTypeId = MapUtils.getInt(dict, "meal_type_id", -1)!!,
                                            mealName = MapUtils.getStringOrDefault(dict, "meal_name", "")!!,
                                            mealDescription = MapUtils.getStringOrDefault(dict, "meal_description", ""),
                                        )
                                    // An alternate is built only when both alt_meal_id and
                                    // alt_meal_type_id are present, otherwise alterItem stays
                                    // null; it reuses the entry's menu plan and menu type ids.
                                    val alterMealId = MapUtils.getIntegerValueOrNull("alt_meal_id", dict)
                                    val alterMealTypeId = MapUtils.getIntegerValueOrNull("alt_meal_type_id", dict)
                                    val alternateMeal =
                                        if (alterMealId != null && alterMealTypeId != null) {
                                            MealItem(
                                                itemType = MealItemType.TYPE_ALTER,
                                                menuPlanId = MapUtils.getInt(dict, "menu_plan_id", -1)!!,
                                                menuTypeId = MapUtils.getInt(dict, "menu_type_id", -1)!!,
                                                mealId = alterMealId,
                                                mealTypeId = alterMealTypeId,
                                                mealName = MapUtils.getStringOrDefault(dict, "alt_meal_name", "")!!,
                                                mealDescription = MapUtils.getStringOrDefault(
                                                    dict, "alt_meal_description", ""
                                                ),
                                            )
                                        } else  {
                                            null
                                        }
                                    // Example: meal_time_id 3 with one entry holding meal_id 10,
                                    // alt_meal_id 11 and alt_meal_type_id 2 gives one
                                    // PrimaryMealItem for time 3 with main meal 10 and alternate
                                    // 11.
                                    val item =
                                        PrimaryMealItem(
                                            mealTimeId = mealTime,
                                            menuPlanId = MapUtils.getInt(dict, "menu_plan_id", -1)!!,
                                            menuTypeId = MapUtils.getInt(dict, "menu_type_id", -1)!!,
                                            mainItem = mainMeal,
                                            alterItem = alternateMeal
                                        )
                                    item
                                }
                            }
                    mealItems
                } else {
                    null
                }
            }
        // flatten joins the per-meal-time lists in input order, so main items keep the order of
        // the incoming list.
        val main = sortedMeals.flatten()

        // Pantry items come from each dictionary whose description is exactly Pantry; entries for
        // which fromDict gives null are dropped by mapNotNull.
        val pantryList =
            list.mapNotNull { item ->
                val mealTime = MapUtils.getStringOrDefault(item, "meal_time_description", "")
                if (mealTime == "Pantry") {
                    MapUtils.getList("meal_data", item).orEmpty()
                        .mapNotNull { dict ->
                            MealItem.fromDict(MealItemType.TYPE_PANTRY, dict as Map<String, Any?>)
                        }
                } else {
                    null
                }
            }
        val pantry = pantryList.flatten()
        // Drinks follow the same rule as pantry items, matching the description Drink.
        val drinkList =
            list.mapNotNull { item ->
                val mealTime = MapUtils.getStringOrDefault(item, "meal_time_description", "")
                if (mealTime == "Drink") {
                    MapUtils.getList("meal_data", item).orEmpty()
                        .mapNotNull { dict ->
                            MealItem.fromDict(MealItemType.TYPE_DRINK, dict as Map<String, Any?>)
                        }
                } else {
                    null
                }
            }
        val drink = drinkList.flatten()
        // The new plan replaces any earlier one; loading is finished when the fragment reports its
        // data as ready, otherwise the plan is bound, and the UI is refreshed in both cases.
        fragment.mealPlan = MealPlan(main, pantry, drink)
        if (fragment.isDataReady) {
            fragment.finishLoading()
        } else {
            fragment.bindMealPlan()
        }
        fragment.updateUi()
    }

    override fun onFail(errorMessage: String) {
        // A detached fragment gets no error screen.
        if (fragment.activity == null || !fragment.isAdded) {
            return
        }
        fragment.let { f ->
            val intent: Intent = AppHelper.createErrorIntent(f.activity, errorMessage)
            f.launcher.launch(intent, null)
        }
    }
}
