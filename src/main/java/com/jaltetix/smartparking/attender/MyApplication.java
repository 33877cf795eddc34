package com.jaltetix.smartparking.attender;

import android.app.Application;

/**
 * Keeps the running application so that code without a Context of its own, such as
 * ConnectivityReceiver.isConnected(), can reach one.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }
}
