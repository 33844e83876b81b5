/*
 * Pages through a menu's items, one MenuItemPagerAdapter page each, starting at the index given to
 * newInstance. Each page change logs a next or previous swipe against the item at the new
 * position, records that position and refreshes navigation; the title comes from the current page.
 * The list adapter passed to newInstance is kept in a static field. When this fragment is
 * destroyed, that adapter reloads the cart and redraws, so items added here show up in the list.
 */
package com.ralvaren.android.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralvaren.android.adapters.MenuItemListAdapter;
import com.ralvaren.android.adapters.MenuItemPagerAdapter;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Menu;
import com.ralvaren.android.production.R;

public class MenuItemFragment extends HotelFragment2 {

	@BindView(R.id.form_view_pager)
	ViewPager viewPager;
	private Menu menu;
	private int startIndex;
	private int currentIndex;
	private Facility facility;
	/**
	 * Static, so it is shared by every instance and replaced by each newInstance call.
	 */
	public static MenuItemListAdapter adapter;

	public static MenuItemFragment newInstance(Menu menu, int startIndex, Facility facility, MenuItemListAdapter adapter) {
		MenuItemFragment fragment = new MenuItemFragment();
		Bundle args = new Bundle();
		args.putParcelable("menu", menu);
		args.putInt("index", startIndex);
		args.putParcelable("facility", facility);
		fragment.setArguments(args);
		MenuItemFragment.adapter = adapter;
		return fragment;
	}


	@Override
	protected CharSequence getTitle() {
		return viewPager.getAdapter().getPageTitle(viewPager.getCurrentItem());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menu = getArguments().getParcelable("menu");
		facility = getArguments().getParcelable("facility");
		// Both indices start from the argument; currentIndex then tracks the page last selected.
		currentIndex = startIndex = getArguments().getInt("index");
	}

	@Override
	public void onDestroy() {
		// A deep link opens this screen without a list adapter.
		if (adapter != null) {
			adapter.reloadCart();
			adapter.notifyDataSetChanged();
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewPager.setAdapter(new MenuItemPagerAdapter(getChildFragmentManager(), facility, menu));
		viewPager.setCurrentItem(startIndex);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Moving from page 2 to page 3 logs next, and from 3 to 2 logs previous. The
				// position also indexes the menu's item list, so pages must line up with its
				// items.
				if (currentIndex < position) {
					GuestAnalytics.FacilityEvents.FacilityMenuEvents.onItemSwipeNext(menu, facility, menu.getMenuItems().get(position));
				} else {
					GuestAnalytics.FacilityEvents.FacilityMenuEvents.onItemSwipePrev(menu, facility, menu.getMenuItems().get(position));
				}
				currentIndex = position;
				refreshNavigation();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_view_pager;
	}
}
