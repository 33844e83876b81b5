/*
 * Displays one full-size ImageView page per URL in a ViewPager and hands each URL to ImageLoader
 * as its page is created; pages can be dropped by position. instantiateItem returns the view
 * itself as the page key, which isViewFromObject compares by identity and destroyItem removes from
 * the container.
 */
package com.ralvaren.android.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Full-screen pages over image URLs; pages can be removed (gallery delete action).
 */
class GalleryPagerAdapter(private val context: Context, urls: List<String>) : PagerAdapter() {
    /**
     * A copy of urls, so removals never touch the caller's list.
     */
    private val items: MutableList<String> = ArrayList(urls)

    /**
     * Null for an out-of-range position, e.g. getItem(3) on three URLs.
     */
    fun getItem(position: Int): String? = items.getOrNull(position)

    fun removeItem(position: Int) {
        if (position in items.indices) {
            items.removeAt(position)
            notifyDataSetChanged()
        }
    }

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    // Pages are rebuilt after a removal.
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ImageLoader.getInstance().displayImage(items[position], imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
