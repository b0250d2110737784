/*
 * Parcelable wrapper that pairs a type marker with an optional subject. The no-argument form uses
 * BlankParcelable.DEFAULT and no subject, and the ParcelCreator in CREATOR handles reading.
 */
package app.list

import android.os.Parcel
import android.os.Parcelable
import app.task.ParcelCreator
import com.brivolin.droidsdk.model.MarcoPoloSubject

data class MarcoPoloSubjectItem(
    val type: ParcelableBase,
    val subject: MarcoPoloSubject?,
) : Parcelable {

    constructor() : this(BlankParcelable.DEFAULT, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(type, flags)
        // A 0 or 1 marker comes before the subject so a reader knows whether subject fields
        // follow.
        if (subject == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subject.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MarcoPoloSubjectItem> = ParcelCreator(1)
    }
}
