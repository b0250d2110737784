/*
 * Holds a drink option's id, name and optional description, with an empty companion object.
 */
package com.brivolin.androidClassroom.model

data class DrinkOptionItem(
    val drinkId: Int,
    val name: String,
    val description: String?
) {
    companion object
}
