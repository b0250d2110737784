package com.brivolin.droidsdk.model

import qe.b_2

/**
 * sleepPositionId is an Int, while the other ids here are Strings.
 */
data class SleepCheckBody (@b_2("sleep_position_id") val sleepPositionId: Int,
                           @b_2("daily_activity_id") val dailyActivityId: String,
                           @b_2("teacher_id") val teacherId: String,
                           @b_2("sleep_check_datetime") val sleepCheckDateTime: String)
