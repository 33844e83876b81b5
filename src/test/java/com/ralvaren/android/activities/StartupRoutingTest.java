package com.ralvaren.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.AppTestSupport;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.fragments.PropertySearchFragment;
import com.ralvaren.android.network.GroupHotelsLoadTask;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.auth.SignInActivity;
import com.ralvaren.android.ui.properties.PropertiesListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Where StartupActivity sends a guest: saved hotel, server status, find me and launch links. */
@RunWith(RobolectricTestRunner.class)
public class StartupRoutingTest extends AppTest {

    private static StartupActivity start(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class);
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        return Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
    }

    private static String text(StartupActivity activity) {
        return AppTestSupport.visibleText(activity.getWindow().getDecorView());
    }

    /** A hotel opened before (loaded by the app and kept) opens the main screen on the next start. */
    @Test
    public void launchRoutingOpensSavedHotel() {
        MainScreens.loadHotel(101L);

        start(null);
        StartedActivities.await(MainActivity.class);
    }

    /** Offline, a group preset's load fails; the hotels an earlier start kept are restored and their list opens. */
    @Test
    public void offlineStartRoutesFromKeptHotels() {
        System.setProperty(StartupLoader.GROUP_PROPERTY, "1");
        try {
            new GroupHotelsLoadTask(null, 1L).execute(); // what an earlier start loaded and kept
            AppTestSupport.awaitBackgroundIdle();
            ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);

            start(null);
            StartedActivities.await(PropertiesListActivity.class);
        } finally {
            System.clearProperty(StartupLoader.GROUP_PROPERTY);
        }
    }

    /** A server asking for a newer app shows the update dialog; offline, the launch link's search shows the offline notice. */
    @Test
    public void launchRoutingShowsUpdateRequiredAndOffline() {
        AppTestSupport.backend().setMinAppVersion("99.0.000");
        try {
            StartupActivity activity = start(null);
            AppTestSupport.await("update dialog", () ->
                    activity.getSupportFragmentManager().findFragmentByTag("update_required_dialog") != null);
        } finally {
            AppTestSupport.backend().setMinAppVersion("23.1.000");
        }

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        StartupActivity offline = start("https://guest.example.com/open/Harbour_View");
        AppTestSupport.await("offline dialog", () ->
                offline.getSupportFragmentManager().findFragmentByTag("offline_dialog") != null);
    }

    /** With the permission granted, one fix finds the nearest hotel; its card's select opens it. */
    @Test
    public void findMeShowsNearestHotelAndOpensIt() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location brighton = new Location(LocationManager.GPS_PROVIDER);
        brighton.setLatitude(50.82);
        brighton.setLongitude(-0.14);
        brighton.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locationManager).simulateLocation(brighton);

        StartupActivity activity = start(null);
        AppTestSupport.await("preview card", () -> activity.findViewById(R.id.hotel_preview_card) != null);
        assertTrue(text(activity).contains("Harbour View Hotel"));

        activity.findViewById(R.id.preview_select).performClick();
        Intent loading = StartedActivities.await(LoadingActivity.class);
        assertEquals(101L, loading.getLongExtra("EXTRA_HOTEL_ID", 0));
    }

    /** The rationale's "allow" asks for the permission; refused, the denied notice shows and no card. */
    @Test
    public void findMeDeniedShowsNotice() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        StartupActivity activity = start(null);
        AppTestSupport.await("rationale", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.await("permission asked", () -> Shadows.shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        String notice = activity.getString(R.string.location_permissions_denied_notice);
        AppTestSupport.await("denied notice", () -> text(activity).contains(notice));
        assertTrue(activity.findViewById(R.id.hotel_preview_card) == null);
    }

    /** An https link naming a hotel, with an access token, signs the guest in and opens the hotel. */
    @Test
    public void launchLinkLogsInByAccessToken() {
        start("https://guest.example.com/open/Harbour_View?access_token=tok-smith-5001");
        StartedActivities.await(MainActivity.class);
        assertTrue(AppSettings.getInstance().isGuestAuthorized());
        assertEquals(Long.valueOf(101L), AppSettings.getInstance().getHotelId());
        assertNotNull(RalvaRen.getInstance().getHotel());
    }

    /** A link to a hotel needing sign-in whose access token the server refuses asks the guest to sign in. */
    @Test
    public void launchLinkWithWrongTokenAsksToSignIn() {
        start("https://guest.example.com/open/Marina_Suites?access_token=tok-wrong");
        StartedActivities.await(SignInActivity.class);
        assertFalse(AppSettings.getInstance().isGuestAuthorized());
    }

    /** Deep-link parameters naming a hotel, with last name and room, sign the guest in there. */
    @Test
    public void branchParamsLogInByLastNameAndRoom() {
        start("ralvaren://open?hotel_id=101&hotel_name=Harbour%20View&last_name=Smith&hotel_room=101");
        StartedActivities.await(MainActivity.class);
        assertTrue(AppSettings.getInstance().isGuestAuthorized());
    }

    /** A link the deep-link session cannot read does not hold the start up: the search shows. */
    @Test
    public void launchLinkBranchErrorStillRoutes() {
        StartupActivity activity = start("mailto:guest@example.com");
        AppTestSupport.await("the search screen", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof PropertySearchFragment);
    }
}
