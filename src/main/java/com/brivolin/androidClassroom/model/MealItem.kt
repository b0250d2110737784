/*
 * Holds one meal entry with value-based equality and builds it from a string-keyed map through the
 * companion's fromDict, which tags the result with the MealItemType the caller passes in.
 */
package com.brivolin.androidClassroom.model

import go.MapUtils

class MealItem(
    val itemType: MealItemType,
    val menuPlanId: Int,
    val menuTypeId: Int,
    val mealId: Int,
    val mealTypeId: Int,
    val mealName: String,
    val mealDescription: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MealItem) return false
        if (itemType != other.itemType) return false
        if (menuPlanId != other.menuPlanId) return false
        if (menuTypeId != other.menuTypeId) return false
        if (mealId != other.mealId) return false
        if (mealTypeId != other.mealTypeId) return false
        if (mealName != other.mealName) return false
        if (mealDescription != other.mealDescription) return false
        return true
    }

    /**
     * Folds the fields into the hash in the same order that equals compares them, multiplying by
     * 31 at each step, and a null description adds 0, so items that are equal always hash alike.
     */
    override fun hashCode(): Int {
        var result = itemType.hashCode()
        result = 31 * result + menuPlanId
        result = 31 * result + menuTypeId
        result = 31 * result + mealId
        result = 31 * result + mealTypeId
        result = 31 * result + mealName.hashCode()
        result = 31 * result + (mealDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MealItem(itemType=$itemType, menuPlanId=$menuPlanId, menuTypeId=$menuTypeId, mealId=$mealId, mealTypeId=$mealTypeId, mealName=$mealName, mealDescription=$mealDescription)"
    }


    companion object {

        /**
         * Returns null only when the map has no meal_id key. Otherwise each id is read through
         * MapUtils with a default of -1, and the name and description are read with a default of
         * an empty string.
         */
        fun fromDict(itemType: MealItemType, dict: Map<String, Any?>) : MealItem? {

            if (!dict.containsKey("meal_id")) {
                return null
            }

            val mealId = MapUtils.getIntOrDefault(dict, "meal_id", -1)
            val mealTypeId = MapUtils.getIntOrDefault(dict, "meal_type_id", -1)
            val menuTypeId = MapUtils.getIntOrDefault(dict, "menu_type_id", -1)
            val mealName = MapUtils.getStringOrDefault(dict, "meal_name", "")
            val mealDescription = MapUtils.getStringOrDefault(dict, "meal_description", "")


            // The map is never read for menuPlanId, so every item built here has a menuPlanId of
            // 0. Each !! throws NullPointerException if MapUtils returned null for that value.
            return MealItem(itemType, 0, menuTypeId!!, mealId!!, mealTypeId!!, mealName!!, mealDescription)

        }

    }


}
