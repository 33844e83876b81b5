package com.ralvaren.android.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvaren.android.fragments.MenuItemFormFragment;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Menu;

/**
 * One MenuItemFormFragment page per item of the menu, in menu order.
 */
public class MenuItemPagerAdapter extends FragmentStatePagerAdapter {
    private final Facility facility;
    private final Menu menu;

    public MenuItemPagerAdapter(FragmentManager fragmentManager, Facility facility, Menu menu) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.facility = facility;
        this.menu = menu;
    }

    @Override
    public Fragment getItem(int position) {
        return MenuItemFormFragment.newInstance(menu, menu.getMenuItems().get(position), facility);
    }

    @Override
    public int getCount() {
        return menu.getMenuItems().size();
    }

    /** The item's name: MenuItemFragment shows the current page's title as its own. */
    @Override
    public CharSequence getPageTitle(int position) {
        return menu.getMenuItems().get(position).getName();
    }
}
