/*
 * Holds one date field of a report form as a ReportFormItem, with the chosen date kept in a
 * mutable nullable field beside fixed settings such as label, server key and export flag. Apart
 * from the constructor, only reset changes state, and it touches showDivider alone.
 */
package com.brivolin.androidClassroom.model

import app.list.FormFieldType
import com.brivolin.androidClassroom.R
import java.util.Date

/**
 * As a data class, equality and hashCode cover every constructor parameter, including the private
 * subType and the mutable date, hidden and showDivider, so changing one of these changes the hash
 * of an instance already stored in a hash set or map.
 */
data class ReportFormItemDate(override val type: FormFieldType = FormFieldType.DATE,
                              private val subType: String? = null,
                              override val customField: Boolean = false,
                              override val label: String,
                              val defaultLabelColor: Int = R.color.colorGray1,
                              override val required: Boolean,
                              override val serverKey: String,
                              override var hidden: Boolean = false,
                              override val includedInExport: Boolean = true,
                              override val readOnly: Boolean = false,
                              override var showDivider: Boolean = true,
                              override var externalActivation: Boolean = false,
                              var date: Date?,
                              val placeholder: String? = null) : ReportFormItem {

    /**
     * Restores only showDivider to true; date, hidden and externalActivation keep their current
     * values, so a cleared date must be set to null separately.
     */
    override fun reset() {
        showDivider = true
    }
}
