/*
 * Declares the application object graph. Its getters hand out shared services: the API factory,
 * the hotel directory API, Gson and the property repository. The inject methods fill in the
 * application and the websocket service. Each factory method taking an ActivityModule returns an
 * injector for one screen or family of screens, and the caller passes the screen to that injector.
 */
package com.ralvaren.android;

import com.google.gson.Gson;
import com.ralvaren.android.activities.GalleryActivity;
import com.ralvaren.android.activities.ScreenInjector;
import com.ralvaren.android.ui.auth.AuthInjector;
import com.ralvaren.android.ui.auth.SignInHotelProvider;
import com.ralvaren.android.ui.campaigns.CampaignMessageViewInjector;
import com.ralvaren.android.ui.editprofile.EditReservationActivity;
import com.ralvaren.android.ui.editticket.EditInventoryItemActivity;
import com.ralvaren.android.ui.properties.PropertiesListActivity;
import com.ralvaren.android.ws.WsMessageService;

import unnamed.PropertyRepository;
import unnamed.ActivityModule;

/**
 * The app's object graph: shared services, and injectors for the screens built from an activity's
 * module.
 */
public interface AppComponent {

    ApiFactory getApiFactory();

    HotelApi getHotelApi();

    Gson getGson();

    PropertyRepository getPropertyRepository();

    void injectApp(RalvaRen app);

    void inject(WsMessageService service);

    /**
     * Sign-in alone takes an extra argument, the SignInHotelProvider, from which the hotel for the
     * sign-in screens is made.
     */
    AuthInjector createSignInComponent(SignInHotelProvider hotelProvider, ActivityModule module);

    ScreenInjector createScreenInjector(ActivityModule module);

    PropertiesListComponent propertiesListInjector(ActivityModule module);

    EditInventoryItemComponent plus(ActivityModule module);

    GalleryComponent galleryInjector(ActivityModule module);

    EditReservationComponent editReservationInjector(ActivityModule module);

    CampaignMessageViewInjector campaignMessageViewInjector(ActivityModule module);

    /**
     * Each of these four nested injectors has a single method, so the implementation can return it
     * as a lambda.
     */
    interface PropertiesListComponent {
        void inject(PropertiesListActivity activity);
    }

    interface EditInventoryItemComponent {
        void inject(EditInventoryItemActivity activity);
    }

    interface GalleryComponent {
        void inject(GalleryActivity activity);
    }

    interface EditReservationComponent {
        void inject(EditReservationActivity activity);
    }
}
