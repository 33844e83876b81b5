/*
 * Callbacks the inbox presenter uses to update its list screen.
 */
package com.ralvaren.android.ui.campaigns

import com.ralvaren.android.network.api.CampaignMessage

interface CampaignMessageListView {
    fun showMessages(data: List<CampaignMessage>)
    fun setUnreadCount(unreadCount: Int)
    fun rebuildAdapter()
}
