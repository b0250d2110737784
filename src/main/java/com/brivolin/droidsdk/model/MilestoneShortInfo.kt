/*
 * Parcelable milestone summary: id, name, instructions and count of indicators.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MilestoneShortInfo (val id:Int, val name:String, val instructions:String, val indicatorsCount:Int): Parcelable
