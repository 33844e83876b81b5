/*
 * Builds the networking stack: a Gson, an OkHttpClient with cookies and interceptors, and from
 * them the ApiFactory, Retrofit and HotelApi that the factory classes hand out. The constructor
 * installs a process-wide cookie manager that the client's cookie jar and the cookie check both
 * read, so a module must exist before any client is built. A call through the client passes
 * reauthentication first, then language parameters and headers, then logging, while host
 * verification runs per network request. On a 401 or 403 the reauthentication step re-enters the
 * hotel, re-authenticates the stored guest and retries the request once.
 */
package com.ralvaren.android;

import android.text.TextUtils;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.network.HostVerificationLogger;
import com.ralvaren.android.network.KnownHosts;
import com.ralvaren.android.network.api.AppAuthByHotelRequest;
import com.ralvaren.android.network.api.CheckinInfoInputRequest;
import com.ralvaren.android.network.api.GuestAuthResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Retrofit;

import androidx.collection.ArrayMap;
import unnamed.ConfigAvailableEvent;
import unnamed.ContextHolder;
import okhttp3.FormBody;
import okhttp3.JavaNetCookieJar;
import unnamed.ObjectUtils;
import unnamed.DisconnectEvent;
import unnamed.HostInterceptorBuilder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.IntentFactory;
import unnamed.Logger;
import okhttp3.logging.HttpLoggingInterceptor;
import unnamed.ReconnectEvent;
import okhttp3.Interceptor;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class NetworkModule {

    /**
     * Static, so it is shared by every client built from any module. It keeps a 401/403 seen while
     * reauthenticating from starting a second reauthentication; compareAndSet lets only one thread
     * start it.
     */
    private static final AtomicBoolean reauthInProgress = new AtomicBoolean(false);

    public NetworkModule() {
        CookieManager cookieManager = new CookieManager();
        // ACCEPT_ALL stores cookies from any host, including the two cookies
        // executeWithCookieCheck compares.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        // Replaces the JVM-wide default handler; executeWithCookieCheck casts that default back to
        // CookieManager and each client built afterwards wraps it in its JavaNetCookieJar, so they
        // share one store.
        CookieHandler.setDefault(cookieManager);
    }

    // Runs the request and logs when one of the session cookies changes.
    private static Response executeWithCookieCheck(Interceptor.Chain chain, Request request) throws IOException {
        CookieStore cookieStore = ((CookieManager) CookieManager.getDefault()).getCookieStore();

        ArrayMap<String, String> cookiesBefore = new ArrayMap<>();
        for (HttpCookie httpCookie : cookieStore.getCookies()) {
            cookiesBefore.put(httpCookie.getName(), httpCookie.getValue());
        }
        Response response = chain.proceed(request);

        ArrayMap<String, String> cookiesAfter = new ArrayMap<>();
        for (HttpCookie httpCookie : cookieStore.getCookies()) {
            cookiesAfter.put(httpCookie.getName(), httpCookie.getValue());
        }

        for (String cookieName : new String[]{"JSESSIONID", "SRVNAME"}) {
            String valueBefore = cookiesBefore.get(cookieName);
            String valueAfter = cookiesAfter.get(cookieName);
            // A cookie that appears (null before, value after) or disappears (value before, null
            // after) counts as changed, as does a new value; only the log line depends on this.
            boolean changed = valueBefore == null ? valueAfter != null : !valueBefore.equals(valueAfter);
            if (changed) {
                Logger.debug("Cookie %s changed after request to %s", cookieName, request.url().toString());
            }
        }
        return response;
    }

    // Re-authenticates the app and the guest once when a request is rejected with 401 or 403.
    private Interceptor createReauthInterceptor() {
        return new Interceptor() {

            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response httpResponse = executeWithCookieCheck(chain, request);
                int code = httpResponse.code();
                // Only a 401/403 seen while no reauthentication runs is handled. Every other
                // response is returned untouched.
                // A refused staff login (app_auth's form post) is the server's answer: left alone.
                boolean appAuth = request.url().encodedPath().endsWith("app_auth");
                // Only a form-encoded post to app_auth counts as staff login; any other app_auth
                // request that is refused goes to the logout branch below.
                boolean staffLogin = appAuth && request.body() instanceof FormBody;
                // compareAndSet is evaluated last, so the flag is taken only when the code and
                // request qualify; each path below releases it, directly or through finally.
                if ((code == 403 || code == 401) && !staffLogin && reauthInProgress.compareAndSet(false, true)) {
                    if (appAuth) {
                        // The app's own authentication was rejected, so nothing is retried: the
                        // user is logged out, listeners get DisconnectEvent, the app is restarted
                        // and the 401/403 goes back to the caller.
                        RalvaRen.getInstance().logout();
                        EventBus.getDefault().post(new DisconnectEvent());
                        RalvaRen.getInstance().startActivity(IntentFactory.createRestartIntent());
                        reauthInProgress.set(false);
                        return httpResponse;
                    }

                    AppSettings settings = AppSettings.getInstance();
                    Long hotelId = settings.getHotelId();
                    // Without a stored hotel there is nothing to re-enter, so the failure passes
                    // through unchanged.
                    if (hotelId == null) {
                        reauthInProgress.set(false);
                        return httpResponse;
                    }

                    Logger.info("Got HTTP code %d for request: %s", code, request);
                    Logger.info("Trying to reauthenticate.");

                    AliceApi api = RalvaRen.getApi();
                    try {

                        // Ok Now authenticate the app; a refused entry returns the original response
                        if (!api.enterHotel(new AppAuthByHotelRequest(hotelId)).execute().isSuccessful()) {
                            return httpResponse;
                        }
                        settings.setAppAuthenticated(true);
                        EventBus.getDefault().post(new ReconnectEvent());

                        // Update supported languages for the current hotel
                        LocaleManager.getInstance().fetchSupportedLanguages();

                        // We have to re-authenticate guest from account if we have any
                        if (!settings.isGuestAuthorized()) {
                            reauthInProgress.set(false);
                            // The rejected response is closed before the request goes down the
                            // chain a second time; the retried response is returned as is, so a
                            // second 401/403 is not reauthenticated within this call.
                            httpResponse.close();
                            return executeWithCookieCheck(chain, request);
                        }

                        // Guest is supposed to be authenticated, quit silently if it's not the case
                        String guestUuid = settings.getGuestUuid();
                        String lastName = settings.getLastName();
                        String roomNumber = settings.getRoomNumber();
                        // The reservation number is sent only when no room number is stored.
                        String reservationNumber = TextUtils.isEmpty(roomNumber) ? settings.getConfirmationNumber() : null;

                        GuestAuthResponse response;
                        // A stored guest UUID takes priority; only without one are the last name,
                        // room number and reservation number sent.
                        if (!TextUtils.isEmpty(guestUuid)) {
                            // Retrieve account information
                            response = api.authWithUuid(guestUuid).execute().body();
                        } else {
                            // Authenticate by room number
                            CheckinInfoInputRequest input = new CheckinInfoInputRequest(lastName, roomNumber, reservationNumber);
                            response = api.authGuest(input).execute().body();
                        }
                        // A null body or an unsuccessful result falls through to clearing only the
                        // guest session, keeping the app authentication just restored, and the
                        // original 401/403 is returned.
                        if (response != null && response.isSuccess()) {
                            EventBus.getDefault().post(new ConfigAvailableEvent(true));
                            reauthInProgress.set(false);
                            httpResponse.close();
                            return executeWithCookieCheck(chain, request);
                        }

                        settings.clearGuestSession();
                        reauthInProgress.set(false);
                    } catch (IOException e) {
                        Logger.warn(e, "Error while performing reauthentication.");
                        // A network failure during reauthentication clears the whole stored
                        // session, then the original response is returned after the catch.
                        settings.clearSession();
                    } catch (NullPointerException e2) {
                        // A NullPointerException from any step is logged and the original response
                        // returned without clearing any stored session.
                        Logger.warn(e2, "Error while performing reauthentication.");
                        return httpResponse;
                    } finally {
                        reauthInProgress.set(false);
                    }
                }
                return httpResponse;

            }
        };
    }

    private Interceptor createCertificateTransparencyInterceptor() {
        HostInterceptorBuilder builder = new HostInterceptorBuilder();
        builder.setVerifier(new HostVerificationLogger());
        builder.setContextHolder(new ContextHolder(RalvaRen.getInstance()));
        // Each known domain is registered both bare and as *.domain, so its subdomains are covered
        // too.
        for (String domain : KnownHosts.DOMAINS) {
            builder.addHost("*." + domain);
            builder.addHost(domain);
        }
        return builder.build();
    }

    private Interceptor createLoggingInterceptor() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor pass requests through without logging anything.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory());
        // Dates use a pattern with milliseconds and a numeric zone offset such as +0000;
        // setLenient lets Gson accept JSON that is not strictly valid, such as unquoted names.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        gsonBuilder.setLenient();
        return gsonBuilder.create();
    }

    OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        builder.cookieJar(new JavaNetCookieJar(CookieManager.getDefault()));
        // Application interceptors run in the order added, so reauthentication wraps the rest: its
        // first attempt and any retry both pass through the language and logging steps. The host
        // verifier is a network interceptor and runs for each network request, redirects included.
        builder.addInterceptor(createReauthInterceptor());
        builder.addInterceptor(createLanguageInterceptor());
        builder.addInterceptor(createLoggingInterceptor());
        builder.addNetworkInterceptor(createCertificateTransparencyInterceptor());
        OkHttpClient client = builder.build();
        EnvironmentConfig.configureClient(client);
        return client;
    }

    Interceptor createLanguageInterceptor() {
        return new Interceptor() {

            public Response intercept(Chain chain) throws IOException {
                String currentLanguage = LocaleManager.getInstance().getCurrentLanguage();
                // With no chosen language the JVM default locale's language is sent, e.g. "en" for
                // en_US.
                currentLanguage = ObjectUtils.orDefault(currentLanguage, Locale.getDefault().getLanguage());

                HttpUrl.Builder urlBuilder = chain.request().url().newBuilder();
                // addQueryParameter appends rather than replaces, so every request carries
                // ajax=true and a lang parameter on top of any already in the URL.
                urlBuilder.addQueryParameter("ajax", "true");
                urlBuilder.addQueryParameter("lang", currentLanguage);

                HttpUrl url = urlBuilder.build();

                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.url(url);
                requestBuilder.addHeader("User-Agent", "HotelGuestAndroid/23.9.000 352");
                requestBuilder.addHeader("Accept", "application/json");

                return chain.proceed(requestBuilder.build());
            }
        };
    }

    ApiFactory createApiClient(OkHttpClient httpClient, Gson gson) {
        return new ApiFactory(httpClient, gson);
    }

    Retrofit createRetrofit(ApiFactory apiFactory) {
        // The Retrofit base URL is the production host from EnvironmentConfig in every case.
        return apiFactory.buildRetrofit(EnvironmentConfig.getProductionHost());
    }

    HotelApi createApiService(Retrofit retrofit) {
        return retrofit.create(HotelApi.class);
    }
}
