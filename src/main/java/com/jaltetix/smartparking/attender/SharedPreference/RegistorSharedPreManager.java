/*
 * Persists one booking registration record in a private preferences file and rebuilds it later,
 * one string per field. saveRegister writes each field of a RegisterDataModule under its own key,
 * getRegister reads the same keys back into a new RegisterDataModule, and clear empties the file.
 * The key strings in saveRegister and getRegister have to agree exactly, so any new field must be
 * added to both. A single instance, created on the first getInstance call, serves every caller.
 */
package com.jaltetix.smartparking.attender.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;

public class RegistorSharedPreManager {
    /**
     * A file name separate from SharedPrefManager's, so clearing registration data leaves the
     * stored login untouched and the reverse.
     */
    private static final String SHARED_PREF_NAME = "register_shared_preff";
    private static RegistorSharedPreManager mInstance;
    /**
     * Context given to the first getInstance call; every later call reuses it.
     */
    private Context mCtx;

    private RegistorSharedPreManager(Context context) {
        // The reference is kept for the life of the process, since mInstance is static and never
        // reset.
        mCtx = context;
    }

    /**
     * synchronized so two threads calling at once cannot both see null and build two instances;
     * the context argument is ignored once an instance exists.
     */
    public static synchronized RegistorSharedPreManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RegistorSharedPreManager(context);
        }
        return mInstance;
    }

        //this method will store the registration data in shared preferences
        public void saveRegister(RegisterDataModule register) {
            // MODE_PRIVATE restricts the file to this app; getSharedPreferences hands back the
            // same cached object for the same name, so repeated calls are cheap.
            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            // One Editor batches all the puts below so they are committed together by the single
            // apply at the end.
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // A null field makes putString act as remove for that key, so a later getRegister sees
            // the default for it rather than a stale value.
            editor.putString("_id", register.getId());
            editor.putString("invoice", register.getInvoice());
            editor.putString("vendor", register.getVendor());
            editor.putString("type", register.getType());
            editor.putString("name", register.getName());
            editor.putString("email", register.getEmail());
            editor.putString("userid", register.getUserid());
            editor.putString("attenderid", register.getAttenderid());
            editor.putString("vehicle_number", register.getVehicleNumber());
            editor.putString("mobile_number", register.getMobileNumber());
            editor.putString("address", register.getAddress());
            editor.putString("vehicle_type", register.getVehicleType());
            editor.putString("duration", register.getDuration());

            // location, lotnumber, latitude and longitude go in as strings too; nothing here
            // converts coordinates to numbers.
            editor.putString("location", register.getLocation());
            editor.putString("lotnumber", register.getLotnumber());
            editor.putString("slotnumber", register.getSlotnumber());
            editor.putString("latitude", register.getLatitude());
            editor.putString("longitude", register.getLongitude());
            editor.putString("area", register.getArea());
            editor.putString("parkinglotid", register.getParkinglotid());
            editor.putString("amount", register.getAmount());
            editor.putString("fine", register.getFine());
            editor.putString("start_time", register.getStartTime());
            editor.putString("end_time", register.getEndTime());
            editor.putString("extra_time", register.getExtraTime());

            // Times such as start_time, end_time, extra_time and exit_time are stored as the raw
            // strings the model holds, with no parsing.
            editor.putString("exit_time", register.getExitTime());
            editor.putString("payment", register.getPayment());
            editor.putString("prebooking", register.getPrebooking());

            // Keys are case-sensitive: PreBookingalert starts with a capital P here and in
            // getRegister, and both must keep that spelling.
            editor.putString("PreBookingalert", register.getPreBookingalert());
            editor.putString("extendalert", register.getExtendalert());
            editor.putString("bookingstartalert", register.getBookingstartalert());
            editor.putString("atteextendalert", register.getAtteextendalert());
            editor.putString("parentinvoice", register.getParentinvoice());
            editor.putString("extend", register.getExtend());
            editor.putString("status", register.getStatus());
            editor.putString("exitType", register.getExitType());
            editor.putString("seen", register.getSeen());
            editor.putString("confirmStatus", register.getConfirmStatus());
            editor.putString("confirmBy", register.getConfirmBy());
            editor.putString("vehicleArrived", register.getVehicleArrived());
            editor.putString("platitude", register.getPlatitude());
            editor.putString("plongitude", register.getPlongitude());
            editor.putString("paymentprovider", register.getPaymentprovider());
            editor.putString("transactionid", register.getTransactionid());
            editor.putString("attenderconfirmid", register.getAttenderconfirmid());
            editor.putString("attendeename", register.getAttendeename());
            editor.putString("temptype", register.getTemptype());
            editor.putString("mlcptoken", register.getMlcptoken());
            editor.putString("bookinglottype", register.getBookinglottype());
            editor.putString("createDate", register.getCreateDate());

            // apply updates the in-memory values at once and writes to disk in the background, so
            // getRegister right after this sees the new data, but a crash before the write can
            // lose it.
            editor.apply();
        }

        //this method will check whether user is already logged in or not
        public boolean isLoggedIn(Data register) {
            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getString("_id", register.getId()) != register.getId();
        }

        //this method will give the stored registration data
        public RegisterDataModule getRegister() {
            // Each getString falls back to null when its key is absent, so reading before any
            // saveRegister yields a RegisterDataModule whose fields are all null apart from
            // bookinglottype, which defaults to an empty string.
            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            // Arguments are positional: their order has to match the RegisterDataModule
            // constructor's parameter order, or values land in the wrong fields with no compile
            // error since all are Strings.
            return new RegisterDataModule(
                    sharedPreferences.getString("_id", null),
                    sharedPreferences.getString("invoice", null),
                    sharedPreferences.getString("vendor", null),
                    sharedPreferences.getString("type", null),
                    sharedPreferences.getString("name", null),
                    sharedPreferences.getString("email", null),
                    sharedPreferences.getString("userid", null),
                    sharedPreferences.getString("attenderid", null),
                    sharedPreferences.getString("vehicle_number", null),
                    sharedPreferences.getString("mobile_number", null),
                    sharedPreferences.getString("address", null),
                    sharedPreferences.getString("vehicle_type", null),
                    sharedPreferences.getString("duration", null),

                    sharedPreferences.getString("location", null),
                    sharedPreferences.getString("lotnumber", null),
                    sharedPreferences.getString("slotnumber", null),
                    sharedPreferences.getString("latitude", null),
                    sharedPreferences.getString("longitude", null),
                    sharedPreferences.getString("area", null),
                    sharedPreferences.getString("parkinglotid", null),
                    sharedPreferences.getString("amount", null),
                    sharedPreferences.getString("fine", null),
                    sharedPreferences.getString("start_time", null),
                    sharedPreferences.getString("end_time", null),
                    sharedPreferences.getString("extra_time", null),

                    sharedPreferences.getString("exit_time", null),
                    sharedPreferences.getString("payment", null),
                    sharedPreferences.getString("prebooking", null),
                    sharedPreferences.getString("PreBookingalert", null),
                    sharedPreferences.getString("extendalert", null),
                    sharedPreferences.getString("bookingstartalert", null),
                    sharedPreferences.getString("atteextendalert", null),
                    sharedPreferences.getString("parentinvoice", null),
                    sharedPreferences.getString("extend", null),
                    sharedPreferences.getString("status", null),
                    sharedPreferences.getString("exitType", null),
                    sharedPreferences.getString("seen", null),
                    sharedPreferences.getString("confirmStatus", null),
                    sharedPreferences.getString("confirmBy", null),
                    sharedPreferences.getString("vehicleArrived", null),
                    sharedPreferences.getString("platitude", null),
                    sharedPreferences.getString("plongitude", null),
                    sharedPreferences.getString("paymentprovider", null),
                    sharedPreferences.getString("transactionid", null),
                    sharedPreferences.getString("attenderconfirmid", null),
                    sharedPreferences.getString("attendeename", null),
                    sharedPreferences.getString("temptype", null),
                    sharedPreferences.getString("mlcptoken", null),
                    sharedPreferences.getString("bookinglottype", ""),
                    sharedPreferences.getString("createDate", null)


            );


        }

        //this method will clear the shared pref
        public void clear() {
            // Uses the same file name as saveRegister and getRegister, which is what ties the
            // three methods to one store.
            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Removes every key in this file only; afterwards getRegister returns null fields
            // except an empty bookinglottype.
            editor.clear();
            editor.apply();
        }
    }
