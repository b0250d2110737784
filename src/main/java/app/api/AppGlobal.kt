/*
 * Holds the signed-in user's session state in memory and mirrors most of it into the private
 * "androidclassroom" preferences. The setters for region, token, program id and email take the
 * shared companion lock, update the field, then queue the matching preference write with apply.
 * setUserMetadata validates an incoming user model, stores it as JSON, and calls selectRoom, which
 * picks a current room and its location and saves both through ListFactory. clearMetadata and
 * logout undo this state, and logout can also sign out of the Frontegg auth app. The getters near
 * the end are aliases over the same fields.
 */
package app.api

import android.content.Context
import android.util.Log
import com.frontegg.android.exceptions.FronteggException
import com.brivolin.androidClassroom.model.LocationModel
import com.brivolin.androidClassroom.model.RoomModel
import com.brivolin.androidClassroom.model.UserMetaModel
import com.brivolin.droidsdk.model.MarcoPoloSetting
import app.dispatch2.ListFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import records.ChildRecord
import app.util.StringUtils
import com.frontegg.android.FronteggApp
import com.brivolin.androidClassroom.MyApplication

/**
 * The lock lives in the companion object, so every instance of this class synchronizes on one
 * monitor. JVM monitors are reentrant, so locked methods can call the locked setters and each
 * other without deadlocking.
 */
class AppGlobal {
    var userEmail: String? = null
    var userPassword: String? = null
    /**
     * Reads hold the lock. Writes store the region's int value, not the object, under
     * PREF_APP_REGION.
     */
    var region: Region2? = null
        get() {
            synchronized(lock) { return field }
        }
        set(region) {
            synchronized(lock) {
                field = region
                val context = MyApplication.getInstance()
                val value = region!!.value
                val editor = context.getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).edit()
                editor.putInt("PREF_APP_REGION", value)
                // apply queues the disk write in the background, while the in-memory field is
                // already updated for readers.
                editor.apply()
            }
        }

    var objectKey: String? = null
    var objectSecret: String? = null
    var token: String? = null
        get() {
            synchronized(lock) { return field }
        }
        set(value) {
            synchronized(lock) {
                // A null or whitespace-only token counts as missing
                var any = false
                // Steps by code point, so a surrogate pair counts as one character. For example, "
                // \t" leaves any false and logs "No token", while " a" stops at the second
                // character.
                if (value != null) {
                    var i = 0
                    while (i < value.length) {
                        val codePoint = value.codePointAt(i)
                        if (!Character.isWhitespace(codePoint)) {
                            any = true
                            break
                        }
                        i += Character.charCount(codePoint)
                    }
                }
                if (!any) {
                    Log.d("AppGlobal", "No token")
                }
                // A blank value is still stored. Only the log line differs from a real token.
                field = value
                val editor = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).edit()
                // Only null removes the key. An empty string, as logout sets, is kept as an empty
                // PREF_TOKEN value.
                if (value == null) {
                    editor.remove("PREF_TOKEN")
                } else {
                    editor.putString("PREF_TOKEN", value)
                }
                editor.apply()
            }
        }

    /**
     * Only the getter locks. The writes in this class happen inside clearMetadata and selectRoom,
     * which already hold the lock.
     */
    var currentLocationId: String? = null
        get() {
            synchronized(lock) { return field }
        }
    var currentRoomId: String? = null
        get() {
            synchronized(lock) { return field }
        }
    /**
     * Starts at 0 and is saved under PREF_PROGRAMID on each assignment.
     */
    var programId: Int = 0
        get() {
            synchronized(lock) { return field }
        }
        set(value) {
            synchronized(lock) {
                field = value
                val editor = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).edit()
                editor.putInt("PREF_PROGRAMID", value)
                editor.apply()
            }
        }

    var sessionCounter = 0
    var userMetadata: UserMetaModel? = null
        get() {
            synchronized(lock) { return field }
        }
    /**
     * -1 after clearMetadata means no location is selected. selectRoom sets it to the matched
     * location's position.
     */
    var currentLocationIndex = 0
    var currentLocation: LocationModel? = null
        get() {
            synchronized(lock) { return field }
        }
    /**
     * -1 after clearMetadata means no room is selected. Otherwise it is the position within the
     * location's roomsWithHeaders list.
     */
    var currentRoomIndex = 0
    var currentRoom: RoomModel? = null
        get() {
            synchronized(lock) { return field }
        }
    /**
     * Must be assigned before logout runs, because logout clears it unconditionally.
     */
    lateinit var pendingItems: ArrayList<*>
    var extraData: MutableMap<*, *>? = null

    var marcoPoloSettings: MarcoPoloSetting? = null

    /**
     * logoutAuth must be non-null. When true, this also signs out of Frontegg and throws
     * FronteggException if FronteggApp has no instance. The steps run in order: token, metadata,
     * filter preference, auth, then pending items and extras.
     */
    fun logout(logoutAuth: Boolean?) {
        synchronized(lock) {
            // Goes through the token setter, which logs "No token" and stores an empty string
            // rather than removing the key.
            token = ""
            clearMetadata()
            MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).edit()
                .remove("PREF_CHREQ_FILTER_TYPE").apply()
            // If the Frontegg step throws, pendingItems and extraData are left as they were,
            // because their reset comes after it.
            if (logoutAuth!!) {
                val authApp = FronteggApp.instance
                    ?: throw FronteggException("frontegg.error.app_must_be_initialized", null)
                authApp.auth.logout()
            }
            pendingItems.clear()
            extraData = null
        }
    }

    /**
     * Resets the metadata, location and room to null with index -1, both in memory and in storage.
     * It is called by logout and by setUserMetadata when given null without keepExisting.
     */
    fun clearMetadata() {
        synchronized(lock) {
            userMetadata = null
            MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).edit()
                .remove("PREF_METADATA").apply()
            currentLocation = null
            currentLocationIndex = -1
            ListFactory.saveLocation(MyApplication.getInstance(), null)
            ListFactory.saveLocationIndex(MyApplication.getInstance(), -1)
            currentLocationId = null
            ListFactory.saveString(MyApplication.getInstance(), "PREF_CURRENT_LOCATION_ID", null)
            currentRoom = null
            currentRoomIndex = -1
            ListFactory.saveRoom(MyApplication.getInstance(), null)
            ListFactory.saveRoomIndex(MyApplication.getInstance(), -1)
            currentRoomId = null
            ListFactory.saveString(MyApplication.getInstance(), "PREF_CURRENT_ROOM_ID", null)
        }
    }

    /**
     * Wraps userEmail with locking and persistence. Assigning userEmail directly skips both.
     */
    var eventuserEmail: String?
        get() {
            synchronized(lock) { return userEmail }
        }
        set(email) {
            synchronized(lock) {
                userEmail = email
                val editor = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).edit()
                if (email == null) {
                    editor.remove("PREF_USEREMAIL")
                } else {
                    editor.putString("PREF_USEREMAIL", email)
                }
                editor.apply()
            }
        }

    fun saveUserPassword(password: String?) {
        synchronized(lock) {
            userPassword = password
            val editor = MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).edit()
            // The password stays in memory only; a stored one is removed from the preferences.
            editor.remove("PREF_USERPASSWORD")
            editor.apply()
        }
    }

    /**
     * Takes no lock and returns null when there is no metadata, no list, an index past the end, or
     * an entry of another type. ChildRecord entries are wrapped in a new LocationModel on each
     * call, so repeated calls return different objects.
     */
    fun getLocation(index: Int): LocationModel? {
        if (userMetadata != null && userMetadata!!.locations != null && userMetadata!!.locations.size > index) {
            // Entries may still be raw records that need wrapping
            val item: Any? = userMetadata!!.locations[index]
            if (item is LocationModel) {
                return item
            } else if (item is ChildRecord) {
                return LocationModel(item)
            }
        }
        return null
    }

    /**
     * Returns true only when the requested room is found, and false when there is no metadata or a
     * fallback room was chosen. It throws when no fallback exists. Each match sets the room and
     * then the location in memory and saves both through ListFactory.
     */
    fun selectRoom(roomId: String?): Boolean {
        synchronized(lock) {
            if (null == userMetadata) {
                return false
            }
            // Look for the requested room first
            for (locationIndex in 0 until userMetadata!!.locations.size) {
                val locationModel = getLocation(locationIndex)
                if (null != locationModel) {
                    val roomsWithHeaders = locationModel.roomsWithHeaders
                    for (roomIndex in 0 until roomsWithHeaders.size) {
                        // Every entry of roomsWithHeaders is cast to RoomModel, so any other entry
                        // type fails with ClassCastException here.
                        val roomModel = roomsWithHeaders[roomIndex] as RoomModel
                        // Rooms with empty ids never match. A null roomId compares unequal, so the
                        // search falls through to the default room.
                        if (!roomModel.id.isEmpty() && roomModel.id.equals(roomId, ignoreCase = true)) {
                            currentRoom = roomModel
                            currentRoomIndex = roomIndex
                            // Keeps the caller's casing. For example, a request for "r1" matching
                            // room "R1" stores "r1".
                            currentRoomId = roomId
                            ListFactory.saveRoom(MyApplication.getInstance(), roomModel)
                            ListFactory.saveRoomIndex(MyApplication.getInstance(), roomIndex)
                            ListFactory.saveString(
                                MyApplication.getInstance(),
                                "PREF_CURRENT_ROOM_ID",
                                roomId
                            )
                            currentLocation = locationModel
                            currentLocationIndex = locationIndex
                            currentLocationId = locationModel.id
                            ListFactory.saveLocation(
                                MyApplication.getInstance(),
                                locationModel
                            )
                            ListFactory.saveLocationIndex(MyApplication.getInstance(), locationIndex)
                            ListFactory.saveString(
                                MyApplication.getInstance(),
                                "PREF_CURRENT_LOCATION_ID",
                                locationModel.id
                            )
                            return true
                        }
                    }
                }
            }
            // Fall back to the user's default room
            val defaultRoomId = userMetadata!!.defaultRoomId
            for (locationIndex in 0 until userMetadata!!.locations.size) {
                val locationModel = getLocation(locationIndex)
                if (null != locationModel) {
                    val roomsWithHeaders = locationModel.roomsWithHeaders
                    for (roomIndex in 0 until roomsWithHeaders.size) {
                        val roomModel = roomsWithHeaders[roomIndex] as RoomModel
                        if (!roomModel.id.isEmpty() && roomModel.id.equals(defaultRoomId, ignoreCase = true)) {
                            currentRoom = roomModel
                            currentRoomIndex = roomIndex
                            currentRoomId = defaultRoomId
                            ListFactory.saveRoom(MyApplication.getInstance(), roomModel)
                            ListFactory.saveRoomIndex(MyApplication.getInstance(), roomIndex)
                            ListFactory.saveString(
                                MyApplication.getInstance(),
                                "PREF_CURRENT_ROOM_ID",
                                defaultRoomId
                            )
                            currentLocation = locationModel
                            currentLocationIndex = locationIndex
                            currentLocationId = locationModel.id
                            ListFactory.saveLocation(
                                MyApplication.getInstance(),
                                locationModel
                            )
                            ListFactory.saveLocationIndex(MyApplication.getInstance(), locationIndex)
                            ListFactory.saveString(
                                MyApplication.getInstance(),
                                "PREF_CURRENT_LOCATION_ID",
                                locationModel.id
                            )
                            // false tells the caller the requested room was not the one selected.
                            return false
                        }
                    }
                }
            }
            // Last resort: the first room of the first location
            val locationModel = getLocation(0)
            if (null != locationModel) {
                val roomsWithHeaders = locationModel.roomsWithHeaders
                for (roomIndex in 0 until roomsWithHeaders.size) {
                    val roomModel = roomsWithHeaders[roomIndex] as RoomModel
                    if (!roomModel.id.isEmpty()) {
                        currentRoom = roomModel
                        currentRoomIndex = roomIndex
                        currentRoomId = roomModel.id
                        ListFactory.saveRoom(MyApplication.getInstance(), roomModel)
                        ListFactory.saveRoomIndex(MyApplication.getInstance(), roomIndex)
                        ListFactory.saveString(
                            MyApplication.getInstance(),
                            "PREF_CURRENT_ROOM_ID",
                            roomModel.id
                        )
                        currentLocation = locationModel
                        currentLocationIndex = 0
                        currentLocationId = locationModel.id
                        ListFactory.saveLocation(
                            MyApplication.getInstance(),
                            locationModel
                        )
                        ListFactory.saveLocationIndex(MyApplication.getInstance(), 0)
                        ListFactory.saveString(
                            MyApplication.getInstance(),
                            "PREF_CURRENT_LOCATION_ID",
                            locationModel.id
                        )
                        return false
                    }
                }
            }
            // Reached when location 0 is missing, is not a usable type, or has no room with an id.
            // The message carries both ids that were tried.
            throw IllegalStateException(
                "Locations Empty while update room id. curRoomId=" + roomId + ", defRoomId=" + defaultRoomId
            )
        }
    }

    /**
     * Returns -1 for null metadata, clearing stored state unless keepExisting is set. It returns
     * -2 for a blank first or last name, -3 for a blank email, an empty location list or a blank
     * uid, and 1 once the metadata is stored. The checks run before the lock is taken.
     */
    fun setUserMetadata(metadata: UserMetaModel?, keepExisting: Boolean): Int {
        if (metadata == null) {
            if (!keepExisting) {
                clearMetadata()
            }
            return -1
        }
        if (StringUtils.isBlank(metadata.fname)) {
            return -2
        }
        if (StringUtils.isBlank(metadata.lname)) {
            return -2
        }
        if (StringUtils.isBlank(metadata.email)) {
            return -3
        }
        if (metadata.locations.isEmpty()) {
            return -3
        }
        if (StringUtils.isBlank(metadata.uid)) {
            return -3
        }
        // The metadata is saved before room selection, so if selectRoom throws, the new metadata
        // stays stored and the exception reaches the caller.
        synchronized(lock) {
            userMetadata = metadata
            MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).edit()
                .putString("PREF_METADATA", Gson().toJson(metadata)).apply()
            // clearMetadata does not reset this Crashlytics key.
            FirebaseCrashlytics.getInstance().setCustomKey("has_metadata", true)
            // Prefers the metadata's current room when non-empty, else its default. selectRoom's
            // boolean result is ignored.
            selectRoom(if (!metadata.currentRoomId.isEmpty()) metadata.currentRoomId else metadata.defaultRoomId)
            return 1
        }
    }

    /** The user's name as "first last", for records that name the teacher. */
    fun getTeacherName(): String? {
        // Returns null when there is no metadata. Otherwise the two names are joined with a single
        // space.
        val meta = userMetadata ?: return null
        return meta.fname + " " + meta.lname
    }

    // The names below are the ones some screens use for the members above.

    @get:JvmName("userMetaValue")
    val userMeta: UserMetaModel?
        get() = userMetadata

    /**
     * The userMeta getter is renamed to userMetaValue on the JVM, so this function can use the
     * getUserMeta signature without a clash.
     */
    fun getUserMeta(): UserMetaModel? = userMetadata

    fun getUserMetaModel(): UserMetaModel? = userMetadata

    val currentUser: UserMetaModel?
        get() = userMetadata

    /**
     * Unlike getLocation(index), this returns the current selection and does no lookup.
     */
    fun getLocation(): LocationModel? = currentLocation

    fun getRoom(): RoomModel? = currentRoom

    fun getLocationId(): String? = currentLocationId

    fun getRoomId(): String? = currentRoomId

    /**
     * Same value as getRoomId.
     */
    fun getCurrentClassroomId(): String? = currentRoomId

    /**
     * Reads through the locked eventuserEmail getter.
     */
    fun getEmail(): String? = eventuserEmail

    /**
     * Empty, not null, after logout.
     */
    fun getJwt(): String? = token

    /**
     * Null when no metadata is loaded.
     */
    fun getUserKey(): String? = userMetadata?.uid

    /**
     * Same non-null requirement on logoutAuth as logout.
     */
    fun setLoggedOut(logoutAuth: Boolean?) = logout(logoutAuth)

    /**
     * Unlocked alias over marcoPoloSettings, with no persistence.
     */
    var marcoPoloSetting: MarcoPoloSetting?
        get() = marcoPoloSettings
        set(value) {
            marcoPoloSettings = value
        }

    /** Columns of the Marco Polo content grid; kept in the preferences. */
    var marcoListGridSize: Int = 1
        set(value) {
            // Written without the lock. The in-memory default of 1 applies until the first
            // assignment.
            field = value
            MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).edit()
                .putInt("PREF_MARCO_LIST_GRID_SIZE", value).apply()
        }

    companion object {
        @JvmField
        val lock = Any()

        /**
         * The same object as lock, so synchronizing on either name excludes holders of the other.
         */
        @JvmField
        val LOCK: Any = lock
    }
}
