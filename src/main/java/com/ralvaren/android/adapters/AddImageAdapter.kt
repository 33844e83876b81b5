/*
 * Extends ImageAdapter with a fixed "add" tile at position 0 that calls addItemListener instead of
 * the item click listener. Every other position is shifted back by one through toItemPosition, so
 * the image list itself never holds the tile.
 */
package com.ralvaren.android.adapters

import android.content.Context
import android.view.ViewGroup
import com.ralvaren.android.production.R
import android.widget.ImageView

class AddImageAdapter(context: Context, items: List<String>,
                      itemClickListener: (List<String>, Int) -> Unit,
                      val addItemListener: () -> Unit)
    : ImageAdapter(context, items, itemClickListener) {

    private val addViewType = 1

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The add tile is never bound, which also avoids the items[-1] lookup that
        // toItemPosition(0) would give.
        if (holder.itemViewType != addViewType) {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            if (viewType == addViewType) {
                val context = itemView.context
                // Replaces the listener set by ImageAdapter, so tapping the tile never reaches
                // itemClickListener.
                itemView.setOnClickListener { addItemListener() }
                itemView.findViewById<ImageView>(R.id.imageView).run {
                    setImageResource(R.drawable.empty_photo)
                    contentDescription = context.getString(R.string.add_photo)
                    id = R.id.addImageItem
                }
            }
        }
    }

    // One extra position for the "add" item
    override fun getItemCount() = super.getItemCount() + 1

    // The "add" item takes position 0, so images are shifted by one
    override fun toItemPosition(position: Int) = position - 1

    override fun getItemViewType(position: Int): Int {
        // Image positions use the inherited type, RecyclerView's default 0, which keeps them apart
        // from addViewType 1.
        return if (position == 0) addViewType else super.getItemViewType(position)
    }
}
