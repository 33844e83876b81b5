package com.ralvaren.android.models.forms

/**
 * Describes one form field; implemented by SimpleFieldDescriptor, ServiceOption and MenuItemOption.
 */
interface FieldDescriptor {
    val id: Long
    val name: String
    val type: FieldType
    val isRequired: Boolean
    val isEmptyNotAsap: Boolean
    val valueList: List<String>?
    val optionValues: List<@JvmWildcard OptionValue>?
    val isReadonly: Boolean get() = false
    val isMultiline: Boolean
    val value: String? get() = null
    val images: List<ImageDto>? get() = null
}
