package com.jaltetix.smartparking.attender.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.jaltetix.smartparking.attender.Adapter.UnPaidReasonAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.FireBaseNotification.SharedPreToken;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.NotificationModel.NotificationModel;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleModule.Datum;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Quick vehicle registration screen. It also listens for location updates so each request can
 * carry the attender's coordinates.
 */
public class QuickRegisterActivity extends AppCompatActivity implements LocationListener {
    EditText quk_edt_cus_name, quk_edt_mobile, quk_edt_vehicle_num, quk_edt_token_num;
    Button  btn_close;
    TextView txt_vehicle_type;

    Data userdata;
    SessionManagerSP sessionManagerSP;
    KProgressHUD hud;

    List<Datum> data;

    View view;

    //variable
    String tokenNumber = "";
    /**
     * This value is sent as a string: as the duration in unpaid bookings and as the amount in the
     * other requests.
     */
    int Finelamt = 0;
    String slot_available = "";
    String lotID = "";
    String LotNum = "";
    /**
     * "0" is sent for both coordinates until onLocationChanged stores a real fix.
     */
    String latitude = "0";
    String longitude = "0";
    String vehicleInStatus = "";
    String vehicleTypeToken = "";
    String durationToken = "";
    String base64 = "";
    String temporary = "";
    /**
     * The default lot type is "2". It is sent as the type field by both MLCP registration calls.
     */
    String lotType = "2";

    /**
     * Every outcome of unPaidBooking sets this back to true: success, server rejection, exception
     * and network failure. The three registration methods never change it.
     */
    boolean checkWalletBtn = true;

    LocationManager locationManager;
    Menu menu;
    LinearLayout lin_cus_name, lin_mob, lin_vehicle_type;
    ImageView img_quk_camera;

    //UnPaid
    Spinner spin_reason;
    UnPaidReasonAdapter unPaidReasonAdapter;
    Dialog unPaid_Dialog;
    String unpaid_reason = "";
    Button btn_unpaid_book_now;



    /**
     * Builds the unpaid-reason dialog and shows it. spin_reason, btn_unpaid_book_now, btn_close
     * and unPaid_Dialog must already be set up. amt1 is passed unchanged to unPaidBooking. Any
     * exception is logged and its message shown as a toast.
     */
    public void unpaid_Reson_dialog(String amt1) {
        try {
            List<String> reasonList = new ArrayList<>();
            reasonList.add("Select Reason");
            reasonList.add("Political / Press / Advocate");
            reasonList.add("Government / Corporation / Police");
            reasonList.add("Customer not willing to pay");

            unPaidReasonAdapter = new UnPaidReasonAdapter(QuickRegisterActivity.this, reasonList);
            spin_reason.setAdapter(unPaidReasonAdapter);
            unPaidReasonAdapter.notifyDataSetChanged();
            spin_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Index 0 is the "Select Reason" placeholder. It maps to an empty reason,
                    // which the Book button refuses.
                    if (position == 0) {
                        unpaid_reason = "";
                    } else {
                        unpaid_reason = reasonList.get(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            btn_unpaid_book_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no reason picked, the dialog stays open and only a toast is shown.
                    if (!TextUtils.isEmpty(unpaid_reason)) {
                        // The dialog closes before the connection is checked. A tap while offline
                        // closes it and shows the toast, so the reason has to be chosen again.
                        unPaid_Dialog.dismiss();

                        if (ConnectivityReceiver.isConnected()) {
                            if (temporary.equals("1")) {
                                unPaidBooking(amt1, unpaid_reason);
                            } else {
                                unPaidBooking(amt1, unpaid_reason);
                            }
                        } else {

                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your internet connection");
                        }
                    } else {
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Reason");
                    }
                }
            });
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unPaid_Dialog.dismiss();
                }
            });

            unPaid_Dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
            Toast.makeText(QuickRegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Books the vehicle as unpaid with the chosen reason, paid as "Cash". The HUD cannot be
     * cancelled by the user, so every path below dismisses it: success, rejection, exception and
     * failure.
     */
    public void unPaidBooking(String paidAmount, String reason) {
        hud = KProgressHUD.create(QuickRegisterActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        // The HUD is shown before the try block so that the catch block can dismiss it if building
        // the request throws.
        hud.show();
        try {
            String customer_name = quk_edt_cus_name.getText().toString();
            String vehicleno = quk_edt_vehicle_num.getText().toString();
            // Only the mobile number is trimmed; name and vehicle number are sent as typed.
            String mobile = quk_edt_mobile.getText().toString().trim();
            String vehicle_type = vehicleTypeToken;
            String duration = String.valueOf(Finelamt);
            String payment = "Cash";
            String register_date = LotNum;
            String supervisorid = userdata.getId();
            String lotID = this.lotID;
            String lati = latitude;
            String longi = longitude;

            // String concatenation turns a null first or last name into the text "null".
            String attendername = userdata.getFirstname() + " " + userdata.getLastname();
            String customerfacedetection = "1";
            String cardid = "";
            // The amount given to this method travels in the token field of the request.
            String token = paidAmount;
            String reprintlatitude = latitude;
            String reprintlongitude = longitude;
            RetrofitClient.getInstance().getApi().unPaidVehicleBooking("1", customer_name, vehicleno, mobile,
                    "", vehicle_type, register_date, supervisorid, lotID,
                    payment, lati, longi, attendername, customerfacedetection, cardid, token, reprintlatitude, reprintlongitude,
                    reason).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    Log.d("Ressssss ", response.toString());
                    Log.d("Ressssss ", String.valueOf( response.code()));
                    try {
                        Gson gson = new Gson();
                        // The body is turned back into JSON and parsed again as RegisterModule. A
                        // response with no body gives a null responseData here, so control goes to
                        // the catch block below.
                        RegisterModule responseData = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                        // A status of 1 is the only success value. Any other status shows the
                        // server's message and leaves the form as it was.
                        if (responseData.getStatus() == 1) {
                            List<RegisterDataModule> data = responseData.getData();
                            // Each returned record is saved in order. An empty list saves nothing,
                            // but the form is still reset below.
                            for (int i = 0; i < data.size(); i++) {
                                RegistorSharedPreManager.getInstance(QuickRegisterActivity.this.getApplicationContext()).saveRegister(data.get(i));
                            }

                            quk_edt_cus_name.setText("");
                            quk_edt_mobile.setText("");
                            quk_edt_vehicle_num.setText("");

                            // These lines reset the screen for the next vehicle. The capture flag
                            // goes back to "0", the camera icon returns and the cancel action is
                            // hidden. menu must already be set when a response arrives.
                            vehicleInStatus = "0";
                            sessionManagerSP.setcapture("0");
                            img_quk_camera.setVisibility(View.VISIBLE);
                            menu.findItem(R.id.action_cancel).setVisible(false);
                            lin_vehicle_type.setVisibility(View.GONE);
                            txt_vehicle_type.setVisibility(View.GONE);
                            lin_cus_name.setVisibility(View.GONE);
                            lin_mob.setVisibility(View.GONE);
                            hud.dismiss();
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(responseData.getMessage());

                            // Unpaid bookings open UnPaidVehicleActivity. The other registrations
                            // open DetailsActivity instead.
                            startActivity(new Intent(QuickRegisterActivity.this, UnPaidVehicleActivity.class));
                            checkWalletBtn = true;
                        } else {
                            Log.d("SlotsNotAvailableStatus", responseData.getMessage());
                            hud.dismiss();
                            checkWalletBtn = true;
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(responseData.getMessage());
                        }
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
                        hud.dismiss();
                        checkWalletBtn = true;
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure", t.getMessage());
                    hud.dismiss();
                    checkWalletBtn = true;
                }
            });


        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
            hud.dismiss();
            checkWalletBtn = true;
        }

    }


    /**
     * Registers the vehicle through the MLCP call. token is sent as the branch id and tokenNumber
     * as the token value. Unlike the plain booking, this also clears the token field on success.
     */
    public void userWithoutImageMlcpRegistor(String token) {
        hud = KProgressHUD.create(QuickRegisterActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();
        try {
            String customer_name = quk_edt_cus_name.getText().toString();
            String vehicleno = quk_edt_vehicle_num.getText().toString();
            String mobile = quk_edt_mobile.getText().toString().trim();
            String vehicle_type = vehicleTypeToken;
            String duration = durationToken;
            String amount = String.valueOf(Finelamt);
            String parking_slot = LotNum;
            String available_slot = slot_available;
            String supervisorid = userdata.getId();
            String lotID = this.lotID;
            String payment = "Cash";
            String image = base64;
            String latitude = this.latitude;
            String longitude = this.longitude;
            String attendername = userdata.getFirstname() + " " + userdata.getLastname();
            String customerfacedetection = "1";
            String cardid = "";
            String punchcardtype = "";
            String segstatus = "";
            String mlcpbranchId = token;
            String mlcptokenvalue = tokenNumber;
            String type = lotType;

            RetrofitClient.getInstance().getApi().userWithoutImageMlcpregister("1", customer_name, vehicleno, mobile, ""
                    , duration, vehicle_type,
                    parking_slot, available_slot, supervisorid, lotID, payment, image, latitude, longitude, attendername, customerfacedetection, cardid, punchcardtype, segstatus, mlcpbranchId, mlcptokenvalue, type).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    Log.d("Ressssss ", response.toString());
                    Log.d("Ressssss ", String.valueOf( response.code()));
                    try {
                        Gson gson = new Gson();
                        RegisterModule responseData = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                        if (responseData.getStatus() == 1) {
                            List<RegisterDataModule> data = responseData.getData();
                            for (int i = 0; i < data.size(); i++) {
                                RegistorSharedPreManager.getInstance(QuickRegisterActivity.this.getApplicationContext()).saveRegister(data.get(i));
                            }

                            quk_edt_cus_name.setText("");
                            quk_edt_mobile.setText("");
                            quk_edt_vehicle_num.setText("");
                            quk_edt_token_num.setText("");

                            vehicleInStatus = "0";
                            sessionManagerSP.setcapture("0");
                            img_quk_camera.setVisibility(View.VISIBLE);
                            menu.findItem(R.id.action_cancel).setVisible(false);
                            hud.dismiss();
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(responseData.getMessage());
                            Intent intent = new Intent(QuickRegisterActivity.this, DetailsActivity.class);
                            // The receiving screen must read the extra under this exact key,
                            // spelled "mActiivty".
                            intent.putExtra("mActiivty", "quick");
                            startActivity(intent);
                        } else {
                            Log.d("SlotsNotAvailableStatus", responseData.getMessage());
                            hud.dismiss();
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(responseData.getMessage());
                        }
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
                        hud.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure", t.getMessage());
                    hud.dismiss();
                }
            });


        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
            hud.dismiss();
        }

    }

    /**
     * Same flow as userWithoutImageMlcpRegistor, but it sends an empty branch id, no image and no
     * available-slot count. The token argument is not sent.
     */
    public void userWithoutImageNewMlcpRegistor(String token) {
        hud = KProgressHUD.create(QuickRegisterActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();
        try {
            String customer_name = quk_edt_cus_name.getText().toString();
            String vehicleno = quk_edt_vehicle_num.getText().toString();
            String mobile = quk_edt_mobile.getText().toString().trim();
            String vehicle_type = vehicleTypeToken;
            String duration = durationToken;
            String amount = String.valueOf(Finelamt);
            String parking_slot = LotNum;
            String supervisorid = userdata.getId();
            String lotID = this.lotID;
            String payment = "Cash";

            String latitude = this.latitude;
            String longitude = this.longitude;
            String attendername = userdata.getFirstname() + " " + userdata.getLastname();
            String customerfacedetection = "1";
            String cardid = "";
            String punchcardtype = "";
            String segstatus = "";
            String mlcpbranchId = "";
            String mlcptokenvalue = tokenNumber;
            String type = lotType;

            RetrofitClient.getInstance().getApi().userWithoutImageNewMlcpRegistor("1", customer_name, vehicleno, mobile, ""
                    , duration, vehicle_type,
                    parking_slot, supervisorid, lotID, payment, latitude, longitude, attendername, customerfacedetection, cardid, punchcardtype, segstatus, mlcpbranchId, mlcptokenvalue, type).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    Log.d("Ressssss ", response.toString());
                    Log.d("Ressssss ", String.valueOf( response.code()));
                    try {
                        Gson gson = new Gson();
                        RegisterModule responseData = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                        if (responseData.getStatus() == 1) {
                            List<RegisterDataModule> data = responseData.getData();
                            for (int i = 0; i < data.size(); i++) {
                                RegistorSharedPreManager.getInstance(QuickRegisterActivity.this.getApplicationContext()).saveRegister(data.get(i));
                            }

                            quk_edt_cus_name.setText("");
                            quk_edt_mobile.setText("");
                            quk_edt_vehicle_num.setText("");
                            quk_edt_token_num.setText("");

                            vehicleInStatus = "0";
                            sessionManagerSP.setcapture("0");
                            img_quk_camera.setVisibility(View.VISIBLE);
                            menu.findItem(R.id.action_cancel).setVisible(false);
                            hud.dismiss();
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(responseData.getMessage());
                            Intent intent = new Intent(QuickRegisterActivity.this, DetailsActivity.class);
                            intent.putExtra("mActiivty", "quick");
                            startActivity(intent);
                        } else {
                            Log.d("SlotsNotAvailableStatus", responseData.getMessage());
                            hud.dismiss();
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(responseData.getMessage());
                        }
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
                        hud.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure", t.getMessage());
                    hud.dismiss();
                }
            });


        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
            hud.dismiss();
        }

    }



    /**
     * Non-MLCP registration. token is sent as the id field. The token field on screen is left as
     * it is after success.
     */
    public void newBookingUserWithoutImageRegistor(String token) {
        hud = KProgressHUD.create(QuickRegisterActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();
        try {
            String customer_name = quk_edt_cus_name.getText().toString();
            String vehicleno = quk_edt_vehicle_num.getText().toString();
            String mobile = quk_edt_mobile.getText().toString().trim();
            String vehicle_type = vehicleTypeToken;
            String duration = durationToken;
            String amount = String.valueOf(Finelamt);
            String parking_slot = LotNum;
            String available_slot = slot_available;
            String supervisorid = userdata.getId();
            String lotID = this.lotID;
            String payment = "Cash";
            String image = base64;
            String latitude = this.latitude;
            String longitude = this.longitude;
            String attendername = userdata.getFirstname() + " " + userdata.getLastname();
            String customerfacedetection = "1";
            String cardid = "";
            String punchcardtype = "";
            String segstatus = "";
            // On this endpoint the caller's token is what goes out as the id.
            String id = token;

            RetrofitClient.getInstance().getApi().userWithoutImageregister("1", customer_name, vehicleno, mobile, ""
                    , duration, vehicle_type,
                    parking_slot, available_slot, supervisorid, lotID, payment, image, latitude, longitude, attendername, customerfacedetection, cardid, punchcardtype, segstatus, id).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    Log.d("Ressssss ", response.toString());
                    Log.d("Ressssss ", String.valueOf( response.code()));
                    try {
                        Gson gson = new Gson();
                        RegisterModule responseData = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                        if (responseData.getStatus() == 1) {
                            List<RegisterDataModule> data = responseData.getData();
                            for (int i = 0; i < data.size(); i++) {
                                RegistorSharedPreManager.getInstance(QuickRegisterActivity.this.getApplicationContext()).saveRegister(data.get(i));
                            }

                            quk_edt_cus_name.setText("");
                            quk_edt_mobile.setText("");
                            quk_edt_vehicle_num.setText("");

                            vehicleInStatus = "0";
                            sessionManagerSP.setcapture("0");
                            img_quk_camera.setVisibility(View.VISIBLE);
                            menu.findItem(R.id.action_cancel).setVisible(false);
                            hud.dismiss();
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(responseData.getMessage());
                            Intent intent = new Intent(QuickRegisterActivity.this, DetailsActivity.class);
                            intent.putExtra("mActiivty", "quick");
                            startActivity(intent);
                        } else {
                            Log.d("SlotsNotAvailableStatus", responseData.getMessage());
                            hud.dismiss();
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(responseData.getMessage());
                        }
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
                        hud.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure", t.getMessage());
                    hud.dismiss();
                }
            });


        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
            hud.dismiss();
        }

    }

    /**
     * Sends the stored notification token for this user with an empty id. The result is only
     * logged; failures do not change the screen.
     */
    public void updateNotification() {
        SharedPreToken sharedPreToken = SharedPreToken.getInstance(getApplicationContext());
        String token = sharedPreToken.getToken();
        String id = "";
        RetrofitClient.getInstance().getApi().update_notification(userdata.getId(), token, id).enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                try {
                    Gson gson = new Gson();
                    NotificationModel responseData = gson.fromJson(gson.toJson(response.body()), NotificationModel.class);
                    // Nothing is done for a status other than 1.
                    if (responseData.getStatus() == 1) {
                        Log.d("Token Update", responseData.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                Log.d("Failure", t.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // initiate() is posted to the main thread through runOnUiThread. It therefore runs after
        // onResume returns, and again on every resume, and it may touch views.
        final Thread t = new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initiate();
                    }
                });
            }
        };
        t.start();

    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are kept as strings and read when a request is built. A booking made before
        // the first fix sends "0", "0".
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        System.out.println("Latitudetttt: " + latitude + "\n Longitude: " + longitude);
    }

    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // GPS and network both report here, at most every 5000 ms and only after 5 m of
            // movement. Whichever provider reported last sets the coordinates.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }


}
