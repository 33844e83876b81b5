/*
 * Loads the full hotel JSON, entering the requested hotel first when it differs from the stored
 * one or a refresh is forced. After the download it stores the hotel's custom font on disk. It
 * hands the hotel to RalvaRen only when no guest login is needed or the guest is already
 * authorized. The listener receives the result on the main thread. It gets null for a refused
 * entry, a failed request or a null body.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.LocaleManager;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.network.api.AppAuthByHotelRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import de.greenrobot.event.EventBus;
import unnamed.Logger;
import unnamed.ReconnectEvent;

public class HotelLoadTask extends AbstractAppTask<Void, Void, Hotel> {

    private final long hotelId;
    /**
     * May be null, in which case onPostExecute reports to nobody.
     */
    private final HotelLoadListener listener;
    /**
     * When true, the hotel is entered again even if its id matches the one in settings.
     */
    private final boolean forceRefresh;

    public HotelLoadTask(final Context context,
                         boolean showProgress,
                         final long hotelId,
                         final boolean forceRefresh,
                         HotelLoadListener listener) {
        super(context, showProgress);
        this.hotelId = hotelId;
        this.forceRefresh = forceRefresh;
        this.listener = listener;
    }

    public HotelLoadTask(final Context context,
                         final long hotelId,
                         final boolean forceRefresh,
                         HotelLoadListener listener) {
        // Passes true as the progress flag to AbstractAppTask.
        this(context, true, hotelId, forceRefresh, listener);
    }

    @Override
    protected Hotel doInBackground(Void... voids) {
        super.doInBackground(voids);

        Logger.debug("Loading full JSON.");

        try {
            AppSettings settings = AppSettings.getInstance();
            final Long currentHotelId = settings.getHotelId();

            // For example, a stored id of 12 and a requested 12 skip entry unless forceRefresh is
            // set, while a requested 15 enters hotel 15. The null check comes first, so unboxing
            // currentHotelId cannot throw.
            if (forceRefresh || currentHotelId == null || hotelId != currentHotelId) {
                // A refused entry leaves the app outside the hotel and gives the listener null.
                if (!RalvaRen.getApi().enterHotel(new AppAuthByHotelRequest(hotelId)).execute().isSuccessful()) {
                    return null;
                }
                // These three steps run only after a successful entry: mark the app authenticated,
                // post ReconnectEvent, then refresh the supported languages.
                settings.setAppAuthenticated(true);
                EventBus.getDefault().post(new ReconnectEvent());
                LocaleManager.getInstance().fetchSupportedLanguages();
            }

            Hotel hotel = RalvaRen.getApi().getFullJson().execute().body();
            // A null body returns early here and then throws on isGuestAuthRequired, which gives a
            // null result.
            downloadCustomFont(hotel);

            // A hotel that needs guest login is still returned to the listener. It is only kept
            // out of RalvaRen until the guest is authorized.
            if (!hotel.isGuestAuthRequired() || settings.isGuestAuthorized()) {
                RalvaRen.getInstance().setHotel(hotel);
            }

            return hotel;

        } catch (IOException | NullPointerException e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Saves the hotel's custom font once as files/font_ID, where RalvaRen.setHotel attaches it.
     * A failed download is logged and tried again on the next load.
     */
    private static void downloadCustomFont(Hotel hotel) {
        if (hotel == null || hotel.getCustomFontUrl() == null) {
            return;
        }
        // The name depends only on the hotel id (for example font_42 for hotel 42), not on the
        // URL.
        File file = new File(RalvaRen.getInstance().getFilesDir(), "font_" + hotel.getId());
        if (file.exists()) {
            return;
        }
        // Bytes go to a .part file first, so font_ID appears only after a full download and an
        // interrupted one never looks complete.
        File partFile = new File(file.getPath() + ".part");
        // The font URL is resolved against the base URL, so a relative path is joined to it and an
        // absolute URL replaces it.
        try (InputStream in = new URL(new URL(AppSettings.getInstance().getBaseUrl()), hotel.getCustomFontUrl()).openStream();
             OutputStream out = new FileOutputStream(partFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Logger.error(e, "Failed to download font %s", hotel.getCustomFontUrl());
            // Removes the incomplete bytes so the next load starts the download from scratch.
            partFile.delete();
            return;
        }
        partFile.renameTo(file);
    }

    @Override
    protected void onPostExecute(final Hotel hotel) {
        super.onPostExecute(hotel);
        // Called even for a null hotel, so listeners must treat null as failure.
        if (listener != null) {
            listener.onHotelLoaded(hotel);
        }
    }

    /**
     * Callback invoked on the main thread from onPostExecute.
     */
    public interface HotelLoadListener {
        /**
         * @param hotel Loaded hotel
         */
        void onHotelLoaded(Hotel hotel);
    }
}
