package com.brivolin.androidClassroom.model

import com.google.gson.annotations.SerializedName

/**
 * Data of a custom form, with its JSON content.
 */
data class CustomFormData(
    private val id: Int,
    private val lid: Int,
    @SerializedName("form_json") val formJson: String?,
    private val type: String,
    @SerializedName("created_date") val createdDate: String
)
