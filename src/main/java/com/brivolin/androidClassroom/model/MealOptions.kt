/*
 * Bundles the meal time, menu type, activity option and meal type lists with a flag for custom
 * entries, and compares them by value. Only mealTypes is declared var, so it can be replaced after
 * construction while the other fields stay fixed.
 */
package com.brivolin.androidClassroom.model

class MealOptions (val timeTypes: List<MealTime>,
                   val menuTypes: List<MenuType>,
                   val howItWent: List<ActivityOption>,
                   var mealTypes: List<MealType>,
                   val enabledCustom: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MealOptions) return false
        if (timeTypes != other.timeTypes) return false
        if (menuTypes != other.menuTypes) return false
        if (howItWent != other.howItWent) return false
        if (mealTypes != other.mealTypes) return false
        if (enabledCustom != other.enabledCustom) return false
        return true
    }

    /**
     * The lists are compared and hashed element by element through List.equals and List.hashCode,
     * so two instances match only when they hold equal entries in the same order.
     */
    override fun hashCode(): Int {
        var result = timeTypes.hashCode()
        result = 31 * result + menuTypes.hashCode()
        result = 31 * result + howItWent.hashCode()
        result = 31 * result + mealTypes.hashCode()
        result = 31 * result + enabledCustom.hashCode()
        return result
    }

    override fun toString(): String {
        return "MealOptions(timeTypes=$timeTypes, menuTypes=$menuTypes, howItWent=$howItWent, mealTypes=$mealTypes, enabledCustom=$enabledCustom)"
    }

    companion object

}
