/*
 * Holds a time field of a report form: a label, server key, display and validation flags, and a
 * mutable time string read and written through its own getter and setter.
 */
package com.brivolin.androidClassroom.model

import app.list.FormFieldType
import com.brivolin.androidClassroom.R

data class ReportFormItemTime(
    override val type: FormFieldType = FormFieldType.TIME,
    private val subType: String? = null,
    override val customField: Boolean = false,
    override val label: String,
    private val defaultLabelColor: Int = R.color.colorGray1,
    override val required: Boolean = true,
    override val serverKey: String,
    override var hidden: Boolean = false,
    override val includedInExport: Boolean = true,
    override val readOnly: Boolean = false,
    override var showDivider: Boolean = true,
    override var externalActivation: Boolean = false,
    private var timeStr: String?
) : ReportFormItem {
    /**
     * Only showDivider goes back to its default of true; timeStr, hidden and externalActivation
     * keep whatever they were set to.
     */
    override fun reset() {
        showDivider = true
    }

    fun getDefaultLabelColor(): Int {
        return defaultLabelColor
    }

    fun getTimeStr(): String? {
        return timeStr
    }

    fun setTimeStr(time: String?) {
        timeStr = time
    }
}
