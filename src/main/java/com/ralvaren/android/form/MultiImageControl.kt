/*
 * Form control that holds a list of ImageDto and shows their URIs in a horizontal carousel with an
 * add tile. The images list is the source of truth: addImage and removeImages change it, then push
 * a fresh URI list to the adapter. Taps are forwarded to the optional imageListener.
 */
package com.ralvaren.android.form

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvaren.android.adapters.AddImageAdapter
import com.ralvaren.android.models.forms.FieldDescriptor
import com.ralvaren.android.models.forms.ImageDto
import com.ralvaren.android.production.R
import androidx.recyclerview.widget.RecyclerView

class MultiImageControl(context: Context, fieldDescriptor: FieldDescriptor,
                        imageListener: ControlFactory.ImageListener?) : Control(context, fieldDescriptor) {
    /**
     * toMutableList makes a copy, so edits here leave the descriptor's list unchanged; a null list
     * starts empty.
     */
    private val images: MutableList<ImageDto> = fieldDescriptor.images?.toMutableList() ?: ArrayList()
    private val adapter: AddImageAdapter

    override fun getImages() = images

    init {
        // With a null imageListener both taps do nothing. Item taps also pass this control's id
        // along with the URIs and index.
        adapter = AddImageAdapter(context,
                images.map { it.uri },
                itemClickListener = { items, i -> imageListener?.onImagesPicked(items, i, id) },
                addItemListener = {
                    imageListener?.onPickerDismissed()
                })

        rootView.findViewById<RecyclerView>(R.id.carousel).run {
            adapter = this@MultiImageControl.adapter
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
    }

    fun addImage(uri: String) {
        images.add(ImageDto(uri = uri))
        adapter.setItems(images.map { it.uri })
    }

    fun removeImages(deletedList: List<String>) {
        // Matches by URI string and removes every entry whose URI is in deletedList, duplicates
        // included.
        images.removeAll { deletedList.contains(it.uri) }
        adapter.setItems(images.map { it.uri })
    }

    override fun isClearable() = false

    override fun getLayoutId() = R.layout.form_control_image_multi

    /**
     * The value is carried only by getImages, so setValue ignores its input and both value getters
     * return null.
     */
    override fun setValue(value: String?) {}

    override fun getValue(): Nothing? = null

    override fun getFormattedValue(): Nothing? = null
}
