/*
 * Holds one child's id, names, gender, photo link and room name as strings, and writes them into
 * an Android Parcel so the record can be passed between components.
 */
package app.session

import android.os.Parcel
import android.os.Parcelable

data class ChildClassData(
    val cid: String,
    val firstName: String,
    val lastName: String,
    val gender: String,
    val photoURL: String,
    val roomName: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the six strings in declaration order; whatever reads the parcel back must read them
     * in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cid)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(gender)
        dest.writeString(photoURL)
        dest.writeString(roomName)
    }

    companion object {
        @JvmField
        val CREATOR = app.task.IndexedParcelCreator(22)
    }
}
