/*
 * Decides where a launch goes. It checks the server, then waits for readiness and for a started
 * Branch session's parameters. It then routes to a linked or URI-named hotel, a saved selection,
 * the single listed hotel, the property list, or a search screen. checkSessionAndReady,
 * onBranchParamsReceived and onResume each call navigateWhenReady. Routing a hotel tries a Branch
 * login first, then goes to sign-in or opens the hotel. Once the search fragment is shown, a Play
 * Services client asks for fine location, and the first fix feeds a nearby-hotel preview and the
 * search fragment.
 */
package com.ralvaren.android.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.customViews.AliceTextView;
import com.ralvaren.android.fragments.PropertySearchFragment;
import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.SelectionState;
import com.ralvaren.android.EnvironmentConfig;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.models.HotelPreview;
import com.ralvaren.android.models.PropertyGroup;
import com.ralvaren.android.network.api.GuestAuthResponse;
import com.ralvaren.android.network.AccessTokenLoginTask;
import com.ralvaren.android.network.HotelLoadTask;
import com.ralvaren.android.network.HotelSearchTask;
import com.ralvaren.android.network.NearbyHotelLoadTask;
import com.ralvaren.android.network.ServerStatusCheckTask;
import com.ralvaren.android.network.SignInTask;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.auth.SignInActivity;
import com.ralvaren.android.ui.properties.PropertiesListActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BranchParamsStore;
import unnamed.MessageToaster;
import unnamed.IntentFactory;
import unnamed.PermissionRationale;
import unnamed.HotelPreviewHelper;
import unnamed.Logger;
import unnamed.PropertyRepository;
import unnamed.ConfigAvailableEvent;

public class StartupActivity extends BaseActivity implements HotelLoadTask.HotelLoadListener {

    /**
     * When the Play Services error dialog returns, onActivityResult checks availability again.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1;
    /**
     * Matched in onActivityResult to treat the result as a sign-in outcome.
     */
    private static final int REQUEST_CODE_ACTIVITY_SIGN_IN = 11;

    @BindView(R.id.fragment_container)
    ViewGroup container;
    @BindView(R.id.startupLabel)
    AliceTextView startupLabel;

    private GoogleApiClient googleApiClient;
    /**
     * Holds Branch parameters until navigateWhenReady consumes them and resets the field. While a
     * started session has not yet answered it stays null, and that blocks navigation.
     */
    private JSONObject branchParams = null;
    /**
     * Becomes true once the server status check ends with a null or true result. A false result
     * leaves it false.
     */
    private boolean readyToNavigate;

    private PropertySearchFragment searchFragment;
    /**
     * connectLocationClient only calls connect once this is true, that is, after the search
     * fragment is shown.
     */
    private boolean fragmentShown;
    /**
     * Holds the first fix since onStart. onStart resets it, and onLocationFound ignores further
     * fixes while it is set.
     */
    private Location lastLocation;
    /**
     * Taken from the last path segment of an http or https launch URI, with underscores turned
     * into spaces. For example, a path ending Grand_Plaza gives "Grand Plaza".
     */
    private String pendingHotelName;
    /**
     * Non-null once initBranch has started a session. From then on, navigateWhenReady waits for
     * branchParams.
     */
    private Branch branchSession;
    /**
     * True when the client connected before any fix arrived. handleLocationConnected then starts
     * the permission flow instead of removing updates. Cleared when a fix arrives.
     */
    private boolean requestPermissionOnConnect;
    /** What the last ConfigAvailableEvent said, kept for onHotelLoaded. */
    private boolean configAvailable;

    /**
     * Receives fixes from requestLocationUpdates. The flag is cleared before
     * handleLocationConnected runs, so that call removes updates instead of asking for permission
     * again.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.forTag("GoogleApiClient").log("Location changed: %s", location != null ? location.toString() : "null");
            if (location != null) {
                StartupActivity.this.onLocationFound(location);
                requestPermissionOnConnect = false;
                handleLocationConnected();
            }
        }
    };

    /**
     * Only a change of value calls navigateWhenReady, so a repeated true does not route twice.
     */
    private void setReadyToNavigate(boolean readyToNavigate) {
        if (this.readyToNavigate == readyToNavigate) {
            return;
        }

        this.readyToNavigate = readyToNavigate;

        navigateWhenReady();
    }

    /**
     * fragmentShown is set before connectLocationClient because that call only connects once the
     * flag is true. updateSearchLocation runs first so a fix that arrived earlier reaches the new
     * fragment.
     */
    private void showSearchFragment() {
        searchFragment = PropertySearchFragment.newInstance();
        updateSearchLocation();
        container.removeAllViews();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, searchFragment);
        transaction.commit();

        fragmentShown = true;
        connectLocationClient();
    }

    private void removeLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
    }

    /**
     * Does nothing unless the client is connected. With no fix yet, it starts the permission flow.
     * After a fix, it stops updates, so location is requested only until one fix is taken.
     */
    private void handleLocationConnected() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            if (requestPermissionOnConnect) {
                StartupPermissions.requestLocationPermission(this);
            } else {
                removeLocationUpdates();
            }
        }
    }

    /**
     * Reads the Branch params stored by navigateWhenReady. An access token wins. Otherwise a last
     * name plus either a room or a reservation number starts a sign-in; for example, last_name and
     * hotel_room without access_token gives SignInTask. Empty strings count as absent. A JSON
     * error keeps the keys read before it. When a task starts, the hotel's id and host are saved
     * first, and returning true stops routeHotel.
     */
    private boolean tryBranchLogin(HotelBase hotel) {
        JSONObject params = BranchParamsStore.getInstance().getParams();
        AsyncTask<Void, Void, GuestAuthResponse> task = null;

        if (params != null) {
            String accessToken = null;
            String lastName = null;
            String hotelRoom = null;
            String reservationNumber = null;
            try {
                if (params.has("access_token")) {
                    accessToken = params.getString("access_token");
                }
                if (params.has("last_name")) {
                    lastName = params.getString("last_name");
                }
                if (params.has("hotel_room")) {
                    hotelRoom = params.getString("hotel_room");
                }
                if (params.has("reservation_number")) {
                    reservationNumber = params.getString("reservation_number");
                }
            } catch (JSONException e) {
                Logger.error(e, "Bad branch.io JSON");
            }


            if (!TextUtils.isEmpty(accessToken)) {
                task = new AccessTokenLoginTask(this, accessToken);
            } else if (!TextUtils.isEmpty(lastName) && (!TextUtils.isEmpty(hotelRoom) || !TextUtils.isEmpty(reservationNumber))) {
                task = new SignInTask(this, lastName, hotelRoom, reservationNumber);
            }
        }

        if (task != null) {
            AppSettings session = AppSettings.getInstance();
            session.setHotelId(hotel.getId());
            SelectionState.selectedHotelId = hotel.getId();
            session.setEnvironmentHost(hotel.getEnvironmentHost());
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return true;
        }

        return false;
    }


    /**
     * Returns early until the activity is resumed, readyToNavigate is true, and any started Branch
     * session has delivered params. Precedence is: a link carrying both hotel_id and a non-empty
     * hotel_name, then pendingHotelName, then a saved selection loaded by StartupLoader, then
     * routeFromHotelList.
     */
    private void navigateWhenReady() {
        if (!isActivityResumed()) {
            return;
        }

        if (!readyToNavigate || (branchSession != null && branchParams == null)) {
            return;
        }

        Hotel hotel = RalvaRen.getInstance().getHotel();
        if (branchParams != null) {
            String branchHotelId = null;
            String branchHotelName = null;

            try {
                if (branchParams.has("hotel_id")) {
                    branchHotelId = branchParams.getString("hotel_id");
                }
                if (branchParams.has("hotel_name")) {
                    branchHotelName = branchParams.getString("hotel_name");
                }

                // The params are stored for tryBranchLogin even when the hotel keys are missing. A
                // JSON error thrown before this line leaves the store unchanged.
                BranchParamsStore.getInstance().setParams(branchParams);

            } catch (JSONException e) {
                Logger.error(e, "Bad branch.io JSON");
            }

            // After this, branchSession is still set, so later calls return early until
            // onBranchParamsReceived supplies params again.
            branchParams = null;
            if (branchHotelId != null && !TextUtils.isEmpty(branchHotelName)) {
                // The comparison uses the id as a string. If the current id is 42, hotel_id "17"
                // logs out and "42" does not.
                if (hotel != null && !branchHotelId.equals(String.valueOf(hotel.getId()))) {
                    RalvaRen.getInstance().logout();
                }
                loadHotelByName(branchHotelName);
                return;
            }
        } else {
            // Only reached when no Branch session exists, because a started session with null
            // params already returned above. Clears any stored params so tryBranchLogin finds
            // none.
            BranchParamsStore.getInstance().setParams(null);
        }

        if (!TextUtils.isEmpty(pendingHotelName)) {
            // The name comparison ignores case. String.valueOf turns a null name into "null"
            // instead of throwing, so a hotel with no name counts as a mismatch and is logged out.
            if (hotel != null && !pendingHotelName.equalsIgnoreCase(String.valueOf(hotel.getName()))) {
                RalvaRen.getInstance().logout();
            }

            loadHotelByName(pendingHotelName);
            return;
        }


        // With a saved hotel selection, routing waits for the loader's callback rather than
        // running at once.
        if (StartupLoader.hasHotelSelection()) {
            final StartupLoader loader = StartupLoader.getInstance();
            loader.load(new StartupLoader.Listener() {
                @Override
                public void onReady() {
                    // After a failed load, one restore is tried and routes like a load when it
                    // succeeds. If that also fails, only a toast is shown and no navigation happens.
                    if (!loader.isReady()) {
                        loader.restore();
                        if (!loader.isReady()) {
                            MessageToaster.make(R.string.fail_to_your_load_hotel).show(StartupActivity.this);
                        } else {
                            StartupActivity.this.routeFromHotelList();
                        }
                    } else {
                        StartupActivity.this.routeFromHotelList();
                    }
                }
            });
        } else {
            routeFromHotelList();
        }
    }

    /**
     * Needs both a fix and a fragment. It is therefore called after a fix (onLocationFound) and
     * after the fragment is created (showSearchFragment), whichever comes last.
     */
    private void updateSearchLocation() {
        if (lastLocation != null && searchFragment != null) {
            searchFragment.setLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
    }

    /**
     * Only the first fix after onStart is acted on. The nearby-hotel preview is drawn only if the
     * container is still bound when the lookup finishes.
     */
    private void onLocationFound(final Location location) {
        if (lastLocation != null) {
            return;
        }

        lastLocation = location;

        new NearbyHotelLoadTask(this, location) {
            @Override
            protected void onPostExecute(HotelPreview hotelPreview) {
                if (hotelPreview != null && container != null) {
                    HotelPreviewHelper.showPreview(container, hotelPreview, location);
                }
            }
        }.execute();

        GuestAnalytics.FindMeEvents.onFindMe(location);
        updateSearchLocation();
    }

    /**
     * A null result allows navigation without connecting location. True connects location and
     * allows navigation. False connects location but leaves navigation blocked.
     */
    private void checkSessionAndReady() {
        new ServerStatusCheckTask(this) {
            @Override
            protected void onPostExecute(Boolean serverAvailable) {
                super.onPostExecute(serverAvailable);
                if (serverAvailable == null) {
                    setReadyToNavigate(true);
                    return;
                }

                connectLocationClient();

                if (serverAvailable) {
                    setReadyToNavigate(true);
                }
            }
        }.execute();
    }

    /**
     * A null error dialog is taken as success. Otherwise the dialog is shown, and cancelling it
     * finishes the activity. On success the launch URI is parsed again into pendingHotelName, so
     * every call re-derives the name.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(getApplicationContext());

        Dialog errDialog = api.getErrorDialog(this, code, PLAY_SERVICES_RESOLUTION_REQUEST, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        boolean result = errDialog == null;
        if (errDialog != null) {
            errDialog.show();
        } else {
            Uri uri = getIntent().getData();
            // contains("http") accepts both http and https schemes.
            if (uri != null && uri.getScheme().contains("http")) {
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments != null && !pathSegments.isEmpty()) {
                    pendingHotelName = pathSegments.get(pathSegments.size() - 1).replace("_", " ");
                }
            }
        }

        return result;
    }

    /**
     * Connects only when Play Services is available, the fragment is shown, and the client is
     * neither connecting nor connected. initBranch runs regardless, and does nothing once a
     * session exists.
     */
    private void connectLocationClient() {
        if (checkPlayServices() && fragmentShown
                && googleApiClient != null && !googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }

        initBranch();
    }

    /**
     * A connect with no fix yet sets requestPermissionOnConnect, so handleLocationConnected starts
     * the permission flow. Suspension and failure are only logged.
     */
    private void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Logger.forTag("GoogleApiClient").log("Connected");
                        if (lastLocation == null) {
                            requestPermissionOnConnect = true;
                        }

                        handleLocationConnected();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Logger.forTag("GoogleApiClient").log("Suspended");
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Logger.forTag("GoogleApiClient").log("Failed");
                    }
                })
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Prefers the current hotel, then the only listed hotel, then the listed hotel matching the
     * saved id, then the saved hotel base. With a list and a saved id but no match, the loop falls
     * through to null.
     */
    private HotelBase resolveCurrentHotel() {
        final List<HotelPreview> hotels = StartupLoader.getInstance().getHotels();
        final Long hotelId = AppSettings.getInstance().getHotelId();
        Hotel hotel = RalvaRen.getInstance().getHotel();

        if (hotel != null) {
            return hotel;
        } else if (hotels != null && (hotels.size() == 1 || hotelId != null)) {
            if (hotels.size() == 1) {
                return hotels.get(0);
            } else {
                for (HotelBase hotelBase : hotels) {
                    if (hotelBase.getId() == hotelId) {
                        return hotelBase;
                    }
                }
            }
        } else if (hotelId != null) {
            // Reached only when no hotel list is loaded.
            return RalvaRen.getInstance().getHotelBase();
        }

        return null;
    }

    /**
     * Starts at most one session per activity instance. An error or null params becomes an empty
     * JSONObject, so onBranchParamsReceived always gets a non-null object and navigation is
     * unblocked.
     */
    private void initBranch() {
        if (branchSession == null) {
            branchSession = Branch.getInstance();
            branchSession.initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error != null) {
                        Logger.warn("Branch session failed: %s", error);
                    }
                    onBranchParamsReceived(error == null && referringParams != null ? referringParams : new JSONObject());
                }
            }, getIntent().getData(), this);
        }
    }

    /**
     * A started Branch login ends routing here. A hotel that needs guest auth is kept as the
     * current hotel base for sign-in.
     */
    public void routeHotel(HotelBase hotel) {
        if (tryBranchLogin(hotel)) {
            return;
        }

        if (hotel.isGuestAuthRequired()) {
            RalvaRen.getInstance().setHotelBase(hotel);
            goToSignIn(hotel);
        } else {
            goToHotel(hotel);
        }
    }

    private void goToSignIn(HotelBase hotel) {
        AppSettings session = AppSettings.getInstance();
        session.setHotelId(hotel.getId());
        SelectionState.selectedHotelId = hotel.getId();
        session.setEnvironmentHost(hotel.getEnvironmentHost());

        SignInActivity.startForResult(this, hotel);
    }

    /**
     * A hotel already in the repository opens MainActivity in a new task; otherwise
     * LoadingActivity is started with it. The host is written only when the hotel has one, whereas
     * goToSignIn writes it even when null. The hotel base is cleared, whereas routeHotel's auth
     * path sets it.
     */
    private void goToHotel(HotelBase hotel) {
        PropertyRepository repository = PropertyRepository.getInstance();
        Hotel storedHotel = repository.fetchHotel(hotel.getId());

        RalvaRen.getInstance().setHotelBase(null);

        AppSettings session = AppSettings.getInstance();
        session.setHotelId(hotel.getId());
        SelectionState.selectedHotelId = hotel.getId();

        if (hotel.getEnvironmentHost() != null) {
            session.setEnvironmentHost(hotel.getEnvironmentHost());
        }

        if (storedHotel == null) {
            LoadingActivity.start(this, hotel);
        } else {
            MainActivity.startNewTask(StartupActivity.this);
        }
    }

    /**
     * names() is called on the argument, so it must not be null. For an empty object names()
     * returns null, and the log shows "null".
     */
    public void onBranchParamsReceived(JSONObject referringParams) {
        this.branchParams = referringParams;
        // Only the keys are logged; the values may hold guest credentials.
        Logger.info("Branch params: " + referringParams.names());
        navigateWhenReady();
    }

    /**
     * Needs container to be bound. The snackbar action opens settings and shows a hint toast.
     */
    void showLocationPermissionDenied() {
        Snackbar bar = Snackbar.make(container, R.string.location_permissions_denied_notice, Snackbar.LENGTH_LONG);
        bar.setAction(R.string.location_permissions_settings_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IntentFactory.settingsIntent());
                Toast.makeText(v.getContext(), R.string.location_permissions_settings_hint, Toast.LENGTH_SHORT).show();
            }
        });
        bar.show();
    }

    /**
     * A current hotel opens directly when it needs no guest auth or the guest is authorised.
     * Otherwise the loader's list decides: no list shows search, one hotel is routed, and more
     * than one opens the property list after applying the group's host.
     */
    void routeFromHotelList() {
        HotelBase hotel = RalvaRen.getInstance().getHotel();
        if (hotel != null) {
            if (!hotel.isGuestAuthRequired() || AppSettings.getInstance().isGuestAuthorized()) {
                MainActivity.startNewTask(StartupActivity.this);
                return;
            }
        }

        StartupLoader loader = StartupLoader.getInstance();

        List<HotelPreview> hotels = loader.getHotels();
        if (hotels == null) {
            // No hotel list available.
            showSearchFragment();
        } else if (hotels.size() == 1) {
            // Single-hotel solution.
            routeHotel(hotels.get(0));
        } else {
            AppSettings settings = AppSettings.getInstance();

            PropertyGroup propertyGroup = loader.getPropertyGroup();
            if (propertyGroup != null) {
                settings.setEnvironmentHost(propertyGroup.getEnvironmentHost());
            }

            // Dealing with a multi-hotel solution.
            PropertiesListActivity.start(this);
        }
    }

    /**
     * Allow passes control back to the rationale, which requests the permission. Deny shows the
     * denial notice.
     */
    void showLocationRationale(final PermissionRationale rationale) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.location_permissions_rationale_title)
                .setMessage(R.string.location_permissions_rationale_message)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.onAccept();
                    }
                }).setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                rationale.cancel();
            }
        }).show();
    }

    /**
     * Integer.MAX_VALUE milliseconds is about 24.8 days, so repeat fixes effectively never come.
     * Together with removal after the first fix, this asks for a single high-accuracy fix.
     */
    void requestLocationUpdates() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(Integer.MAX_VALUE);
            locationRequest.setFastestInterval(Integer.MAX_VALUE);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
            if (!checkPlayServices()) {
                Toast.makeText(this, R.string.failed_to_install_play_services, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CODE_ACTIVITY_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                // Handled as an available config: the resolved hotel opens, or the saved one loads first.
                onEventMainThread(new ConfigAvailableEvent(true));
            } else {
                AppSettings.getInstance().clear();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GuestAnalytics.AppLifecycleEvents.onOpen();

        setContentView(R.layout.activity_startup);
        EnvironmentConfig.applyStyle(findViewById(R.id.dev_settings), this);

        // The preset (or saved) selection goes into SelectionState before the status check sends it.
        StartupLoader.getInstance();
        checkSessionAndReady();
        buildGoogleApiClient();
    }

    /**
     * The flag is kept for onHotelLoaded. With no resolvable hotel but a saved id, a HotelLoadTask
     * reports back to onHotelLoaded. With neither, nothing happens. Also called directly from
     * onActivityResult with true.
     */
    public void onEventMainThread(ConfigAvailableEvent event) {
        configAvailable = event.available;
        HotelBase hotel = resolveCurrentHotel();
        if (hotel == null) {
            final Long hotelId = AppSettings.getInstance().getHotelId();
            if (hotelId != null) {
                new HotelLoadTask(this, false, hotelId, true, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            return;
        }

        if (event.available) {
            goToHotel(hotel);
        } else {
            goToSignIn(hotel);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StartupPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        navigateWhenReady();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lastLocation = null;
        EventBus.getDefault().register(this);
        connectLocationClient();
    }

    @Override
    protected void onStop() {
        if (branchSession != null) {
            branchSession.closeSession();
        }

        EventBus.getDefault().unregister(this);

        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onHotelLoaded(Hotel hotel) {
        // A null result is ignored and the activity stays on screen. A failed sign-in goes to
        // sign-in, as in onEventMainThread.
        if (hotel != null) {
            if (configAvailable) {
                goToHotel(hotel);
            } else {
                goToSignIn(hotel);
            }
        }
    }

    /**
     * Each preview found goes through routeHotel, so a Branch login can still take over.
     */
    public void loadHotelByName(String hotelName) {
        new HotelSearchTask(this, hotelName) {
            @Override
            public void onPreviewLoaded(HotelPreview previewHotel) {
                routeHotel(previewHotel);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
