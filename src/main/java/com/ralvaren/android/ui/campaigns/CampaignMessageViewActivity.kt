/*
 * Shows one campaign message, picked by the id in the launching intent, and marks it read.
 * handleIntent reads the id and beforeCreate injects the repository. onCreate then loads the
 * message and fills in sender, subject, date and body, or closes with a toast when no message has
 * that id. Each resume checks the loaded copy and starts the read task only while that copy is
 * unread.
 */
package com.ralvaren.android.ui.campaigns

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.ralvaren.android.RalvaRen
import com.ralvaren.android.activities.BaseActivity
import com.ralvaren.android.common.DateTimeUtils
import com.ralvaren.android.network.api.CampaignMessage
import com.ralvaren.android.production.R

import javax.inject.Inject

import unnamed.MarkMessageReadTask
import unnamed.PropertyRepository
import unnamed.ActivityModule

class CampaignMessageViewActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, messageId: Long): Intent {
            return Intent(context, CampaignMessageViewActivity::class.java).putExtra("extra:messageId", messageId)
        }

        fun startActivity(context: Context?, messageId: Long) {
            // Does nothing when context is null.
            context?.startActivity(createIntent(context, messageId))
        }
    }

    private var campaignMessage: CampaignMessage? = null
    private var messageId: Long = 0
    @Inject lateinit var storage: PropertyRepository

    override fun beforeCreate() {
        RalvaRen.getInstance().serviceFactory.campaignMessageViewInjector(ActivityModule(this)).inject(this)
    }

    override fun handleIntent(intent: Intent) {
        // A missing extra leaves the id at 0, which is then looked up like any other id.
        messageId = intent.getLongExtra("extra:messageId", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_message)

        campaignMessage = storage.getCampaignMessage(messageId)
        val message = campaignMessage
        if (message == null) {
            Toast.makeText(this, R.string.error_inbox_no_message, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        findViewById<TextView>(R.id.messageFrom).apply {
            text = getString(R.string.inbox_from_fmt, message.from)
        }

        findViewById<TextView>(R.id.messageSubject).apply {
            // A null or blank subject hides the row rather than showing an empty line.
            visibility = if (message.subject.isNullOrBlank()) View.GONE else View.VISIBLE
            text = message.subject
        }
        findViewById<TextView>(R.id.messageDate).apply {
            text = DateTimeUtils.formatDateTimeLong(this@CampaignMessageViewActivity, message.createdDate)
        }
        findViewById<TextView>(R.id.messageBody).apply {
            text = message.body
        }

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume; the local copy is marked read once the task is started, so
        // the task runs once per screen.
        markAsReadIfNeeded()
    }

    private fun markAsReadIfNeeded() {
        val message = campaignMessage
        if (message != null && !message.isRead) {
            MarkMessageReadTask(this, messageId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            // Only this activity's field is replaced, with a copy stamped with the current time;
            // the repository is not touched here.
            campaignMessage = message.copy(readDate = java.util.Date())
        }

    }

}
