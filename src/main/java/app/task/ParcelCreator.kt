package app.task

import android.os.Parcel
import android.os.Parcelable
import app.list.MarcoPoloSubjectItem
import app.list.ParcelableBase
import com.brivolin.droidsdk.model.MarcoPoloSubject

/**
 * Creator for the app.list items that carry other parcelables; kind picks the class and the reads
 * follow the order of that class's writeToParcel.
 */
class ParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun createFromParcel(parcel: Parcel): T {
        val value: Any = when (kind) {
            1 -> {
                val type = parcel.readParcelable<ParcelableBase>(MarcoPoloSubjectItem::class.java.classLoader)!!
                // 0 marks a missing subject, 1 a subject written right after it.
                val subject = if (parcel.readInt() == 0) null else MarcoPoloSubject.createFromParcel(parcel)
                MarcoPoloSubjectItem(type, subject)
            }
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        val array: Array<*> = when (kind) {
            1 -> arrayOfNulls<MarcoPoloSubjectItem>(size)
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
        return array as Array<T?>
    }
}
