/*
 * Holds two emergency contacts, each stored as a name, relation and phone, and parcels them as six
 * strings. writeToParcel and the creator use the same order, and all six are read with !!, so a
 * null in any slot fails on read.
 */
package com.brivolin.droidsdk.model

import android.os.Parcel
import android.os.Parcelable

data class ChildEmergencyContact(
    @JvmField val name1: String,
    @JvmField val relation1: String,
    @JvmField val phone1: String,
    @JvmField val name2: String,
    @JvmField val relation2: String,
    @JvmField val phone2: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ChildEmergencyContact> {
        override fun createFromParcel(parcel: Parcel): ChildEmergencyContact {
            // Order must mirror writeToParcel: name, relation and phone of contact 1, then the
            // same three for contact 2.
            return ChildEmergencyContact(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ChildEmergencyContact?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name1)
        dest.writeString(relation1)
        dest.writeString(phone1)
        dest.writeString(name2)
        dest.writeString(relation2)
        dest.writeString(phone2)
    }
}
