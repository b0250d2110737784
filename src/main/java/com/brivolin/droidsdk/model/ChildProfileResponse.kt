/*
 * Holds a child's full profile in eight sections so it can be passed between Android components as
 * a Parcelable. Each section writes itself into one shared Parcel in a fixed order, and the Parcel
 * constructor reads the sections back in that same order.
 */
package com.brivolin.droidsdk.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ChildProfileResponse(
    val details: ChildDetails,
    val medical: ChildMedicalInfo,
    val emergencyContact: ChildEmergencyContact,
    val pickupDropoff: ChildPickupDropoff,
    val primaryParent: ChildParentInfo,
    val secondaryParent: ChildParentInfo?,
    val addtionalInfo: ChildAdditionalInfo,
    val programs: ChildPrograms
): Parcelable{
    /**
     * Reads must follow writeToParcel's order exactly, or every later section would read another
     * section's bytes.
     */
    constructor(parcel: Parcel) : this(
        ChildDetails.CREATOR.createFromParcel(parcel),
        ChildMedicalInfo.CREATOR.createFromParcel(parcel),
        ChildEmergencyContact.CREATOR.createFromParcel(parcel),
        parcelableCreator<ChildPickupDropoff>().createFromParcel(parcel),
        parcelableCreator<ChildParentInfo>().createFromParcel(parcel),
        if(parcel.readInt()==0) null else parcelableCreator<ChildParentInfo>().createFromParcel(parcel),
        ChildAdditionalInfo.CREATOR.createFromParcel(parcel),
        ChildPrograms.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        details.writeToParcel(parcel, flags)
        medical.writeToParcel(parcel, flags)
        emergencyContact.writeToParcel(parcel, flags)
        pickupDropoff.writeToParcel(parcel, flags)
        primaryParent.writeToParcel(parcel, flags)
        // Presence flag for the optional secondary parent
        if(secondaryParent==null) parcel.writeInt(0) else{
            // Without this marker the reader could not tell a missing parent from the start of the
            // next section.
            parcel.writeInt(1)
            secondaryParent.writeToParcel(parcel, flags)
        }
        addtionalInfo.writeToParcel(parcel, flags)
        programs.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildProfileResponse> {
        override fun createFromParcel(parcel: Parcel): ChildProfileResponse {
            return ChildProfileResponse(parcel)
        }

        override fun newArray(size: Int): Array<ChildProfileResponse?> {
            return arrayOfNulls(size)
        }
    }

}
