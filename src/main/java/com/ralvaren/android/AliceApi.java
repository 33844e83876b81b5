/*
 * Declares the backend endpoints as Retrofit methods: the annotations give the HTTP verb, the path
 * and where each argument goes (URL path, query string, form field, multipart part or serialised
 * body). Each method only builds a request that the caller must execute or enqueue. The endpoints
 * cover messaging and campaign messages, branding, tickets for orders, service requests and
 * inventory, guest check-in and authentication, reservations, locale, the websocket session key
 * and staff login. Paths begin with a slash, so Retrofit resolves them from the host root of the
 * base URL.
 */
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

import retrofit2.Call;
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
 * returns a retrofit2.Call of the response type.
 */
public interface AliceApi {
    /**
     * The id fills the {conversationId} segment; the body is serialised by the converter the
     * Retrofit instance was built with.
     */
    @POST("/api/conversation/addMessage/{conversationId}")
    Call<ResponseBody> addMessage(@Path("conversationId") long id, @Body AddMessageRequest request);

    /**
     * Both branding calls share this path and differ only in the Query key. The boxed Long lets
     * callers pass null.
     */
    @GET("/whiteLabelBranding/branding")
    Call<Branding> getBrandingForProperty(@Query("propertyId") Long hotelId);

    @GET("/whiteLabelBranding/branding")
    Call<Branding> getBrandingForGroup(@Query("groupId") Long groupId);

    @GET("/api/hotel/fullJson")
    Call<Hotel> getFullJson();

    /**
     * Sent as a form-encoded body with three fields.
     */
    @POST("/login/requestAccess")
    @FormUrlEncoded
    Call<RequestAccessTask.Result> requestAccess(@Field("propertyId") long propertyId, @Field("phone") String phone, @Field("email") String email);

    @GET("/conversation/getAllForReservation")
    Call<List<Conversation>> getAllConversations();

    @POST("/api/ticket/getCommentsConversation")
    Call<Conversation> getConversation(@Body GetConversationRequest request);

    /**
     * The deliveryMethod query is fixed in the path, so every call asks for Push.
     */
    @GET("/guestView/unreadMessages?deliveryMethod=Push")
    Call<UnreadMessagesCountResponse> getUnreadMessagesCount();

    @GET("/guestView/getCampaignMessages?deliveryMethod=Push")
    Call<List<CampaignMessage>> getCampaignMessages();

    /**
     * A POST whose only input is the id query parameter, with no body.
     */
    @POST("/guestView/markCampaignMessageAsRead")
    Call<ResponseBody> markMessageAsRead(@Query("id") long id);

    /**
     * Each vararg value repeats the key, e.g. A and B give ticketTypes=A&ticketTypes=B; no values
     * give no parameter.
     */
    @GET("/guestView/history")
    Call<GuestViewHistory> getGuestViewHistory(@Query("ticketTypes") String... ticketTypes);

    /**
     * Passes lastId as a query value and decodes the reply as an array.
     */
    @GET("/chat/getStatusMessages")
    Call<WsNotification[]> getNotifications(@Query("lastId") long lastId);

    /**
     * placeMenuOrder, placeServiceRequest and placeInventoryItem all POST to /api/ticket; only the
     * body type differs, and each returns an IdEntity.
     */
    @POST("/api/ticket")
    Call<IdEntity> placeMenuOrder(@Body PlaceOrderRequest request);

    @POST("/api/ticket")
    Call<IdEntity> placeServiceRequest(@Body PostServiceRequest request);

    @POST("/api/ticket")
    Call<IdEntity> placeInventoryItem(@Body EditInventoryItemRequest request);

    /**
     * Same path and body type as placeInventoryItem, but annotated PUT instead of POST.
     */
    @PUT("/api/ticket")
    Call<IdEntity> editInventoryItem(@Body EditInventoryItemRequest request);

    @GET("/guestView/ticket")
    Call<Ticket> fetchTicket(@Query("id") long id);

    /**
     * Both ids are boxed Long, so either may be null. The Headers value is passed as one "Name: value"
     * string.
     */
    @GET("/default/status")
    @Headers("X-Requested-With: XMLHttpRequest")
    Call<ServerStatus> updateServerStatus(@Query("property") Long id, @Query("property_group") Long idGroup);

    /**
     * A multipart request with one part named image, sent with the RequestBody's own content type.
     */
    @Multipart
    @POST("/attachment/uploadPhoto")
    Call<Image> uploadImage(
            @Part("image") RequestBody image);

    @GET("/guestView/reservation")
    Call<Reservation> getReservation();

    /**
     * logout posts a CheckoutRequest to /guestView/checkout, while leaveHotel sends a bodiless GET
     * to /logout/checkout.
     */
    @POST("/guestView/checkout")
    Call<ResponseBody> logout(@Body CheckoutRequest body);

    @GET("/logout/checkout")
    Call<ResponseBody> leaveHotel();

    @POST("/guestView/checkinInfoInput")
    Call<GuestAuthResponse> authGuest(@Body CheckinInfoInputRequest body);

    /**
     * Like changeLocale and getUuidByAccessToken, this POST carries its single input as a query
     * parameter rather than a body.
     */
    @POST("/guestView/checkinByUuid")
    Call<GuestAuthResponse> authWithUuid(@Query("uuid") String uuid);

    @POST("/guestView/isRoomBusy")
    Call<CheckReservationResponse> checkReservation(@Body CheckReservationRequest body);

    @POST("/guestView/changeLocale")
    Call<ResponseBody> changeLocale(@Query("locale") String locale);

    @GET("/controlsData/get/supported_languages")
    Call<SupportedLanguagesResponse> getSupportedLanguages();

    @POST("/api/guestView/checkinByAccessToken")
    Call<GuestAuthResponse> getUuidByAccessToken(@Query("access_token") String accessToken);

    /**
     * The GetWsConfigRequest is posted as the body and the reply decoded as a WsConfig.
     */
    @POST("/chat/sessionKey")
    Call<WsConfig> getWsConfig(@Body GetWsConfigRequest body);

    /**
     * PUT of the whole Reservation to the id in the path; the reply is decoded as a Reservation.
     */
    @PUT("/api/reservation/{id}")
    Call<Reservation> editReservation(@Path("id") long id, @Body Reservation body);

    @POST("/campaign/confirmInAppDelivery")
    Call<ResponseBody> sendConfirmation(@Body ConfirmationRequest body);

    /**
     * partnerLogin and enterHotel share this path. One sends FormUrlEncoded with Field fields, the other an Body
     * body.
     */
    @POST("/app_auth")
    @FormUrlEncoded
    Call<ResponseBody> partnerLogin(@Field("j_username") String login, @Field("j_password") String password);

    @POST("/app_auth")
    Call<ResponseBody> enterHotel(@Body AppAuthByHotelRequest appAuthByHotelRequest);
}
