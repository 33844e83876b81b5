/*
 * Displayed field that pairs a label with a list of images.
 */
package com.ralvaren.android.models.forms

class UiImagesFieldVm(
    label: String,
    val images: List<ImageDto>
) : UiFieldVm(label)
