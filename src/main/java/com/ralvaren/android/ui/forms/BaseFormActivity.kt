/*
 * Hosts a generic form screen whose layout provides a content container and a branded background.
 * The subclass's presenter is attached in onCreate and detached in onDestroy, and it drives the
 * screen through FormView. Submit, back and up navigation, and activity results (gallery deletions
 * and image picks) are routed to the presenter, and ImageChooser state is saved and restored with
 * the activity.
 */
package com.ralvaren.android.ui.forms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvaren.android.activities.BaseActivity
import com.ralvaren.android.activities.GalleryActivity
import com.ralvaren.android.form.Control
import com.ralvaren.android.models.Hotel
import com.ralvaren.android.production.R
import com.ralvaren.android.theme.PropertyBranding
import com.ralvaren.android.theme.helper.BrandingHelper
import com.ralvaren.android.ui.auth.SignInActivity
import unnamed.ImageChooser
import unnamed.PresenterSession

abstract class BaseFormActivity<out T : FormPresenter> : BaseActivity(), FormView, ImageChooser.Host {

	abstract val presenter: T

	/**
	 * Built on first access; picked images go to the presenter with the chooser's id, and a
	 * cancelled pick does nothing.
	 */
	override val imageChooser by lazy {
		ImageChooser(this)
			.apply {
				listener = object : ImageChooser.Listener {
					override fun onImageSelected(id: Long, uri: String) {
						presenter.onImageSelected(id, uri)
					}

					override fun onCancel() {}
				}
			}
	}

	lateinit var propertyBranding: PropertyBranding
	private val contextHolder by lazy { this }
	private var presenterSession: PresenterSession? = null
	private var controls: List<Control> = emptyList()

	override val context: Context
		get() = contextHolder

	/**
	 * Keeps the list for submitForm, replacing any earlier one, and appends each control's view to
	 * the content container in list order.
	 */
	override fun showControls(controls: List<Control>) {
		this.controls = controls

		for (control in controls) {
			findViewById<LinearLayout>(R.id.content).addView(control.view)
		}
	}

	override fun openSignIn() {
		SignInActivity.start(this)
	}

	override fun deleteImage(id: Long) {
		imageChooser.delete(id)
	}

	/**
	 * Creates a new session on every call and attaches this activity to it; detachPresenter
	 * releases it.
	 */
	override fun attachPresenter() {
		presenterSession = PresenterSession.create()
		presenterSession!!.attach(this)
	}

	override fun finishWithResult(title: String) {
		setResult(Activity.RESULT_OK)
		finish()
	}

	protected fun submitForm() {
		presenter.submit(controls)
	}

	/**
	 * Does nothing when no session is open, and clearing the field makes a repeated call a no-op.
	 */
	override fun detachPresenter() {
		presenterSession?.let {
			it.detach(this)
			presenterSession = null
		}
	}

	/**
	 * Gallery results count only on RESULT_OK: a missing deleted list becomes empty and a missing
	 * tag becomes 0. Other request codes go to the image chooser first and reach the default
	 * handling only if the chooser does not claim them.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		when (requestCode) {
			// result of the gallery screen
			1500 -> {
				if (resultCode == Activity.RESULT_OK) {
					val items = intent!!.getStringArrayListExtra("EXTRA_DELETED")
						?: ArrayList()

					val tag = intent.getLongExtra("EXTRA_TAG", 0L)
					presenter.onItemsDeleted(tag, items)
				}
			}

			else -> if (!imageChooser.handleActivityResult(requestCode, resultCode, intent)) {
				super.onActivityResult(requestCode, resultCode, intent)
			}
		}
	}

	override fun onBackPressed() {
		super.onBackPressed()
		presenter.save()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_with_form)
		enableNavColor()

		val hotel = Hotel.from(this)
		// The layout must already be set for this lookup, and propertyBranding is lateinit, so it
		// must be assigned before onCreate gets here or the access throws.
		BrandingHelper.applyBackground(findViewById<ImageView>(R.id.background),
			hotel.backgroundUrl, propertyBranding)

		// Attached last, once the layout exists, so the presenter can add controls to
		// R.id.content.
		presenter.attachView(this)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_ticket_edit, menu)

		val submitItem = menu.findItem(R.id.actionSubmit)
		val tintColor = propertyBranding.navigationBarTintColor(Hotel.from(this).color)
		// mutate() gives this menu its own drawable state, so the tint does not spread to other
		// users of the same icon.
		submitItem.icon?.mutate()?.setTint(tintColor)

		addMenuItems(menu)

		return true
	}

	override fun onDestroy() {
		presenter.detachView(this)
		super.onDestroy()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.actionSubmit -> {
				submitForm()
				return true
			}

			// Up navigation saves and then falls through, so the superclass still handles the item
			// and supplies the return value.
			android.R.id.home -> presenter.save()
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		imageChooser.restoreState(savedInstanceState)
	}

	/**
	 * The chooser writes into the same bundle as the activity, so its state survives recreation
	 * and is read back in onRestoreInstanceState.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		imageChooser.saveState(outState)
	}

	override fun showTitle(title: String) {
		setTitle(title)
	}

	override fun openGallery(items: List<String>, position: Int, tag: Long) {
		GalleryActivity.startGalleryForResult(this, items, position, tag)
	}

	protected open fun addMenuItems(menu: Menu) {}
}
