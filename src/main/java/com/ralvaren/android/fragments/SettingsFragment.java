/*
 * Screen for four settings kept in the AppSettings singleton: close app on exit, lock hotel, lock
 * room and a default room number. Every toggle or edit writes through to AppSettings at once. The
 * controls form a chain: the room lock is usable only while the hotel lock is on, and the room
 * number only while the room lock is on.
 */
package com.ralvaren.android.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnTextChanged;

import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.production.R;

/**
 * Holds application-level user-controlled settings
 */
public class SettingsFragment extends BaseFragment {
    // region Bindings

    @BindView(R.id.editTextRoomNumber)
    EditText editTextRoomNumber;

    @BindView(R.id.switchAppClose)
    Switch switchAppClose;

    @BindView(R.id.switchLockHotel)
    Switch switchLockHotel;

    @BindView(R.id.switchLockRoom)
    Switch switchLockRoom;

    // endregion

    // region Members

    private AppSettings settings;

    // endregion

    // region Factory

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    // endregion

    // region Toggles

    @OnCheckedChanged
    void onCloseAppOnExitCheckedChanged(boolean isChecked) {
        settings.setLockApp(isChecked);
    }

    @OnCheckedChanged
    void onLockHotelCheckChanged(boolean isChecked) {
        settings.setLockHotel(isChecked);

        if (isChecked) {
            switchLockRoom.setEnabled(true);
        } else {
            // Turning the hotel lock off clears the whole chain. Unchecking the room switch fires
            // onLockRoomCheckedChanged(false) if it was on, and clearing the text fires
            // onRoomNumberTextChanged, which stores an empty default room.
            switchLockRoom.setEnabled(false);
            switchLockRoom.setChecked(false);
            editTextRoomNumber.setEnabled(false);
            editTextRoomNumber.setText("");
            settings.setLockRoom(false);
        }
    }

    @OnCheckedChanged
    void onLockRoomCheckedChanged(boolean isChecked) {
        settings.setLockRoom(isChecked);

        if (isChecked) {
            editTextRoomNumber.setEnabled(true);
        } else {
            editTextRoomNumber.setEnabled(false);
            editTextRoomNumber.setText("");
        }
    }

    @OnTextChanged
    void onRoomNumberTextChanged(Editable editable) {
        settings.setDefaultRoom(editable.toString());
    }

    // endregion

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle(R.string.title_fragment_settings);
        // Read in onCreate, so it is set before any handler bound in onViewCreated can fire.
        settings = AppSettings.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // super.onViewCreated has already attached the listeners, so these setChecked and setText
        // calls may fire the handlers, which write the same values back to settings.
        switchAppClose.setChecked(settings.isLockApp());
        switchLockHotel.setChecked(settings.isLockHotel());

        if (!settings.isLockHotel()) {
            switchLockRoom.setEnabled(false);
            editTextRoomNumber.setEnabled(false);
        }

        switchLockRoom.setChecked(settings.isLockRoom());
        editTextRoomNumber.setText(settings.getDefaultRoom());
        // The room number's final enabled state follows the stored room lock.
        editTextRoomNumber.setEnabled(settings.isLockRoom());
    }

    // endregion
}
