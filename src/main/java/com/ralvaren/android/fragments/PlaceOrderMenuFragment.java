/*
 * Shows the cart's menus as a list under a branded background. Tapping a menu pushes
 * PlaceOrderMenuItemFragment for that menu id. The list comes from a back-stack listener: onCreate
 * builds it, onViewCreated registers it, and onDestroyView removes it. On each back-stack change
 * it reads the cart menus from CartDatabase, pops the back stack when there is exactly one menu,
 * and installs a new PlaceOrderMenuAdapter. onViewCreated also applies the property branding:
 * background image, separator color, and a divider one density-independent pixel high.
 */
package com.ralvaren.android.fragments;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.adapters.PlaceOrderMenuAdapter;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.data.CartDatabase;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;

import java.util.ArrayList;

public class PlaceOrderMenuFragment extends HotelFragment2 {

    @BindView(R.id.list) ListView listView;
    @BindView(R.id.background) AliceImageView background;

    /**
     * Must be removed in onDestroyView, because it uses listView and getActivity.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    public static PlaceOrderMenuFragment newInstance() {
        return new PlaceOrderMenuFragment();
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.cart);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The view may not exist yet at attach time. Any exception, such as an adapter that is
            // not an ArrayAdapter, is printed and ignored.
            if (listView != null) { // Sanity check
                ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Re-read from the database on every back-stack change, so the list reflects the
                // current cart.
                final ArrayList<CartEntry> items = new ArrayList<>();
                CartDatabase db = new CartDatabase(getActivity());
                db.open();
                items.addAll(db.getCartMenus());
                db.close();
                // With exactly one cart menu, the back stack is popped. The list is still rebuilt
                // afterwards.
                if (items.size() == 1) {
                    getFragmentManager().popBackStack();
                }
                // The click listener captures this same items list, so a row's position indexes
                // the menu that adapter shows.
                listView.setAdapter(new PlaceOrderMenuAdapter(getActivity(), items));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                            View view,
                            int position,
                            long id) {
                        ((MainActivity) getActivity())
                                .pushFragment(PlaceOrderMenuItemFragment.newInstance(items.get(position)
                                        .getMenuId()));
                    }
                });
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Removed before the view is torn down, so the listener never touches a destroyed
        // listView.
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the view exists, because the listener writes to listView.
        getFragmentManager().addOnBackStackChangedListener(backStackListener);

        PropertyBranding branding = AppComponent.from(getActivity())
                .getBranding()
                .propertyBranding();

        String imageUrl = Hotel.from(getActivity()).getBackgroundUrl();
        BrandingHelper.applyBackground(background, imageUrl, branding);
        listView.setDivider(new ColorDrawable(branding.separatorColor()));
        // The density factor gives one dp in pixels. For example, density 2.0 yields a 2-pixel
        // divider.
        listView.setDividerHeight((int) getResources().getDisplayMetrics().density);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_with_dynamic_bg;
    }
}
