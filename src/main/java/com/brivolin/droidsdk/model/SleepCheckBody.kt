/*
 * Gson maps these fields to snake_case keys for one sleep check within a daily activity.
 */
package com.brivolin.droidsdk.model

import com.google.gson.annotations.SerializedName

/**
 * The sleep position id is numeric, while the activity and teacher ids and the date-time stay
 * Strings.
 */
data class SleepCheckBody (@SerializedName("sleep_position_id") val sleepPositionId: Int,
                           @SerializedName("daily_activity_id") val dailyActivityId: String,
                           @SerializedName("teacher_id") val teacherId: String,
                           @SerializedName("sleep_check_datetime") val sleepCheckDateTime: String)
