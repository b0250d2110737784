/*
 * Parcelable pair of ids that Gson fills from the JSON keys mile_id and marco_resource_id into
 * camelCase properties.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class MilestoneMarcoPoloPivot(
    @SerializedName("mile_id") val mileId: Int,
    @SerializedName("marco_resource_id") val marcoResourceId: Int
) : Parcelable
