/*
 * ParcelableBase subclass with no fields of its own, offering a DEFAULT instance with id 0 and a
 * CREATOR from ParcelableCreator(2).
 */
package app.list

import android.os.Parcel
import android.os.Parcelable
import app.task.ParcelableCreator

class BlankParcelable(
    id: Int
) : ParcelableBase(
    id
) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant 1 goes into the parcel; the id is not written.
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val DEFAULT = BlankParcelable(0)

        @JvmField
        val CREATOR: Parcelable.Creator<BlankParcelable> = ParcelableCreator(2)
    }
}
