/*
 * Holds a mutable status string plus objSec and objkey1 values.
 */
package com.brivolin.droidsdk.model

data class ObjectKeyResponse(var status:String,var objSec:String, var objkey1:String)
