/*
 * Parcelable video record built by Gson, where only resourceId is remapped from the resource_id
 * key and the other properties keep Gson's default field-name mapping.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * Only flashCards, printables and videoDeepLink are typed nullable, but Gson can still leave
 * non-null properties null when JSON keys are missing.
 */
@Parcelize
data class MilestoneMarcoPoloVideo(
    val id: Int,
    val name: String,
    val title: String,
    @SerializedName("resource_id") val resourceId: String,
    val thumbnail: String,
    val flashCards: List<String>?,
    val description: String,
    val lessonPlan: String,
    val printables: List<String>?,
    val videoNormal: String,
    val videoDeepLink: String?,
    val pivot: MilestoneMarcoPoloPivot
) : Parcelable
