/*
 * Models one saved account as a Room row in login_sessions, keyed by email. The row holds access
 * and refresh tokens, expired and PIN flags, profile fields and an updated_at date. The secondary
 * constructors fill in the defaults for a new session. The class can also be written into a
 * Parcel.
 */
package app.session

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "login_sessions")
data class LoginSession(
    @PrimaryKey val email: String,
    val password: String?,
    var token: String?,
    var refreshToken: String?,
    var expired: Boolean,
    @ColumnInfo(name = "has_pin_code") var hasPinCode: Boolean,
    @ColumnInfo(name = "user_id") val uid: String,
    @ColumnInfo(name = "client_id") val clientId: String,
    @ColumnInfo(name = "first_name") val fName: String,
    @ColumnInfo(name = "last_name") val lName: String?,
    @ColumnInfo(name = "photo_url") val photoUrl: String?,
    val role: String?,
    @ColumnInfo(name = "updated_at") var updatedAt: Date
) : Parcelable {
    /**
     * This constructor forwards a null password to the eleven-argument constructor below. That
     * constructor then sets expired to false and updatedAt to the current time.
     */
    constructor(
        email: String,
        token: String?,
        refreshToken: String?,
        hasPinCode: Boolean,
        uid: String,
        clientId: String,
        fName: String,
        lName: String?,
        photoUrl: String?,
        role: String?
    ) : this(email, null, token, refreshToken, hasPinCode, uid, clientId, fName, lName, photoUrl, role)

    // A session that is not expired, stamped with the current time
    @Ignore
    constructor(email: String, password: String?, token: String?, refreshToken: String?, hasPinCode: Boolean, uid: String, clientId: String, fName: String, lName: String?, photoUrl: String?, role: String?) : this(email, password, token, refreshToken, false, hasPinCode, uid, clientId, fName, lName, photoUrl, role, Date())

    /**
     * True when the token is null or empty, or when expired is set. For example, token "" gives
     * true, and a non-empty token with expired false gives false.
     */
    fun needsRefresh() = token.isNullOrEmpty() || expired

    override fun describeContents() = 0

    /**
     * Writes thirteen entries in constructor order: booleans as the ints 1 or 0, and updatedAt as
     * a Serializable. Anything reading the parcel must consume them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(null) // the password is not copied into parcels
        dest.writeString(token)
        dest.writeString(refreshToken)
        dest.writeInt(if (expired) 1 else 0)
        dest.writeInt(if (hasPinCode) 1 else 0)
        dest.writeString(uid)
        dest.writeString(clientId)
        dest.writeString(fName)
        dest.writeString(lName)
        dest.writeString(photoUrl)
        dest.writeString(role)
        dest.writeSerializable(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR = app.task.IndexedParcelCreator(23)
    }
}
