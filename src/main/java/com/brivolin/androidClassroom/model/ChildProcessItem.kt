/*
 * Pairs a child summary with a mutable done flag and makes the pair Parcelable. The child is
 * written first through its own writeToParcel and read back through its CREATOR, then done travels
 * as an int (1 for true, any nonzero read as true), so both sides must keep that order.
 */
package com.brivolin.androidClassroom.model

import android.os.Parcel
import android.os.Parcelable

data class ChildProcessItem(
    val childInfo: ChildShortInfo,
    var done: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ChildShortInfo.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        childInfo.writeToParcel(parcel, flags)
        parcel.writeInt(if (done) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildProcessItem> {
        override fun createFromParcel(parcel: Parcel): ChildProcessItem {
            return ChildProcessItem(parcel)
        }

        override fun newArray(size: Int): Array<ChildProcessItem?> {
            return arrayOfNulls(size)
        }
    }
}
