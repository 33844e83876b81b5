/*
 * Shows the current hotel's information screen: background image, HTML description, an address row
 * that opens a maps app, a phone row that hands the number to a phone app, and a swipeable image
 * gallery. The hotel is read from the activity in onCreate and kept in hotel2, which getTitle and
 * every step of onViewCreated read, so onCreate has to run first. A row or the gallery is hidden
 * when the hotel lacks the data it needs. Each tap is reported to analytics before the external
 * app is launched, and a missing app produces a toast instead of a crash.
 */
package com.ralvaren.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.adapters.GalleryPagerAdapter;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.production.R;

import java.util.List;

public class HotelInfoFragment extends HotelFragment2 {

    @BindView(R.id.carousel)
    ViewPager carousel;
    @BindView(R.id.background)
    AliceImageView backgroundIV;
    @BindView(R.id.hotelDescription)
    TextView hotelDescriptionTV;
    @BindView(R.id.address)
    TextView addressTV;
    @BindView(R.id.phone)
    TextView phoneTV;
    @BindView(R.id.address_button)
    LinearLayout addressButtonRL;
    @BindView(R.id.phone_button)
    LinearLayout phoneButtonRL;

    private Hotel hotel2;

    public static HotelInfoFragment newInstance() {
        return new HotelInfoFragment();
    }

    @Override
    protected CharSequence getTitle() {
        // Returns null while hotel2 is still unset, that is, before onCreate has loaded the hotel.
        if (hotel2 != null) {
            return hotel2.getHotelInfoLabel(RalvaRen.getInstance().getResources());
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance; onViewCreated and the click handlers dereference hotel2
        // without null checks.
        hotel2 = Hotel.from(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GuestAnalytics.HotelInfoEvents.onSelect();
        backgroundIV.setImageUrl(hotel2.getBackgroundUrl());
        // The description is parsed as HTML. A null or empty string leaves the view's layout text
        // as it is.
        if (!TextUtils.isEmpty(hotel2.getInformation())) {
            hotelDescriptionTV.setText(Html.fromHtml(hotel2.getInformation()));
        }
        // setting up the address button
        if (hotel2.getLat() != null && hotel2.getLng() != null
                || !TextUtils.isEmpty(hotel2.getAddress())) {
            // The separators are shown only together with the row they frame.
            addressButtonRL.findViewById(R.id.top_separator).setVisibility(View.VISIBLE);
            addressButtonRL.findViewById(R.id.bottom_separator).setVisibility(View.VISIBLE);
            addressButtonRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuestAnalytics.HotelInfoEvents.onDirections();
                    String geoUrl;
                    // A text address wins over coordinates. Address "1 Main St" gives
                    // "geo:?q=1%20Main%20St"; with no address, lat 40.1 and lng -3.5 give
                    // "geo:40.1,-3.5".
                    if (!TextUtils.isEmpty(hotel2.getAddress())) {
                        geoUrl = "geo:?q=" + Uri.encode(hotel2.getAddress());
                    } else {
                        geoUrl = "geo:" + hotel2.getLat() + "," + hotel2.getLng();
                    }
                    // When no installed app handles the geo URI, ActivityNotFoundException is
                    // turned into a long toast.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geoUrl)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(
                                getActivity(),
                                R.string.address_button_maps_notice,
                                Toast.LENGTH_LONG)
                                .show();
                    }
                }
            });
            // When the row is shown only because of coordinates, the label falls back to a default
            // title.
            if (!TextUtils.isEmpty(hotel2.getAddress())) {
                addressTV.setText(hotel2.getAddress());
            } else {
                addressTV.setText(R.string.address_button_default_title);
            }
        } else {
            // This branch runs when there is no address and at least one coordinate is null. For
            // example, lat set, lng null and no address hides the row.
            addressButtonRL.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hotel2.getPhone())) {
            phoneButtonRL.findViewById(R.id.top_separator).setVisibility(View.VISIBLE);
            phoneButtonRL.findViewById(R.id.bottom_separator).setVisibility(View.VISIBLE);
            phoneButtonRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuestAnalytics.HotelInfoEvents.onCall();
                    // The number is appended to "tel:" as stored, without encoding. With no
                    // matching app, the catch below shows a toast instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + hotel2.getPhone()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(
                                getActivity(),
                                R.string.error_no_phone_applications,
                                Toast.LENGTH_LONG)
                                .show();
                    }
                }
            });
            phoneTV.setText(hotel2.getPhone());
        } else {
            phoneButtonRL.setVisibility(View.GONE);
        }
        // load image slider
        List<String> urls = hotel2.getImagesUrls();
        // getImagesUrls is used without a null check, so it must return a list. An empty list
        // hides the carousel.
        if (urls.size() > 0) {
            // Disabling clip-to-padding lets pages draw into the pager's padding, and the page
            // margin from dimens keeps adjacent images apart.
            carousel.setClipToPadding(false);
            carousel.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.hotel_info_gallery_page_margin));
            carousel.setAdapter(new GalleryPagerAdapter(getActivity(), urls));
        } else {
            carousel.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotel_info;
    }

}
