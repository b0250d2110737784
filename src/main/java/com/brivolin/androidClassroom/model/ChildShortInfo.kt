/*
 * Models a child's summary record, built from a JSON map by fromJson, from a profile response by
 * fromProfile, or rebuilt from a Parcel. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, and the nullable Int and list fields are preceded by a 0/1
 * presence flag. Computed properties derive the full name, short display name, medical-needs flag
 * and check-in state from the stored fields. ChildProcessItem embeds this type's parcel form
 * inside its own.
 */
package com.brivolin.androidClassroom.model

import android.os.Parcel
import android.os.Parcelable
import com.brivolin.droidsdk.model.ChildProfileResponse
import app.util.DateFormatter
import java.util.Date
import go.MapUtils
import com.google.gson.annotations.SerializedName
import records.ChildRecord

/**
 * Short information about a child.
 */
data class ChildShortInfo(
    @SerializedName("child_id") val childId: Int,
    @SerializedName("photo") val photo: String,
    @SerializedName("dob") val dob: Date,
    @SerializedName("fname") val fname: String,
    @SerializedName("lname") val lname: String?,
    @SerializedName("isAllergic") val isAllergic: Int,
    @SerializedName("medication") val medication: Int,
    @SerializedName("gender") val gender: String,
    @SerializedName("room_name") val roomName: String,
    @SerializedName("room_id") val roomId: Int,
    @SerializedName("location_id") val locationId: Int,
    @SerializedName("check_in") val checkIn: String?,
    @SerializedName("check_out") val checkOut: String?,
    @SerializedName("restriction_id") val restrictionId: Int?,
    @SerializedName("contacts") val contacts: List<ContactInfo>?,
    @SerializedName("absentReason") val absentReason: String?
) : Parcelable {
    /**
     * A missing lname leaves a trailing space that trim removes, so fname Ann with lname null
     * gives Ann.
     */
    val fullName get() = "$fname ${lname ?: ""}".trim()

    /**
     * True when isAllergic is exactly 1 or medication is any nonzero value, so an isAllergic of 2
     * with medication 0 gives false.
     */
    val hasMedicalNeeds get() = (isAllergic == 1 || medication != 0)

    /**
     * Keeps only the surname's first letter, so Ann and Lee give "Ann L.", while a null or blank
     * surname gives just Ann.
     */
    val displayName get() = "$fname ${if (lname.isNullOrBlank()) "" else "${lname[0]}."}".trim()

    /**
     * Checked in means a non-empty checkIn with checkOut null or empty. fromJson turns literal
     * null text into empty strings, so that text counts as absent here.
     */
    val isCheckedIn get() = !checkIn.isNullOrEmpty() && checkOut.isNullOrEmpty()

    /**
     * Reads in writeToParcel's order. The !! reads match properties that writeToParcel writes from
     * non-null values, and dob comes back through Java serialization.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().run { if (this == 0) null else parcel.readInt() },
        parcel.readInt().run {
            // A 0 flag means contacts was null. Otherwise a count follows, then that many
            // ContactInfo records read back to back.
            if (this == 0) null else {
                MutableList(parcel.readInt()) {
                    ContactInfo.CREATOR.createFromParcel(parcel)
                }
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(childId)
        parcel.writeString(photo)
        parcel.writeSerializable(dob)
        parcel.writeString(fname)
        parcel.writeString(lname)
        parcel.writeInt(isAllergic)
        parcel.writeInt(medication)
        parcel.writeString(gender)
        parcel.writeString(roomName)
        parcel.writeInt(roomId)
        parcel.writeInt(locationId)
        parcel.writeString(checkIn)
        parcel.writeString(checkOut)
        // A presence flag precedes the value, so a null Int can be told apart from any stored
        // number, including 0.
        restrictionId.let { restrictionId ->
            if (restrictionId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(restrictionId)
            }
        }
        // Writes the flag, the size, then each contact, mirroring the read loop. A count mismatch
        // would misalign every later field, including absentReason.
        contacts.let { contacts ->
            if (contacts == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(contacts.size)
                contacts.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(absentReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildShortInfo> {
        override fun createFromParcel(parcel: Parcel): ChildShortInfo {
            return ChildShortInfo(parcel)
        }

        override fun newArray(size: Int): Array<ChildShortInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null when childId is not a number. If reformatting the dob yields null, the
         * current date is used instead, and restriction, contacts and absent reason stay null.
         */
        fun fromProfile(childId: String, profile: ChildProfileResponse): ChildShortInfo? {
            val dob = profile.details.dob
            val reformattedDob = DateFormatter.reformatDate(dob, "MMM d, yyyy", "yyyy-MM-dd") ?: Date()
            return ChildShortInfo(
                childId.toIntOrNull() ?: return null,
                profile.details.profileImg,
                reformattedDob,
                profile.details.fname,
                profile.details.lname,
                profile.details.isAllergic,
                profile.details.medication,
                profile.details.gender,
                profile.details.room,
                profile.details.homeRoomId,
                profile.details.locationId,
                profile.details.checkIn,
                profile.details.checkOut,
                null,
                null,
                null
            )
        }

        /**
         * Constructs a child info object from a JSON map, or returns null when it has no id.
         */
        @JvmStatic
        fun fromJson(json: ChildRecord): ChildShortInfo? {
            // Returns null only when id is absent. A missing medication, homeRoomId, locationId or
            // contact recipient_id throws through !!. restrictionId falls back to -1, not null.
            // For the times, "<null>" is stripped before "null", since the reverse order would
            // turn "<null>" into "<>".
            return ChildShortInfo(
                childId = MapUtils.getIntegerValue("id", json) ?: return null,
                photo = MapUtils.optStringValue(json, "photo", "")!!,
                dob = DateFormatter.reformatDate(
                    MapUtils.optStringValue(json, "dob", ""),
                    "yyyy-MM-dd",
                    "MMM d, yyyy"
                )
                    ?: Date(),
                gender = MapUtils.optStringValue(json, "gender", "")!!,
                fname = MapUtils.optStringValue(json, "fname", "")!!,
                lname = MapUtils.optStringValue(json, "lname", ""),
                isAllergic = MapUtils.optIntValue(json, "isAllergic", 0)!!,
                medication = MapUtils.getIntegerValue("medication", json)!!,
                roomName = MapUtils.optStringValue(json, "homeRoomName", "")!!,
                roomId = MapUtils.getIntegerValue("homeRoomId", json)!!,
                locationId = MapUtils.getIntegerValue("locationId", json)!!,
                restrictionId = MapUtils.optIntValue(json, "dietary_restriction_id", -1),
                contacts = (MapUtils.getListValue("contacts", json) as ArrayList<Map<*, *>>?)?.map {
                    // Each contact map becomes one ContactInfo, with "" passed as the default for
                    // a missing e-mail or type.
                    ContactInfo(
                        contactId = MapUtils.getIntegerValue("recipient_id", it)!!.toInt(),
                        contactEmail = MapUtils.optStringValue(it, "recipient_email", ""),
                        type = MapUtils.optStringValue(it, "recipient_type", "")
                    )
                },
                absentReason = MapUtils.getNullableString("absentReason", json),
                // Literal "<null>" and "null" text is dropped from the times
                checkIn = MapUtils.optStringValue(json, "checkIn", "")!!.replace("<null>", "").replace("null", ""),
                checkOut = MapUtils.optStringValue(json, "checkOut", "")!!.replace("<null>", "").replace("null", "")
            )
        }
    }
}
