/*
 * Holds a text form field: the entered value as a nullable text, plus a hint, a multi-line
 * setting, a number-entry setting and a numeric range. Most settings come from constructor
 * defaults: TEXT_SINGLE type, single line, no number entry, and a range spanning all of Int. Only
 * text, showDivider, hidden and externalActivation change after construction, and getters expose
 * the rest. equals, hashCode and toString cover every field, so their results follow the current
 * text.
 */
package com.brivolin.androidClassroom.model

import app.list.FormFieldType
import com.brivolin.androidClassroom.R

/**
 * Parameters with defaults sit between ones without (label, required, serverKey, hint, text).
 * Callers must therefore use named arguments to skip any default.
 */
class ReportFormItemText(
    override val type: FormFieldType = FormFieldType.TEXT_SINGLE,
    override val customField: Boolean = false,
    override val label: String,
    private val defaultLabelColor: Int = R.color.colorGray1,
    override val required: Boolean,
    override val serverKey: String?,
    override val readOnly: Boolean = false,
    override var showDivider: Boolean = true,
    private val hint: String,
    private val multiLine: Boolean = false,
    private val numberEntry: Boolean = false,
    private val maxNumber: Int = Int.MAX_VALUE,
    private val minNumber: Int = Int.MIN_VALUE,
    private var text: String?
) : ReportFormItem {
    private val subType: String? = null
    override val includedInExport: Boolean = true
    override var hidden: Boolean = false
    override var externalActivation = false
    /**
     * No constructor parameter sets this, so getMaxLength always returns 0.
     */
    private val maxLength: Int = 0

    /**
     * Leaves text as it is; only the divider is restored, so an entered value survives a reset.
     */
    override fun reset() {
        showDivider = true
    }

    /** The report loaders pass 0 (no default): the label then takes colorGray1. */
    fun getDefaultLabelColor(): Int {
        // An item built with 0 and one built with R.color.colorGray1 return the same color here,
        // yet they are unequal in equals.
        return if (defaultLabelColor != 0) defaultLabelColor else R.color.colorGray1
    }

    fun isNumberEntry(): Boolean {
        return numberEntry
    }

    fun getText(): String? {
        return text
    }

    /**
     * A null text clears the field, as an emptied input does.
     */
    fun setText(newText: String?) {
        text = newText
    }

    fun getHintText(): String {
        return hint
    }

    fun getMaxLength(): Int {
        return maxLength
    }

    /**
     * Both bounds are only stored and returned. Nothing in this class checks text against them or
     * parses text as a number.
     */
    fun getMaxNumber(): Int {
        return maxNumber
    }

    fun getMinNumber(): Int {
        return minNumber
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportFormItemText) return false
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
        // multiLine has no getter, yet it still takes part in equality and the hash.
        if (hint != other.hint) return false
        if (multiLine != other.multiLine) return false
        if (numberEntry != other.numberEntry) return false
        if (maxLength != other.maxLength) return false
        if (maxNumber != other.maxNumber) return false
        if (minNumber != other.minNumber) return false
        // Text is compared by content, and null equals only null, so a cleared field differs from
        // one holding an empty string.
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (subType?.hashCode() ?: 0)
        result = 31 * result + customField.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + defaultLabelColor.hashCode()
        result = 31 * result + required.hashCode()
        result = 31 * result + serverKey.hashCode()
        result = 31 * result + hidden.hashCode()
        result = 31 * result + includedInExport.hashCode()
        result = 31 * result + readOnly.hashCode()
        result = 31 * result + showDivider.hashCode()
        result = 31 * result + externalActivation.hashCode()
        // hint is non-null, so this call never sees null, unlike serverKey above, which relies on
        // Kotlin's nullable hashCode returning 0.
        result = 31 * result + hint.hashCode()
        result = 31 * result + multiLine.hashCode()
        result = 31 * result + numberEntry.hashCode()
        result = 31 * result + maxLength.hashCode()
        // An Int hashes to itself, so the default bounds add Int.MAX_VALUE and Int.MIN_VALUE; each
        // multiplication by 31 wraps around silently on overflow.
        result = 31 * result + maxNumber.hashCode()
        result = 31 * result + minNumber.hashCode()
        // This term changes with each setText call, so an item's hash follows whatever text it
        // currently holds.
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReportFormItemText(type=$type, subType=$subType, customField=$customField" +
            ", label=$label, defaultLabelColor=$defaultLabelColor, required=$required" +
            ", serverKey=$serverKey, hidden=$hidden, includedInExport=$includedInExport" +
            ", readOnly=$readOnly, showDivider=$showDivider, externalActivation=$externalActivation" +
            ", hint=$hint, multiLine=$multiLine, numberEntry=$numberEntry, maxLength=$maxLength" +
            ", maxNumber=$maxNumber, minNumber=$minNumber, text=$text)"
    }
}
