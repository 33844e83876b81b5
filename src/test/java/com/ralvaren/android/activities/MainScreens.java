package com.ralvaren.android.activities;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.network.HotelLoadTask;
import com.ralvaren.android.network.SignInTask;
import com.ralvaren.android.production.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test support for the main screen tests: enters a hotel on the stand-in the way the app does and opens MainActivity. */
public final class MainScreens {

    private MainScreens() {
    }

    /** Loads the hotel (signing guest Smith / room 101 in when asked), makes it current and opens the main screen. */
    public static ActivityController<MainActivity> open(long hotelId, boolean signIn, Intent intent) {
        Hotel loaded = loadHotel(hotelId);
        if (signIn) {
            new SignInTask(null, "Smith", "101", null).execute();
            AppTestSupport.await("guest signed in", () -> AppSettings.getInstance().isGuestAuthorized());
        }
        RalvaRen.getInstance().setHotel(loaded);
        ActivityController<MainActivity> controller = intent == null
                ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, intent);
        controller.setup();
        idle(300);
        return controller;
    }

    /** Chooses the hotel and loads it from the stand-in, as the app does when a hotel is entered. */
    public static Hotel loadHotel(long hotelId) {
        AppSettings.getInstance().setHotelId(hotelId);
        Hotel[] loaded = new Hotel[1];
        new HotelLoadTask(null, false, hotelId, true, hotel -> loaded[0] = hotel).execute();
        AppTestSupport.await("hotel " + hotelId, () -> loaded[0] != null);
        return loaded[0];
    }

    /** The screen in MainActivity's container. */
    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a row of the shown screen's list (R.id.list) the way a finger does, then lets the app work. */
    public static Fragment tapRow(FragmentActivity activity, int position) {
        android.widget.ListView list = shown(activity).getView().findViewById(R.id.list);
        android.view.View row = list.getAdapter().getView(position, null, list);
        if (list.getOnItemClickListener() != null) {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        } else {
            row.performClick();
        }
        idle(300);
        return shown(activity);
    }

    /** The text the screen shows. */
    public static String text(FragmentActivity activity) {
        return AppTestSupport.visibleText(activity.getWindow().getDecorView());
    }

    /** Lets the app's background work and the main looper run for a while. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
