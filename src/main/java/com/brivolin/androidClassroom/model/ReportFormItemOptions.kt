/*
 * Holds a form field of type FormFieldType.BOXES: a list of option indexes, the option names, and
 * a title and option list for a dialog. The constructor fixes the label, keys, hint and dialog
 * content. After that, only optionIndexes (through setOptionIndexes), showDivider, hidden and
 * externalActivation can change. equals, hashCode and toString cover every stored field, fixed
 * values included, so two items match only when their current selection and flags also match.
 */
package com.brivolin.androidClassroom.model

import app.list.FormFieldType
import com.brivolin.androidClassroom.R

class ReportFormItemOptions(
    override val label: String,
    override val required: Boolean,
    override val serverKey: String?,
    override val readOnly: Boolean,
    override var showDivider: Boolean,
    private val hint: String?,
    private var optionIndexes: ArrayList<Int>,
    private val optionNames: ArrayList<String>,
    private val dialogTitle: String,
    private val dialogOptions: ArrayList<String>
) : ReportFormItem {
    /**
     * This value and subType, customField, defaultLabelColor and includedInExport are the same for
     * every instance. Their checks in equals and hashCode therefore never separate two
     * ReportFormItemOptions; only constructor values and the var fields can.
     */
    override val type = FormFieldType.BOXES
    private val subType: String? = null
    override val customField = true
    private val defaultLabelColor: Int = R.color.colorGray1
    override val includedInExport = true
    override var hidden = false
    override var externalActivation = false

    /**
     * Only the divider is restored; optionIndexes, hidden and externalActivation keep their
     * current values.
     */
    override fun reset() {
        showDivider = true
    }

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it alter this item's
     * equals and hashCode results without going through setOptionIndexes.
     */
    fun getOptionIndexes(): ArrayList<Int> {
        return optionIndexes
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * up in this item.
     */
    fun setOptionIndexes(optionIndexes: ArrayList<Int>) {
        this.optionIndexes = optionIndexes
    }

    fun getOptionNames(): ArrayList<String> {
        return optionNames
    }

    fun getDefaultLabelColor(): Int {
        return defaultLabelColor
    }

    fun getHintText(): String? {
        return hint
    }

    fun getDialogTitle(): String {
        return dialogTitle
    }

    fun getDialogOptions(): ArrayList<String> {
        return dialogOptions
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportFormItemOptions) return false
        if (type != other.type) return false
        if (subType != other.subType) return false
        if (customField != other.customField) return false
        if (label != other.label) return false
        if (defaultLabelColor != other.defaultLabelColor) return false
        if (required != other.required) return false
        if (serverKey != other.serverKey) return false
        if (hidden != other.hidden) return false
        if (includedInExport != other.includedInExport) return false
        if (readOnly != other.readOnly) return false
        if (showDivider != other.showDivider) return false
        if (externalActivation != other.externalActivation) return false
        if (hint != other.hint) return false
        // ArrayList equality goes by elements and their order, so [0, 2] and [2, 0] count as
        // different selections.
        if (optionIndexes != other.optionIndexes) return false
        if (optionNames != other.optionNames) return false
        if (dialogTitle != other.dialogTitle) return false
        if (dialogOptions != other.dialogOptions) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // subType is always null, so this step always adds 0 after the multiply.
        result = 31 * result + (subType?.hashCode() ?: 0)
        result = 31 * result + customField.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + defaultLabelColor.hashCode()
        result = 31 * result + required.hashCode()
        // serverKey (and hint below) are nullable; Kotlin's hashCode on a nullable receiver gives
        // 0 for null, so no explicit check is needed.
        result = 31 * result + serverKey.hashCode()
        result = 31 * result + hidden.hashCode()
        result = 31 * result + includedInExport.hashCode()
        result = 31 * result + readOnly.hashCode()
        result = 31 * result + showDivider.hashCode()
        result = 31 * result + externalActivation.hashCode()
        result = 31 * result + hint.hashCode()
        // A list's hash is computed from its elements at call time, so this result changes
        // whenever the selection list or showDivider changes.
        result = 31 * result + optionIndexes.hashCode()
        result = 31 * result + optionNames.hashCode()
        result = 31 * result + dialogTitle.hashCode()
        result = 31 * result + dialogOptions.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportFormItemOptions(type=$type, subType=$subType, customField=$customField" +
            ", label=$label, defaultLabelColor=$defaultLabelColor, required=$required" +
            ", serverKey=$serverKey, hidden=$hidden, includedInExport=$includedInExport" +
            ", readOnly=$readOnly, showDivider=$showDivider, externalActivation=$externalActivation" +
            ", hint=$hint, optionIndexes=$optionIndexes, optionNames=$optionNames" +
            ", dialogTitle=$dialogTitle, dialogOptions=$dialogOptions)"
    }
}
