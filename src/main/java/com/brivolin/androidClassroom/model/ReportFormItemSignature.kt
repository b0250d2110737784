/*
 * Holds a signature form field: the signature as a nullable string, the date it was set, a
 * separate server key for that date, and a changed flag. signature, signatureDate and changed each
 * have their own setter, and none of them updates the others. A caller that stores a new signature
 * must therefore also set the date and the flag itself. equals and hashCode cover every field,
 * mutable ones included, so their results follow the current signature state.
 */
package com.brivolin.androidClassroom.model

import app.list.FormFieldType
import com.brivolin.androidClassroom.R
import java.util.Date

class ReportFormItemSignature(
    override val label: String,
    override val required: Boolean,
    override val serverKey: String?,
    override val readOnly: Boolean = false,
    private val serverDateKey: String?,
    private var signature: String?,
    private var signatureDate: Date?,
    private var changed: Boolean = false
) : ReportFormItem {
    override val type = FormFieldType.SIGNATURE
    private val subType: String? = null
    /**
     * Unlike the options item, customField is false here, so it is always false for signatures.
     */
    override val customField = false
    private val defaultLabelColor: Int = R.color.colorGray1
    override val includedInExport = true
    override var hidden = false
    override var showDivider = true
    override var externalActivation = false

    /**
     * Leaves signature, signatureDate and changed untouched and only restores the divider, so it
     * does not clear a captured signature.
     */
    override fun reset() {
        showDivider = true
    }

    fun getDefaultLabelColor(): Int {
        return defaultLabelColor
    }

    fun getServerDateKey(): String? {
        return serverDateKey
    }

    fun isChanged(): Boolean {
        return changed
    }

    /**
     * Not linked to setSignature or setSignatureDate: storing a signature does not mark the item
     * changed unless this is called too.
     */
    fun setChanged(value: Boolean) {
        changed = value
    }

    fun getSignature(): String? {
        return signature
    }

    fun setSignature(value: String?) {
        signature = value
    }

    fun getSignatureDate(): Date? {
        return signatureDate
    }

    /**
     * A null date clears the stored one, as clearing the signature does.
     */
    fun setSignatureDate(date: Date?) {
        signatureDate = date
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportFormItemSignature) return false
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
        if (serverDateKey != other.serverDateKey) return false
        // The signature string is compared by content in full.
        if (signature != other.signature) return false
        // Date equality compares the millisecond time value, so two Date objects for the same
        // instant are equal; null equals only null.
        if (signatureDate != other.signatureDate) return false
        // changed takes part in equality, so a flagged item differs from an otherwise identical
        // unflagged one.
        return changed == other.changed
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (subType?.hashCode() ?: 0)
        result = 31 * result + customField.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + defaultLabelColor.hashCode()
        result = 31 * result + required.hashCode()
        // serverKey and serverDateKey are nullable; Kotlin's nullable hashCode returns 0 for null,
        // the same result the explicit ?: 0 below gives.
        result = 31 * result + serverKey.hashCode()
        result = 31 * result + hidden.hashCode()
        result = 31 * result + includedInExport.hashCode()
        result = 31 * result + readOnly.hashCode()
        result = 31 * result + showDivider.hashCode()
        result = 31 * result + externalActivation.hashCode()
        result = 31 * result + serverDateKey.hashCode()
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + (signatureDate?.hashCode() ?: 0)
        // Boolean hashes are 1231 for true and 1237 for false, so toggling changed alters the
        // result even when every other field matches.
        result = 31 * result + changed.hashCode()
        return result
    }

    /**
     * Includes the full signature string, however long it is.
     */
    override fun toString(): String {
        return "ReportFormItemSignature(type=$type, subType=$subType, customField=$customField" +
            ", label=$label, defaultLabelColor=$defaultLabelColor, required=$required" +
            ", serverKey=$serverKey, hidden=$hidden, includedInExport=$includedInExport" +
            ", readOnly=$readOnly, showDivider=$showDivider, externalActivation=$externalActivation" +
            ", serverDateKey=$serverDateKey, signature=$signature, signatureDate=$signatureDate" +
            ", changed=$changed)"
    }
}
