/*
 * Holds the same fields as MilestoneIndicator plus its videos, and is Parcelable through generated
 * Parcelize code.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MilestoneIndicatorDetails(
    val id: Int,
    val mid: Int,
    val indicator: String,
    val videos: List<MilestoneMarcoPoloVideo>
) : Parcelable
