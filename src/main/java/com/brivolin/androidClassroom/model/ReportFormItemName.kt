/*
 * Represents the name entry of a report form, editable by default, sent under the server key
 * "name" unless another is given, and kept out of export by default. Its label may be null, unlike
 * in the date, label and option items, and the entered text lives in the mutable name field.
 */
package com.brivolin.androidClassroom.model

import app.list.FormFieldType
import com.brivolin.androidClassroom.R

data class ReportFormItemName(override val type: FormFieldType = FormFieldType.NAME,
                              private val subType: String? = null,
                              override val customField: Boolean = false,
                              override val label: String?,
                              private val defaultLabelColor: Int = R.color.colorGray1,
                              override val required: Boolean = false,
                              override val serverKey: String = "name",
                              override var hidden: Boolean = false,
                              override val includedInExport: Boolean = false,
                              override val readOnly: Boolean = false,
                              override var showDivider: Boolean = true,
                              override var externalActivation: Boolean = false,
                              var name: String) : ReportFormItem {

    /**
     * Only showDivider returns to true; the entered name stays as it is.
     */
    override fun reset() {
        showDivider = true
    }
}
