/*
 * Lists the meal item kinds, each paired with a lowercase option string.
 */
package com.brivolin.androidClassroom.model

enum class MealItemType(val option: String) {

    TYPE_MAIN("primary"), TYPE_ALTER("alternative"), TYPE_PANTRY("pantry"), TYPE_CUSTOM("custom"), TYPE_DRINK("drink")

}
