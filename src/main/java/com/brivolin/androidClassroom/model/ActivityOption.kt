/*
 * Holds an activity option's numeric id and name, with an empty companion object.
 */
package com.brivolin.androidClassroom.model

data class ActivityOption(val optionId: Int, val optionName: String) {
    companion object
}
