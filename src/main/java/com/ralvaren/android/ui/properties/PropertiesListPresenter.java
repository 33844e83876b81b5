/*
 * Decides which hotels the list shows and what happens when one is picked. setPreviews chooses the
 * mode. A non-null list is shown as given, with a null title. A null list switches to search mode,
 * where hotels and the group title come from the StartupLoader and are re-read on each preview or
 * group update event. Picking a hotel either marks it pending and opens sign-in, or stores the
 * selection and opens the main or loading screen. The pending hotel survives recreation through
 * saveState and restoreState. EventBus registration lasts from attachView to detachView.
 */
package com.ralvaren.android.ui.properties;

import android.app.Activity;
import android.os.Bundle;

import com.ralvaren.android.SelectionState;
import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.models.HotelPreview;
import com.ralvaren.android.models.PropertyGroup;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.BasePresenter;
import unnamed.PropertiesPreviewsUpdatedEvent;
import unnamed.PropertyGroupUpdatedEvent;
import unnamed.PropertyRepository;

public class PropertiesListPresenter extends BasePresenter<PropertiesListView> {

    private static final String STATE_PENDING_HOTEL = "state:pendingHotel";

    private final StartupLoader propertySource;
    private final PropertyRepository hotelRepository;
    private AppSettings session;
    private HotelBase pendingHotel; // hotel waiting for guest sign-in
    private boolean fromSearch; // true when no previews were passed in
    private List<? extends HotelBase> hotels; // hotels shown in the list

    PropertiesListPresenter(final StartupLoader propertySource,
                            final PropertyRepository hotelRepository,
                            final AppSettings session) {
        this.propertySource = propertySource;
        this.session = session;
        this.hotelRepository = hotelRepository;
    }

    /**
     * The repository lookup runs before the selection is stored in settings and in SelectionState.
     * A null lookup result opens the loading screen; otherwise the main screen opens. A null hotel
     * throws NullPointerException.
     */
    private void openHotel(final HotelBase hotel) {
        final Hotel current = hotelRepository.fetchHotel(hotel.getId());

        session.setHotelId(hotel.getId());
        SelectionState.selectedHotelId = hotel.getId();
        session.setEnvironmentHost(hotel.getEnvironmentHost());

        // switch to main, or to loading when the hotel isn't stored yet
        if (current == null) {
            view.openLoading(hotel);
        } else {
            view.openMain();
        }
    }

    private void refreshView() {
        // In search mode, a null property group leaves whatever title was shown before; the hotels
        // are still re-read and shown.
        if (fromSearch) {
            hotels = propertySource.getHotels();

            final PropertyGroup group = this.propertySource.getPropertyGroup();
            if (group != null) {
                view.showTitle(group.getName(), group.getLogoUrl());
            }
        } else {
            // In preview mode hotels keeps the list from setPreviews, and the title falls back to
            // the activity's default text.
            view.showTitle(null, null);
        }

        view.showHotels(hotels);
    }

    @Override
    public void detachView(final PropertiesListView view) {
        EventBus.getDefault().unregister(this);
        super.detachView(view);
    }

    void onHotelClick(final HotelBase hotel) {
        GuestAnalytics.FindMeEvents.onSearchHotelSelect();

        // Cleared on every click, so only a hotel needing sign-in stays pending.
        pendingHotel = null;

        if (hotel.isGuestAuthRequired()) {
            pendingHotel = hotel;
            // Only the settings get the hotel and host before sign-in; SelectionState is set later
            // by openHotel once sign-in succeeds.
            session.setHotelId(hotel.getId());
            session.setEnvironmentHost(hotel.getEnvironmentHost());
            // Guest-auth hotels must be HotelPreview instances; any other HotelBase throws
            // ClassCastException here.
            view.openSignIn((HotelPreview) hotel);
        } else {
            openHotel(hotel);
        }
    }

    boolean handleActivityResult(int requestCode, int resultCode) {
        // pendingHotel must be set here (restoreState brings it back when the activity was
        // recreated during sign-in); openHotel dereferences it.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            openHotel(pendingHotel);
            return true;
        } else {
            // Every other request or result, including a cancelled sign-in, clears the stored
            // hotel selection and returns false so the activity passes it on.
            session.clearHotelSelection();

        }
        return false;
    }

    void saveState(final Bundle outState) {
        // pendingHotel may be null here, which the Bundle stores as is.
        outState.putParcelable(STATE_PENDING_HOTEL, pendingHotel);
    }

    void restoreState(final Bundle savedState) {
        pendingHotel = savedState.getParcelable(STATE_PENDING_HOTEL);
    }

    void setPreviews(final List<HotelPreview> previews) {
        // setPreviews(null) sets fromSearch to true, and refreshView then replaces hotels with
        // propertySource.getHotels(). A list of three previews sets fromSearch to false and shows
        // those three with a null title.
        fromSearch = previews == null;
        hotels = previews;

        refreshView();
    }

    @Override
    public void attachView(final PropertiesListView view) {
        super.attachView(view);
        // Registered after attaching, so event-driven refreshView calls always have a view.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(PropertiesPreviewsUpdatedEvent event){
        refreshView();
    }

    public void onEventMainThread(final PropertyGroupUpdatedEvent event) {
        refreshView();
    }
}
