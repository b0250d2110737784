/*
 * Turns a successful result, a list of maps, into DrinkOptionItem objects and stores them on the
 * fragment's drinkOptions. Entries without a "meal_id" key are dropped. A null or empty result, or
 * a failure, leaves the existing options untouched.
 */
package com.brivolin.androidClassroom.fragment

import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.model.DrinkOptionItem
import go.MapUtils

internal class DrinkOptionsCallback(private val fragment: DrinkActivityFragment) : ResultCallback {

    override fun onSuccess(data: Any?) {
        val list = data as List<*>?
        if (list != null && !list.isEmpty()) {
            val drinks = ArrayList<DrinkOptionItem>()
            for (dict in list as List<Map<String, Any?>>) {
                // entries without a meal id are skipped
                val item: DrinkOptionItem?
                if (!dict.containsKey("meal_id")) {
                    item = null
                } else {
                    val mealId = MapUtils.getInt(dict, "meal_id", 0)
                    val mealName = MapUtils.getString(dict, "meal_name", "")
                    val description = MapUtils.getString(dict, "description", "")
                    val id: Int = mealId!!
                    item = DrinkOptionItem(id, mealName!!, description)
                }

                if (item != null) {
                    drinks.add(item)
                }

            }
            // The new list replaces drinkOptions whole, even when every entry was skipped and the
            // list is empty.
            fragment.drinkOptions = drinks
        }
    }

    /**
     * Failures are ignored, so the options set by the last successful call remain in place.
     */
    override fun onFail(errorMessage: String) {
    }
}
