/*
 * Turns Parcel data back into ChildClassData or LoginSession objects, reading each field in
 * sequence with one positional read per constructor argument. Strings the constructor needs
 * non-null fall back to an empty string when the parcel holds null. Any kind other than 22 or 23
 * throws here.
 */
package app.task

import android.os.Parcel
import android.os.Parcelable
import app.session.ChildClassData
import app.session.LoginSession
import java.util.Date

/**
 * Creator for the app.session parcelables; kind picks the class (22 ChildClassData, 23
 * LoginSession) and the reads follow the order of that class's writeToParcel.
 */
class IndexedParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

    @Suppress("DEPRECATION")
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // All six strings are required, so each null read becomes "".
            22 -> ChildClassData(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
            // The two ints become booleans, where any nonzero value means true. The final Date
            // cast fails if the parcel holds null there.
            23 -> LoginSession(
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date
            )
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }
    }

    override fun newArray(size: Int): Array<Any?> {
        // Any kind other than 22 gets a LoginSession array.
        return when (kind) {
            22 -> arrayOfNulls<ChildClassData>(size)
            else -> arrayOfNulls<LoginSession>(size)
        } as Array<Any?>
    }
}
