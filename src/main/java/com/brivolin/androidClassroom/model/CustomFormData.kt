package com.brivolin.androidClassroom.model

import qe.b_2

/**
 * Data of a custom form, with its JSON content.
 */
data class CustomFormData(
    private val id: Int,
    private val lid: Int,
    @b_2("form_json") val formJson: String?,
    private val type: String,
    @b_2("created_date") val createdDate: String
)
