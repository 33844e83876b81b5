package com.ralvaren.android.models.forms

/**
 * One field's plain text value; fieldId is held by the sealed base.
 */
class SimpleValueDto(
    fieldId: Long,
    val value: String
) : FieldValueDto(fieldId)
