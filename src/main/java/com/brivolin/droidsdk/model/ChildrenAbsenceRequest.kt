/*
 * Wraps absence entries, each a free-form map of field names to values.
 */
package com.brivolin.droidsdk.model

data class ChildrenAbsenceRequest(
    var data: List<Map<String, Any?>>
)
