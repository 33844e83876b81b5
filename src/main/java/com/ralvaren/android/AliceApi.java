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

import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import okhttp3.ResponseBody;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;

/**
 * Instances come from RalvaRen.getApi(), which builds them for the current token. Every call
 * returns a retrofit2.d of the response type.
 */
public interface AliceApi {
    @c90("/api/conversation/addMessage/{conversationId}")
    retrofit2.d<ResponseBody> addMessage(@g90("conversationId") long id, @Body AddMessageRequest request);

    /**
     * Both branding calls share this path and differ only in the Query key. The boxed Long lets
     * callers pass null.
     */
    @u80("/whiteLabelBranding/branding")
    retrofit2.d<Branding> getBrandingForProperty(@h90("propertyId") Long hotelId);

    @u80("/whiteLabelBranding/branding")
    retrofit2.d<Branding> getBrandingForGroup(@h90("groupId") Long groupId);

    @u80("/api/hotel/fullJson")
    retrofit2.d<Hotel> getFullJson();

    @c90("/login/requestAccess")
    @FormUrlEncoded
    retrofit2.d<RequestAccessTask.Result> requestAccess(@r80("propertyId") long propertyId, @r80("phone") String phone, @r80("email") String email);

    @u80("/conversation/getAllForReservation")
    retrofit2.d<List<Conversation>> getAllConversations();

    @c90("/api/ticket/getCommentsConversation")
    retrofit2.d<Conversation> getConversation(@Body GetConversationRequest request);

    /**
     * The deliveryMethod value is fixed in the path and cannot be changed per call.
     */
    @u80("/guestView/unreadMessages?deliveryMethod=Push")
    retrofit2.d<UnreadMessagesCountResponse> getUnreadMessagesCount();

    @u80("/guestView/getCampaignMessages?deliveryMethod=Push")
    retrofit2.d<List<CampaignMessage>> getCampaignMessages();

    @c90("/guestView/markCampaignMessageAsRead")
    retrofit2.d<ResponseBody> markMessageAsRead(@h90("id") long id);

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
    retrofit2.d<IdEntity> placeMenuOrder(@Body PlaceOrderRequest request);

    @c90("/api/ticket")
    retrofit2.d<IdEntity> placeServiceRequest(@Body PostServiceRequest request);

    @c90("/api/ticket")
    retrofit2.d<IdEntity> placeInventoryItem(@Body EditInventoryItemRequest request);

    /**
     * Same path and body type as placeInventoryItem, but annotated PUT instead of POST.
     */
    @d90("/api/ticket")
    retrofit2.d<IdEntity> editInventoryItem(@Body EditInventoryItemRequest request);

    @u80("/guestView/ticket")
    retrofit2.d<Ticket> fetchTicket(@h90("id") long id);

    /**
     * Both ids are boxed Long, so either may be null. The Headers value is passed as one "Name: value"
     * string.
     */
    @u80("/default/status")
    @y80("X-Requested-With: XMLHttpRequest")
    retrofit2.d<ServerStatus> updateServerStatus(@h90("property") Long id, @h90("property_group") Long idGroup);

    @Multipart
    @c90("/attachment/uploadPhoto")
    retrofit2.d<Image> uploadImage(
            @e90("image") RequestBody image);

    @u80("/guestView/reservation")
    retrofit2.d<Reservation> getReservation();

    @c90("/guestView/checkout")
    retrofit2.d<ResponseBody> logout(@Body CheckoutRequest body);

    @u80("/logout/checkout")
    retrofit2.d<ResponseBody> leaveHotel();

    @c90("/guestView/checkinInfoInput")
    retrofit2.d<GuestAuthResponse> authGuest(@Body CheckinInfoInputRequest body);

    @c90("/guestView/checkinByUuid")
    retrofit2.d<GuestAuthResponse> authWithUuid(@h90("uuid") String uuid);

    @c90("/guestView/isRoomBusy")
    retrofit2.d<CheckReservationResponse> checkReservation(@Body CheckReservationRequest body);

    @c90("/guestView/changeLocale")
    retrofit2.d<ResponseBody> changeLocale(@h90("locale") String locale);

    @u80("/controlsData/get/supported_languages")
    retrofit2.d<SupportedLanguagesResponse> getSupportedLanguages();

    @c90("/api/guestView/checkinByAccessToken")
    retrofit2.d<GuestAuthResponse> getUuidByAccessToken(@h90("access_token") String accessToken);

    @c90("/chat/sessionKey")
    retrofit2.d<WsConfig> getWsConfig(@Body GetWsConfigRequest body);

    @d90("/api/reservation/{id}")
    retrofit2.d<Reservation> editReservation(@g90("id") long id, @Body Reservation body);

    @c90("/campaign/confirmInAppDelivery")
    retrofit2.d<ResponseBody> sendConfirmation(@Body ConfirmationRequest body);

    /**
     * partnerLogin and enterHotel share this path. One sends FormUrlEncoded with Field fields, the other an Body
     * body.
     */
    @c90("/app_auth")
    @FormUrlEncoded
    retrofit2.d<ResponseBody> partnerLogin(@r80("j_username") String login, @r80("j_password") String password);

    @c90("/app_auth")
    retrofit2.d<ResponseBody> enterHotel(@Body AppAuthByHotelRequest appAuthByHotelRequest);
}
