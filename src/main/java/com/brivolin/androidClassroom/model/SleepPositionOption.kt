/*
 * Describes a selectable sleep position with an id and a name. Gson fills it from JSON under the
 * keys given by SerializedName. As a Parcelable it can travel between Android components:
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.brivolin.androidClassroom.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the "id" and "position" keys onto these properties.
 */
data class SleepPositionOption(
    @SerializedName("id") val optionId: Int,
    @SerializedName("position") val optionName: String
) : Parcelable {

    /**
     * Reads the int first and then the string, mirroring writeToParcel; a null name in the parcel
     * throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(optionId)
        dest.writeString(optionName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the Parcelable creator under the name CREATOR, so the companion carries
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<SleepPositionOption> {

        override fun createFromParcel(parcel: Parcel): SleepPositionOption {
            return SleepPositionOption(parcel)
        }

        override fun newArray(size: Int): Array<SleepPositionOption?> {
            return arrayOfNulls(size)
        }
    }
}
