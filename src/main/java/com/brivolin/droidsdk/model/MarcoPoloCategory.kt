/*
 * Carries a category tree across Android components through a Parcel, where each category has an
 * optional video count and an optional list of child categories. The writer and the CREATOR must
 * agree on field order. Each nullable field is preceded by an int flag: 0 means null and 1 means a
 * value follows.
 */
package com.brivolin.droidsdk.model

import android.os.Parcel
import android.os.Parcelable

data class MarcoPoloCategory(

    val id: Int,
    val name: String,
    val type: Int,
    val isDisabled: Boolean,
    val videoCount: Int?,

    val children: List<MarcoPoloCategory>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MarcoPoloCategory> {
        override fun createFromParcel(parcel: Parcel): MarcoPoloCategory {
            return MarcoPoloCategory(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else mutableListOf<MarcoPoloCategory>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until  size) {
                        // This recursive call consumes a whole child, including its own nested
                        // children, before the next sibling is read.
                        add(createFromParcel(parcel))
                    }
                })
        }

        override fun newArray(size: Int): Array<MarcoPoloCategory?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeInt((if (isDisabled) 1 else 0))
        // Writing the flag before the value lets the reader tell a null count from a count of 0.
        if (videoCount == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(videoCount)
        }
        // A null list writes only 0. An empty list writes 1 and then 0, so it reads back as an
        // empty list rather than null.
        if (children == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(children.size)
            for (element in children) {
                element.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
