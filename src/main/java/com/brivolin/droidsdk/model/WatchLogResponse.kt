/*
 * Holds one watch-log record as an immutable Parcelable value.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Every field is non-null, and createdAt and updatedAt stay as unparsed strings.
 */
@Parcelize
data class WatchLogResponse (

    val locationId : Int,
    val roomId : Int,
    val teacherId : Int,
    val watchTime : Int,
    val viewFrom : String,
    val videoTitle : String,
    val videoId : String,
    val description : String,
    val id : Int,
    val createdAt : String,
    val updatedAt : String,

) : Parcelable
