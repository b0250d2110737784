package com.brivolin.androidClassroom.fragment

/**
 * The meal-entry screen under the second name some of its helpers use. MealClickListener,
 * MealSelectionResultHandler, ScrollRunnable, ActivityResultHandler and FoodHistoryCallback are
 * typed on this name, while MealFormClickListener, PantryPickClickListener, DailyMealFragment and
 * the result callbacks hand the same helpers a DailyMealFragment (and ActivityResultHandler hands
 * its screen on to ApiResponseCallback, which casts it to DailyMealFragment): both names stand for
 * one screen, built once as DailyMealFragment.
 */
typealias ChildSelectionFragment = DailyMealFragment

/** The stability marker that the helpers read at the start of their branches. */
val DailyMealFragment.Companion.STABILITY: Int
    get() = 0
