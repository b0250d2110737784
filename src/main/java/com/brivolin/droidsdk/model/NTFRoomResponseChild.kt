/*
 * One child's entry, which Gson reads through the last_ntf and room_id keys while cid keeps its
 * own name. It is Parcelable, and @JvmField gives Java callers direct fields.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class NTFRoomResponseChild (
    @JvmField val cid: String,
    @JvmField @SerializedName("last_ntf") val lastNTF: String,
    @JvmField @SerializedName("room_id") val roomId: String) : Parcelable
