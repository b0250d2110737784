/*
 * Gson maps these fields to snake_case JSON keys for one NTF check that covers a list of children.
 */
package com.brivolin.droidsdk.model

import com.google.gson.annotations.SerializedName

/**
 * check_datetime is sent as an unparsed String, so callers choose its format.
 */
data class NTFCheckBody(@SerializedName("location_id") val locationId: String,
                        @SerializedName("room_id") val roomId: String,
                        @SerializedName("teacher_id") val teacherId: String,
                        @SerializedName("check_datetime") val checkDate: String,
                        @SerializedName("child_ids") val childIds: ArrayList<String>)
