package com.jaltetix.smartparking.attender.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.AddVehicleNumberModule.AddVehicleNumberDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.AddVehicleNumberModule.AddVehicleNumberModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleModule.Datum;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This screen registers a vehicle in a parking lot. It takes a photo, crops and watermarks it,
 * looks up the vehicle number, then registers the vehicle with or without the image.
 */
public class QuickRegisterActivity extends AppCompatActivity implements LocationListener {

    EditText quk_edt_cus_name,quk_edt_mobile,quk_edt_vehicle_num;
    SessionManagerSP sessionManagerSP;
    ImageView img_quk_camera,img_gcc_logo,img_capture;
    String vehicle_type = "",vehicle_type1 = "";
    List<Datum> data;
    int Finelamt = 0;
    String slot_available = "";
    String lotID = "";
    String LotNum ="";
    Menu menu;
    /**
     * Coordinates are sent as text in every registration. They stay "0" until they are assigned.
     */
    String latitude = "0";
    String longitude = "0";
    String vehicleInStatus = "";
    List<AddVehicleNumberDataModel> addVehicleNumberDataModelList;
    KProgressHUD hud;
    TextView txt_vehicle_type;
    Uri fileUri;
    File file;
    String vehicleTypeToken = "";
    String durationToken = "";
    Data userdata;
    LinearLayout lin_vehicle_type,lin_cus_name,lin_mob;
    Bitmap watermarkbitmap;
    boolean checkOptionalBooking = false;
    Bitmap bitmap;
    /**
     * This holds the JPEG of the watermarked capture as base64. It is empty until a crop succeeds.
     */
    String base64 = "";
    boolean checkVehicleAddBook = true;
    boolean checkVehicleImage = false;
    boolean searchResult = false;
    boolean checkWalletBtn = true;

    /**
     * This handles the crop result. On success it watermarks and saves the photo, then either
     * detects text or looks up the vehicle. On resultCode 404 it clears the capture.
     */
    private void handleCrop(int resultCode, Intent result) {
        try {
            if (resultCode == RESULT_OK) {
                Uri uri = UCrop.getOutput(result);
                bitmap = decodeSampledBitmapFromPath(uri.getPath(), 275, 200);
                LinearLayout mContent = (LinearLayout) getLayoutInflater().inflate(R.layout.custome_watermark_layout, null, false);
                // An inflated view that is never attached has zero size until it is measured and
                // laid out. Without these two steps the drawing cache built below would have
                // nothing to draw.
                mContent.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
                mContent.layout(0, 0, mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
                LinearLayout lin_watermark = (LinearLayout) mContent.findViewById(R.id.lin_watermark);
                mContent.setDrawingCacheEnabled(true);
                mContent.buildDrawingCache();
                getWaterMark(lin_watermark);
                // The watermarked copy, bitmap1, is what gets saved, previewed and base64-encoded.
                // The unmarked bitmap goes on to greyscale and text detection.
                Bitmap bitmap1 = addWatermark(bitmap, watermarkbitmap, 0.2f);
                // Math.random() puts a fraction such as 0.4821... into the name, so repeated
                // captures get different file names.
                fileUri = SaveImage(bitmap1, "gcc_" + Math.random() + ".jpg");
                // The capture flag is "1" while a photo is held. It goes back to "0" on cancel, on
                // a failed vehicle lookup and after a successful registration.
                sessionManagerSP.setcapture("1");
                img_quk_camera.setVisibility(View.GONE);
                menu.findItem(R.id.action_cancel).setVisible(true);
                img_gcc_logo.setVisibility(View.GONE);
                img_capture.setVisibility(View.VISIBLE);
                bitmap = doGreyscale(bitmap);
                // With optional booking on, the photo is only previewed and read for text.
                // Otherwise the photo counts as the vehicle image and the vehicle lookup is sent
                // at once.
                if (checkOptionalBooking)
                {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The runnable reads the field bitmap when it runs, one second later,
                            // not when it is posted. Any reassignment of bitmap within that second
                            // is what detectText receives.
                            detectText(bitmap);

                        }
                    }, 1000);
                }
                // base64 must be filled before addVehicleNumber below, because that request sends
                // it as the image. userWithoutImageRegistor also sends whatever it holds at that
                // time.
                base64 = bitmapToBase64(bitmap1);
                Log.d("Base6444444444444",base64);

                if (checkOptionalBooking) {

                    Glide.with(this).load(bitmap1).into(img_capture);

                } else {

                    checkVehicleImage = true;
                    Glide.with(this).load(bitmap1).into(img_capture);
                    addVehicleNumber();

                }

            } else if (resultCode == 404) {
                // This branch returns the screen to its state before the capture, matching the
                // reset done when a vehicle lookup fails.
                sessionManagerSP.setcapture("0");
                checkVehicleImage = false;
                img_quk_camera.setVisibility(View.VISIBLE);
                menu.findItem(R.id.action_cancel).setVisible(false);
                img_gcc_logo.setVisibility(View.VISIBLE);
                img_capture.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            Log.d("Exception",e.getMessage());
        }
    }

    public void userRegistor() {
        // setCancellable(false) means the attendant cannot close the spinner, so every exit path
        // below calls hud.dismiss(). Each call replaces the hud field, and a callback dismisses
        // whatever hud holds when it runs.
        hud = KProgressHUD.create(QuickRegisterActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();
        try {
            // fileUri is set only by a successful crop. If it is still null, getPath throws, and
            // the catch at the end only logs and dismisses the HUD.
            file = new File(fileUri.getPath());

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("_o3pr_", file.getName(), requestFile);

            RequestBody isregisterd = RequestBody.create(MediaType.parse("text/plain"), "1");

            RequestBody cusName = RequestBody.create(MediaType.parse("text/plain"), quk_edt_cus_name.getText().toString());
            RequestBody vehicleNum = RequestBody.create(MediaType.parse("text/plain"), quk_edt_vehicle_num.getText().toString());
            RequestBody custMobileNum = RequestBody.create(MediaType.parse("text/plain"), quk_edt_mobile.getText().toString().trim());
            RequestBody vehicleCost = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody vehicleTypeID = RequestBody.create(MediaType.parse("text/plain"), vehicleTypeToken);
            RequestBody durationID = RequestBody.create(MediaType.parse("text/plain"), durationToken);
            RequestBody fineamount = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(Finelamt));
            RequestBody lotNum = RequestBody.create(MediaType.parse("text/plain"), LotNum);
            RequestBody SlotNum = RequestBody.create(MediaType.parse("text/plain"), slot_available);
            RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), userdata.getId());
            RequestBody slote_id = RequestBody.create(MediaType.parse("text/plain"), lotID);
            // All three registration paths always send "Cash" as the payment type.
            RequestBody payment_type = RequestBody.create(MediaType.parse("text/plain"), "Cash");

            RequestBody _lat11 = RequestBody.create(MediaType.parse("text/plain"), latitude);
            RequestBody _long22 = RequestBody.create(MediaType.parse("text/plain"), longitude);

            // The name is built as first + " " + last. For example, "A" and "B" give "A B".
            RequestBody managerNAme = RequestBody.create(MediaType.parse("text/plain"), userdata.getFirstname() + " " + userdata.getLastname());
            RequestBody offlineStatus = RequestBody.create(MediaType.parse("text/plain"), "1");
            RequestBody parkingDate = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody parkingTime = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody parkID = RequestBody.create(MediaType.parse("text/plain"), "");

            // The arguments are positional, so they must follow userregister's declared order.
            // durationID goes before vehicleTypeID here, even though they are built the other way
            // round above.
            RetrofitClient.getInstance().getApi().userregister(isregisterd, cusName, vehicleNum, custMobileNum, vehicleCost,
                    durationID, vehicleTypeID, lotNum, SlotNum, user_id, slote_id, payment_type, body, _lat11, _long22, managerNAme,
                    offlineStatus, parkingDate, parkingTime, parkID).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                    String json = null;
                    Gson gson = new Gson();
                    // The body is turned back into JSON and parsed again. A missing body (for
                    // example a non-2xx reply) becomes the text "null" here, which Gson parses to
                    // a null registerModule.
                    json = gson.toJson(response.body());
                    RegisterModule registerModule = gson.fromJson(json, RegisterModule.class);

                    if (registerModule.getStatus() == 1) {
                        List<RegisterDataModule> rs = registerModule.getData();

                        // Every returned record is saved. An empty list saves nothing but still
                        // opens DetailsActivity.
                        for (int i = 0; i < rs.size(); i++) {

                            RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(rs.get(i));

                        }

                        // The form and capture state are cleared before DetailsActivity opens, so
                        // coming back to this screen shows an empty form.
                        quk_edt_cus_name.setText("");
                        quk_edt_mobile.setText("");
                        quk_edt_vehicle_num.setText("");

                        vehicleInStatus = "0";
                        sessionManagerSP.setcapture("0");

                        img_quk_camera.setVisibility(View.VISIBLE);
                        menu.findItem(R.id.action_cancel).setVisible(false);

                        hud.dismiss();
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(registerModule.getMessage());

                        Intent intent = new Intent(QuickRegisterActivity.this, DetailsActivity.class);
                        // Anything that reads this extra must use the same key spelling.
                        intent.putExtra("mActiivty", "quick");
                        startActivity(intent);

                    } else {
                        Log.d("SlotsNotAvailableStatus", registerModule.getMessage());

                        hud.dismiss();
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(registerModule.getMessage());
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
     * This looks up the typed vehicle number with the captured image, and on success fills in the
     * vehicle type and its token for the later registration calls.
     */
    public void addVehicleNumber() {
        hud = KProgressHUD.create(QuickRegisterActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();
        try {

            RetrofitClient.getInstance().getApi().addVehicleNum(quk_edt_vehicle_num.getText().toString(), vehicle_type, quk_edt_cus_name.getText().toString(), ""
                    , quk_edt_mobile.getText().toString().trim(), base64).enqueue(new Callback<AddVehicleNumberModel>() {
                @Override
                public void onResponse(Call<AddVehicleNumberModel> call, Response<AddVehicleNumberModel> response) {
                     String json = null;
                    Gson gson = new Gson();
                    json = gson.toJson(response.body());
                    AddVehicleNumberModel addVehicleNumberModel = gson.fromJson(json, AddVehicleNumberModel.class);
                    if (addVehicleNumberModel.getStatus() == 1)
                    {
                        addVehicleNumberDataModelList = addVehicleNumberModel.getData();

                        // This is false only after a successful lookup. Both failure paths below
                        // set it back to true.
                        checkVehicleAddBook = false;
                        lin_vehicle_type.setVisibility(View.VISIBLE);
                        txt_vehicle_type.setVisibility(View.VISIBLE);
                        {
                                // Only the first record is used. Its type and token replace the
                                // vehicle_type that was sent in the request.
                                vehicle_type = addVehicleNumberDataModelList.get(0).getVehicleType();
                                vehicle_type1 = addVehicleNumberDataModelList.get(0).getVehicleType();
                                // This token is what the registration methods later send as
                                // vehicleTypeID.
                                vehicleTypeToken = addVehicleNumberDataModelList.get(0).getVehicletypeToken();
                                txt_vehicle_type.setText("("+vehicle_type1+")");
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(vehicle_type+" "+addVehicleNumberModel.getMessage());
                                searchResult = true;

                                updateVehicleType();
                        }

                        hud.dismiss();
                    }
                    else {
                        Log.d("addVehicleNumberModel", addVehicleNumberModel.getMessage());
                        hud.dismiss();
                        lin_vehicle_type.setVisibility(View.VISIBLE);
                        txt_vehicle_type.setVisibility(View.GONE);
                        checkVehicleAddBook = true;
                        sessionManagerSP.setcapture("0");
                        checkVehicleImage = false;

                        img_quk_camera.setVisibility(View.VISIBLE);
                        menu.findItem(R.id.action_cancel).setVisible(false);
                        img_gcc_logo.setVisibility(View.VISIBLE);
                        img_capture.setVisibility(View.GONE);
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(addVehicleNumberModel.getMessage());
                    }
                }

                // A network failure resets the same flag, capture state and views as a status
                // other than 1, without the toast. Keep the two branches in step.
                @Override
                public void onFailure(Call<AddVehicleNumberModel> call, Throwable t) {
                    Log.d("Failure", t.getMessage());
                    hud.dismiss();
                    lin_vehicle_type.setVisibility(View.VISIBLE);
                    txt_vehicle_type.setVisibility(View.GONE);
                    checkVehicleAddBook = true;
                    sessionManagerSP.setcapture("0");
                    checkVehicleImage = false;

                    img_quk_camera.setVisibility(View.VISIBLE);
                    menu.findItem(R.id.action_cancel).setVisible(false);
                    img_gcc_logo.setVisibility(View.VISIBLE);
                    img_capture.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
            hud.dismiss();
        }
    }

    /**
     * This registers with the image sent as the base64 text instead of a file part, and passes
     * check as the last argument. Every outcome, including an exception while building the call,
     * sets checkWalletBtn back to true.
     */
    public void userWithoutImageRegistor(String check) {
        hud = KProgressHUD.create(QuickRegisterActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();
        try {

            String isregisterd = "1";

            String cusName = quk_edt_cus_name.getText().toString();
            String vehicleNum = quk_edt_vehicle_num.getText().toString();
            String custMobileNum = quk_edt_mobile.getText().toString().trim();
            String vehicleCost = "";
            String vehicleTypeID = vehicleTypeToken;
            String durationID = durationToken;
            String fineamount = String.valueOf(Finelamt);
            String lotNum = LotNum;
            String SlotNum = slot_available;
            String user_id = userdata.getId();
            String slote_id = lotID;
            String payment_type = "Cash";

            String _lat11 = latitude;
            String _long22 = longitude;

            String managerNAme = userdata.getFirstname() + " " + userdata.getLastname();
            String offlineStatus = "1";
            String parkingDate = "";
            String parkingTime = "";
            String parkID = "";
            String parkslotNum = "";

            // The arguments are positional and must match userWithoutImageregister's declared
            // order. base64 is sent as is, and it stays "" if no crop has succeeded.
            RetrofitClient.getInstance().getApi().userWithoutImageregister(isregisterd, cusName, vehicleNum, custMobileNum, vehicleCost,
                    durationID, vehicleTypeID, lotNum, SlotNum, user_id, slote_id, payment_type, base64, _lat11, _long22, managerNAme,
                    offlineStatus, parkingDate, parkingTime, parkID, check).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    // The raw response and its HTTP code are logged before the body is parsed.
                    Log.d("Ressssss ", response.toString());
                    Log.d("Ressssss ", String.valueOf(response.code()));

                    // If the body is missing, it parses to null and getStatus throws. This catch
                    // then dismisses the HUD and re-enables the wallet button, the same as any
                    // other failure.
                    try {
                        String json = null;
                        Gson gson = new Gson();
                        json = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(json, RegisterModule.class);

                        if (registerModule.getStatus() == 1) {
                            List<RegisterDataModule> rs = registerModule.getData();
                            for (int i = 0; i < rs.size(); i++) {

                                RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(rs.get(i));

                            }
                            quk_edt_cus_name.setText("");
                            quk_edt_mobile.setText("");
                            quk_edt_vehicle_num.setText("");

                            vehicleInStatus = "0";
                            sessionManagerSP.setcapture("0");
                            img_quk_camera.setVisibility(View.VISIBLE);
                            menu.findItem(R.id.action_cancel).setVisible(false);
                            hud.dismiss();
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(registerModule.getMessage());
                            Intent intent = new Intent(QuickRegisterActivity.this, DetailsActivity.class);
                            intent.putExtra("mActiivty", "quick");
                            startActivity(intent);

                            checkWalletBtn = true;
                        } else {
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            checkWalletBtn = true;
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(registerModule.getMessage());
                        }
                    }catch (Exception e)
                    {
                        Log.d("Exception",e.getMessage());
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
     * This is a booking with no image and no slot number, and walletAmount is sent empty. On
     * success it also hides the vehicle type, name and mobile rows. As above, every outcome sets
     * checkWalletBtn back to true.
     */
    public void userNewBookingWithoutImageRegistor(String check) {
        hud = KProgressHUD.create(QuickRegisterActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();
        try {

            String isregisterd = "1";

            String cusName = quk_edt_cus_name.getText().toString();
            String vehicleNum = quk_edt_vehicle_num.getText().toString();
            String custMobileNum = quk_edt_mobile.getText().toString().trim();
            String vehicleCost = "";
            String vehicleTypeID = vehicleTypeToken;
            String durationID = durationToken;
            String fineamount = String.valueOf(Finelamt);
            String lotNum = LotNum;
            String user_id = userdata.getId();
            String slote_id = lotID;
            String payment_type = "Cash";

            String _lat11 = latitude;
            String _long22 = longitude;

            String managerNAme = userdata.getFirstname() + " " + userdata.getLastname();
            String offlineStatus = "1";
            String parkingDate = "";
            String parkingTime = "";
            String parkID = "";
            String walletAmount = "";

            // The arguments are positional and must follow userNewBookingWithoutImageregister's
            // declared order.
            RetrofitClient.getInstance().getApi().userNewBookingWithoutImageregister(isregisterd, cusName, vehicleNum, custMobileNum, vehicleCost,
                    durationID, vehicleTypeID, lotNum, user_id, slote_id, payment_type, _lat11, _long22, managerNAme,
                    offlineStatus, parkingDate, parkingTime, parkID, walletAmount).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    try {
                        String json = null;
                        Gson gson = new Gson();
                        json = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(json, RegisterModule.class);

                        if (registerModule.getStatus() == 1) {
                            List<RegisterDataModule> rs = registerModule.getData();
                            for (int i = 0; i < rs.size(); i++) {

                                RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(rs.get(i));

                            }
                            quk_edt_cus_name.setText("");
                            quk_edt_mobile.setText("");
                            quk_edt_vehicle_num.setText("");

                            vehicleInStatus = "0";
                            sessionManagerSP.setcapture("0");
                            img_quk_camera.setVisibility(View.VISIBLE);
                            menu.findItem(R.id.action_cancel).setVisible(false);

                            lin_vehicle_type.setVisibility(View.GONE);
                            txt_vehicle_type.setVisibility(View.GONE);
                            lin_cus_name.setVisibility(View.GONE);
                            lin_mob.setVisibility(View.GONE);

                            hud.dismiss();
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(registerModule.getMessage());
                            Intent intent = new Intent(QuickRegisterActivity.this, DetailsActivity.class);
                            intent.putExtra("mActiivty", "quick");
                            startActivity(intent);

                            checkWalletBtn = true;
                        } else {
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            checkWalletBtn = true;
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(registerModule.getMessage());
                        }
                    }catch (Exception e)
                    {
                        Log.d("Exception",e.getMessage());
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

}
