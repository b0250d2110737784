/*
 * Bundles the primary meal entries with the food pantry and drink pantry item lists, and compares
 * the three lists by value.
 */
package com.brivolin.androidClassroom.model

class MealPlan(val primaryMealData: List<PrimaryMealItem>,
               val foodPantryData: List<MealItem>,
               val drinkPantryData: List<MealItem>) {

    /**
     * Two plans are equal only when all three lists hold equal items in the same order, which
     * relies on the equals methods of PrimaryMealItem and MealItem.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MealPlan) return false
        if (primaryMealData != other.primaryMealData) return false
        if (foodPantryData != other.foodPantryData) return false
        if (drinkPantryData != other.drinkPantryData) return false
        return true
    }

    override fun hashCode(): Int {
        var result = primaryMealData.hashCode()
        result = 31 * result + foodPantryData.hashCode()
        result = 31 * result + drinkPantryData.hashCode()
        return result
    }

    override fun toString(): String {
        return "MealPlan(primaryMealData=$primaryMealData, foodPantryData=$foodPantryData, drinkPantryData=$drinkPantryData)"
    }

    companion object

}
