/*
 * Sealed base for form field values, each carrying its field's id.
 */
package com.ralvaren.android.models.forms

sealed class FieldValueDto(
    val fieldId: Long
)
