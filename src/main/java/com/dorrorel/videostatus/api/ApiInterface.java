/*
 * Declares the HTTP calls the app makes to the video server. Retrofit turns them into working Call
 * objects when this interface is passed to the instance from ApiClient.getClient. Every call
 * except the file download returns the raw JSON as a JsonElement for the caller to parse; the
 * download returns the body as a stream. Every parameter is sent as a string, page numbers and
 * record counts included.
 */
package com.dorrorel.videostatus.api;

import com.google.gson.JsonElement;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Both fields go in a form-encoded POST body rather than in the query string.
     */
    @FormUrlEncoded
    @POST(ApiClient.FCM_Login)
    Call<JsonElement> getFCMToken(@Field("token_id") String token_id,
                                          @Field("device_type") String device_type);

    @GET
    Call<JsonElement> getVideoList(
            @Url String url);

    @GET(ApiClient.statusCategory)
    Call<JsonElement> getStatusCategory(@Query("category") String category);

    @GET(ApiClient.videoCategory)
    Call<JsonElement> getCategoryType();


    @GET(ApiClient.relatedVideo)
    Call<JsonElement> getRelatedVideo(
            @Query("category") String category,
            @Query("subcategory") String subcategory,
            @Query("sort_by") String sort_by,
            @Query("noofrecords") String noofrecords
            );
    @GET(ApiClient.VideoSearch)
    Call<JsonElement> getSearchVideo(
            @Query("search") String search,
            @Query("sort_by") String sort_by,
            @Query("noofrecords") String noofrecords,
            @Query("pageno") String pageno
    );

    /**
     * This and setVideoDownload call the same endpoint; only the query parameter differs,
     * video_id or download.
     */
    @GET(ApiClient.VideoView)
    Call<JsonElement> setVideoView(
            @Query("video_id") String video_id
    );

    @GET(ApiClient.VideoView)
    Call<JsonElement> setVideoDownload(
            @Query("download") String download
    );

    @GET(ApiClient.populervideo)
    Call<JsonElement> getPopularVideo(
            @Query("pageno") String pageno,
            @Query("noofrecords") String noofrecords
    );


    @Streaming
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url String url);

}
