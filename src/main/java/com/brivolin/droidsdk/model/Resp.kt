/*
 * Generic envelope with a success flag, nullable status and message, and a payload of type T.
 */
package com.brivolin.droidsdk.model

data class Resp<T>(val success:Boolean, val status:String?,val message:String?, val data: T)
