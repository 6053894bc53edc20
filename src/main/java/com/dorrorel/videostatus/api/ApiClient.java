/*
 * Holds the server's base address and the endpoint paths that ApiInterface's annotations use, and
 * hands out one shared Retrofit instance. getClient builds that instance on its first call, using
 * Gson to parse JSON and an OkHttp client that logs full request and response bodies. Later calls
 * return the same object.
 */
package com.dorrorel.videostatus.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
   public static final String BASE_URL = "https://videoapi.example/";

    public final static String VideoView = BASE_URL + "api/video_view_count.php";

    public final static String FCM_Login = BASE_URL + "api/token.php";

    public final static String populervideo = BASE_URL + "api/popular_video.php";

    /**
     * This path and statusCategory are relative, unlike the others. Retrofit resolves them against
     * the BASE_URL given to the builder, so changing BASE_URL moves every endpoint together.
     */
    public final static String videoCategory = "api/video_category.php";

    public final static String statusCategory = "api/video_subcategory.php";

    public final static String relatedVideo = BASE_URL + "api/video_list.php";

    public final static String VideoSearch = BASE_URL + "api/video_search.php";

    private static Retrofit retrofit = null;

    public static Retrofit getClient()
    {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor).build();
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
