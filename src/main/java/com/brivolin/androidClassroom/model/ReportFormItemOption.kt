/*
 * Describes a single-choice field of a report form, RADIO by default: optionNames lists the
 * choices, optionIndex is the mutable position of the current one, and dialogTitle with
 * dialogOptions hold text for a picker dialog. Nothing here ties optionIndex to the size of
 * optionNames, so code indexing with it must check the range.
 */
package com.brivolin.androidClassroom.model

import app.list.FormFieldType
import com.brivolin.androidClassroom.R

/**
 * The two ArrayList values keep the references passed in; val stops reassignment, not adding or
 * removing entries, and equality compares their contents.
 */
data class ReportFormItemOption(override val type: FormFieldType = FormFieldType.RADIO,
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
                                val hint: String?,
                                var optionIndex: Int,
                                val optionNames: ArrayList<String>,
                                val dialogTitle: String,
                                val dialogOptions: ArrayList<String>) : ReportFormItem {

    /**
     * Leaves optionIndex untouched, so a selection survives reset; only showDivider goes back to
     * true.
     */
    override fun reset() {
        showDivider = true
    }
}
