/*
 * Sets the fragment's settings, branding and repository fields from outside the fragment, so an
 * injection step can fill them after the fragment is created.
 */
package com.ralvaren.android.ui.ticketlist;

import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.theme.PropertyBranding;

import unnamed.PropertyRepository;

public final class TicketsListFragmentInjector {
    public static void setSettings(TicketsListFragment ticketsListFragment, AppSettings settings) {
        ticketsListFragment.session = settings;
    }

    public static void setBranding(TicketsListFragment ticketsListFragment, PropertyBranding propertyBranding) {
        ticketsListFragment.branding = propertyBranding;
    }

    public static void setRepository(TicketsListFragment ticketsListFragment, PropertyRepository propertyRepository) {
        ticketsListFragment.inventoryRepository = propertyRepository;
    }
}
