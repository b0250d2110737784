/*
 * Holds a child's before, daytime and after program names plus a list of custom ones, and parcels
 * them as three strings followed by a string list.
 */
package com.brivolin.droidsdk.model

import android.os.Parcel
import android.os.Parcelable

data class ChildPrograms(
    val before: String?,
    val daytime: String?,
    val after: String?,
    val custom: List<String>?
): Parcelable{
    /**
     * createStringArrayList returns null when a null list was written, so a null custom list
     * survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    )

    // Non-empty custom programs, one per line
    fun getFullCustomProgram(): String? {
        // Example: ["Art", "", "Chess"] gives "Art\nChess"; null custom gives null.
        return custom?.filterNot { it.isNullOrEmpty() }?.joinToString("\n")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(before)
        parcel.writeString(daytime)
        parcel.writeString(after)
        parcel.writeStringList(custom)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildPrograms> {
        override fun createFromParcel(parcel: Parcel): ChildPrograms {
            return ChildPrograms(parcel)
        }

        override fun newArray(size: Int): Array<ChildPrograms?> {
            return arrayOfNulls(size)
        }
    }

}
