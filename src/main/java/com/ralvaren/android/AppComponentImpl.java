/*
 * Implements the application graph by hand. initialize wires one Provider per binding and wraps
 * those that must yield one shared instance in DoubleCheck; the others call their module or
 * singleton on every get. Getters and inject methods only call get on those providers, so nothing
 * is built until it is first asked for. Screen injectors are lambdas or small inner classes that
 * read the same app-level providers, and only the sign-in sub-graph keeps a provider of its own.
 * Builder fills in missing modules and is the only way to construct the graph.
 */
package com.ralvaren.android;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.ralvaren.android.activities.GalleryInjector;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.activities.MainActivityInjector;
import com.ralvaren.android.activities.ScreenInjector;
import com.ralvaren.android.common.AnalyticsTracker;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.NotificationDispatcher;
import com.ralvaren.android.common.NotificationDispatcherProvider;
import com.ralvaren.android.fragments.AccessFragment;
import com.ralvaren.android.fragments.AccessFragmentInjector;
import com.ralvaren.android.fragments.FacilityFragment;
import com.ralvaren.android.fragments.FacilityGroupFragment;
import com.ralvaren.android.fragments.HomeFragmentInjector;
import com.ralvaren.android.fragments.HotelEntityListFragmentInjector;
import com.ralvaren.android.fragments.InventoryItemTypesFragment;
import com.ralvaren.android.fragments.InventoryItemTypesFragmentInjector;
import com.ralvaren.android.fragments.MyApartmentFragment;
import com.ralvaren.android.fragments.MyApartmentFragmentInjector;
import com.ralvaren.android.fragments.ServiceFormFragment;
import com.ralvaren.android.fragments.ServiceFormFragmentInjector;
import com.ralvaren.android.ui.auth.AuthInjector;
import com.ralvaren.android.ui.auth.HotelBaseFactory;
import com.ralvaren.android.ui.auth.RequestAccessFragment;
import com.ralvaren.android.ui.auth.RequestAccessInjector;
import com.ralvaren.android.ui.auth.SignInActivity;
import com.ralvaren.android.ui.auth.SignInActivityInjector;
import com.ralvaren.android.ui.auth.SignInFragment;
import com.ralvaren.android.ui.auth.SignInFragmentInjector;
import com.ralvaren.android.ui.auth.SignInHotelProvider;
import com.ralvaren.android.ui.campaigns.CampaignMessageListFragment;
import com.ralvaren.android.ui.campaigns.CampaignMessageListPresenter;
import com.ralvaren.android.ui.campaigns.CampaignMessageViewActivity;
import com.ralvaren.android.ui.campaigns.CampaignMessageViewInjector;
import com.ralvaren.android.ui.editprofile.EditReservationActivity;
import com.ralvaren.android.ui.editprofile.ReservationEditPresenter;
import com.ralvaren.android.ui.editticket.EditInventoryItemActivity;
import com.ralvaren.android.ui.editticket.InventoryItemPresenter;
import com.ralvaren.android.ui.hotel.HotelFragment;
import com.ralvaren.android.ui.hotel.HotelFragmentModern;
import com.ralvaren.android.ui.properties.PropertiesListActivity;
import com.ralvaren.android.ui.properties.PropertiesListInjector;
import com.ralvaren.android.ui.properties.PropertiesListPresenterFactory;
import com.ralvaren.android.ui.ticketlist.TicketsListFragment;
import com.ralvaren.android.ui.ticketlist.TicketsListFragmentInjector;
import com.ralvaren.android.ws.WsClient;
import com.ralvaren.android.ws.WsClientFactory;
import com.ralvaren.android.ws.WsMessageService;
import com.ralvaren.android.ws.WsMessageServiceInjector;

import dagger.internal.DoubleCheck;
import de.greenrobot.event.EventBus;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import unnamed.BaseDialogFragment;
import unnamed.DataStore;
import unnamed.PropertyRepository;
import unnamed.ActivityModule;

/**
 * The graph, written in the form of generated component code: one provider per binding, scoped
 * bindings held by DoubleCheck, and the present factories and member injectors doing the work.
 */
@SuppressWarnings("unchecked")
public final class AppComponentImpl implements AppComponent {

    /**
     * Providers wrapped in DoubleCheck build on the first get and return that instance afterwards.
     * Settings, event bus, notification manager, token store, startup loader and branding are
     * unscoped and rerun their source on each get.
     */
    private Provider<Gson> gsonProvider;
    private Provider<OkHttpClient> httpClientProvider;
    private Provider<ApiFactory> apiFactoryProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<HotelApi> hotelApiProvider;
    private Provider<AppSettings> settingsProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<Handler> handlerProvider;
    private Provider<DataStore> dataStoreProvider;
    private Provider<PropertyRepository> repositoryProvider;
    private Provider<NotificationHelper> notificationHelperProvider;
    private Provider<NotificationDispatcher> notificationDispatcherProvider;
    private Provider<WsClient> wsClientProvider;
    private Provider<NotificationManager> notificationManagerProvider;
    /**
     * Filled from AppProvidesModule.provideTokenStore, which returns the AnalyticsTracker
     * singleton.
     */
    private Provider<AnalyticsTracker> tokenStoreProvider;
    private Provider<StartupLoader> startupLoaderProvider;
    /**
     * Fully qualified because its type, the common package's AppComponent, has the same simple
     * name as the interface this class implements. Each get calls that type's getInstance.
     */
    private Provider<com.ralvaren.android.common.AppComponent> brandingProvider;

    /**
     * Private, so the graph is made only through Builder, which ensures all three modules are
     * present.
     */
    private AppComponentImpl(AppModule appModule, AppProvidesModule appProvidesModule,
            final NetworkModule networkModule) {
        initialize(appModule, appProvidesModule, networkModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters where a provider object is passed by value. ApiClientFactory,
     * ApiServiceFactory, NotificationDispatcherProvider and WsClientFactory receive provider
     * fields as arguments, so each of those fields must already be assigned. A field read inside a
     * lambda, such as apiFactoryProvider in retrofitProvider, is read only when get runs.
     */
    private void initialize(final AppModule appModule, final AppProvidesModule appProvidesModule,
            final NetworkModule networkModule) {
        gsonProvider = DoubleCheck.provider(GsonFactory.create(networkModule));
        httpClientProvider = DoubleCheck.provider(networkModule::createHttpClient);
        apiFactoryProvider = DoubleCheck.provider(
                ApiClientFactory.create(networkModule, httpClientProvider, gsonProvider));
        // The Retrofit behind HotelApi is built by networkModule from the scoped ApiFactory, so it
        // exists only after that factory has been built, and with it the HTTP client and Gson.
        retrofitProvider = DoubleCheck.provider(() -> networkModule.createRetrofit(apiFactoryProvider.get()));
        hotelApiProvider = DoubleCheck.provider(ApiServiceFactory.create(networkModule, retrofitProvider));
        // Unscoped, so each get calls provideSettings, which returns AppSettings.getInstance();
        // the same object comes back only as long as that singleton does.
        settingsProvider = appProvidesModule::provideSettings;
        // Also unscoped; EventBus.getDefault returns the process-wide default bus.
        eventBusProvider = appModule::provideEventBus;
        handlerProvider = DoubleCheck.provider(appModule::provideMainHandler);
        dataStoreProvider = DoubleCheck.provider(appModule::provideDataStore);
        // Built once from the application context, the shared Gson, the settings and the scoped
        // DataStore; the first get of the repository forces those to be built.
        repositoryProvider = DoubleCheck.provider(() -> new PropertyRepository(
                appProvidesModule.provideContext(), gsonProvider.get(), settingsProvider.get(),
                dataStoreProvider.get()));
        notificationHelperProvider = DoubleCheck.provider(appProvidesModule::provideNotificationHelper);
        notificationDispatcherProvider = DoubleCheck.provider(
                NotificationDispatcherProvider.create(settingsProvider, notificationHelperProvider));
        // The websocket client pulls five providers and is created on the first WsMessageService
        // injection, not when the graph is built.
        wsClientProvider = DoubleCheck.provider(WsClientFactory.create(gsonProvider, httpClientProvider,
                eventBusProvider, handlerProvider, settingsProvider));
        notificationManagerProvider = appProvidesModule::provideNotificationManager;
        tokenStoreProvider = appProvidesModule::provideTokenStore;
        // Both are their own singletons, reached through getInstance on each get. The first
        // StartupLoader.getInstance call also fills SelectionState.
        startupLoaderProvider = StartupLoader::getInstance;
        brandingProvider = com.ralvaren.android.common.AppComponent::getInstance;
    }

    @Override
    public ApiFactory getApiFactory() {
        return apiFactoryProvider.get();
    }

    @Override
    public HotelApi getHotelApi() {
        return hotelApiProvider.get();
    }

    @Override
    public Gson getGson() {
        return gsonProvider.get();
    }

    @Override
    public PropertyRepository getPropertyRepository() {
        return repositoryProvider.get();
    }

    /**
     * The repository is fetched first, and its first get builds Gson, the DataStore and the
     * settings it depends on.
     */
    @Override
    public void injectApp(RalvaRen app) {
        app.repository = repositoryProvider.get();
        app.preferences = settingsProvider.get();
        app.notificationManager = notificationManagerProvider.get();
    }

    /**
     * Each call hands the service the same scoped websocket client, dispatcher and handler; the
     * bus and settings come from their unscoped providers.
     */
    @Override
    public void inject(WsMessageService service) {
        WsMessageServiceInjector.setEventBus(service, eventBusProvider.get());
        WsMessageServiceInjector.setWsClient(service, wsClientProvider.get());
        WsMessageServiceInjector.setNotifier(service, notificationDispatcherProvider.get());
        WsMessageServiceInjector.setHandler(service, handlerProvider.get());
        WsMessageServiceInjector.setConfigStore(service, settingsProvider.get());
    }

    /**
     * Makes a new sub-component on every call, so the hotel it caches is shared only by the
     * screens injected through that one instance.
     */
    @Override
    public AuthInjector createSignInComponent(SignInHotelProvider hotelProvider, ActivityModule module) {
        return new SignInComponentImpl(hotelProvider, module);
    }

    /**
     * The module is ignored and the injector holds no state; every binding it hands out comes from
     * this graph's providers.
     */
    @Override
    public ScreenInjector createScreenInjector(ActivityModule module) {
        return new ScreenInjectorImpl();
    }

    /**
     * A presenter factory is created at each injection and asked once, giving the activity a
     * presenter built from the startup loader, repository and settings.
     */
    @Override
    public PropertiesListComponent propertiesListInjector(ActivityModule module) {
        return activity -> {
            PropertiesListInjector.setPresenter(activity, PropertiesListPresenterFactory.create(
                    startupLoaderProvider, repositoryProvider, settingsProvider).get());
            PropertiesListInjector.setAppComponent(activity, brandingProvider.get());
        };
    }

    /**
     * Returns the edit-inventory injector. Each injection makes a new InventoryItemPresenter and
     * reads the property branding once, so the activity keeps the branding that was current when
     * it was injected.
     */
    @Override
    public EditInventoryItemComponent plus(ActivityModule module) {
        return activity -> {
            activity._presenter = new InventoryItemPresenter(repositoryProvider.get(), settingsProvider.get());
            activity.propertyBranding = brandingProvider.get().getBranding().propertyBranding();
        };
    }

    @Override
    public GalleryComponent galleryInjector(ActivityModule module) {
        return activity -> GalleryInjector.injectBranding(activity, brandingProvider.get().getBranding().propertyBranding());
    }

    /**
     * Works like the edit-inventory injector: a new presenter per activity, and the property
     * branding read at injection time.
     */
    @Override
    public EditReservationComponent editReservationInjector(ActivityModule module) {
        return activity -> {
            activity.presenter = new ReservationEditPresenter(repositoryProvider.get(), settingsProvider.get());
            activity.propertyBranding = brandingProvider.get().getBranding().propertyBranding();
        };
    }

    /**
     * The campaign message screen receives only the shared repository, as its storage.
     */
    @Override
    public CampaignMessageViewInjector campaignMessageViewInjector(ActivityModule module) {
        return activity -> activity.storage = repositoryProvider.get();
    }

    /** The sign-in screens' sub-graph: the hotel comes from the activity's intent or the stored hotel. */
    private final class SignInComponentImpl implements AuthInjector {
        /**
         * One HotelBase per sub-component: DoubleCheck makes the activity and the fragments
         * injected through the same instance see the same hotel object. The context comes from the
         * activity module.
         */
        private final Provider<com.ralvaren.android.models.HotelBase> hotelProvider;

        SignInComponentImpl(SignInHotelProvider hotelModule, ActivityModule module) {
            hotelProvider = DoubleCheck.provider(HotelBaseFactory.create(hotelModule, module::provideContext));
        }

        @Override
        public void injectRequestAccessFragment(RequestAccessFragment fragment) {
            RequestAccessInjector.injectHotel(fragment, hotelProvider.get());
            RequestAccessInjector.injectAppComponent(fragment, brandingProvider.get());
        }

        @Override
        public void injectSignInFragment(SignInFragment fragment) {
            // Besides the hotel and branding component that request-access also gets, the sign-in
            // fragment receives the settings as its guest session.
            SignInFragmentInjector.injectHotel(fragment, hotelProvider.get());
            SignInFragmentInjector.injectGuestSession(fragment, settingsProvider.get());
            SignInFragmentInjector.injectAppComponent(fragment, brandingProvider.get());
        }

        @Override
        public void injectSignInActivity(SignInActivity activity) {
            SignInActivityInjector.injectHotel(activity, hotelProvider.get());
        }
    }

    /** The main screen's sub-graph: MainActivity and the fragments it shows. */
    private final class ScreenInjectorImpl implements ScreenInjector {

        /**
         * The repository get here may be the one that first builds the repository and its
         * dependencies.
         */
        @Override
        public void inject(MainActivity main) {
            MainActivityInjector.injectTokenStore(main, tokenStoreProvider.get());
            MainActivityInjector.injectBrandingManager(main, brandingProvider.get());
            MainActivityInjector.injectSession(main, settingsProvider.get());
            MainActivityInjector.injectRepository(main, repositoryProvider.get());
        }

        @Override
        public void inject(MyApartmentFragment fragment) {
            MyApartmentFragmentInjector.injectPropertyInfo(fragment, settingsProvider.get());
            MyApartmentFragmentInjector.injectDataSource(fragment, repositoryProvider.get());
        }

        @Override
        public void inject(ServiceFormFragment fragment) {
            ServiceFormFragmentInjector.injectSession(fragment, settingsProvider.get());
            ServiceFormFragmentInjector.injectDataSource(fragment, repositoryProvider.get());
        }

        /**
         * The facility, facility-group and inventory-type fragments share
         * HotelEntityListFragmentInjector for the branding component; inventory types also get the
         * repository.
         */
        @Override
        public void inject(FacilityFragment fragment) {
            HotelEntityListFragmentInjector.injectCommonConfig(fragment, brandingProvider.get());
        }

        @Override
        public void inject(FacilityGroupFragment fragment) {
            HotelEntityListFragmentInjector.injectCommonConfig(fragment, brandingProvider.get());
        }

        @Override
        public void inject(InventoryItemTypesFragment fragment) {
            HotelEntityListFragmentInjector.injectCommonConfig(fragment, brandingProvider.get());
            InventoryItemTypesFragmentInjector.injectInventoryRepository(fragment, repositoryProvider.get());
        }

        @Override
        public void inject(BaseDialogFragment fragment) {
        }

        /**
         * Both hotel fragment variants receive only the branding component, through
         * HomeFragmentInjector.
         */
        @Override
        public void inject(HotelFragment fragment) {
            HomeFragmentInjector.injectCommonConfig(fragment, brandingProvider.get());
        }

        @Override
        public void inject(HotelFragmentModern fragment) {
            HomeFragmentInjector.injectCommonConfig(fragment, brandingProvider.get());
        }

        /**
         * The property branding is read from the branding component once, at injection time, as in
         * the edit screens.
         */
        @Override
        public void inject(TicketsListFragment fragment) {
            TicketsListFragmentInjector.setSettings(fragment, settingsProvider.get());
            TicketsListFragmentInjector.setBranding(fragment, brandingProvider.get().getBranding().propertyBranding());
            TicketsListFragmentInjector.setRepository(fragment, repositoryProvider.get());
        }

        @Override
        public void inject(CampaignMessageListFragment fragment) {
            fragment.presenter = new CampaignMessageListPresenter(repositoryProvider.get());
        }

        /**
         * The access fragment gets the branding component through the home-fragment injector and,
         * separately, the property branding read from it now, plus the settings as its common
         * service.
         */
        @Override
        public void inject(AccessFragment fragment) {
            HomeFragmentInjector.injectCommonConfig(fragment, brandingProvider.get());
            AccessFragmentInjector.injectCommonService(fragment, settingsProvider.get());
            AccessFragmentInjector.injectBranding(fragment, brandingProvider.get().getBranding().propertyBranding());
        }
    }

    /**
     * Each setter overwrites the previous value. Passing null for appModule or networkModule falls
     * back to a default in build.
     */
    public static final class Builder {
        private AppModule appModule;
        private AppProvidesModule appProvidesModule;
        private NetworkModule networkModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public Builder appProvidesModule(AppProvidesModule appProvidesModule) {
            this.appProvidesModule = appProvidesModule;
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = networkModule;
            return this;
        }

        /**
         * appModule and networkModule get default instances. appProvidesModule has no default
         * because it wraps the application, so builder().build() without it throws
         * IllegalStateException naming that class.
         */
        public AppComponent build() {
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            if (appProvidesModule == null) {
                throw new IllegalStateException(AppProvidesModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(appModule, appProvidesModule, networkModule);
        }
    }
}
