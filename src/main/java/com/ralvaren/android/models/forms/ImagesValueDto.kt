/*
 * Field value that holds a list of images for one field id.
 */
package com.ralvaren.android.models.forms

class ImagesValueDto(
    fieldId: Long,
    val images: List<ImageDto>
) : FieldValueDto(fieldId)
