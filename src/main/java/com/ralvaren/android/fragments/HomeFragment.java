/*
 * Sets up home screens. The toolbar shows the logo without an up arrow, and an options menu offers
 * partner login and a language picker, both tinted with the branding's selected tab colour. The
 * picker appears only when more than one language is supported. The fragment subscribes to
 * EventBus, so a LanguageChangedEvent rebuilds the menu and refreshes the shown language.
 */
package com.ralvaren.android.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.ralvaren.android.LocaleManager;
import com.ralvaren.android.activities.ChangeLanguageActivity;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.PropertiesActivity;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.production.R;

import javax.inject.Inject;

import unnamed.TintUtils;
import unnamed.LanguageChangedEvent;

/**
 * Common functionality for {@link androidx.fragment.app.Fragment} screens that represent home screen content
 */
public abstract class HomeFragment extends HotelFragment2 {

    @Inject
    protected AppComponent commonConfig;

    @Override
    protected void refreshNavigation() {
        // Replaces the parent's behaviour, so no title is applied here. The host must be a
        // MainActivity.
        MainActivity activity = (MainActivity) getActivity();

        activity.showToolbarLogo();

        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before BaseFragment.onStart reads the flag, so this fragment receives
        // LanguageChangedEvent while it is started.
        enableEventBus();

        setHasOptionsMenu(true);
        // hotel is already set here because HotelFragment2.onCreate runs inside super.onCreate.
        // With no hotel, 0 is passed as its colour.
        tintColor = commonConfig.getBranding().propertyBranding().tabBarIconSelectedColor(hotel != null ? hotel.getColor() : 0);
    }

    private int tintColor;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);

        MenuItem menuPartnerLogin = menu.findItem(R.id.action_partner_login);
        menuPartnerLogin.setIcon(TintUtils.tintDrawable(menuPartnerLogin.getIcon(), tintColor));

        MenuItem menuChangeLanguage = menu.findItem(R.id.action_change_language);
        Button buttonChangeLanguage = menuChangeLanguage.getActionView().findViewById(R.id.actionChangeLanguage);

        // Index 0 of getCompoundDrawables is the left drawable; it is tinted and put back in the
        // same slot.
        Drawable dropDownIndicatorDrawable = buttonChangeLanguage.getCompoundDrawables()[0];
        buttonChangeLanguage.setCompoundDrawables(TintUtils.tintDrawable(dropDownIndicatorDrawable, tintColor), null, null, null);

        LocaleManager localeManager = LocaleManager.getInstance();
        buttonChangeLanguage.setText(localeManager.getCurrentLanguage());
        buttonChangeLanguage.setTextColor(ColorStateList.valueOf(tintColor));
        buttonChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChangeLanguageActivity.class);
                // Started from the activity, so the result for request code 3 goes to the
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 3);
            }
        });

        menuChangeLanguage.setVisible(localeManager.getSupportedLanguages().size() > 1);
    }

    public void onEventMainThread(LanguageChangedEvent event) {
        // EventBus delivers this on the main thread because of its method name. Invalidating the
        // menu runs onCreateOptionsMenu again, so the button shows the new language.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_partner_login) {
            Intent intent = new Intent(getActivity(), PropertiesActivity.class);
            getActivity().startActivityForResult(intent, 2);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
