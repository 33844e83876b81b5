/*
 * Retrofit declarations for the hotel directory, bound to the Retrofit that AppComponentImpl
 * builds. Each path starts with a slash, so it resolves from the host root whatever path the base
 * URL carries.
 */
package com.ralvaren.android;

import com.ralvaren.android.models.HotelPreview;
import com.ralvaren.android.models.PropertyGroup;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The hotel directory on the production host: search, nearby hotels, previews and property groups.
 */
public interface HotelApi {

    @GET("/api/propertyGroups/{groupId}")
    Call<PropertyGroup> getPropertyGroup(@Path("groupId") long groupId);

    @GET("/api/propertyGroups/{groupId}/hotels")
    Call<List<HotelPreview>> getHotelPreviewsInGroup(@Path("groupId") long groupId);

    @GET("/api/hotels/search")
    Call<List<HotelPreview>> searchHotelsByName(@Query("name") String name);

    @GET("/api/hotels/{hotelId}/preview")
    Call<HotelPreview> getHotelPreview(@Path("hotelId") long hotelId);

    /**
     * groupId is a boxed Long; passing null leaves the groupId parameter out of the query.
     */
    @GET("/api/hotels/nearby")
    Call<List<HotelPreview>> getNearbyHotels(@Query("lat") double lat, @Query("lng") double lng,
            @Query("groupId") Long groupId);
}
