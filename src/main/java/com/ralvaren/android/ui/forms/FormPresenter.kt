/*
 * Base presenter for forms: it checks that required controls are filled, then sends them if
 * AppSettings reports the guest as authorized, and otherwise asks the view to open sign-in.
 */
package com.ralvaren.android.ui.forms

import com.ralvaren.android.common.AppSettings
import com.ralvaren.android.form.ControlModel
import unnamed.BasePresenter

abstract class FormPresenter(
	private val prefs: AppSettings) : BasePresenter<FormView>() {

	private fun validateRequired(controls: List<ControlModel>): Boolean {

		// For example, required controls named Name and Room left empty produce the error text
		// 'Name', 'Room'. With no offenders the string is empty and validation passes.
		val invalidFields = controls.filter { it.isRequired && it.isEmpty() }
			.map { it.name }

		val invalidSeparated = invalidFields.joinToString { "'$it'" }
		return if (invalidSeparated.isEmpty()) {
			true
		} else {
			view.showError(invalidSeparated)
			false
		}
	}

	open fun onImageSelected(id: Long, imageUri: String) {}

	open fun onItemsDeleted(id: Long, deletedList: List<String>) {}

	fun submit(controls: List<ControlModel>) {
		val view = view ?: return
		if (!validateRequired(controls)) {
			return
		}

		if (prefs.isGuestAuthorized()) {
			view.attachPresenter()
			sendForm(controls)
		} else {
			view.openSignIn()
		}
	}

	protected abstract fun sendForm(controls: List<ControlModel>)

	abstract fun save()
}
