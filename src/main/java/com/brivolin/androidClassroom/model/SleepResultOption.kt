/*
 * Pairs an option id with a name; only the name can be read from outside.
 */
package com.brivolin.androidClassroom.model

data class SleepResultOption(
    private val optionId: Int,
    private val optionName: String
) {

    fun getOptionName(): String {
        return optionName
    }

    companion object
}
