/*
 * Shows image URLs in a RecyclerView and loads each one into its row through Universal Image
 * Loader. Clicks pass the full current list and the item index to itemClickListener. Subclasses
 * remap adapter positions through toItemPosition.
 */
package com.ralvaren.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvaren.android.production.R
import android.widget.ImageView
import com.nostra13.universalimageloader.core.ImageLoader

open class ImageAdapter(
        context: Context,
        items: List<String>,
        val itemClickListener: (List<String>, position: Int) -> Unit)
    : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    private var items = items
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun getItems(): List<String> = items

    fun setItems(items: List<String>) {
        // Replaces the list and redraws all rows, with no per-item change notification.
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // Maps an adapter position to an index in items
    protected open fun toItemPosition(position: Int) = position

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val itemPosition = toItemPosition(position)
        holder.bindUrl(items[itemPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(inflater, parent).also { holder ->
            holder.itemView.setOnClickListener {
                // The position is read at click time rather than captured when the holder is
                // created, because a holder is reused for different rows.
                val position = toItemPosition(holder.adapterPosition)
                itemClickListener(getItems(), position)
            }
        }
    }

    class ImageViewHolder(inflater: LayoutInflater, parent: ViewGroup)
        : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_image, parent, false)) {
        fun bindUrl(url: String) {
            ImageLoader.getInstance().displayImage(url, itemView.findViewById<ImageView>(R.id.imageView))
        }
    }
}
