/*
 * Keeps the logged-in attender's profile in its own private preferences file: saveUser writes the
 * fields of a login Data object under fixed keys, getUser rebuilds a Data from them, and clear
 * wipes the file. One shared instance, made on the first getInstance call with that call's
 * context, backs every caller, and save and read must use identical key strings.
 */
package com.jaltetix.smartparking.attender.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;

public class SharedPrefManager {

    /**
     * Distinct from the registration file, so each manager's clear leaves the other's data alone.
     */
    private static final String SHARED_PREF_NAME = "my_shared_preff";

    private static SharedPrefManager mInstance;
    private Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * synchronized guards the null check so concurrent first calls still produce one instance.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

        //this method will store the user data in shared preferences
        public void saveUser(Data user) {
            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // This profile uses the key id, while the registration store uses _id; a field whose
            // value is null is removed rather than stored.
            editor.putString("id", user.getId());
            editor.putString("lotid", user.getLotid());
            editor.putString("firstname", user.getFirstname());
            editor.putString("lastname", user.getLastname());
            editor.putString("email", user.getEmail());
            editor.putString("phone", user.getPhone());
            editor.putString("city", user.getCity());
            editor.putString("address", user.getAddress());
            editor.putString("lastupdate", user.getLastupdate());

            editor.putString("lastlogin", user.getLastupdate());
            editor.putString("aid", user.getAid());
            editor.putString("attender_type", user.getAttenderType());
            editor.putString("unique_code", user.getUnique_code());

            // apply makes the values visible to getUser immediately and writes the file in the
            // background.
            editor.apply();

        }

        //this method will check whether user is already logged in or not
        public boolean isLoggedIn(Data user) {
            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            return !TextUtils.equals(sharedPreferences.getString("id", user.getId()), user.getId());
        }

        //this method will give the logged in user
        public Data getUser() {
            // Missing keys come back as null, so before any saveUser, or after clear, every field
            // of the returned Data is null.
            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            // The 13 values are passed by position and must follow the Data constructor's
            // parameter order.
            return new Data(
                    sharedPreferences.getString("id", null),
                    sharedPreferences.getString("lotid", null),
                    sharedPreferences.getString("firstname", null),
                    sharedPreferences.getString("lastname", null),
                    sharedPreferences.getString("email", null),
                    sharedPreferences.getString("phone", null),
                    sharedPreferences.getString("city", null),
                    sharedPreferences.getString("address", null),
                    sharedPreferences.getString("lastupdate", null),
                    sharedPreferences.getString("lastlogin", null),
                    sharedPreferences.getString("aid", null),
                    sharedPreferences.getString("attender_type", null),
                    sharedPreferences.getString("unique_code", null)

            );


        }

        //this method will clear the shared pref
        public void clear() {
            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
        }
    }
