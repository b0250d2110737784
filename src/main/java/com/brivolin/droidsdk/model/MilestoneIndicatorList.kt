/*
 * Parcelable holder of two separate lists; nothing in this code ties any indicator to any video.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MilestoneIndicatorList(
    val indicators: List<MilestoneIndicator>,
    val videos: List<MilestoneMarcoPoloVideo>
) : Parcelable
