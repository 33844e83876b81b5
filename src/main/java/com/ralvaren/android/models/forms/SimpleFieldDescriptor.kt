/*
 * Implements FieldDescriptor using values given to the constructor, and @JvmOverloads lets Java
 * callers leave out trailing defaulted arguments.
 */
package com.ralvaren.android.models.forms

open class SimpleFieldDescriptor @JvmOverloads constructor(
    override val id: Long,
    override val name: String,
    override val type: FieldType,
    override val isRequired: Boolean = false,
    isAsap: Boolean = false,
    override val valueList: List<String>? = null,
    override val optionValues: List<OptionValue>? = null,
    override val isReadonly: Boolean = false,
    override val isMultiline: Boolean = false,
    override val value: String? = null,
    override val images: List<ImageDto>? = null,
) : FieldDescriptor {

    /**
     * isAsap is only a constructor parameter and is not stored, so only its negation is kept:
     * isAsap = true gives isEmptyNotAsap = false.
     */
    override val isEmptyNotAsap: Boolean = !isAsap
}
