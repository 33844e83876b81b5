/*
 * Sealed base for form fields shown in the UI, each with a label.
 */
package com.ralvaren.android.models.forms

sealed class UiFieldVm(val label: String)
