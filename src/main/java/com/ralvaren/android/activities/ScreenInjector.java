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

import unnamed.AliceDialogFragment;

/**
 * One injection method per screen type, each receiving the instance to fill. Adding a screen means
 * adding a method here and in every implementation.
 */
public interface ScreenInjector {
    void injectMain(MainActivity main);
    void injectApartment(MyApartmentFragment apartmentFragment);
    void injectServiceForm(ServiceFormFragment serviceFormFragment);
    void injectFacility(FacilityFragment facilityFragment);
    void injectFacilityGroup(FacilityGroupFragment facilityFragment);
    void injectGenericFragment(InventoryItemTypesFragment facilityFragment);
    void injectDialogFragment(AliceDialogFragment dialogFragment);
    void injectHotel(HotelFragment fragment);
    void injectModernHotel(HotelFragmentModern fragment);
    void injectTickets(TicketsListFragment ticketsListFragment);
    void injectCampaigns(CampaignMessageListFragment fragment);
    void injectAccess(AccessFragment fragment);
}
