/*
 * Parcels a milestone category as three fixed fields: id, name and milestone count. These are
 * written and read in the same order with no presence flags.
 */
package com.brivolin.droidsdk.model

import android.os.Parcel
import android.os.Parcelable

data class MilestoneCategory(

    val id: Int,
    val name: String,
    val milestoneCount: Int

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MilestoneCategory> {
        override fun createFromParcel(parcel: Parcel): MilestoneCategory {
            // The name is read with !!, so a null string at that position throws a
            // NullPointerException.
            return MilestoneCategory(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MilestoneCategory?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(milestoneCount)
    }

    override fun describeContents(): Int {
        return 0
    }
}
