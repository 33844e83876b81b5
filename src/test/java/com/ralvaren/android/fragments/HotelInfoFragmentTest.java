/*
 * Opens HotelInfoFragment on hotel 101's main screen and checks where its controls lead. The
 * address starts an ACTION_VIEW on a geo query URI, the phone starts a tel URI, and the carousel's
 * adapter holds its pages. The second test makes phone intents find no handler and expects a toast
 * instead of a crash.
 */
package com.ralvaren.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainScreens;
import com.ralvaren.android.production.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotelInfoFragmentTest extends AppTest {

    /** Hotel info: description, address opening the map, phone opening the dialler, and the image carousel. */
    @Test
    public void hotelInfoOpensMapDialAndCarousel() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        activity.pushFragment(HotelInfoFragment.newInstance());
        // Idling lets the pushed fragment commit and bind its views before they are looked up.
        MainScreens.idle(300);
        String text = MainScreens.text(activity);
        assertTrue(text, text.contains("A seaside hotel looking over the harbour."));

        activity.findViewById(R.id.address_button).performClick();
        Intent map = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The address is URL-encoded into the q parameter: each space becomes %20 and the comma
        // becomes %2C.
        assertEquals("geo:?q=1%20Marine%20Parade%2C%20Brighton%20BN2%201TL", map.getData().toString());
        activity.findViewById(R.id.phone_button).performClick();
        assertEquals("tel:+441273000100", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());

        ViewPager carousel = activity.findViewById(R.id.carousel);
        assertEquals(2, carousel.getAdapter().getCount());
    }

    /** On a device with no phone app (a tablet), the phone row says so instead of closing the app. */
    @Test
    public void phoneRowWithoutPhoneAppShowsNotice() {
        MainActivity activity = MainScreens.open(101, false, null).get();
        activity.pushFragment(HotelInfoFragment.newInstance());
        MainScreens.idle(300);
        // With checkActivities on, startActivity throws when no activity resolves the intent, as
        // on a device without a dialler. The finally block turns the check back off even if the
        // tap fails.
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        try {
            activity.findViewById(R.id.phone_button).performClick();
        } finally {
            Shadows.shadowOf(activity.getApplication()).checkActivities(false);
        }
        assertEquals(activity.getString(R.string.error_no_phone_applications), ShadowToast.getTextOfLatestToast());
    }
}
