/*
 * Hosts the reservation edit form and shows its errors as snackbars. start launches it for a
 * result with request code 100, so the calling fragment sees the outcome under that code. onCreate
 * asks the injected presenter to load the reservation into the form.
 */
package com.ralvaren.android.ui.editprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.ralvaren.android.RalvaRen
import com.ralvaren.android.production.R
import com.ralvaren.android.ui.forms.BaseFormActivity
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import unnamed.ObjectUtils
import unnamed.ActivityModule

class EditReservationActivity : BaseFormActivity<ReservationEditPresenter>() {
    companion object {
        fun start(fragment: Fragment) {
            fragment.startActivityForResult(createIntent(fragment.context), 100)
        }

        private fun createIntent(context: Context?): Intent {
            return Intent(context, EditReservationActivity::class.java)
        }
    }

    override fun beforeCreate() {
        RalvaRen.getInstance().serviceFactory.editReservationInjector(ActivityModule(this)).inject(this)
    }

    @Inject
    override lateinit var presenter: ReservationEditPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, and loadReservation needs the presenter's view to be set by
        // then, since it dereferences it with !!.
        presenter.loadReservation()
    }

    override fun showError(validationMessage: String) {
        val text = getString(R.string.edit_reservation_validation_message_fmt, validationMessage)
        // LENGTH_INDEFINITE keeps the validation message until it is dismissed.
        Snackbar.make(findViewById<LinearLayout>(R.id.content), text, Snackbar.LENGTH_INDEFINITE).show()
    }

    override fun showDialog(title: String, errorMessage: String?) {
        // The title argument is not shown. The text is the failure line, a newline, and then the
        // error message or, through ObjectUtils.orDefault, the default recovery text.
        var message = getString(R.string.reservation_update_failed) + "\n" + ObjectUtils.orDefault(errorMessage, getString(R.string.network_request_failure_default_recovery_message))
        Snackbar.make(findViewById<LinearLayout>(R.id.content), message, Snackbar.LENGTH_LONG).show()
    }
}
