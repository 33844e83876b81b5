/*
 * Shows a list of image URLs in a swipeable ViewPager with a "k of n" toolbar counter, reading the
 * list and starting page from intent extras in handleIntent. Two companion launchers start it:
 * startGallery for viewing only, and startGalleryForResult with editable set and a tag. In
 * editable mode a delete menu item removes the current page and records its URL in deletedUrls.
 * Leaving the screen, either by back press or by deleting the last image, returns those URLs and
 * the unchanged tag as the result.
 */
package com.ralvaren.android.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.ralvaren.android.RalvaRen
import com.ralvaren.android.adapters.GalleryPagerAdapter
import com.ralvaren.android.models.Hotel
import com.ralvaren.android.production.R
import com.ralvaren.android.theme.PropertyBranding
import javax.inject.Inject
import unnamed.ActivityModule

class GalleryActivity : BaseActivity() {
    private lateinit var imageUrls: List<String>
    private lateinit var pagerAdapter: GalleryPagerAdapter
    /**
     * URLs removed in this session, in deletion order; they are sent back as EXTRA_DELETED.
     */
    private var deletedUrls: MutableList<String> = ArrayList()
    private var tag = 0L

    @Inject
    lateinit var propertyBranding: PropertyBranding

    private var editable = false

    private val viewPager get() = findViewById<ViewPager>(R.id.viewPager)

    private fun deleteCurrentImage() {
        // The URL is read before removeItem, so the recorded URL is the one on the page being
        // removed.
        pagerAdapter.getItem(viewPager.currentItem)?.let {
            deletedUrls.add(it)
            pagerAdapter.removeItem(viewPager.currentItem)
        }
        updateCounter(viewPager.currentItem)
        // Nothing left to show once the last image is gone
        if (pagerAdapter.count == 0) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_gallery, menu)
        if (editable) {
            val deleteItem = menu.findItem(R.id.action_delete)
            deleteItem.isVisible = editable
            // Falls back to color 0 when Hotel.from finds no hotel; mutate() keeps the tint from
            // changing other users of the same drawable.
            val iconColor = propertyBranding.tabBarIconSelectedColor(Hotel.from(this)?.color ?: 0)
            deleteItem.icon?.mutate()?.setTint(iconColor)
        }
        return true
    }

    override fun onBackPressed() {
        if (editable) {
            // deletedUrls is copied into an ArrayList because this putExtra overload needs a
            // Serializable value, and ArrayList is one.
            setResult(RESULT_OK, Intent().putExtra("EXTRA_DELETED", ArrayList(deletedUrls))
                    .putExtra("EXTRA_TAG", tag))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                deleteCurrentImage()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun beforeCreate() {
        RalvaRen.getInstance()
                .serviceFactory
                .galleryInjector(ActivityModule(this))
                .inject(this)
    }

    private fun updateCounter(position: Int) {
        // The counter is 1-based: at position 0 with 3 pages, the k_of_n string gets 1 and 3.
        setToolbarTitle(getString(R.string.k_of_n, position + 1, pagerAdapter.count))
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // A missing list becomes empty. editable and tag default to false and 0 when the view-only
        // launcher started the screen.
        imageUrls = intent.getStringArrayListExtra("EXTRA_IMAGE_URLS") ?: ArrayList()
        editable = intent.getBooleanExtra("EXTRA_EDITABLE", false)
        tag = intent.getLongExtra("EXTRA_TAG", 0L)
        val position = intent.getIntExtra("EXTRA_POSITION", 0)

        pagerAdapter = GalleryPagerAdapter(this, imageUrls)
        viewPager.run {
            pageMargin = resources.getDimensionPixelOffset(R.dimen.custom_activity_horizontal_margin)
            // The adapter is set before currentItem, so the requested position refers to a loaded
            // page.
            adapter = pagerAdapter
            currentItem = position
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updateCounter(position)
                }
            })
        }
        // The listener is added after currentItem is set and so misses the starting page; its
        // counter is set here instead.
        updateCounter(position)
    }

    companion object {
        @JvmStatic
        fun startGallery(context: Context?, imageUrls: List<String>, position: Int) {
            // A null context launches nothing.
            context?.run {
                val intent = Intent(this, GalleryActivity::class.java)
                        .putStringArrayListExtra("EXTRA_IMAGE_URLS", ArrayList(imageUrls))
                        .putExtra("EXTRA_POSITION", position)
                startActivity(intent)
            }
        }

        @JvmStatic
        fun startGalleryForResult(activity: Activity, imageUrls: List<String>, position: Int, tag: Long) {
            val intent = Intent(activity, GalleryActivity::class.java)
                    .putStringArrayListExtra("EXTRA_IMAGE_URLS", ArrayList(imageUrls))
                    .putExtra("EXTRA_POSITION", position)
                    .putExtra("EXTRA_EDITABLE", true)
                    .putExtra("EXTRA_TAG", tag)
            // 1500 is the request code the caller's onActivityResult receives.
            activity.startActivityForResult(intent, 1500)
        }
    }
}
