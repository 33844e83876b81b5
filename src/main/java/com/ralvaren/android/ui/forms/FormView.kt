/*
 * Contract a form screen implements so a FormPresenter can show controls, titles, dialogs and
 * errors, and start sign-in, gallery and result navigation.
 */
package com.ralvaren.android.ui.forms

import android.content.Context
import com.ralvaren.android.form.Control

interface FormView {

	val context: Context

	fun showControls(controls: List<Control>)

	fun openSignIn()

	fun deleteImage(id: Long)

	fun attachPresenter()

	fun finishWithResult(title: String)

	fun detachPresenter()

	fun showDialog(title: String, message: String?)

	fun showError(message: String)

	fun showTitle(title: String)

	fun openGallery(items: List<String>, position: Int, tag: Long)
}
