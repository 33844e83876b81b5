/*
 * Describes one image by uri, with the id defaulting to -1 when none is given.
 */
package com.ralvaren.android.models.forms

data class ImageDto(
    val id: Long = -1,
    val uri: String
)
