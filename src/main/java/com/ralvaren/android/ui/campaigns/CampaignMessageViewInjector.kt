/*
 * Injection entry point that fills a message viewer activity's fields.
 */
package com.ralvaren.android.ui.campaigns

interface CampaignMessageViewInjector {
    fun inject(activity: CampaignMessageViewActivity)
}
