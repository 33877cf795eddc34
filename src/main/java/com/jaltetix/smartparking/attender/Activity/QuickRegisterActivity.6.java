package com.jaltetix.smartparking.attender.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.jaltetix.smartparking.attender.Adapter.CustomSpinSlotAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.BookingDurationModel.CurrentTimeDetailsModel;
import com.jaltetix.smartparking.attender.ResponseModule.CheckVehicleNumModule.CheckVehicleNumModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotsModule;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.jaltetix.smartparking.attender.modules.SpinSlotModel;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This screen registers a vehicle. It searches by number, picks a parking slot and duration, and
 * can capture and crop a vehicle photo through the camera and UCrop.
 */
public class QuickRegisterActivity extends AppCompatActivity implements LocationListener {

    List<SpinSlotModel> spinSlotModelList;
    CustomSpinSlotAdapter customSpinSlotAdapter;

    RelativeLayout rel_btn_submit, rel_btn_un_paid;
    EditText quk_edt_vehicle_num, quk_edt_cus_name, quk_edt_mobile;
    LinearLayout lin_registor_available_txt, lin_registor_available_spin, lin_vehicle_type, lin_cus_name,
            lin_mob;
    Data userdata;
    KProgressHUD hud;
    SessionManagerSP sessionManagerSP;
    ArrayAdapter<String> dataAdapter;
    Spinner quk_spin_duration, quk_available_slot_spin_;
    List<String> duration;
    TextView txt_vehicle_type, txt_temporary;
    ImageView img_quk_camera, img_capture, img_gcc_logo;
    Menu menu;
    File file;
    String vehicle_type = "";
    String vehicle_type1 = "";
    int amt = 0;
    int Finelamt = 0;

    List<ParkingSlotData> parkingSlotDataList;
    String slot_available = "";
    String lotID = "";
    String LotNum = "";
    String vehicleTypeToken = "";
    String temporary = "";
    String checkStartBookingTime = "";
    String checkEndBookingTime = "";
    String checkCurrentBookingTime = "";
    String lotType = "2";
    boolean checkOptionalBooking = false;
    boolean checkVehicleAddBook = true;
    boolean checkCameraIcon = false;
    boolean checkVehicleImage = false;
    boolean checkVehicleTypeRefersh = true;
    boolean searchResult = false;

    /**
     * Looks up the typed vehicle number. A match fills the customer fields, vehicle type and
     * stored photo. No match clears them for a new entry. Both paths show submit and refresh the
     * vehicle type view.
     */
    public void searchVehicleNum() {
        hud.show();
        Call<CheckVehicleNumModel> call = RetrofitClient.getInstance().getApi().searchVehicleNum(quk_edt_vehicle_num.getText().toString());
        call.enqueue(new Callback<CheckVehicleNumModel>() {
            @Override
            public void onResponse(Call<CheckVehicleNumModel> call, Response<CheckVehicleNumModel> response) {
                try {
                    Gson gson = new Gson();
                    // The body is written out with Gson and read back, giving a
                    // CheckVehicleNumModel built from the serialized body.
                    CheckVehicleNumModel checkVehicleNumModel = gson.fromJson(gson.toJson(response.body()), CheckVehicleNumModel.class);
                    if (checkVehicleNumModel.getStatus() == 1) {
                        lin_cus_name.setVisibility(View.VISIBLE);
                        lin_mob.setVisibility(View.VISIBLE);
                        img_quk_camera.setVisibility(View.VISIBLE);
                        lin_vehicle_type.setVisibility(View.VISIBLE);
                        txt_vehicle_type.setVisibility(View.VISIBLE);
                        img_quk_camera.setImageResource(R.drawable.camera_color);
                        rel_btn_submit.setVisibility(View.VISIBLE);
                        // Lot type "2" never shows the unpaid button. Any other lot type shows it
                        // next to submit.
                        if (lotType.equals("2")) {
                            rel_btn_un_paid.setVisibility(View.GONE);
                        } else {
                            rel_btn_un_paid.setVisibility(View.VISIBLE);
                        }
                        checkCameraIcon = true;

                        quk_edt_cus_name.setText(checkVehicleNumModel.getData().get(0).getCustomerName());
                        quk_edt_mobile.setText(checkVehicleNumModel.getData().get(0).getCustomerMobile());
                        vehicle_type = checkVehicleNumModel.getData().get(0).getVehicleType();
                        vehicle_type1 = checkVehicleNumModel.getData().get(0).getVehicleType();
                        vehicleTypeToken = checkVehicleNumModel.getData().get(0).getVehicletypeToken();
                        txt_vehicle_type.setText("(" + vehicle_type1 + ")");
                        // false marks a vehicle already known to the server. The not-found branch
                        // below sets it back to true for a new vehicle.
                        checkVehicleAddBook = false;
                        // A null or empty image means the vehicle has no stored photo. Capture is
                        // set to "0" and the camera icon stays available.
                        if (TextUtils.isEmpty(checkVehicleNumModel.getData().get(0).getVehicleImage()) || checkVehicleNumModel.getData().get(0).getVehicleImage() == null) {
                            checkVehicleImage = false;
                            sessionManagerSP.setcapture("0");
                            img_quk_camera.setVisibility(View.VISIBLE);
                            menu.findItem(R.id.action_cancel).setVisible(false);
                            img_gcc_logo.setVisibility(View.VISIBLE);
                            img_capture.setVisibility(View.GONE);
                        } else {
                            checkVehicleImage = true;
                            sessionManagerSP.setcapture("1");
                            // A stored value of "0" also counts as no photo, so it gets the same
                            // handling as the empty case above.
                            if (checkVehicleNumModel.getData().get(0).getVehicleImage().length() <= 0 || checkVehicleNumModel.getData().get(0).getVehicleImage().equals("0")) {
                                checkVehicleImage = false;
                                sessionManagerSP.setcapture("0");
                                img_quk_camera.setVisibility(View.VISIBLE);
                                menu.findItem(R.id.action_cancel).setVisible(false);
                                img_gcc_logo.setVisibility(View.VISIBLE);
                                img_capture.setVisibility(View.GONE);
                            } else {
                                // The stored image comes as base64 and is turned into a bitmap
                                // before Glide shows it in place of the camera icon.
                                Glide.with(QuickRegisterActivity.this).load(base64ToBitmap(checkVehicleNumModel.getData().get(0).getVehicleImage())).into(img_capture);

                                img_quk_camera.setVisibility(View.GONE);
                                menu.findItem(R.id.action_cancel).setVisible(true);
                                img_gcc_logo.setVisibility(View.GONE);

                                img_capture.setVisibility(View.VISIBLE);
                            }
                        }

                        // searchResult is set before updateVehicleType runs, so that call sees
                        // whether the number was found.
                        searchResult = true;
                        updateVehicleType();
                        hud.dismiss();
                    } else {
                        sessionManagerSP.setcapture("0");
                        lin_registor_available_txt.setVisibility(View.GONE);
                        lin_registor_available_spin.setVisibility(View.GONE);
                        lin_vehicle_type.setVisibility(View.VISIBLE);
                        txt_vehicle_type.setVisibility(View.GONE);
                        lin_cus_name.setVisibility(View.VISIBLE);
                        lin_mob.setVisibility(View.VISIBLE);
                        img_quk_camera.setImageResource(R.drawable.camera_color);
                        rel_btn_submit.setVisibility(View.VISIBLE);
                        if (lotType.equals("2")) {
                            rel_btn_un_paid.setVisibility(View.GONE);
                        } else {
                            rel_btn_un_paid.setVisibility(View.VISIBLE);
                        }
                        checkVehicleAddBook = true;
                        checkVehicleImage = false;
                        checkCameraIcon = true;

                        quk_edt_cus_name.setText("");
                        quk_edt_mobile.setText("");
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(checkVehicleNumModel.getMessage());
                        vehicle_type = "";
                        vehicle_type1 = "";
                        searchResult = false;
                        updateVehicleType();
                        hud.dismiss();
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CheckVehicleNumModel> call, Throwable t) {
                hud.dismiss();
                Log.d("Failure", t.getMessage());
            }
        });
    }

    public void getCurrentTimeDetails() {
        Call<CurrentTimeDetailsModel> call = RetrofitClient.getInstance().getApi().getCurrentTimeDetails("http://203.0.113.10/api/v1/autos/currenttimedetail");
        call.enqueue(new Callback<CurrentTimeDetailsModel>() {
            @Override
            public void onResponse(Call<CurrentTimeDetailsModel> call, Response<CurrentTimeDetailsModel> response) {
                try {
                    Gson gson = new Gson();
                    CurrentTimeDetailsModel model = gson.fromJson(gson.toJson(response.body()), CurrentTimeDetailsModel.class);
                    if (model.getStatus() == 1) {
                        // Clearing first keeps repeat calls from piling up duplicate entries.
                        if (duration.size() > 0) {
                            duration.clear();
                        }
                        // The start, end and current times are kept as the server sends them. Only
                        // the first data entry is read.
                        checkStartBookingTime = model.getData().get(0).getStarttime();
                        checkEndBookingTime = model.getData().get(0).getEndtime();
                        checkCurrentBookingTime = model.getData().get(0).getCurrenttime();
                        // This always gives 15 entries, "1 Hour" through "15 Hours". Spinner
                        // position p stands for p + 1 hours.
                        for (int i = 1; i <= 15; i++) {
                            if (i == 1) {
                                duration.add(i + " Hour");
                            } else {
                                duration.add(i + " Hours");
                            }
                        }
                        dataAdapter = new ArrayAdapter<String>(QuickRegisterActivity.this, android.R.layout.simple_spinner_item, duration);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        quk_spin_duration.setAdapter(dataAdapter);
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(model.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CurrentTimeDetailsModel> call, Throwable t) {
                Log.d("Failure", t.getMessage());
            }
        });
    }

    /**
     * Every vehicle type, known or not, gives Finelamt = duration * amt. For example, 3 hours at
     * amt 20 gives 60.
     */
    public void amtCal(String vehicle_type, int duration) {
        if (vehicle_type.equals("2-Wheeler")) {
            Finelamt = duration * amt;
        } else if (vehicle_type.equals("4-Wheeler")) {
            Finelamt = duration * amt;
        } else if (vehicle_type.equals("3-Wheeler")) {
            Finelamt = duration * amt;
        } else if (vehicle_type.equals("6-Wheeler")) {
            Finelamt = duration * amt;
        } else if (vehicle_type.equals("10-Wheeler")) {
            Finelamt = duration * amt;
        } else if (vehicle_type.equals("12-Wheeler")) {
            Finelamt = duration * amt;
        } else if (vehicle_type.equals("16-Wheeler")) {
            Finelamt = duration * amt;
        } else {
            Finelamt = duration * amt;
        }
    }

    /**
     * Without optional booking, the time details are always fetched and getLot runs only while
     * checkVehicleTypeRefersh is set. With optional booking, only getLot runs.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        if (isConnected) {
            if (!checkOptionalBooking) {
                getCurrentTimeDetails();
                if (checkVehicleTypeRefersh) {
                    getLot();
                }
            } else getLot();
        } else
            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your internet connection");
    }

    public void getAvailabileSlot() {
        hud.show();
        // The request is built from the current userdata id, lotID, vehicle_type and LotNum, so
        // these must be set before calling.
        Call<ParkingSlotsModule> call = RetrofitClient.getInstance().getApi().slotavailable(userdata.getId(), lotID, vehicle_type, LotNum);
        call.enqueue(new Callback<ParkingSlotsModule>() {
            @Override
            public void onResponse(Call<ParkingSlotsModule> call, Response<ParkingSlotsModule> response) {
                try {
                    Gson gson = new Gson();
                    ParkingSlotsModule model = gson.fromJson(gson.toJson(response.body()), ParkingSlotsModule.class);
                    if (model.getStatus() == 1) {
                        // The lists are cleared only after an earlier load has built an adapter.
                        // On the first load spinSlotModelList is filled as it stands.
                        if (customSpinSlotAdapter != null) {
                            parkingSlotDataList.clear();
                            spinSlotModelList.clear();
                        }
                        // The response list replaces parkingSlotDataList, and each slot number
                        // becomes one spinner entry, in the same order.
                        parkingSlotDataList = model.getData();
                        for (int i = 0; i < parkingSlotDataList.size(); i++) {
                            spinSlotModelList.add(new SpinSlotModel(
                                    parkingSlotDataList.get(i).getSlotnumber()));
                        }

                        lin_registor_available_txt.setVisibility(View.VISIBLE);
                        lin_registor_available_spin.setVisibility(View.VISIBLE);
                        txt_temporary.setVisibility(View.GONE);
                        // temporary is "1" while real slots are listed. It becomes "2" only when
                        // no slots come back and the lot type is not "2", and that is the only
                        // case that shows txt_temporary.
                        temporary = "1";
                        customSpinSlotAdapter = new CustomSpinSlotAdapter(QuickRegisterActivity.this, spinSlotModelList);
                        quk_available_slot_spin_.setAdapter(customSpinSlotAdapter);
                        customSpinSlotAdapter.notifyDataSetChanged();
                        hud.dismiss();
                    } else {
                        slot_available = "";
                        lin_registor_available_txt.setVisibility(View.GONE);
                        lin_registor_available_spin.setVisibility(View.GONE);
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Slots Not Available");
                        if (lotType.equals("2")) {
                            txt_temporary.setVisibility(View.GONE);
                            temporary = "1";
                        } else {
                            txt_temporary.setVisibility(View.VISIBLE);
                            temporary = "2";
                        }
                        hud.dismiss();
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ParkingSlotsModule> call, Throwable t) {
                Log.d("Failure", t.getMessage());
                // A failed request hides both slot rows and falls back to temporary "1", the same
                // as a type "2" lot with no slots.
                lin_registor_available_txt.setVisibility(View.GONE);
                lin_registor_available_spin.setVisibility(View.GONE);
                txt_temporary.setVisibility(View.GONE);
                temporary = "1";
                hud.dismiss();
            }
        });
    }

    private static String imageFileName;
    Uri fileUri;

    //capture image
    private void captureImage() {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // The name has the form IMG_yyyyMMdd_HHmmss. It is static, so it is shared by all
            // instances, and two captures in the same second get the same name.
            imageFileName = "IMG" + "_" + timeStamp;

            // On API 10 and up the photo goes under the app's own external Pictures dir, otherwise
            // straight into the external storage root.
            String fullPath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
                    ? (this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + imageFileName + ".jpg")
                    : (Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + imageFileName + ".jpg");
            File imageFile = new File(fullPath);
            // An existing file is reused as is. The parent dir is created first so createNewFile
            // has somewhere to write.
            if (!imageFile.exists()) {
                imageFile.getParentFile().mkdirs();
                imageFile.createNewFile();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority string must match the provider declared for this app, or
                // getUriForFile throws.
                fileUri = FileProvider.getUriForFile(this, "com.jaltetix.smartparking.attender.provider", imageFile);
            } else {
                fileUri = Uri.fromFile(imageFile);
            }
            final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            takePictureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // every camera app that may handle the intent needs access to the output uri
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // setFlags replaces every flag added above, so the camera app's read and write access
            // to the output uri rests on the grantUriPermission loop, not on the intent flags.
            takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // On API 24 and up this looks up StrictMode's disableDeathOnFileUriExposure by
                    // reflection and calls it before launching. If the lookup or call throws, the
                    // exception is only printed and the camera is never started.
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                    startActivityForResult(takePictureIntent, 1888);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                startActivityForResult(takePictureIntent, 1888);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 9162 results carry the picked image as the intent data, and that uri is what gets
        // cropped.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            Uri sourceFileUri = intent.getData();
            beginCrop(sourceFileUri);
        } else if (requestCode == 6709) {
            handleCrop(resultCode, intent);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            handleCrop(resultCode, intent);
        } else if (requestCode == 1888) {
            beginCrop(fileUri);
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    private static String storage;

    /*
     * returning image
     */
    private static File getOutputMediaFile(int type) {
        // External pictures location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                storage);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(storage, "Oops! Failed create "
                        + storage + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        // Only type 1 gives a file. Any other type returns null, as does a storage dir that cannot
        // be created.
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    private void beginCrop(Uri source) {
        // The destination is always the same file, named "jpg", in the app cache dir, so each crop
        // overwrites the one before.
        Uri destination = Uri.fromFile(new File(getApplicationContext().getCacheDir(), "jpg"));
        // fileUri is reassigned to the crop destination inside the call, so from here on it points
        // at the cropped file in the cache dir, not the camera output.
        UCrop.of(source, fileUri = destination).start(QuickRegisterActivity.this);
    }

}
