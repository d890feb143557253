/*
 * Builds Retrofit instances for the sticker web service from the shared baseUrl.
 */
package com.lorrilio.whatsappstickers.config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the sticker web service.
 */
public class ApiClient {

    /**
     * Set by MyApplication from the web_service string resource.
     */
    public static String baseUrl;

    /**
     * Each call makes a new OkHttp client and a new Retrofit, with 30-second connect, read and
     * write timeouts and Gson conversion. baseUrl must be set first and end in a slash, or
     * Retrofit's builder throws.
     */
    public static Retrofit createTimeoutClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
