/*
 * Feeds the inbox list from storage and reacts to bus events: a conversation update reloads the
 * unread count and messages, and an inventory change makes the view rebuild its adapter. It
 * registers on the EventBus after attaching and unregisters before detaching.
 */
package com.ralvaren.android.ui.campaigns

import de.greenrobot.event.EventBus

import unnamed.PropertyRepository
import unnamed.BasePresenter
import unnamed.InventoryChangedEvent
import unnamed.ConversationUpdatedEvent

class CampaignMessageListPresenter(private val storage: PropertyRepository) :
    BasePresenter<CampaignMessageListView>() {

    override fun detachView(view: CampaignMessageListView?) {
        EventBus.getDefault().unregister(this)
        super.detachView(view)
    }

    override fun attachView(view: CampaignMessageListView?) {
        super.attachView(view)
        EventBus.getDefault().register(this)
    }

    fun onEventMainThread(event: ConversationUpdatedEvent) {
        refresh()
    }

    fun refresh() {
        val view = view ?: return

        view.setUnreadCount(storage.countUnreadMessages())
        val messages = storage.campaignMessages
        view.showMessages(messages)
    }

    fun onEventMainThread(event: InventoryChangedEvent) {
        view!!.rebuildAdapter()
    }

}
