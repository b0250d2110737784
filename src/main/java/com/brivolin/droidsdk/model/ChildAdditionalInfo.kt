package com.brivolin.droidsdk.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The child profile's additional-information card: language spoken, custody arrangements, notes
 * on the child and siblings' names and ages. Any of them may be missing.
 */
data class ChildAdditionalInfo(
    @JvmField val language: String?,
    @JvmField val custody: String?,
    @JvmField val notes: String?,
    @JvmField val siblings: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ChildAdditionalInfo> {
        override fun createFromParcel(parcel: Parcel): ChildAdditionalInfo {
            // Same order as writeToParcel.
            return ChildAdditionalInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChildAdditionalInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(language)
        dest.writeString(custody)
        dest.writeString(notes)
        dest.writeString(siblings)
    }
}
