/*
 * Describes a text label in a report form that by default is read-only, not required and left out
 * of export, with its text size held in the mutable size field. Unlike the other items,
 * showDivider has no default, so every caller must choose it.
 */
package com.brivolin.androidClassroom.model

import app.list.FormFieldType
import com.brivolin.androidClassroom.R

data class ReportFormItemLabel(override val type: FormFieldType = FormFieldType.LABEL,
                               private val subType: String? = null,
                               override val customField: Boolean = false,
                               override val label: String,
                               private val defaultLabelColor: Int = R.color.colorGray1,
                               override val required: Boolean = false,
                               override val serverKey: String,
                               override var hidden: Boolean = false,
                               override val includedInExport: Boolean = false,
                               override val readOnly: Boolean = true,
                               override var showDivider: Boolean,
                               override var externalActivation: Boolean = false,
                               var size: Float) : ReportFormItem {

    /**
     * Sets showDivider to true even when the label was built with false, so a label created
     * without a divider shows one after reset.
     */
    override fun reset() {
        showDivider = true
    }
}
