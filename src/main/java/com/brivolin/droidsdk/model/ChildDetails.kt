/*
 * Models a child's profile record and passes it between Android components as a Parcelable.
 * writeToParcel writes strings and ints in a fixed order, and the companion creator reads them
 * back in that same order, so the two lists must always be edited together. Derived properties
 * build a display name, check-in state, gender check, health flag and a multi-line address from
 * the stored fields.
 */
package com.brivolin.droidsdk.model

import android.os.Parcel
import android.os.Parcelable

data class ChildDetails(
    val fname: String,
    val lname: String?,
    val room: String,
    val homeRoomId: Int,
    val locationId: Int,
    val checkIn: String?,
    val checkOut: String?,
    val profileImg: String,
    val dob: String,
    val gender: String,
    val address: String,
    val city: String,
    val province: String,
    val postal: String,
    val phone: String?,
    val email: String?,
    val formsComplete: Int,
    val billingComplete: Int,
    val diaperSubscription: Int,
    val diaperDefaultSize: Int,
    val medication: Int,
    val isAllergic: Int,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ChildDetails> {
        override fun createFromParcel(parcel: Parcel): ChildDetails {
            // Reads follow writeToParcel slot for slot; fields declared non-null use !!, so a
            // parcel holding null in any of those slots throws NullPointerException here.
            return ChildDetails(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ChildDetails?> {
            return arrayOfNulls(size)
        }
    }

    /** Concatenation of [fname] and [lname] (if any), trimmed */
    val fullName: String
        get() = "$fname ${lname ?: ""}".trim()

    /**
     * True only when check-in is non-empty and check-out is null or empty; checkIn "09:00" with
     * checkOut null gives true, and setting checkOut makes it false.
     */
    val isCheckedIn: Boolean
        get() = !checkIn.isNullOrEmpty() && checkOut.isNullOrEmpty()

    val isMale: Boolean
        get() = gender.equals("male", true)

    /**
     * isAllergic counts only when it is exactly 1, while any nonzero medication value, negatives
     * included, counts.
     */
    val hasIllness: Boolean
        get() = isAllergic == 1 || medication != 0

    /**
     * Empty parts are dropped at both levels: city "" with province "ON" gives the line "ON", and
     * an empty address leaves only that line and postal, joined by newlines.
     */
    val fullAddress: String
        get() = listOf(
            address,
            listOf(city, province).filter { it.isNotEmpty() }.joinToString(", "),
            postal
        )
            .filter { it.isNotEmpty() }.joinToString("\n")

    override fun describeContents(): Int = 0

    /**
     * The write order here defines the parcel layout; flags is ignored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fname)
        dest.writeString(lname)
        dest.writeString(room)
        dest.writeInt(homeRoomId)
        dest.writeInt(locationId)
        dest.writeString(checkIn)
        dest.writeString(checkOut)
        dest.writeString(profileImg)
        dest.writeString(dob)
        dest.writeString(gender)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(province)
        dest.writeString(postal)
        dest.writeString(phone)
        dest.writeString(email)
        dest.writeInt(formsComplete)
        dest.writeInt(billingComplete)
        dest.writeInt(diaperSubscription)
        dest.writeInt(diaperDefaultSize)
        dest.writeInt(medication)
        dest.writeInt(isAllergic)
    }
}
