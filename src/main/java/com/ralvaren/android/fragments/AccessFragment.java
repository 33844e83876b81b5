/*
 * Shows the guest's access state for the current hotel: a welcome line with room and last name
 * plus a logout button when guest-authorized, otherwise a prompt and a login button, with a
 * leave-property control that is hidden in locked or single-hotel setups. onInit injects the
 * session and branding from the hosting MainActivity, onViewCreated applies the branded text
 * colour, and onResume recomputes visibility and the hotel theming each time the fragment comes
 * back. Event-bus handlers for list reloads and inventory changes re-read the hotel, and inventory
 * changes also swap in fresh branding. Logout asks for confirmation first, or goes through the
 * leave-property dialog when the hotel requires guest auth.
 */
package com.ralvaren.android.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.network.LogoutTask;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;
import com.ralvaren.android.ui.auth.SignInActivity;

import unnamed.LeavePropertyDialog;
import unnamed.InventoryChangedEvent;
import unnamed.ReloadListEvent;
import unnamed.ObjectUtils;

public class AccessFragment extends HomeFragment
{
    @BindView(R.id.access_label) TextView accessLabel;
    @BindView(R.id.leave_hotel_label) TextView leaveHotelLabel;
    @BindView(R.id.loginBtn) Button loginButton;
    @BindView(R.id.logoutBtn) Button logoutButton;
    @BindView(R.id.leavePropertyBtn) Button leavePropertyButton;

    private void showLoggedOut() {
        accessLabel.setText(getString(R.string.access_services));
        loginButton.setVisibility(View.VISIBLE);
        logoutButton.setVisibility(View.GONE);
    }

    private void showLoggedIn() {
        String placeholder = getString(R.string.placeholder_room);
        String room = ObjectUtils.orDefault(session.getRoomNumber(), placeholder);

        String welcome = getString(R.string.you_are_logged_in_fmt, room, session.getLastName());

        accessLabel.setText(welcome);
        loginButton.setVisibility(View.GONE);
        logoutButton.setVisibility(View.VISIBLE);
    }

    private void refreshHotel() {
        // With no hotel, currentHotel becomes null and a colour of 0 is handed to branding, so the
        // login button gets whatever branding.actionButtonColor(0) returns.
        Hotel hotel = Hotel.from(getActivity());
        currentHotel = hotel;
        int propColor = hotel != null ? hotel.getColor() : 0;
        int actionButtonColor = branding.actionButtonColor(propColor);
        BrandingHelper.themeActionButton(loginButton, actionButtonColor);

        BrandingHelper.themeActionButtonWoBorder(leavePropertyButton, androidx.core.content.ContextCompat.getColor(getActivity(), R.color.grey_btn));
        // Reads the currentHotel just assigned; with no hotel the format receives an empty name.
        leaveHotelLabel.setText(getString(R.string.not_at_hotel_fmt, currentHotel != null ? currentHotel.getName() : ""));
    }

    private void applyTextColors() {
        int textColor = branding.textColor();
        accessLabel.setTextColor(textColor);
        leaveHotelLabel.setTextColor(textColor);
    }

    public static AccessFragment newInstance() {
        return new AccessFragment();
    }

    /**
     * Filled in onInit, which casts the activity to MainActivity; onResume and the click handlers
     * read these fields, so injection must happen before them.
     */
    @Inject AppSettings session;
    @Inject PropertyBranding branding;
    private Hotel currentHotel;

    private void startLeaveProperty() {
        LeavePropertyDialog leavePropertyDialog = new LeavePropertyDialog();
        leavePropertyDialog.show((BaseActivity) getActivity());
    }

    @Override
    protected void onInit() {
        ((MainActivity) getActivity()).getComponent().inject(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_access;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableEventBus();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ReloadListEvent event) {
        refreshHotel();
    }

    @OnClick void onLeavePropertyClick() {
        startLeaveProperty();
    }

    @OnClick void onLoginClick() {
        startActivity(new Intent(getActivity(), SignInActivity.class));
    }

    /**
     * Nothing happens unless logged in. Hotels requiring guest auth go through the leave-property
     * dialog instead of a plain logout; with no current hotel the plain logout is offered.
     */
    @OnClick void onLogoutClick() {
        // Guests who are not authorized get no reaction, although the logout button is hidden for
        // them in onResume anyway.
        if (session.isGuestAuthorized()) {
            if (currentHotel != null && currentHotel.isGuestAuthRequired()) {
                startLeaveProperty();
            } else {
                showLogoutDialog();
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Evaluated on every resume, so returning from SignInActivity switches the label and
        // buttons to the logged-in state.
        if (session.isGuestAuthorized()) {
            showLoggedIn();

        } else {
            showLoggedOut();
        }
        // Either a locked hotel or a single selected hotel hides both leave controls together.
        if (session.isLockHotel() || StartupLoader.getInstance().isSingleHotelSelected()) {
            leaveHotelLabel.setVisibility(View.GONE);
            leavePropertyButton.setVisibility(View.GONE);
        } else {
            leaveHotelLabel.setVisibility(View.VISIBLE);
            leavePropertyButton.setVisibility(View.VISIBLE);
        }
        // Runs last so currentHotel is current when onLogoutClick checks whether the hotel
        // requires guest auth.
        refreshHotel();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyTextColors();
    }

    public void showLogoutDialog() {
        // The negative button has no listener, so Cancel only closes the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout runs on the shared thread pool, and showLoggedOut updates the
                        // screen right away without waiting for the task to finish.
                        new LogoutTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        showLoggedOut();
                    }
                })
                .setTitle(R.string.log_out_prompt_title)
                .setMessage(R.string.log_out_prompt_message);

        dialog.create().show();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(InventoryChangedEvent event) {
        // Branding is fetched again from the app component, replacing the injected instance; it is
        // assigned before refreshHotel and applyTextColors so both use the new colours.
        branding = com.ralvaren.android.common.AppComponent.from(getActivity()).getBranding().propertyBranding();
        refreshHotel();
        applyTextColors();
    }
}
