/*
 * Parcelable record of exactly four pickup or drop-off contacts, each a name, relation and phone;
 * every field is non-null, so all twelve must be supplied.
 */
package com.brivolin.droidsdk.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChildPickupDropoff(val name1: String,val relation1: String,val phone1:String,
                              val name2: String,val relation2: String,val phone2:String,
                              val name3: String,val relation3: String,val phone3:String,
                              val name4: String,val relation4: String,val phone4:String)
    : Parcelable
