/*
 * Makes a child's contact Parcelable by writing id, e-mail and type in that fixed order and
 * reading them back in the same order.
 */
package com.brivolin.androidClassroom.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A child's contact: recipient id, e-mail and type.
 */
data class ContactInfo(
    @SerializedName("recipient_id") val contactId: Int,
    @SerializedName("recipient_email") val contactEmail: String,
    @SerializedName("recipient_type") val type: String
) : Parcelable {

    /**
     * The !! reads hold because writeToParcel writes e-mail and type from non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contactId)
        parcel.writeString(contactEmail)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * ChildShortInfo calls this CREATOR once per contact when it rebuilds its contact list from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<ContactInfo> {
        override fun createFromParcel(parcel: Parcel): ContactInfo {
            return ContactInfo(parcel)
        }

        override fun newArray(size: Int): Array<ContactInfo?> {
            return arrayOfNulls(size)
        }
    }
}
