/*
 * Declares one inject overload per screen: the main activity, ten fragments and a base dialog
 * fragment. An implementing component fills in each screen's dependencies. Java picks the overload
 * from the argument's compile-time type.
 */
package com.ralvaren.android.activities;

import com.ralvaren.android.fragments.AccessFragment;
import com.ralvaren.android.fragments.FacilityFragment;
import com.ralvaren.android.fragments.FacilityGroupFragment;
import com.ralvaren.android.fragments.InventoryItemTypesFragment;
import com.ralvaren.android.fragments.MyApartmentFragment;
import com.ralvaren.android.fragments.ServiceFormFragment;
import com.ralvaren.android.ui.campaigns.CampaignMessageListFragment;
import com.ralvaren.android.ui.hotel.HotelFragment;
import com.ralvaren.android.ui.hotel.HotelFragmentModern;
import com.ralvaren.android.ui.ticketlist.TicketsListFragment;

import unnamed.BaseDialogFragment;

public interface ScreenInjector {
    void inject(MainActivity main);
    void inject(MyApartmentFragment apartmentFragment);
    void inject(ServiceFormFragment serviceFormFragment);
    void inject(FacilityFragment facilityFragment);
    void inject(FacilityGroupFragment facilityGroupFragment);
    void inject(InventoryItemTypesFragment inventoryItemTypesFragment);
    /**
     * Because overloads are chosen at compile time, a screen held as a wider type reaches the
     * overload for that type rather than its own.
     */
    void inject(BaseDialogFragment dialogFragment);
    void inject(HotelFragment fragment);
    void inject(HotelFragmentModern fragment);
    void inject(TicketsListFragment ticketsListFragment);
    void inject(CampaignMessageListFragment fragment);
    void inject(AccessFragment fragment);
}
