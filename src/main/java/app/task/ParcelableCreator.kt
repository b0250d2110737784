package app.task

import android.os.Parcel
import android.os.Parcelable
import app.list.BlankParcelable
import app.list.MarkerParcelable
import app.list.ParcelableFlagOne
import app.list.ParcelableFlagTwo
import app.list.TitledParcelable

/**
 * Creator shared by the list-mode parcelables of app.list; kind picks the class, and each branch
 * reads back what that class's writeToParcel wrote: the fixed-value types write one marker int and
 * come back as their single shared instance, TitledParcelable writes its title.
 */
class ParcelableCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
        val value: Any = when (kind) {
            2 -> {
                parcel.readInt()
                BlankParcelable.DEFAULT
            }
            3 -> {
                parcel.readInt()
                MarkerParcelable.DEFAULT
            }
            4 -> TitledParcelable(parcel.readString() ?: "")
            5 -> {
                parcel.readInt()
                ParcelableFlagTwo.TWO
            }
            6 -> {
                parcel.readInt()
                ParcelableFlagOne.ONE
            }
            else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
        }
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        val array: Array<*> = when (kind) {
            2 -> arrayOfNulls<BlankParcelable>(size)
            3 -> arrayOfNulls<MarkerParcelable>(size)
            4 -> arrayOfNulls<TitledParcelable>(size)
            5 -> arrayOfNulls<ParcelableFlagTwo>(size)
            6 -> arrayOfNulls<ParcelableFlagOne>(size)
            else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
        }
        return array as Array<T?>
    }
}
