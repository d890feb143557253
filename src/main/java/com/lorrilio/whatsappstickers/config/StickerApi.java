/*
 * Declares the service calls that Retrofit turns into HTTP requests: the form-encoded POSTs send
 * their @Field values in the body, and the GETs add their @Query values to the URL.
 */
package com.lorrilio.whatsappstickers.config;

import com.lorrilio.whatsappstickers.models.FaqResponse;
import com.lorrilio.whatsappstickers.models.FeedbackResponse;
import com.lorrilio.whatsappstickers.models.StickerPackListResponse;
import com.lorrilio.whatsappstickers.models.StickerPackResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The sticker web service's calls, relative to {@link ApiClient#baseUrl}.
 */
public interface StickerApi {

    /**
     * A page of packs, leaving out those whose identifiers packIds lists (comma-separated), in
     * the sortBy order.
     */
    @FormUrlEncoded
    @POST("sticker_packs")
    Call<StickerPackListResponse> getStickerList(@Field("packIds") String packIds, @Field("sortBy") String sortBy);

    /**
     * The id goes into the query string, as in sticker_pack?id=7.
     */
    @GET("sticker_pack")
    Call<StickerPackResponse> getStickerFromId(@Query("id") int id);

    /**
     * Asks for the FAQ list of the app named by appName.
     */
    @GET("faqs")
    Call<FaqResponse> getFaqs(@Query("app_name") String appName);

    @FormUrlEncoded
    @POST("feedback")
    Call<FeedbackResponse> sendFeedback(@Field("app") String app, @Field("name") String name,
                                        @Field("email") String email, @Field("message") String message);

    /**
     * With Call<Void>, the response body is discarded.
     */
    @FormUrlEncoded
    @POST("downloads")
    Call<Void> incrementDownloads(@Field("identifier") String identifier);
}
