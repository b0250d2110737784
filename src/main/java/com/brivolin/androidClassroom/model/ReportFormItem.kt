package com.brivolin.androidClassroom.model

import app.list.FormFieldType

/**
 * Interface implemented by value holder classes for report form fields.
 */
interface ReportFormItem {

    /** Form field type of this item.  */
    val type: FormFieldType

    /** Whether the field is one of the location's custom fields rather than a built-in one.  */
    val customField: Boolean

    /** String label of the field.  */
    val label: String?

    /** Whether the field must be filled in before the form is sent.  */
    val required: Boolean

    /** Key under which the field's value is sent to the server.  */
    val serverKey: String?

    /** Whether the field is hidden from the form.  */
    var hidden: Boolean

    /** Whether the field's value is part of the exported report.  */
    val includedInExport: Boolean

    /** Whether the field cannot be edited.  */
    val readOnly: Boolean

    /** Whether a divider is drawn under the field.  */
    var showDivider: Boolean

    /** Whether the field has been switched on by another field of the form.  */
    var externalActivation: Boolean

    /**
     * Resets the field state to its initial value.
     */
    fun reset()

}
