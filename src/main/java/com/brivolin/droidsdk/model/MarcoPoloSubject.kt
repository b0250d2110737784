/*
 * Parcels a subject whose children are categories, whose id may be null, and whose flags are kept
 * as ints. The id uses the same 0/1 presence flag as category fields. The children are a count
 * followed by each category in the Parcel layout of MarcoPoloCategory, so a change to that layout
 * changes this one too.
 */
package com.brivolin.droidsdk.model

import android.os.Parcel
import android.os.Parcelable

data class MarcoPoloSubject(
    val id: Int?,
    val name: String,
    val type: Int,
    val isDisabled: Boolean,
    val children: List<MarcoPoloCategory>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MarcoPoloSubject> {
        override fun createFromParcel(parcel: Parcel): MarcoPoloSubject {
            return MarcoPoloSubject(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                mutableListOf<MarcoPoloCategory>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until  size) {
                        add(MarcoPoloCategory.createFromParcel(parcel))
                    }
                })
        }

        override fun newArray(size: Int): Array<MarcoPoloSubject?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeInt ((if (isDisabled) 1 else 0))
        // The child list is non-null, so no presence flag is written, unlike category children. An
        // empty list writes just 0.
        dest.writeInt(children.size)
        // Each child also writes its own nested children.
        for (element in children) {
            element.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
