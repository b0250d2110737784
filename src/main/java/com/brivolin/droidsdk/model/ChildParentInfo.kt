/*
 * Parcelable record of one parent's contact and work details; the getters below rebuild display
 * text on every read, dropping null or empty parts.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChildParentInfo(
        val fname: String,
        val lname:String?,
        val address:String?,
        val city:String?,
        val province:String?,
        val postal:String?,
        val email:String?,
        val homePhone:String?,
        val cell:String?,
        val work:String?,
        val workAddress:String?,
        val workProvince:String?,
        val workCity:String?,
        val workPostal:String?,
        val workPhone:String?
) :Parcelable
{
        val fullAddress: String
        get(){
                // City and province share one line: city "A" with province null gives "A", and
                // both present gives "A, B".
                val cityLine= listOf(city,province).filter { !it.isNullOrEmpty() }.joinToString(", ")
                // When address, city line and postal are all empty, the result is an empty string.
                return listOf(this.address,cityLine,postal).filter { !it.isNullOrEmpty() }.joinToString("\n")
        }

        // A null lname leaves "fname " and trim removes the trailing space.
        val fullName: String
        get() = "$fname ${lname ?:""}".trim()


        val fullWorkAddress: String
                get(){
                        val cityLine= listOf(workCity,workProvince).filter { !it.isNullOrEmpty() }.joinToString(", ")
                        return listOf(this.workAddress,cityLine,workPostal).filter { !it.isNullOrEmpty() }.joinToString("\n")
                }
}
