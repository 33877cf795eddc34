/*
 * Lazily builds one shared Retrofit instance on the main API base URL, with the client built from
 * HTTPInterceptor's logging builder and Gson for JSON, and creates Api proxies from it.
 */
package com.jaltetix.smartparking.attender.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Each URL can be overridden by a JVM system property of the same name, otherwise the literal
     * default is used; of these, only BASE_URL feeds the Retrofit built here.
     */
    public static final String BASE_URL = System.getProperty("BASE_URL", "https://203.0.113.10/api/v1/");
    public static final String BASE_URL1 = System.getProperty("BASE_URL1", "https://appcontrol.parking-app.example/index.php/");
    public static final String PAY_URL = System.getProperty("PAY_URL", "https://api.razorpay.com/v1/");
    public static final String MOSAMBEE_QR_CHECK_STATUS=System.getProperty("MOSAMBEE_QR_CHECK_STATUS", "https://test.mosambee.in/");

    private static RetrofitClient mInstance;
    private Retrofit retrofit;

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(HTTPInterceptor.logInterceptor().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so concurrent first calls cannot each build their own instance.
     */
    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
