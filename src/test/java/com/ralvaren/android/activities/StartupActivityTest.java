package com.ralvaren.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.fragments.PropertySearchFragment;
import com.ralvaren.android.production.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.HotelBackend;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest extends AppTest {

    /** A first start checks the server's status on the stand-in and, with no hotel chosen, shows the search. */
    @Test
    public void firstStartChecksServerAndShowsSearch() throws Exception {
        HotelBackend backend = AppTestSupport.backend();
        // Confirms that Robolectric built the app's own Application class, RalvaRen, rather than a
        // default one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof RalvaRen);

        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        AppTestSupport.await("the search screen", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The wait needs the fragment to be resumed, not just present, so the search screen
            // has actually started before the requests are read.
            return shown instanceof PropertySearchFragment && shown.isResumed();
        });

        RecordedRequest status = null;
        RecordedRequest request;
        // Reads requests until the first status call, or until none arrives within 100 ms;
        // requests before the status call are dropped, and later ones stay queued.
        while (status == null && (request = backend.server().takeRequest(100, TimeUnit.MILLISECONDS)) != null) {
            if (request.getPath().startsWith("/default/status")) {
                status = request;
            }
        }
        assertTrue("server status was asked", status != null);
        assertEquals("XMLHttpRequest", status.getHeader("X-Requested-With"));
    }
}
