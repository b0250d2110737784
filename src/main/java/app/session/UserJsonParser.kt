/*
 * Holds the shared 1-to-2 migration and maps a ChildRecord into ChildClassData, reading each key
 * through MapUtils with a default value for that key.
 */
package app.session

import records.ChildRecord
import go.MapUtils

object UserJsonParser {

    /**
     * JvmField exposes the migration to Java as a plain static field instead of a getter.
     */
    @JvmField
    val MIGRATION_1_2 = Migration1To2(1, 2)

    @JvmStatic
    fun parseUser(userData: ChildRecord): ChildClassData {
        val cid: String = MapUtils.optIntStringValue(userData, "id", "")
        val firstName: String = MapUtils.optStringValue(userData, "fname", "")
        val lastName: String = MapUtils.optStringValue(userData, "lname", "")
        // gender is the only key here whose default is non-empty.
        val gender: String = MapUtils.optStringValue(userData, "gender", "male")
        val photoURL: String = MapUtils.optStringValue(userData, "photo", "")

        // The room name goes into the last ChildClassData argument, so the argument order must
        // follow ChildClassData's constructor.
        val strClassDesc: String = MapUtils.optStringValue(userData, "currentRoomName", "")

        return ChildClassData(
            cid,
            firstName,
            lastName,
            gender,
            photoURL,
            strClassDesc
        )
    }
}
