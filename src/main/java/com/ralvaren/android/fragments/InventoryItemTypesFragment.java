/*
 * Lists the item types that an inventory allows creating, inside the list framework of
 * HotelEntityListFragment. loadHotel reads the inventory id from the arguments, fetches the
 * inventory and then its facility from the injected repository, and either stores both or shows a
 * toast and backs out. The title, background, items and click handler all read those stored
 * fields. Tapping a row opens the inventory item editor and logs an analytics event, and an OK
 * result for request 100 shows a snackbar that leads to the my-stay tab. The options menu adds a
 * tinted action that pushes the ticket list for this inventory.
 */
package com.ralvaren.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.adapters.ItemAdapter;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.inventory.Inventory;
import com.ralvaren.android.models.inventory.InventoryItemType;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.editticket.EditInventoryItemActivity;
import com.ralvaren.android.ui.ticketlist.TicketsListFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collection;

import unnamed.ObjectUtils;
import unnamed.TintUtils;
import unnamed.PropertyRepository;

public class InventoryItemTypesFragment extends HotelEntityListFragment<InventoryItemType> {

    /**
     * Bundle key under which newInstance stores the inventory id and loadHotel reads it back.
     */
    private static final String ARG_INVENTORY_ID = "arg:inventoryId";

    public static Fragment newInstance(long inventoryId) {
        Fragment f = new InventoryItemTypesFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_INVENTORY_ID, inventoryId);
        f.setArguments(args);
        return f;
    }

    /**
     * Both are set only by loadHotel, and only after both lookups succeed; until then they are
     * null, yet getTitle, getBackgroundUrl, buildItems and the click listener all dereference
     * them.
     */
    private Inventory inventory;
    private Facility facility;

    /**
     * Selected tab-icon color from the branding, computed in onCreate and used to tint the menu
     * icon in onCreateOptionsMenu.
     */
    private int tabIconColor;

    /**
     * Package-private so InventoryItemTypesFragmentInjector can assign it; onInit fills it through
     * the activity's component.
     */
    PropertyRepository inventoryRepository;

    /**
     * Casts the host to MainActivity, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    @Override protected void onInit() {
        ((MainActivity) getActivity()).getComponent().inject(this);
    }

    @Override protected CharSequence getTitle() {
        return inventory.name();
    }

    @Override protected String getBackgroundUrl() {
        return ObjectUtils.orDefault(facility.getBackgroundUrl(),
                hotel.getBackgroundUrl());
    }

    @Override protected void bindHeader() {}

    @Override protected View createHeaderView() {
        return null;
    }

    @Override protected Collection<? extends InventoryItemType> buildItems() {
        return inventory.getCreatableItemTypes();
    }

    @Override protected ItemAdapter<InventoryItemType> createAdapter() {
        return new InventoryItemTypesAdapter(getActivity());
    }

    @Override protected AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                EditInventoryItemActivity.openEditor(InventoryItemTypesFragment.this, (int) id);
                GuestAnalytics.FacilityEvents.FacilityInventoryEvents.onTypeSelect(inventory, facility);
            }
        };
    }

    @Override protected void loadHotel() {
        super.loadHotel();
        // The facility is looked up only when the inventory exists, since its id comes from
        // inventory.facilityId().
        long inventoryId = getArguments().getLong(ARG_INVENTORY_ID);
        Inventory inventory = inventoryRepository.getInventory(inventoryId);
        Facility facility = inventory == null ? null : inventoryRepository.getFacility(inventory.facilityId());
        if (inventory == null || facility == null) {
            // A missing inventory is reported first; the facility message shows only when the
            // inventory was found but its facility was not.
            int message = inventory == null? R.string.error_inventory_vanished : R.string.error_facility_vanished;
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            // Leaves the screen and returns before the fields are assigned, so a failed load keeps
            // inventory and facility unchanged, which is null on the first load.
            getActivity().onBackPressed();
            return;
        }
        this.facility = facility;
        this.inventory = inventory;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK is handled here; the break sits inside the if, so
        // any other result for 100 falls through to the superclass.
        switch (requestCode){
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    String message =
                            getString(R.string.view_my_stay_fmt, hotel.getMyStayLabelOverride(getResources()));
                    Snackbar.make(listView, R.string.inventory_item_added, Snackbar.LENGTH_LONG)
                            .setAction(message, new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    MainActivity.start(getActivity(), MainActivity.Tab.MY_STAY_TAB);
                                }
                            }).show();
                    break;
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        tabIconColor = branding
                .tabBarIconSelectedColor(Hotel.from(getContext()).getColor());
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_inventory, menu);
        MenuItem item = menu.findItem(R.id.action_list_inventory_tickets);
        item.setIcon(TintUtils.tintDrawable(item.getIcon(), tabIconColor));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_list_inventory_tickets:
                ((MainActivity)getActivity()).pushFragment(TicketsListFragment.forInventory(inventory.getId()));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
