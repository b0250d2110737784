package app.list

/**
 * Kind of a report form field; the form list uses the ordinal as the row's view type.
 */
enum class FormFieldType {
    UNKNOWN,
    LABEL,
    NAME,
    DATE,
    TIME,
    TEXT,
    TEXT_SINGLE,
    TEXT_MULTI,
    RADIO,
    BOXES,
    SIGNATURE
}
