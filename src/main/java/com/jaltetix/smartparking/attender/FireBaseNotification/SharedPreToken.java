/*
 * Keeps the Firebase messaging token in a private SharedPreferences file, reached through one
 * lazily created instance per process. MyFirebaseMessagingService writes the token with
 * storeToken. getToken reads it back and returns null until a token has been stored.
 */
package com.jaltetix.smartparking.attender.FireBaseNotification;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreToken {
    private static final String KEY_ACCESS_TOKEN = "token";
    private static final String SHARED_PREF_NAME = "fcmsharedpref";
    private static SharedPreToken mInstance;
    /**
     * Static and set only by the first getInstance call; contexts passed later are ignored.
     */
    private static Context mCtx;

    private SharedPreToken(Context context) {
        mCtx = context;
    }

    public static synchronized SharedPreToken getInstance(Context context) {
        SharedPreToken sharedPreToken;
        synchronized (SharedPreToken.class) {
            if (mInstance == null) {
                mInstance = new SharedPreToken(context);
            }
            sharedPreToken = mInstance;
        }
        return sharedPreToken;
    }

    public boolean storeToken(String token) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ACCESS_TOKEN, token);
        // apply writes asynchronously, so the true returned below does not confirm that the disk
        // write succeeded.
        editor.apply();
        return true;
    }

    public String getToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, 0);
        return sharedPreferences.getString(KEY_ACCESS_TOKEN, null);
    }
}
