/*
 * Holds a user value and a password, both as mutable fields.
 */
package com.brivolin.droidsdk.model

data class LoginRequest(
    var user: String,
    var password: String
)
