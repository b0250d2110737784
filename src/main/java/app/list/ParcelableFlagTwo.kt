/*
 * Parcelable subclass of ParcelableBase built with 2 and shared as TWO; writeToParcel writes the
 * single int 1, and CREATOR is ParcelableCreator(5).
 */
package app.list

import android.os.Parcel
import android.os.Parcelable
import app.task.ParcelableCreator

class ParcelableFlagTwo(a: Int) : ParcelableBase(a) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val TWO = ParcelableFlagTwo(2)
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableFlagTwo> = ParcelableCreator(5)
    }
}
