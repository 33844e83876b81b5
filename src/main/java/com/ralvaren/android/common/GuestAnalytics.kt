/*
 * Collects guest-app usage events and forwards them to Mixpanel from one process-wide singleton.
 * init must run first: it stores the Mixpanel instance only when the environment has a Mixpanel
 * token, identifies the user and registers super properties that Mixpanel attaches to every later
 * event. Each public hook in the nested objects builds a fresh EventBuilder, fills it with model
 * fields and calls send, which reaches trackMixpanel. The shared mixPanelRef and userId gate every
 * send, so events raised before init, with tracking disabled, or with no stored user id are
 * dropped without error.
 */
package com.ralvaren.android.common

import android.content.Context
import android.location.Location
import android.os.Build
import android.text.TextUtils
import com.ralvaren.android.EnvironmentConfig
import com.ralvaren.android.data.CartEntry
import com.ralvaren.android.data.CartItem
import com.ralvaren.android.models.Facility
import com.ralvaren.android.models.HotelBase
import com.ralvaren.android.models.Menu
import com.ralvaren.android.models.MenuItem
import com.ralvaren.android.models.Ticket
import com.ralvaren.android.models.inventory.Inventory
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import unnamed.Logger

/**
 * All nested event objects read the two fields below through this object's private helpers, so
 * they share one Mixpanel instance and one user id.
 */
object GuestAnalytics {

    /**
     * Stays null until init runs with a non-empty token; flush, identifyUser and trackMixpanel
     * each check it for null before reading mixpanel.
     */
    private var mixPanelRef: WeakReference<MixpanelAPI>? = null
    /**
     * Copied from AppSettings on each identifyUser call; while it is null, trackMixpanel drops
     * every event, even after init.
     */
    private var userId: String? = null

    /**
     * Each call gives a new builder with its own empty property object, so properties never carry
     * over from one event to the next.
     */
    private fun newEvent(eventName: String) = EventBuilder(eventName)

    //
    // Helpers
    //

    private class EventBuilder(private val eventName: String) {
        // Holds the properties of one event; the put methods return the builder so calls chain,
        // and a failed put is logged and skipped instead of aborting the event, so send still runs
        // with the keys that did go in.
        private val properties = JSONObject()

        // Only the value goes into the log message, not the key; Kotlin's toString on a null value
        // yields the text null.
        private fun logPutError(e: JSONException, value: String) {
            Logger.error(e, "Failed to put value %s in JSON.", value)
        }

        // Stores the number as a JSON number, so a count of 0 is still sent rather than omitted.
        fun putInt(key: String, value: Int): EventBuilder {
            try {
                properties.put(key, value)
            } catch (e: JSONException) {
                logPutError(e, value.toString())
            }

            return this
        }

        fun putLong(key: String, value: Long): EventBuilder {
            try {
                properties.put(key, value)
            } catch (e: JSONException) {
                logPutError(e, value.toString())
            }

            return this
        }

        // With the JSONObject used here, putting a null value removes the key instead of storing
        // null, so optional fields such as facility?.id simply leave their key out of the event.
        fun put(key: String, value: Any?): EventBuilder {
            try {
                properties.put(key, value)
            } catch (e: JSONException) {
                logPutError(e, value.toString())
            }

            return this
        }

        // Delegates to trackMixpanel, so sending is skipped under the same conditions as every
        // other event; it returns Unit, which lets the one-line hooks be written as expression
        // bodies.
        fun send() = trackMixpanel(eventName, properties)
    }

    /**
     * Read on every access, so tracking counts as disabled whenever the default environment's
     * Mixpanel token is null or empty; TextUtils.isEmpty treats both the same.
     */
    private val isEnabled: Boolean
        get() = !TextUtils.isEmpty(EnvironmentConfig.getDefaultEnvironment().mixpanelToken)

    /**
     * Unwraps both the stored reference and its referent with !!, so it throws if read before init
     * has stored an instance; every caller first checks mixPanelRef.
     */
    private val mixpanel: MixpanelAPI
        get() = mixPanelRef!!.get()!!

    /**
     * Reads last name and room number at call time, so events raised after a login or logout carry
     * the values current then; if AppSettings returns null, put leaves that key out.
     */
    private fun EventBuilder.withReservation(): EventBuilder {
        // Important values always passed in as default
        put("Reservation.LastName", AppSettings.getInstance().getLastName())
        put("Reservation.RoomNumber", AppSettings.getInstance().getRoomNumber())
        return this
    }

    //
    // Track
    //

    @JvmStatic
    fun flush() {
        // Pushes queued events to Mixpanel right away; before init, or with tracking disabled,
        // this does nothing.
        if (mixPanelRef != null) mixpanel.flush()
    }

    //
    // Lifecycle
    //

    @JvmStatic
    fun identifyUser() {
        // userId is reassigned even when Mixpanel is not set up, so calling this after a login or
        // logout enables or blocks tracking for later events.
        val appSettings = AppSettings.getInstance()
        userId = appSettings.getUserId()

        // identify is only called when both are present; a null user id both skips identify here
        // and makes trackMixpanel drop events.
        if (mixPanelRef != null && userId != null) {
            mixpanel.identify(userId)
        }
    }

    //
    // Mixpanel
    //

    @JvmStatic
    fun init(activity: Context) {
        // With no token, mixPanelRef stays null and every later event, flush and identify call
        // does nothing.
        if (!isEnabled) return

        // The instance is held through a weak reference, so this singleton keeps no strong
        // reference to it.
        mixPanelRef = WeakReference(MixpanelAPI.getInstance(activity, EnvironmentConfig.getDefaultEnvironment().mixpanelToken))

        // Runs after the reference is stored so identify can reach Mixpanel; called before that
        // line it would only copy the user id.
        identifyUser()

        // These become super properties, sent along with every event tracked after registration.
        val userProps = JSONObject()
        // One JSONException here skips every later put and the registerSuperProperties call, so no
        // user properties are stored for this launch.
        try {

            val appSettings = AppSettings.getInstance()
            userProps.put("User.ID", appSettings.getUserId())
            userProps.put("User.Name", appSettings.getLastName())

            // Example: a stored hotel id of null or 0 takes the else branch and removes any
            // Hotel.Id registered earlier, while 42 is put as Hotel.Id.
            val hotelId: Long? = appSettings.getHotelId()
            if (hotelId != null && hotelId > 0) {
                userProps.put("Hotel.Id", hotelId)
            } else {
                // Unregistering takes effect immediately, before registerSuperProperties, so it
                // still applies if a later put throws.
                mixpanel.unregisterSuperProperty("Hotel.Id")
            }

            // A null hotel name is unregistered instead of being put, mirroring the hotel id
            // handling above.
            val hotelName = appSettings.getHotelName()
            if (hotelName == null) {
                mixpanel.unregisterSuperProperty("Hotel.Name")
            } else {
                userProps.put("Hotel.Name", hotelName)
            }

            userProps.put("Device.Manufacturer", Build.MANUFACTURER)
            userProps.put("Device.Model", Build.MODEL)
            userProps.put("Device.OS", "Android")
            // Sent as the numeric SDK level, not as a release name string.
            userProps.put("Device.OSVersion", Build.VERSION.SDK_INT)
            // versionName is read from this app's own package info with no extra flags.
            userProps.put("App.Version", activity.packageManager.getPackageInfo(activity.packageName, 0).versionName)

            // Registers only the keys put above; super properties neither in userProps nor
            // unregistered keep whatever values Mixpanel already holds.
            mixpanel.registerSuperProperties(userProps)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Single exit point for all events: both the stored instance and a user id are required, and
     * the event name is logged under the MixPanel tag only when the event was handed to Mixpanel.
     */
    private fun trackMixpanel(eventName: String, properties: JSONObject) {
        if (mixPanelRef != null && userId != null) {
            mixpanel.track(eventName, properties)
            Logger.forTag("MixPanel").log(eventName)
        }
    }

    /**
     * Same keys as trackFacilityInventory plus Model_Inventory_Id; every argument is nullable and
     * each null one leaves its key out, so with all three null the event carries no properties of
     * its own.
     */
    private fun trackFacilityInventoryItem(
        eventName: String,
        inventory: Inventory?,
        facility: Facility?,
        inventoryId: Long? = null
    ) {
        newEvent(eventName)
            .put("Model_Hotel_Facility_Id", facility?.id)
            .put("Model_Hotel_Facility_Name", facility?.name)
            .put("Model_Hotel_Facility_Inventory_Id", inventory?.id)
            .put("Model_Hotel_Facility_Inventory_Name", inventory?.name())
            .put("Model_Inventory_Id", inventoryId)
            .send()
    }

    /**
     * Omits the inventory id key; a null facility drops both facility keys.
     */
    private fun trackFacilityInventory(eventName: String, inventory: Inventory?, facility: Facility?) {
        newEvent(eventName)
            .put("Model_Hotel_Facility_Id", facility?.id)
            .put("Model_Hotel_Facility_Name", facility?.name)
            .put("Model_Hotel_Facility_Inventory_Id", inventory?.id)
            .put("Model_Hotel_Facility_Inventory_Name", inventory?.name())
            .send()
    }

    /**
     * Sends the event with only the reservation last name and room number as extra properties.
     */
    private fun trackReservation(eventName: String) {
        newEvent(eventName)
            .withReservation()
            .send()
    }

    // App Events, such as Open, Close, etc.
    object AppLifecycleEvents {
        /**
         * Open and close carry reservation details; background and foreground below are sent
         * without them.
         */
        @JvmStatic
        fun onOpen() = trackReservation("Guest.App.Open")
        @JvmStatic
        fun onBackground() = newEvent("Guest.App.Background").send()
        @JvmStatic
        fun onForeground() = newEvent("Guest.App.Foreground").send()
        @JvmStatic
        fun onClose() = trackReservation("Guest.App.Close")
    }

    /**
     * Cart counts pass through putInt, so an empty cart still reports 0 rather than omitting the
     * key.
     */
    object CartEvents {

        /**
         * Adds reservation details plus the item count, e.g. onCheckOut(3) sends
         * Guest.Cart.CheckOut with Cart.numberOfItems set to 3.
         */
        private fun track(eventName: String, numberOfItems: Int) {
            newEvent(eventName)
                .withReservation()
                .putInt("Cart.numberOfItems", numberOfItems)
                .send()
        }

        @JvmStatic
        fun onSetTime(numberOfItems: Int) = track("Guest.Cart.SetTime", numberOfItems)

        @JvmStatic
        fun onCheckOut(numberOfItems: Int) = track("Guest.Cart.CheckOut", numberOfItems)

        @JvmStatic
        fun onSelected(numberOfItems: Int) = track("Guest.Cart.Selected", numberOfItems)

        @JvmStatic
        fun onDiscard(numberOfItems: Int) = track("Guest.Cart.Discard", numberOfItems)

        /**
         * Reads stored cart rows instead of live menu models but writes the same Hotel.Facility.*
         * keys as FacilityMenuEvents.trackMenuItem, so cart and menu item events share properties;
         * no reservation details are added.
         */
        private fun trackMenuItem(eventName: String, menuDb: CartEntry, menuItemDb: CartItem) {
            newEvent(eventName)
                .putLong("Hotel.Facility.ID", menuDb.getFacilityId())
                .put("Hotel.Facility.Name", menuDb.getFacilityName())
                .put("Hotel.Facility.Type", menuDb.getFacilityType())
                .putLong("Hotel.Facility.Menu.ID", menuDb.getMenuId())
                .put("Hotel.Facility.Menu.Name", menuDb.getName())
                .putLong("Hotel.Facility.Menu.Item.ID", menuItemDb.getId())
                .put("Hotel.Facility.Menu.Item.Name", menuItemDb.getName())
                .send()
        }

        /**
         * Both hooks share trackMenuItem and differ only in the event name.
         */
        @JvmStatic
        fun onRemoveItem(menuDb: CartEntry, menuItemDb: CartItem) =
            trackMenuItem("Guest.Cart.RemoveItem", menuDb, menuItemDb)

        @JvmStatic
        fun onItemSelect(menuDb: CartEntry, menuItemDb: CartItem) =
            trackMenuItem("Guest.Cart.Item.Select", menuDb, menuItemDb)
    }

    //
    // Facility
    //

    object FacilityEvents {
        //
        // Menu
        //

        object FacilityMenuEvents {

            /**
             * Ids go in through putLong and are always present; a null name, type or menu name is
             * simply left out by put.
             */
            private fun trackMenu(eventName: String, menu: Menu, facility: Facility) {
                newEvent(eventName)
                    .putLong("Hotel.Facility.ID", facility.id)
                    .put("Hotel.Facility.Name", facility.name)
                    .put("Hotel.Facility.Type", facility.facilityType)
                    .putLong("Hotel.Facility.Menu.ID", menu.id)
                    .put("Hotel.Facility.Menu.Name", menu.name)
                    .send()
            }

            /**
             * Extends trackMenu's keys with the item id and name; each item hook below routes
             * through here with its own event name.
             */
            private fun trackMenuItem(eventName: String, menu: Menu, facility: Facility, item: MenuItem) {
                newEvent(eventName)
                    .putLong("Hotel.Facility.ID", facility.id)
                    .put("Hotel.Facility.Name", facility.name)
                    .put("Hotel.Facility.Type", facility.facilityType)
                    .putLong("Hotel.Facility.Menu.ID", menu.id)
                    .put("Hotel.Facility.Menu.Name", menu.name)
                    .putLong("Hotel.Facility.Menu.Item.ID", item.id)
                    .put("Hotel.Facility.Menu.Item.Name", item.name)
                    .send()
            }

            @JvmStatic
            fun onItemAdd(menu: Menu, facility: Facility, menuItem: MenuItem) =
                trackMenuItem("Guest.Facility.Menu.Item.Add", menu, facility, menuItem)

            @JvmStatic
            fun onItemSelect(menu: Menu, facility: Facility, menuItem: MenuItem) =
                trackMenuItem("Guest.Facility.Menu.Item.Select", menu, facility, menuItem)

            @JvmStatic
            fun onItemSwipeNext(menu: Menu, facility: Facility, menuItem: MenuItem) =
                trackMenuItem("Guest.Facility.Menu.Item.SwipeNext", menu, facility, menuItem)

            @JvmStatic
            fun onItemSwipePrev(menu: Menu, facility: Facility, menuItem: MenuItem) =
                trackMenuItem("Guest.Facility.Menu.Item.SwipePrev", menu, facility, menuItem)

            /**
             * The only menu hook without an item, so it sends no Item keys.
             */
            @JvmStatic
            fun onMenuSelect(menu: Menu, facility: Facility) = trackMenu("Guest.Facility.Menu.Select", menu, facility)

            @JvmStatic
            fun onSwipeAdd(menu: Menu, facility: Facility, menuItem: MenuItem) =
                trackMenuItem("Guest.Facility.Menu.SwipeAdd", menu, facility, menuItem)

            @JvmStatic
            fun onSwipeRemove(menu: Menu, facility: Facility, menuItem: MenuItem) =
                trackMenuItem("Guest.Facility.Menu.SwipeRemove", menu, facility, menuItem)
        }

        //
        // Facility
        //

        @JvmStatic
        fun onCall(facility: Facility) {
            // Facility-level event with no menu or reservation keys.
            newEvent("Guest.Facility.Call")
                .putLong("Hotel.Facility.ID", facility.id)
                .put("Hotel.Facility.Name", facility.name)
                .put("Hotel.Facility.Type", facility.facilityType)
                .send()
        }

        @JvmStatic
        fun onServiceRequest(facility: Facility, serviceId: Long, serviceName: String) {
            // serviceId is a required Long, so the service id key is always present, unlike the
            // ticket-based detail views in MyStayEvents where it can be missing.
            newEvent("Guest.Facility.Service.Request")
                .putLong("Hotel.Facility.ID", facility.id)
                .put("Hotel.Facility.Name", facility.name)
                .put("Hotel.Facility.Type", facility.facilityType)
                .putLong("Hotel.Facility.Service.ID", serviceId)
                .put("Hotel.Facility.Service.Name", serviceName)
                .send()
        }

        /**
         * These use the Model_Hotel_Facility_* key scheme of the inventory helpers, not the
         * Hotel.Facility.* keys of the menu events.
         */
        object FacilityInventoryEvents {

            @JvmStatic
            fun onTypeSelect(inventory: Inventory, facility: Facility) =
                trackFacilityInventory("Guest.App.Hotel.Facility.Inventory.Type.Select", inventory, facility)

            /**
             * The one hook here taking nullable models; it passes no inventory id, so
             * Model_Inventory_Id never appears.
             */
            @JvmStatic
            fun onAddSelect(inventory: Inventory?, facility: Facility?) =
                trackFacilityInventoryItem("Guest.App.Hotel.Facility.Inventory.Add.Select", inventory, facility)

            @JvmStatic
            fun onSelect(inventory: Inventory, facility: Facility) =
                trackFacilityInventory("Guest.App.Hotel.Facility.Inventory.Select", inventory, facility)
        }
    }

    //
    // Find Me
    //

    object FindMeEvents {

        /**
         * All four FindMe hooks send only the formatted position under a single key.
         */
        @JvmStatic
        fun onFindMeDiscard(location: Location) = trackLocation("Guest.Main.FindMe.Discard", location)

        @JvmStatic
        fun onFindMe(location: Location) = trackLocation("Guest.Main.FindMe", location)

        @JvmStatic
        fun onFindMeNoneFound(location: Location) = trackLocation("Guest.Main.FindMe.NoneFound", location)

        @JvmStatic
        fun onFindMeSelect(location: Location) = trackLocation("Guest.Main.FindMe.Select", location)

        /**
         * Locale.US forces a dot as the decimal mark so the semicolon stays the only separator; %f
         * keeps six decimals, e.g. 40.5 and -3.25 become 40.500000;-3.250000.
         */
        private fun trackLocation(eventName: String, location: Location) {
            newEvent(eventName)
                .put(
                    "Guest.Main.FindMe.Position",
                    String.format(
                        Locale.US,
                        "%f;%f",
                        location.latitude,
                        location.longitude
                    )
                )
                .send()
        }

        @JvmStatic
        fun onSearchHotelSelect() {
            newEvent("Guest.Main.SearchHotel.Select")
                .send()
        }

        /**
         * Reuses the FindMe position key and format, so search and locate events share one
         * position property; the criteria string is sent as given.
         */
        @JvmStatic
        fun trackSearchHotel(criteria: String, latitude: Double, longitude: Double) {
            newEvent("Guest.Main.SearchHotel")
                .put("Guest.Main.FindHotel.SearchString", criteria)
                .put(
                    "Guest.Main.FindMe.Position",
                    String.format(
                        Locale.US,
                        "%f;%f",
                        latitude,
                        longitude
                    )
                )
                .send()
        }
    }

    //
    // Hotel
    //

    object HotelEvents {

        /**
         * Carries reservation details plus the cart item count at the moment of leaving.
         */
        @JvmStatic
        fun onLeaveHotel(numberOfItems: Int) {
            newEvent("Guest.Hotel.LeaveHotel")
                .withReservation()
                .putInt("Cart.numberOfItems", numberOfItems)
                .send()
        }

        @JvmStatic
        fun onLogIn() = trackReservation("Guest.Hotel.LogIn")

        /**
         * Reservation values are read at call time, so if the stored last name and room number are
         * cleared on logout, this must run first for the event to carry them.
         */
        @JvmStatic
        fun onLogOut(numberOfItems: Int) {
            newEvent("Guest.Hotel.LogOut")
                .withReservation()
                .putInt("Cart.numberOfItems", numberOfItems)
                .send()
        }

        /**
         * Uses the Model_Hotel_* key scheme with the id and name from the chosen hotel options.
         */
        @JvmStatic
        fun onRequestAccess(hotelOptions: HotelBase) {
            newEvent("Guest.App.Hotel.Login.RequestAccess")
                .putLong("Model_Hotel_ID", hotelOptions.id)
                .put("Model_Hotel_Name", hotelOptions.name)
                .send()
        }

        /**
         * The entered email address itself is sent as an event property.
         */
        @JvmStatic
        fun onRequestAccessEmail(hotelOptions: HotelBase, email: String) {
            newEvent("Guest.App.Hotel.Login.RequestAccess.Email")
                .putLong("Model_Hotel_ID", hotelOptions.id)
                .put("Model_Hotel_Name", hotelOptions.name)
                .put("Model_Reservation_Email", email)
                .send()
        }

        /**
         * Same as the email variant but sends the entered phone number.
         */
        @JvmStatic
        fun onRequestAccessSms(hotelOptions: HotelBase, phone: String) {
            newEvent("Guest.App.Hotel.Login.RequestAccess.SMS")
                .putLong("Model_Hotel_ID", hotelOptions.id)
                .put("Model_Hotel_Name", hotelOptions.name)
                .put("Model_Reservation_Phone", phone)
                .send()
        }
    }

    //
    // Nav Events
    //

    object NavigationEvents {
        /**
         * Every navigation event carries reservation details through trackReservation.
         */
        @JvmStatic
        fun onBack() = trackReservation("Guest.Nav.Back")

        @JvmStatic
        fun onHome() = trackReservation("Guest.Nav.Home")

        @JvmStatic
        fun onNavA() = trackReservation("Guest.Nav.A")

        @JvmStatic
        fun onMyStay() = trackReservation("Guest.Nav.MyStay")
    }

    //
    // HotelInfo
    //

    object HotelInfoEvents {

        /**
         * Same behavior as the outer trackReservation, kept local to this object.
         */
        private fun track(eventName: String) {
            newEvent(eventName)
                .withReservation()
                .send()
        }

        @JvmStatic
        fun onSelect() = track("Guest.HotelInfo.Select")

        @JvmStatic
        fun onCall() = track("Guest.HotelInfo.Call")

        @JvmStatic
        fun onDirections() = track("Guest.HotelInfo.Directions")

        @JvmStatic
        fun onImageFullScreen() = track("Guest.HotelInfo.ImageFullScreen")
    }

    //
    // My Stay
    //

    object MyStayEvents {

        /**
         * Hooks that take an inventory id pass it through; a null id leaves Model_Inventory_Id
         * out, and a null facility or inventory drops its keys the same way.
         */
        object MyStayInventoryEvents {
            @JvmStatic
            fun onInventoryAddSelect(inventory: Inventory, facility: Facility?) =
                trackFacilityInventory("Guest.App.MyStay.Inventory.Add.Select", inventory, facility)

            @JvmStatic
            fun onItemEditCancel(inventory: Inventory?, facility: Facility?, inventoryId: Long?) =
                trackFacilityInventoryItem("Guest.App.MyStay.Inventory.Item.Edit.Cancel.Select", inventory, facility, inventoryId)

            @JvmStatic
            fun onItemEdit(inventory: Inventory?, facility: Facility?, inventoryId: Long?) =
                trackFacilityInventoryItem("Guest.App.MyStay.Inventory.Item.Edit.Select", inventory, facility, inventoryId)

            @JvmStatic
            fun onItemEditSave(inventory: Inventory?, facility: Facility?, inventoryId: Long?) =
                trackFacilityInventoryItem("Guest.App.MyStay.Inventory.Item.Edit.Save.Select", inventory, facility, inventoryId)

            @JvmStatic
            fun onItemWorkflowStatus(inventory: Inventory, facility: Facility?, inventoryId: Long?) =
                trackFacilityInventoryItem("Guest.App.MyStay.Inventory.Item.Edit.WorkflowStatus.Select", inventory, facility, inventoryId)

            @JvmStatic
            fun onInventorySelect(inventory: Inventory, facility: Facility) =
                trackFacilityInventory("Guest.App.MyStay.Inventory.Select", inventory, facility)

            @JvmStatic
            fun onInventoryClosed(inventory: Inventory, facility: Facility?) =
                trackFacilityInventory("Guest.App.MyStay.Inventory.Closed.Select", inventory, facility)

            @JvmStatic
            fun onInventoryItemSelect(inventory: Inventory, facility: Facility, inventoryId: Long?) =
                trackFacilityInventoryItem("Guest.App.MyStay.Inventory.Item.Select", inventory, facility, inventoryId)

            @JvmStatic
            fun onInventoryItemMessage(inventory: Inventory, facility: Facility, inventoryId: Long?) =
                trackFacilityInventoryItem("Guest.App.MyStay.Inventory.Item.Message.Select", inventory, facility, inventoryId)

            @JvmStatic
            fun onInventoryItemMessageSend(inventory: Inventory?, facility: Facility?, inventoryId: Long?) =
                trackFacilityInventoryItem("Guest.App.MyStay.Inventory.Item.Message.Send.Select", inventory, facility, inventoryId)

            @JvmStatic
            fun onInventoryOpen(inventory: Inventory, facility: Facility?) =
                trackFacilityInventory("Guest.App.MyStay.Inventory.Open.Select", inventory, facility)

        }

        /**
         * The list-level hooks send bare events; only the item hooks add facility and ticket keys.
         */
        object MyStayRequestEvents {
            @JvmStatic
            fun onRequestsSelect() = newEvent("Guest.App.MyStay.Requests.Select").send()

            @JvmStatic
            fun onActiveSelect() = newEvent("Guest.App.MyStay.Requests.Active.Select").send()

            @JvmStatic
            fun onCompletedSelect() = newEvent("Guest.App.MyStay.Requests.Completed.Select").send()

            /**
             * Facility is optional, but the ticket id always goes in through putLong.
             */
            @JvmStatic
            fun onRequestItemSelect(facility: Facility?, ticketId: Long) {
                newEvent("Guest.App.MyStay.Requests.Item.Select")
                    .put("Model_Hotel_Facility_Id", facility?.id)
                    .put("Model_Hotel_Facility_Name", facility?.name)
                    .putLong("Model_Ticket_ID", ticketId)
                    .send()
            }

            @JvmStatic
            fun onRequestItemMessageSelect(facility: Facility, ticket: Ticket) {

                // guestServiceRequest may be null; the service id then falls back to -1 so its key
                // is still sent, while the service name key is dropped.
                val serviceRequest = ticket.guestServiceRequest

                // The ticket key here is Model_Ticket_Id, while onRequestItemSelect writes
                // Model_Ticket_ID; JSON keys are case-sensitive, so Mixpanel records them as two
                // different properties.
                newEvent("Guest.App.MyStay.Requests.Item.Message.Select")
                    .putLong("Model_Hotel_Facility_Id", facility.id)
                    .put("Model_Hotel_Facility_Name", facility.name)
                    .putLong("Model_Hotel_Facility_Service_Id", serviceRequest?.serviceId ?: -1)
                    .put("Model_Hotel_Facility_Service_Name", serviceRequest?.serviceName)
                    .putLong("Model_Ticket_Id", ticket.id)
                    .send()
            }

            /**
             * Same property set as onRequestItemMessageSelect, except the facility may be null,
             * and then its id and name keys are omitted.
             */
            @JvmStatic
            fun onRequestItemMessageSend(facility: Facility?, ticket: Ticket) {

                val serviceRequest = ticket.guestServiceRequest

                newEvent("Guest.App.MyStay.Requests.Item.Message.Send.Select")
                    .put("Model_Hotel_Facility_Id", facility?.id)
                    .put("Model_Hotel_Facility_Name", facility?.name)
                    .putLong("Model_Hotel_Facility_Service_Id", serviceRequest?.serviceId ?: -1)
                    .put("Model_Hotel_Facility_Service_Name", serviceRequest?.serviceName)
                    .putLong("Model_Ticket_Id", ticket.id)
                    .send()
            }
        }

        /**
         * Profile hooks send bare events; only the super properties registered in init accompany
         * them.
         */
        object MyStayProfileEvents {
            @JvmStatic
            fun onView() = newEvent("Guest.App.MyStay.MyProfile.View").send()

            @JvmStatic
            fun onEdit() = newEvent("Guest.App.MyStay.MyProfile.Edit.Select").send()

            @JvmStatic
            fun onEditCancel() = newEvent("Guest.App.MyStay.MyProfile.Edit.Cancel.Select").send()

            @JvmStatic
            fun onEditSave() = newEvent("Guest.App.MyStay.MyProfile.Edit.Save.Select").send()

            @JvmStatic
            fun onReservationOptionEdit() = newEvent("Guest.App.MyStay.MyProfile.Edit.Reservation.Option.Edit").send()

            @JvmStatic
            fun onLogout() = newEvent("Guest.App.MyStay.MyProfile.Logout.Select").send()
        }

        /**
         * Unlike the nested MyStay hooks, this one adds reservation details.
         */
        @JvmStatic
        fun onSelected() {
            newEvent("Guest.MyStay.Selected")
                .withReservation()
                .send()
        }

        /**
         * The facility id comes from the ticket and is always sent; menu id and name go through
         * put, so a ticket with no menu order sends neither, rather than a -1 placeholder.
         */
        @JvmStatic
        fun onOrderDetailsView(ticket: Ticket) {
            val order = ticket.guestMenuOrder
            newEvent("Guest.MyStay.Orders.Details.View")
                .putLong("Hotel.Facility.ID", ticket.facilityId)
                .put("Hotel.Facility.Menu.ID", order?.menuId)
                .put("Hotel.Facility.Menu.Name", order?.menuName)
                .send()
        }

        /**
         * Mirrors onOrderDetailsView for service tickets: without a service request only the
         * facility id is sent.
         */
        @JvmStatic
        fun onServiceDetailsView(ticket: Ticket) {
            val orderService = ticket.guestServiceRequest
            newEvent("Guest.MyStay.Services.Details.View")
                .putLong("Hotel.Facility.ID", ticket.facilityId)
                .put("Hotel.Facility.Service.ID", orderService?.serviceId)
                .put("Hotel.Facility.Service.Name", orderService?.serviceName)
                .send()
        }
    }
}
