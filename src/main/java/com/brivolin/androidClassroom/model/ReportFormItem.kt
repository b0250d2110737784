package com.brivolin.androidClassroom.model

import app.list.FormFieldType

/**
 * Interface implemented by value holder classes for report form fields.
 */
interface ReportFormItem {

    /** Form field type of this item.  */
    val type: FormFieldType

    /** String label of the field.  */
    val label: String

    /** Hint for the field.  */
    val hint: String

    /**
     * Option designating whether this field is required or not.
     *
     * @return required if true, not-required if false
     */
    val isRequired: Boolean

    /**
     * Whether the option to select this field is still enabled.
     */
    var isEnabled: Boolean

    /**
     * Whether the content of this field is checked.
     */
    var isChecked: Boolean

    /**
     * Retrieves the valid state of the field. Returns true
     * if valid data has been entered.
     *
     * @return true if valid, false otherwise
     */
    val isValid: Boolean

    /**
     * Flag accessor to indicate whether this field is non-writable.
     *
     * @return read-only if true, writable if false
     */
    val isReadOnly: Boolean

    /**
     * Flag accessor to retrieve the completed state, if this
     * field has been completed, or has been filled in.
     */
    val isCompleted: Boolean

    /**
     * Flag accessor to retrieve the hidden state. This determines
     * whether the field should be shown or hidden.
     */
    val isHidden: Boolean

    /**
     * Resets the field state to its initial value.
     */
    fun reset()

}
