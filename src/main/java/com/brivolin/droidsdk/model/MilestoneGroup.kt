/*
 * Parcels a milestone group as four fixed fields with no presence flags: id, name, status and
 * milestone count.
 */
package com.brivolin.droidsdk.model

import android.os.Parcel
import android.os.Parcelable

data class MilestoneGroup(

    val id: Int,
    val name: String,
    val status: Int,
    val milestoneCount: Int

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MilestoneGroup> {
        override fun createFromParcel(parcel: Parcel): MilestoneGroup {
            // The read order must match writeToParcel. Both status and milestoneCount are ints, so
            // swapping them on one side would load silently with the values exchanged.
            return MilestoneGroup(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MilestoneGroup?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(status)
        dest.writeInt(milestoneCount)
    }

    override fun describeContents(): Int {
        return 0
    }
}
