/*
 * Parcelable record pairing an indicator string with its id and mid.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MilestoneIndicator(
    val id: Int,
    val mid: Int,
    val indicator: String
) : Parcelable
