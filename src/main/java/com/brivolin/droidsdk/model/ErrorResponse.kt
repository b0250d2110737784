/*
 * Error body Gson fills from the success, status, message and data keys; any key missing from the
 * JSON leaves its field null.
 */
package com.brivolin.droidsdk.model

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("status")
    val status : Int? = null,
    @SerializedName("message")
    val message : String? = null,
    @SerializedName("data")
    val data : HashMap<String,Any>? = null
)
{
    /**
     * Omits data, keeping the output to the summary fields.
     */
    override fun toString(): String {
        return "ErrorResponse[isSuccess=$success, status=$status, message=$message]"
    }
}
