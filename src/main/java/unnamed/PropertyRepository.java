/*
 * Gives one access point to a property's data, kept in two stores. The hotel, branding, group and
 * preview models are written as JSON files through the JsonCacheStore base, and reads fall back to
 * bundled assets. Tickets, reservations, conversations and campaign messages are passed straight
 * to the DataStore. Facility, inventory and item type lookups walk the facilities of the hotel
 * returned by getHotel. Writing the preview list or the property group posts an EventBus event
 * once the file is written.
 */
package unnamed;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.StartupLoader;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.models.Conversation;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.models.HotelPreview;
import com.ralvaren.android.models.PropertyGroup;
import com.ralvaren.android.models.Reservation;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.models.inventory.Inventory;
import com.ralvaren.android.models.inventory.InventoryItemData;
import com.ralvaren.android.models.inventory.InventoryItemType;
import com.ralvaren.android.network.api.CampaignMessage;
import com.ralvaren.android.theme.Branding;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public final class PropertyRepository extends JsonCacheStore {
    /**
     * Anonymous TypeToken subclasses capture full generic types such as List<HotelPreview>, which
     * erasure would otherwise lose, so Gson can pick the right adapter.
     */
    private static final TypeToken<Branding> brandingType = new TypeToken<Branding>() {};
    private static final TypeToken<Hotel> hotelType = new TypeToken<Hotel>() {};
    private static final TypeToken<HotelPreview> hotelPreviewType = new TypeToken<HotelPreview>() {};
    private static final TypeToken<List<HotelPreview>> hotelPreviewListType = new TypeToken<List<HotelPreview>>() {};
    private static final TypeToken<PropertyGroup> propertyGroupType = new TypeToken<PropertyGroup>() {};

    private final AppSettings settings;
    private final DataStore dataStore;
    /**
     * getInstance fills this lazily from the service factory, and the constructor never sets it,
     * so an instance built directly is separate from this one.
     */
    private static PropertyRepository instance;

    public PropertyRepository(final Context context, final Gson gson,
            final AppSettings settings, final DataStore dataStore) {
        super(context, gson);
        this.settings = settings;
        this.dataStore = dataStore;
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale. Hotel 42 maps to p42.json here
     * and to p42_preview.json in previewFileName.
     */
    private String propertyFileName(final long hotelId) {
        return String.format(Locale.US, "p%d.json", hotelId);
    }

    private String previewFileName(final long hotelId) {
        return String.format(Locale.US, "p%d_preview.json", hotelId);
    }

    /**
     * If {@code fileName} is not in the cache and a hotel selection exists, falls back to
     * {@code fallbackPath} in assets. Returns {@code null} if neither can be read.
     */
    private <T> T readWithFallback(final String fileName, final String fallbackPath,
                                   final TypeToken<T> type) {
        T obj = read(fileName, type, null);
        if (obj == null && StartupLoader.hasHotelSelection()) {
            final InputStream stream;
            try {
                // A missing asset is logged and turned into null, so callers see null rather than
                // an IOException.
                stream = context.getAssets().open(fallbackPath);
            } catch (IOException e) {
                Logger.warn("No prefilled file: %s", fallbackPath);
                return null;
            }
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(stream));
                // The asset is parsed with the same Gson and TypeToken as the cache, so both
                // sources must share one JSON shape. The parsed object is not written back to the
                // cache.
                obj = gson.fromJson(reader, type.getType());
            } catch (JsonParseException e) {
                Logger.warn("Failed to parse file: %s", fallbackPath);
                return null;
            } finally {
                // Closing the reader also closes the wrapped asset stream, both after a successful
                // parse and after a parse failure.
                IoUtils.closeQuietly(reader);
            }
        }
        return obj;
    }

    public static PropertyRepository getInstance() {
        if (instance == null) {
            instance = RalvaRen.getInstance().getServiceFactory().getPropertyRepository();
        }
        return instance;
    }

    /**
     * The cache and the asset share the name propertiesPreviews.json, which is the same file that
     * putPropertiesPreviews writes.
     */
    public List<HotelPreview> getPropertiesPreviews() {
        return readWithFallback("propertiesPreviews.json", "propertiesPreviews.json",
                hotelPreviewListType);
    }

    public PropertyGroup getPropertyGroup() {
        return readWithFallback("propertyGroup.json", "propertyGroup.json", propertyGroupType);
    }

    public List<Ticket> getOrderTickets() {
        // Keeps only tickets whose type is exactly MenuOrder or ServiceRequest. Calling equals on
        // the literal means a null type simply does not match.
        return dataStore.findTickets(new Predicate<Ticket, Boolean>() {
            @Override
            public Boolean invoke(Ticket ticket) {
                final String ticketType = ticket.getTicketType();
                return "MenuOrder".equals(ticketType) || "ServiceRequest".equals(ticketType);
            }
        });
    }

    public Reservation getReservation() {
        return dataStore.getReservation();
    }

    public Ticket getTicket(final long id) {
        return dataStore.getTicket(id);
    }

    public boolean hasPendingTickets(final List<Ticket> tickets) {
        return dataStore.hasPendingTickets(tickets);
    }

    public void setBranding(Branding branding) {
        // A null branding deletes branding.json, so the next getBranding falls back to the asset
        // when a hotel is selected.
        if (branding != null) {
            write("branding.json", branding);
        } else {
            delete("branding.json");
        }
    }

    public void saveCampaignMessage(CampaignMessage message) {
        dataStore.saveCampaignMessage(message);
    }

    public void saveCampaignMessages(List<CampaignMessage> messages) {
        dataStore.saveCampaignMessages(messages);
    }

    public void saveConversation(Conversation conversation) {
        dataStore.saveConversation(conversation);
    }

    public void saveConversations(List<Conversation> list) {
        dataStore.saveConversations(list);
    }

    /**
     * Saves a full {@link Hotel} model
     */
    public void putHotel(final Hotel hotel) {
        Logger.debug("putHotel(%d)", hotel.getId());
        // The file name depends on the id alone, so a later putHotel with the same id overwrites
        // this file, and fetchHotel(id) reads it back.
        write(propertyFileName(hotel.getId()), hotel);
    }

    /**
     * Saves a list of {@link HotelBase} or {@link Hotel}
     */
    public void putPropertiesPreviews(final List<? extends HotelBase> list) {
        // The event is posted only after write returns, so a subscriber that calls
        // getPropertiesPreviews sees the new list. The list may hold HotelBase or Hotel items, but
        // it is read back as HotelPreview.
        write("propertiesPreviews.json", list);
        EventBus.getDefault().post(new PropertiesPreviewsUpdatedEvent());
    }

    public void putPropertyGroup(final PropertyGroup propertyGroup) {
        write("propertyGroup.json", propertyGroup);
        EventBus.getDefault().post(new PropertyGroupUpdatedEvent());
    }

    public void saveReservation(Reservation reservation) {
        dataStore.saveReservation(reservation);
    }

    public void saveTicket(Ticket ticket) {
        dataStore.saveTicket(ticket);
    }

    public void saveTickets(List<Ticket> tickets) {
        dataStore.saveTickets(tickets);
    }

    public void markConversationRead(Conversation conversation) {
        dataStore.markConversationRead(conversation);
    }

    public int getUnreadCount(Conversation conversation) {
        return dataStore.getUnreadCount(conversation);
    }

    public boolean clear() {
        // With &=, the result stays false once any step fails. If the DataStore clears but the
        // hotel file delete fails, false is returned. With no hotel id in settings, only the
        // DataStore result counts. Preview files are not deleted here.
        boolean cleared = dataStore.clear();
        Long hotelId = settings.getHotelId();
        if (hotelId != null) {
            cleared &= delete(propertyFileName(hotelId));
        }
        return cleared;
    }

    public void deleteConversation(Conversation conversation) {
        dataStore.deleteConversation(conversation);
    }

    public int countTickets(List<Ticket> tickets) {
        return dataStore.countTickets(tickets);
    }

    public int countUnreadMessages() {
        // getHotel must return a hotel here. A null hotel throws a NullPointerException.
        return dataStore.countUnreadMessages(getHotel().isBroadcastMessagesEnabled());
    }

    public int countUnreadConversations() {
        return dataStore.countUnreadConversations();
    }

    public int countPendingTickets(List<Ticket> tickets) {
        return dataStore.countPendingTickets(tickets);
    }

    public Branding getBranding() {
        return readWithFallback("branding.json", "branding.json", brandingType);
    }

    public CampaignMessage getCampaignMessage(long id) {
        return dataStore.getCampaignMessage(id);
    }

    public List<CampaignMessage> getCampaignMessages() {
        // Only the map's values are returned; the keys are dropped.
        return CollectionUtils.toList(dataStore.getCampaignMessageMap().values());
    }

    public Conversation getConversation(long id) {
        return dataStore.getConversation(id);
    }

    public Hotel getHotel() {
        // The hotel comes from Hotel.from on the application instance, not from this repository's
        // file cache or from fetchHotel.
        return Hotel.from(RalvaRen.getInstance());
    }

    public Facility getFacility(long facilityId) {
        // Returns the first facility with a matching id, or null when there is no hotel, no
        // facility list or no match.
        Hotel hotel = getHotel();
        if (hotel != null) {
            List<Facility> facilities = hotel.getFacilities();
            if (facilities != null) {
                for (Facility facility : facilities) {
                    if (facility.getId() == facilityId) {
                        return facility;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads the {@link Hotel} model from the cache, falling back to the bundled asset. Returns
     * {@code null} if neither is available.
     *
     * A check must be made on the return value unless you explicitly took actions to filter out the
     * case where the model is not in the repository.
     */
    public Hotel fetchHotel(final long hotelId) {
        // The cache name and the asset path differ. Hotel 42 is cached as p42.json but bundled as
        // properties/42.json.
        Logger.debug("getHotel(%d)", hotelId);
        return readWithFallback(propertyFileName(hotelId),
                String.format(Locale.US, "properties/%d.json", hotelId), hotelType);
    }

    public HotelPreview fetchHotelPreview(final long hotelId) {
        // Hotel 42 is read from p42_preview.json first, then from properties/42_preview.json in
        // the assets.
        Logger.debug("getHotelPreview(%d)", hotelId);
        return readWithFallback(previewFileName(hotelId),
                String.format(Locale.US, "properties/%d_preview.json", hotelId), hotelPreviewType);
    }

    public List<Inventory> getInventories() {
        // A null facility list yields null, while an empty facility list yields an empty list.
        final List<Inventory> inventories = new ArrayList<>();
        final List<Facility> facilities = getHotel().getFacilities();
        if (facilities == null) {
            return null;
        }
        for (final Facility f : facilities) {
            // The inventories of all facilities are concatenated in facility order.
            inventories.addAll(f.getInventories());
        }
        return inventories;
    }

    public Inventory getInventory(final long inventoryId) {
        final List<Facility> facilities = getHotel().getFacilities();
        if (facilities == null) {
            return null;
        }
        for (final Facility f : facilities) {
            for (final Inventory inv : f.getInventories()) {
                // Returns the first inventory with this id, searching the facilities in list
                // order.
                if (inv.getId() == inventoryId) {
                    return inv;
                }
            }
        }
        return null;
    }

    public Inventory getTicketInventory(final Ticket ticket) {
        // A ticket resolves to its inventory in two steps: the item data gives the item type id,
        // and the item type gives the inventory id. Each lookup scans the hotel's facilities, and
        // a missing link at either step yields null.
        final InventoryItemData data = ticket.getInventoryItem();
        if (data == null) {
            return null;
        }
        final InventoryItemType itemType = getInventoryItemType(data.typeId());
        if (itemType == null) {
            return null;
        }
        return getInventory(itemType.inventoryId());
    }

    public InventoryItemType getInventoryItemType(final long itemTypeId) {
        final List<Facility> facilities = getHotel().getFacilities();
        if (facilities == null) {
            return null;
        }
        for (final Facility f : facilities) {
            for (final Inventory inventory : f.getInventories()) {
                // Item type ids are matched across every facility and inventory, and the first
                // match is returned.
                for (final InventoryItemType itemType : inventory.itemTypes()) {
                    if (itemType.getId() == itemTypeId) {
                        return itemType;
                    }
                }
            }
        }
        return null;
    }

    public List<Ticket> getInventoryTickets() {
        return dataStore.findTickets(new Predicate<Ticket, Boolean>() {
            @Override
            public Boolean invoke(Ticket ticket) {
                // Unlike getOrderTickets, only the InventoryItem type is kept.
                return "InventoryItem".equals(ticket.getTicketType());
            }
        });
    }

    public List<Ticket> getTicketsForInventory(final long inventoryId) {
        return dataStore.findTickets(new Predicate<Ticket, Boolean>() {
            @Override
            public Boolean invoke(Ticket ticket) {
                if ("InventoryItem".equals(ticket.getTicketType())) {
                    // Each InventoryItem ticket triggers a full item type scan over the hotel's
                    // facilities, so the cost grows with the number of tickets times the number of
                    // item types.
                    long id = ticket.getInventoryItem().typeId();
                    InventoryItemType itemType = getInventoryItemType(id);
                    if (itemType == null) {
                        Logger.warn("InventoryItemType with Id=%d is missing.", id);
                    }
                    // A ticket whose item type can no longer be found is logged and left out
                    // rather than matched.
                    return itemType != null && itemType.inventoryId() == inventoryId;
                }
                return false;
            }
        });
    }
}
