/*
 * Holds a single mutable note text as the only field.
 */
package com.brivolin.droidsdk.model

data class NoteRequest(var note: String)
