/*
 * Shows the inbox list and acts as the view for CampaignMessageListPresenter. onViewCreated builds
 * the adapter and wires the list, then attaches the presenter. onResume asks the presenter to
 * refresh, which pushes the unread count into the title and the messages into the adapter. The
 * presenter is detached in onDestroyView before the view goes away.
 */
package com.ralvaren.android.ui.campaigns

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.ralvaren.android.activities.MainActivity
import com.ralvaren.android.fragments.HotelFragment2
import com.ralvaren.android.network.api.CampaignMessage
import com.ralvaren.android.production.R

import javax.inject.Inject

class CampaignMessageListFragment : HotelFragment2(), CampaignMessageListView {

    companion object {
        @JvmStatic
        fun newInstance(): CampaignMessageListFragment {
            return CampaignMessageListFragment()
        }
    }

    private var unreadCount: Int = 0
    private lateinit var adapter: CampaignMessageAdapter

    /**
     * With a count of 3 the title uses the format string with 3; at 0 or below the plain title is
     * used.
     */
    override fun getTitle(): CharSequence = if (unreadCount > 0) {
            getString(R.string.title_my_apartment_inbox_fmt, unreadCount)
        } else getString(R.string.title_my_apartment_inbox)

    override fun onInit() {
        (activity as MainActivity).component.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_with_dynamic_bg
    }

    override fun setUnreadCount(unreadCount: Int) {
        this.unreadCount = unreadCount
        applyTitle()
    }

    @Inject
    lateinit var presenter: CampaignMessageListPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = CampaignMessageAdapter(context)
        view.findViewById<ListView>(R.id.list).apply {
            this.adapter = this@CampaignMessageListFragment.adapter
        }
        view.findViewById<ListView>(R.id.list).apply {
            // The id here comes from the adapter's getItemId, so it is the message id the viewer
            // activity loads.
            onItemClickListener = AdapterView.OnItemClickListener { _, _, _, id ->
                CampaignMessageViewActivity.startActivity(this@CampaignMessageListFragment.context, id)
            }
        }
        presenter.attachView(this)
    }


    override fun showMessages(data: List<CampaignMessage>) {
        adapter.setItems(data)
    }

    override fun onDestroyView() {
        presenter.detachView(this)
        super.onDestroyView()
    }

    /**
     * Copies the current rows into a fresh adapter and swaps it in, so new row holders are made
     * and they read the branding text colour again.
     */
    override fun rebuildAdapter() {
        val items = (0 until adapter.count).map { adapter.getItem(it) }
        adapter = CampaignMessageAdapter(activity).apply {
            setItems(items)
        }
        view?.findViewById<ListView>(R.id.list)!!.apply {
            this.adapter = this@CampaignMessageListFragment.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.refresh()
    }
}
