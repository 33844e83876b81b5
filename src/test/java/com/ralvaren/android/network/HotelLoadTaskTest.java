package com.ralvaren.android.network;

import static org.junit.Assert.assertNull;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.models.Hotel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Entering and loading a hotel. */
@RunWith(RobolectricTestRunner.class)
public class HotelLoadTaskTest extends AppTest {

    /** A hotel the server refuses to enter (404) gives the listener null, not the hotel of the session before. */
    @Test
    public void refusedEntryLoadsNoHotel() {
        MainScreens.loadHotel(101L);
        Hotel[] loaded = new Hotel[1];
        boolean[] ended = new boolean[1];
        new HotelLoadTask(null, false, 999L, true, hotel -> {
            loaded[0] = hotel;
            ended[0] = true;
        }).execute();
        AppTestSupport.await("load ended", () -> ended[0]);
        assertNull(loaded[0]);
    }
}
