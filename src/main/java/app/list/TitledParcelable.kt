/*
 * Parcelable data class that carries only a title: it passes the fixed id 4 to ParcelableBase,
 * writes just the title string to the parcel, and exposes a CREATOR from ParcelableCreator(4).
 */
package app.list

import android.os.Parcel
import android.os.Parcelable
import app.task.ParcelableCreator

data class TitledParcelable(
    val title: String
) : ParcelableBase(
    4
) {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This replaces the data class's generated toString, so it prints Other(title=…).
     */
    override fun toString(): String {
        return "Other(title=$title)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TitledParcelable> = ParcelableCreator(4)
    }
}
