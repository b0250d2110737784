/*
 * Ties a meal time and menu plan to a main MealItem and an optional alternative one. Equality
 * compares both nested items by value.
 */
package com.brivolin.androidClassroom.model

class PrimaryMealItem(val mealTimeId: Int, val menuPlanId: Int,
                      val menuTypeId: Int,
                      val mainItem: MealItem,
                      val alterItem: MealItem?) {
    /**
     * Returns true whenever an alternative item was supplied, so callers can use it in place of a
     * null check on alterItem.
     */
    fun hasAlterItem(): Boolean {
        return alterItem != null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrimaryMealItem) return false
        if (mealTimeId != other.mealTimeId) return false
        if (menuPlanId != other.menuPlanId) return false
        if (menuTypeId != other.menuTypeId) return false
        if (mainItem != other.mainItem) return false
        if (alterItem != other.alterItem) return false
        return true
    }

    /**
     * Folds in the hash of mainItem and, when present, the hash of alterItem. A null alterItem
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = mealTimeId
        result = 31 * result + menuPlanId
        result = 31 * result + menuTypeId
        result = 31 * result + mainItem.hashCode()
        result = 31 * result + (alterItem?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrimaryMealItem(mealTimeId=$mealTimeId, menuPlanId=$menuPlanId, menuTypeId=$menuTypeId, mainItem=$mainItem, alterItem=$alterItem)"
    }

    companion object
}
