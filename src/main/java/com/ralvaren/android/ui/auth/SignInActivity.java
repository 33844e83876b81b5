/*
 * Hosts the sign-in flow in a single fragment container and picks a request-access screen or a
 * normal sign-in screen from the hotel's mode. beforeCreate builds the AuthInjector component and
 * injects this activity; the fragments later reach the same component through getSignInComponent.
 * Callers start the activity for a result, optionally with a hotel preview in the intent extras.
 */
package com.ralvaren.android.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.fragments.BaseFragment;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.production.R;

import unnamed.ActivityModule;

public class SignInActivity extends BaseActivity {
    private AuthInjector signInComponent;
    HotelBase hotel;

    public static Intent createIntent(Context ctx, HotelBase hotel) {
        return new Intent(ctx, SignInActivity.class)
                .putExtra("extra:propertyPreview", hotel);
    }

    public static void start(Activity ctx) {
        // start passes a null hotel, so the preview extra is then null.
        startForResult(ctx, null);
    }

    public static void startForResult(Activity ctx, HotelBase hotel) {
        ctx.startActivityForResult(createIntent(ctx, hotel), 11);
    }

    @Override
    protected void beforeCreate() {
        // hotel is not assigned in this class, but onCreate dereferences it, so it must be set
        // before onCreate reaches the fragment choice.
        this.signInComponent = RalvaRen.getInstance().getServiceFactory()
                .createSignInComponent(new SignInHotelProvider(this), new ActivityModule(this));
        this.signInComponent.injectSignInActivity(this);
    }

    public AuthInjector getSignInComponent() {
        return signInComponent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prevent screenshots for this Activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_single_fragment);
        enableNavColor();

        final BaseFragment fragment;
        // Hotels in request-access-only mode skip sign-in entirely and get RequestAccessFragment
        // instead.
        fragment = hotel.isInRequestAccessOnlyMode()
                ? RequestAccessFragment.newInstance() : SignInFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
    }
}
