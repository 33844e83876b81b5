package com.ralvaren.android;

import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.models.HotelPreview;
import com.ralvaren.android.models.PropertyGroup;
import com.ralvaren.android.network.BrandingLoadTask;
import com.ralvaren.android.network.GroupHotelsLoadTask;
import com.ralvaren.android.network.HotelPreviewLoadTask;
import com.ralvaren.android.network.PropertyGroupLoadTask;
import com.ralvaren.android.theme.Branding;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.InventoryChangedEvent;
import unnamed.PropertiesPreviewsUpdatedEvent;
import unnamed.PropertyGroupUpdatedEvent;
import unnamed.PropertyRepository;

/**
 * The white-label preset: a property group, a single hotel, or a hotel within a group, named by the
 * system properties {@value #GROUP_PROPERTY} and {@value #HOTEL_PROPERTY}. It loads the group, its
 * hotel previews and the branding from the backend (the tasks also cache them in
 * PropertyRepository), and {@link #restore()} takes them back from that cache (or the bundled
 * prefills). Without a preset nothing is selected and there is no hotel list.
 */
public final class StartupLoader {

    public static final String GROUP_PROPERTY = "ralvaren.group";
    public static final String HOTEL_PROPERTY = "ralvaren.property";

    public interface Listener {
        void onReady();
    }

    private static StartupLoader instance;

    private final Long groupId;
    private final Long hotelId;
    private final List<Listener> listeners = new ArrayList<>();
    private int runningTasks;
    private volatile List<HotelPreview> hotels;
    private volatile PropertyGroup propertyGroup;

    private StartupLoader(Long groupId, Long hotelId) {
        this.groupId = groupId;
        this.hotelId = hotelId;
    }

    /**
     * When the loader is first made, the preset's ids (or else the hotel the guest chose earlier)
     * become the app's selection.
     */
    public static synchronized StartupLoader getInstance() {
        if (instance == null) {
            instance = new StartupLoader(Long.getLong(GROUP_PROPERTY), Long.getLong(HOTEL_PROPERTY));
            if (hasHotelSelection()) {
                SelectionState.selectedGroupId = instance.groupId;
                SelectionState.selectedHotelId = instance.hotelId;
            } else {
                SelectionState.selectedHotelId = AppSettings.getInstance().getHotelId();
            }
        }
        return instance;
    }

    public static boolean hasHotelSelection() {
        StartupLoader loader = getInstance();
        return loader.groupId != null || loader.hotelId != null;
    }

    /**
     * Fetches the preset's data; {@code listener} (may be null) hears onReady on the main thread once
     * every task has ended, whether or not it succeeded (see {@link #isReady()}). Without a preset it
     * is told at once.
     */
    public void load(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        if (runningTasks > 0) {
            return;
        }
        if (!hasHotelSelection()) {
            notifyReady();
            return;
        }
        runningTasks = 1;
        if (groupId != null) {
            runningTasks += 2;
            new PropertyGroupLoadTask(null, groupId) {
                @Override
                protected void onPostExecute(PropertyGroup group) {
                    super.onPostExecute(group);
                    if (group != null) {
                        propertyGroup = group;
                        EventBus.getDefault().post(new PropertyGroupUpdatedEvent());
                    }
                    taskEnded();
                }

                @Override
                protected void onCancelled() {
                    taskEnded();
                }
            }.execute();
            new GroupHotelsLoadTask(null, groupId) {
                @Override
                protected void onPostExecute(List<HotelPreview> list) {
                    super.onPostExecute(list);
                    if (list != null && hotelId == null) {
                        setHotels(list);
                    }
                    taskEnded();
                }

                @Override
                protected void onCancelled() {
                    taskEnded();
                }
            }.execute();
        }
        if (hotelId != null) {
            runningTasks++;
            new HotelPreviewLoadTask(null, hotelId) {
                @Override
                protected void onPostExecute(HotelPreview preview) {
                    super.onPostExecute(preview);
                    if (preview != null) {
                        PropertyRepository.getInstance().putPropertiesPreviews(Collections.singletonList(preview));
                        setHotels(Collections.singletonList(preview));
                    }
                    taskEnded();
                }

                @Override
                protected void onCancelled() {
                    taskEnded();
                }
            }.execute();
        }
        new BrandingLoadTask(null, hotelId != null ? hotelId : 0L, groupId != null ? groupId : 0L) {
            @Override
            protected void onPostExecute(Branding branding) {
                super.onPostExecute(branding);
                if (branding != null) {
                    PropertyRepository.getInstance().setBranding(branding);
                    EventBus.getDefault().post(new InventoryChangedEvent());
                }
                taskEnded();
            }

            @Override
            protected void onCancelled() {
                taskEnded();
            }
        }.execute();
    }

    /** True once the hotel list is known. */
    public boolean isReady() {
        return hotels != null;
    }

    /** Takes the group and hotels from what an earlier load cached (or the bundled prefills). */
    public void restore() {
        if (!hasHotelSelection()) {
            return;
        }
        PropertyRepository repository = PropertyRepository.getInstance();
        if (groupId != null && propertyGroup == null) {
            propertyGroup = repository.getPropertyGroup();
        }
        if (hotels == null) {
            List<HotelPreview> cached = repository.getPropertiesPreviews();
            if (hotelId != null) {
                HotelPreview preview = repository.fetchHotelPreview(hotelId);
                if (preview == null && cached != null) {
                    for (HotelPreview hotel : cached) {
                        if (hotel.getId() == hotelId) {
                            preview = hotel;
                        }
                    }
                }
                hotels = preview != null ? Collections.singletonList(preview) : null;
            } else {
                hotels = cached;
            }
        }
    }

    /** Null while nothing is loaded or restored, and always without a preset. */
    public List<HotelPreview> getHotels() {
        return hotels;
    }

    public PropertyGroup getPropertyGroup() {
        return propertyGroup;
    }

    /** The preset leaves the guest one hotel: a single hotel, or a group holding just one. */
    public boolean isSingleHotelSelected() {
        return hasHotelSelection() && (groupId == null || hotelId != null || (hotels != null && hotels.size() == 1));
    }

    private void setHotels(List<HotelPreview> list) {
        hotels = list;
        // The repository posted its own event from the loading thread, possibly before this
        // list was set; this one follows it.
        EventBus.getDefault().post(new PropertiesPreviewsUpdatedEvent());
    }

    private void taskEnded() {
        if (--runningTasks == 0) {
            notifyReady();
        }
    }

    private void notifyReady() {
        List<Listener> ready = new ArrayList<>(listeners);
        listeners.clear();
        for (Listener listener : ready) {
            listener.onReady();
        }
    }
}
