/*
 * Holds a child's allergy, diet, doctor and dentist details, with three fields read from
 * snake_case JSON keys through Gson, and lets the object pass between Android components as a
 * Parcelable. writeToParcel writes all seventeen strings in constructor order, and CREATOR reads
 * them back in that same order, so the two must change together.
 */
package com.brivolin.droidsdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChildMedicalInfo(
    val allergies: String?,
    val diet: String,
    val doctor: String,
    val doctorPhone: String,
    val doctorAddress: String,
    val doctorCity: String,
    val doctorProvince: String,
    val doctorPostal: String,
    val dentist: String,
    val dentistPhone: String?,
    val dentistAddress: String?,
    val dentistCity: String?,
    val dentistProvince: String?,
    val dentistPostal: String?,

    @SerializedName("action_plan")
    val actionPlan: String?,

    @SerializedName("dietary_restriction_meal")
    val dietaryRestrictionMeal: String?,

    @SerializedName("dietary_additional_info")
    val dietaryAdditionalInfo: String?

    ) : Parcelable {
    /**
     * Joins city and province with ", ", then puts address, that line and postal on separate
     * lines, skipping null or empty parts; address null, city "CityA", province null and postal
     * "P1" give "CityA\nP1", and all-empty fields give "".
     */
    val fullDentistAddress: String
        get() = listOf(
            dentistAddress,
            listOf(dentistCity, dentistProvince)
                .filter { !it.isNullOrEmpty() }
                .joinToString(", "),
            dentistPostal
        )
            .filter { !it.isNullOrEmpty() }
            .joinToString("\n")

    /**
     * Parcel has no field names, so the position of each write is what createFromParcel relies on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(allergies)
        dest.writeString(diet)
        dest.writeString(doctor)
        dest.writeString(doctorPhone)
        dest.writeString(doctorAddress)
        dest.writeString(doctorCity)
        dest.writeString(doctorProvince)
        dest.writeString(doctorPostal)
        dest.writeString(dentist)
        dest.writeString(dentistPhone)
        dest.writeString(dentistAddress)
        dest.writeString(dentistCity)
        dest.writeString(dentistProvince)
        dest.writeString(dentistPostal)
        dest.writeString(actionPlan)
        dest.writeString(dietaryRestrictionMeal)
        dest.writeString(dietaryAdditionalInfo)
    }

    /**
     * Zero because the object holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChildMedicalInfo> {
        override fun createFromParcel(parcel: Parcel): ChildMedicalInfo {
            // The !! asserts hold because writeToParcel writes those positions from non-null
            // properties.
            return ChildMedicalInfo(
                allergies = parcel.readString(),
                diet = parcel.readString()!!,
                doctor = parcel.readString()!!,
                doctorPhone = parcel.readString()!!,
                doctorAddress = parcel.readString()!!,
                doctorCity = parcel.readString()!!,
                doctorProvince = parcel.readString()!!,
                doctorPostal = parcel.readString()!!,
                dentist = parcel.readString()!!,
                dentistPhone = parcel.readString(),
                dentistAddress = parcel.readString(),
                dentistCity = parcel.readString(),
                dentistProvince = parcel.readString(),
                dentistPostal = parcel.readString(),
                actionPlan = parcel.readString(),
                dietaryRestrictionMeal = parcel.readString(),
                dietaryAdditionalInfo = parcel.readString()
            )        }

        /**
         * Arrays start filled with nulls and are populated by the caller.
         */
        override fun newArray(size: Int): Array<ChildMedicalInfo?> {
            return arrayOfNulls(size)

        }
    }
}
