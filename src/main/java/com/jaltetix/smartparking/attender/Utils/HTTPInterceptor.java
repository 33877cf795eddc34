package com.jaltetix.smartparking.attender.Utils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The OkHttp client every Retrofit instance of the app is built with: it logs each call.
 */
public class HTTPInterceptor {

    /**
     * A fresh builder that logs the request line and the response status of each call (not the
     * bodies, which carry passwords and Base64 photos).
     */
    public static OkHttpClient.Builder logInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return new OkHttpClient.Builder().addInterceptor(logging);
    }
}
