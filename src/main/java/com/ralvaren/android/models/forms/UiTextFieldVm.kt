/*
 * Displayed field that pairs a label with an optional text value.
 */
package com.ralvaren.android.models.forms

class UiTextFieldVm(
    label: String,
    val value: String?
) : UiFieldVm(label)
