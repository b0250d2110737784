package com.brivolin.droidsdk.model

/**
 * The error half of a failed call: the success flag (false), the text to show and, for a
 * transport failure, the exception that caused it.
 */
data class ApiError(
    val success: Boolean,
    val message: String,
    val throwable: Throwable? = null
)
