/*
 * Carries one video's metadata as an immutable Parcelable value.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * The optional links and lists are nullable, while isDisabled must always be set.
 */
@Parcelize
data class VideoData (

    val id: String,
    val name: String,
    val description: String,
    val thumbnail: String?,
    val flashCards: List<String>?,
    val lessonPlan: String?,
    val printables: List<String>?,
    val url: String?,
    val videoDeeplink: String?,
    val isDisabled: Boolean

) : Parcelable
