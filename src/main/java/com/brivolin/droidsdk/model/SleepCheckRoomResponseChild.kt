/*
 * Maps one child's sleep-check JSON, including its snake_case keys, into a Parcelable value.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SleepCheckRoomResponseChild (

    @JvmField val cid: String,
    @SerializedName("daily_activity_id") @JvmField val dailyActivityId: String,
    @SerializedName("nap_start_time") @JvmField val napStartTime: String,
    @SerializedName("last_sleep_check") @JvmField val lastSleepCheck: String?

) : Parcelable
