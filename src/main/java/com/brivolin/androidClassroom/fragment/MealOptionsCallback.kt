/*
 * Turns a list of option dictionaries into a MealOptions value on DailyMealFragment, then either
 * finishes loading or picks a menu type and meal time for the screen, and finally starts the
 * meal-plan job for the room. Each option group is read from the first dictionary in the list that
 * holds its key, and entries missing their id key are dropped. The meal-plan result goes to
 * MealPlanCallback, and the options are stored before that job is started.
 */
package com.brivolin.androidClassroom.fragment

import app.classroom.jobs.HomeProgressJob2
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.model.ActivityOption
import com.brivolin.androidClassroom.model.MealOptions
import com.brivolin.androidClassroom.model.MealTime
import com.brivolin.androidClassroom.model.MealType
import com.brivolin.androidClassroom.model.MenuType
import kotlinx.coroutines.launch
import go.MapUtils

class MealOptionsCallback(val fragment: DailyMealFragment): ResultCallback {

    override fun onSuccess(data: Any?) {
        val list = data as List<Map<String, Any>>?
        if (fragment.activity == null || !fragment.isAdded || list == null || list.isEmpty()) {
            return
        }
        // The groups may sit in different dictionaries, so each is found by its own key, and a
        // missing group becomes an empty list through orEmpty.
        val mealTimeMap =
            list.firstOrNull { dict -> dict.containsKey("meal_time_type") }
        val mealTimeList = mealTimeMap?.get("meal_time_type") as? List<Map<String, Any>>
        // Pantry and Custom Option meal times are left out of the selectable times, as are entries
        // without lookup_id; start and end times are parsed in HH:mm:ss form.
        val mealTimeModels = mealTimeList.orEmpty()
                .mapNotNull { dict ->
                    val mealTime = if (MapUtils.getString("meal_time_description", dict) == "Pantry"
                        || MapUtils.getString("meal_time_description", dict) == "Custom Option") {
                        null
                    } else if (!dict.containsKey("lookup_id")) {
                        null
                    } else {
                        MealTime(
                            MapUtils.getInt(dict, "lookup_id", -1)!!,
                            MapUtils.getStringOrDefault(dict, "meal_time_description", "")!!,
                            MapUtils.getDate(dict, "time_range_start", "HH:mm:ss"),
                            MapUtils.getDate(dict, "time_range_end", "HH:mm:ss"),
                            MapUtils.getBoolean("status", dict, false)
                        )
                    }
                    mealTime
                }
        // Menu types without menu_type_id are skipped; a missing name or description falls back to
        // an empty string.
        val menuTypeModels = (list
            .firstOrNull { dict -> dict.containsKey("menu_types") }
            ?.get("menu_types") as? List<Map<String, Any>>).orEmpty()
            .mapNotNull { dict ->
                val menuType = if (!dict.containsKey("menu_type_id")) {
                    null
                } else {
                    MenuType(
                        name = MapUtils.getStringOrDefault(dict, "menu_type", ""),
                        typeId = MapUtils.getInt(dict, "menu_type_id", 0),
                        description = MapUtils.getStringOrDefault(dict, "description", "")
                    )
                }
                menuType
            }
        // Options from the how_it_went group need activities_options_id, and a missing option_name
        // becomes an empty string.
        val activityOptionModels = (list
            .firstOrNull { dict -> dict.containsKey("how_it_went") }
            ?.get("how_it_went") as? List<Map<String, Any>>)
            .orEmpty()
            .mapNotNull { dict ->
                val activityOption = if (!dict.containsKey("activities_options_id")) {
                    null
                } else {
                    ActivityOption(
                        optionId = MapUtils.getInt(dict, "activities_options_id", 0),
                        optionName = MapUtils.getStringOrDefault(dict, "option_name", "")
                    )
                }
                activityOption
            }
        // Meal types need meal_type_id; the name falls back to an empty string.
        val mealTypes = (list.firstOrNull { dict -> dict.containsKey("meal_types") }
            ?.get("meal_types") as? List<Map<String, Any>>)
            .orEmpty()
            .mapNotNull { dict ->
                val map = if (!dict.containsKey("meal_type_id")) {
                    null
                } else {
                    MealType(
                        typeId = MapUtils.getInt(dict,"meal_type_id", -1),
                        name = MapUtils.getStringOrDefault(dict,"meal_type_name", "")
                    )
                }
                map
            }
        // The flag is read from the first dictionary that carries custom_option.
        val customOption = MapUtils.getBoolean("custom_option", list.firstOrNull { dict -> dict.containsKey("custom_option") })
        fragment.mealOptions =
            MealOptions(mealTimeModels, menuTypeModels, activityOptionModels, mealTypes, customOption)
        // When the fragment reports its data as ready, loading is finished here; otherwise initial
        // selections are made for the screen.
        if (fragment.isDataReady) {
            fragment.finishLoading()
        } else {
            val options = fragment.mealOptions
            // An exact match on selectedMenuTypeName wins over the filter match below, through the
            // elvis operator when the type is set.
            val exactMenuType = options?.menuTypes?.firstOrNull { type: MenuType ->
                type.name == fragment.selectedMenuTypeName
            }
            // Fallback: the first type whose name contains menuTypeFilter, case-sensitively
            // because ignoreCase is false; with types Standard and Vegetarian and filter Veg,
            // Vegetarian is picked.
            val filteredMenuType = options?.menuTypes?.firstOrNull { type: MenuType ->
                type.name.contains(
                    fragment.menuTypeFilter,
                    false
                )
            }
            // Chooses the meal time that fits the fragment's current date, which must be non-null
            // at this point.
            val mealTime = fragment.findMealTime(fragment.date!!)
            // Selections are applied and the UI refreshed only while the root view exists.
            if (fragment.rootView != null) {
                fragment.setMenuType(exactMenuType ?: filteredMenuType)
                fragment.setMealTime(mealTime)
                fragment.updateUi()
            }
        }
        fragment.apply {
            // The meal-plan job starts only when a room is set, runs in the API's coroutine scope
            // and reports back through MealPlanCallback.
            roomId?.let {
                api.scope.launch { HomeProgressJob2(api, MealPlanCallback(fragment), mainActivity!!, it)(this) }
            }
        }

    }

    override fun onFail(errorMessage: String) {
        // failures are ignored here
    }
}
