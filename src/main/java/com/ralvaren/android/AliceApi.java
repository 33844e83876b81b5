package com.ralvaren.android;

import com.ralvaren.android.models.Conversation;
import com.ralvaren.android.models.GuestViewHistory;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.Image;
import com.ralvaren.android.models.Reservation;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.models.WsNotification;
import com.ralvaren.android.network.RequestAccessTask;
import com.ralvaren.android.network.api.AddMessageRequest;
import com.ralvaren.android.network.api.AppAuthByHotelRequest;
import com.ralvaren.android.network.api.CampaignMessage;
import com.ralvaren.android.network.api.CheckReservationRequest;
import com.ralvaren.android.network.api.CheckReservationResponse;
import com.ralvaren.android.network.api.CheckinInfoInputRequest;
import com.ralvaren.android.network.api.CheckoutRequest;
import com.ralvaren.android.network.api.ConfirmationRequest;
import com.ralvaren.android.network.api.EditInventoryItemRequest;
import com.ralvaren.android.network.api.GetConversationRequest;
import com.ralvaren.android.network.api.GetWsConfigRequest;
import com.ralvaren.android.network.api.GuestAuthResponse;
import com.ralvaren.android.network.api.PlaceOrderRequest;
import com.ralvaren.android.network.api.PostServiceRequest;
import com.ralvaren.android.network.api.ServerStatus;
import com.ralvaren.android.network.api.SupportedLanguagesResponse;
import com.ralvaren.android.network.api.UnreadMessagesCountResponse;
import com.ralvaren.android.network.api.WsConfig;
import com.ralvaren.android.network.api.pojo.IdEntity;
import com.ralvaren.android.theme.Branding;

import java.util.List;

import unnamed.c90;
import unnamed.d90;
import unnamed.e90;
import unnamed.g90;
import unnamed.h90;
import unnamed.p80;
import unnamed.r80;
import unnamed.t80;
import unnamed.u10;
import unnamed.u80;
import unnamed.w10;
import unnamed.y80;
import unnamed.z80;

/**
 * Instances come from RalvaRen.getApi(), which builds them for the current token. Every call
 * returns a retrofit2.d of the response type.
 */
public interface AliceApi {
    @c90("/api/conversation/addMessage/{conversationId}")
    retrofit2.d<w10> addMessage(@g90("conversationId") long id, @p80 AddMessageRequest request);

    /**
     * Both branding calls share this path and differ only in the h90 key. The boxed Long lets
     * callers pass null.
     */
    @u80("/whiteLabelBranding/branding")
    retrofit2.d<Branding> getBrandingForProperty(@h90("propertyId") Long hotelId);

    @u80("/whiteLabelBranding/branding")
    retrofit2.d<Branding> getBrandingForGroup(@h90("groupId") Long groupId);

    @u80("/api/hotel/fullJson")
    retrofit2.d<Hotel> getFullJson();

    @c90("/login/requestAccess")
    @t80
    retrofit2.d<RequestAccessTask.Result> requestAccess(@r80("propertyId") long propertyId, @r80("phone") String phone, @r80("email") String email);

    @u80("/conversation/getAllForReservation")
    retrofit2.d<List<Conversation>> getAllConversations();

    @c90("/api/ticket/getCommentsConversation")
    retrofit2.d<Conversation> getConversation(@p80 GetConversationRequest request);

    /**
     * The deliveryMethod value is fixed in the path and cannot be changed per call.
     */
    @u80("/guestView/unreadMessages?deliveryMethod=Push")
    retrofit2.d<UnreadMessagesCountResponse> getUnreadMessagesCount();

    @u80("/guestView/getCampaignMessages?deliveryMethod=Push")
    retrofit2.d<List<CampaignMessage>> getCampaignMessages();

    @c90("/guestView/markCampaignMessageAsRead")
    retrofit2.d<w10> markMessageAsRead(@h90("id") long id);

    /**
     * Each vararg value is passed under the same "ticketTypes" key.
     */
    @u80("/guestView/history")
    retrofit2.d<GuestViewHistory> getGuestViewHistory(@h90("ticketTypes") String... ticketTypes);

    @u80("/chat/getStatusMessages")
    retrofit2.d<WsNotification[]> getNotifications(@h90("lastId") long lastId);

    /**
     * Three calls share this path and annotation. They differ only in the body type.
     */
    @c90("/api/ticket")
    retrofit2.d<IdEntity> placeMenuOrder(@p80 PlaceOrderRequest request);

    @c90("/api/ticket")
    retrofit2.d<IdEntity> placeServiceRequest(@p80 PostServiceRequest request);

    @c90("/api/ticket")
    retrofit2.d<IdEntity> placeInventoryItem(@p80 EditInventoryItemRequest request);

    /**
     * Same path and body type as placeInventoryItem, but annotated d90 instead of c90.
     */
    @d90("/api/ticket")
    retrofit2.d<IdEntity> editInventoryItem(@p80 EditInventoryItemRequest request);

    @u80("/guestView/ticket")
    retrofit2.d<Ticket> fetchTicket(@h90("id") long id);

    /**
     * Both ids are boxed Long, so either may be null. The y80 value is passed as one "Name: value"
     * string.
     */
    @u80("/default/status")
    @y80("X-Requested-With: XMLHttpRequest")
    retrofit2.d<ServerStatus> updateServerStatus(@h90("property") Long id, @h90("property_group") Long idGroup);

    @z80
    @c90("/attachment/uploadPhoto")
    retrofit2.d<Image> uploadImage(
            @e90("image") u10 image);

    @u80("/guestView/reservation")
    retrofit2.d<Reservation> getReservation();

    @c90("/guestView/checkout")
    retrofit2.d<w10> logout(@p80 CheckoutRequest body);

    @u80("/logout/checkout")
    retrofit2.d<w10> leaveHotel();

    @c90("/guestView/checkinInfoInput")
    retrofit2.d<GuestAuthResponse> authGuest(@p80 CheckinInfoInputRequest body);

    @c90("/guestView/checkinByUuid")
    retrofit2.d<GuestAuthResponse> authWithUuid(@h90("uuid") String uuid);

    @c90("/guestView/isRoomBusy")
    retrofit2.d<CheckReservationResponse> checkReservation(@p80 CheckReservationRequest body);

    @c90("/guestView/changeLocale")
    retrofit2.d<w10> changeLocale(@h90("locale") String locale);

    @u80("/controlsData/get/supported_languages")
    retrofit2.d<SupportedLanguagesResponse> getSupportedLanguages();

    @c90("/api/guestView/checkinByAccessToken")
    retrofit2.d<GuestAuthResponse> getUuidByAccessToken(@h90("access_token") String accessToken);

    @c90("/chat/sessionKey")
    retrofit2.d<WsConfig> getWsConfig(@p80 GetWsConfigRequest body);

    @d90("/api/reservation/{id}")
    retrofit2.d<Reservation> editReservation(@g90("id") long id, @p80 Reservation body);

    @c90("/campaign/confirmInAppDelivery")
    retrofit2.d<w10> sendConfirmation(@p80 ConfirmationRequest body);

    /**
     * partnerLogin and enterHotel share this path. One sends t80 with r80 fields, the other an p80
     * body.
     */
    @c90("/app_auth")
    @t80
    retrofit2.d<w10> partnerLogin(@r80("j_username") String login, @r80("j_password") String password);

    @c90("/app_auth")
    retrofit2.d<w10> enterHotel(@p80 AppAuthByHotelRequest appAuthByHotelRequest);
}
