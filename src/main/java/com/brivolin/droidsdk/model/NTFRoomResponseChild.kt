package com.brivolin.droidsdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import qe.b_2

/**
 * JvmField lets Java callers read the fields directly, without getters.
 */
@Parcelize
data class NTFRoomResponseChild (
    @JvmField val cid: String,
    @JvmField @b_2("last_ntf") val lastNTF: String,
    @JvmField @b_2("room_id") val roomId: String) : Parcelable
