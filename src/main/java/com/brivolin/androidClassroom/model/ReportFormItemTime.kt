package com.brivolin.androidClassroom.model

import app.list.FormFieldType
import com.brivolin.androidClassroom.R

/**
 * Time field of a report form; only timeStr, hidden, showDivider and externalActivation change
 * after construction, so copies share the rest. timeStr may be null when no time is entered.
 */
data class ReportFormItemTime(
    private val type: FormFieldType = FormFieldType.TIME,
    private val subType: String? = null,
    private val customField: Boolean = false,
    private val label: String,
    private val defaultLabelColor: Int = R.color.colorGray1,
    private val required: Boolean = true,
    private val serverKey: String,
    private var hidden: Boolean = false,
    private val includedInExport: Boolean = true,
    private val readOnly: Boolean = false,
    private var showDivider: Boolean = true,
    private var externalActivation: Boolean = false,
    private var timeStr: String?
) : ReportFormItem {
    override fun getType(): FormFieldType {
        return type
    }

    override fun getLabel(): String {
        return label
    }

    override fun isCustomField(): Boolean {
        return customField
    }

    override fun getServerKey(): String {
        return serverKey
    }

    override fun isIncludedInExport(): Boolean {
        return includedInExport
    }

    override fun isReadOnly(): Boolean {
        return readOnly
    }

    /**
     * Only stores the flag; this class never reads it except through getExternalActivation.
     */
    override fun setExternalActivation(enabled: Boolean) {
        externalActivation = enabled
    }

    /**
     * Sets the divider on but nothing here turns it off, so once enabled it stays shown.
     */
    override fun enableDivider() {
        showDivider = true
    }

    override fun isHidden(): Boolean {
        return hidden
    }

    override fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    override fun getShowDivider(): Boolean {
        return showDivider
    }

    override fun isRequired(): Boolean {
        return required
    }

    override fun getExternalActivation(): Boolean {
        return externalActivation
    }

    fun getDefaultLabelColor(): Int {
        return defaultLabelColor
    }

    fun getTimeStr(): String? {
        return timeStr
    }

    /**
     * Accepts null, which clears the stored time.
     */
    fun setTimeStr(time: String?) {
        timeStr = time
    }
}
