/*
 * Registers a vehicle into a parking lot in two steps: a server distance check, then a
 * registration request with or without a photo. Lot list → vehicle types → slots: onCreate posts
 * initiate to the UI thread, which fetches the lots. Picking a lot parses its price JSON into
 * vehicle types, picking a type fetches the free slots, and picking a slot stores slot_available.
 * Submit checks the vehicle number and slot, then sends the last location fix to chechLotDistance,
 * whose success dialog calls userRegistor when the SessionManagerSP capture flag is "1" and
 * userWithoutImageRegistor otherwise. The photo path runs camera, crop, downsample, save,
 * greyscale and text recognition, and the recognised text fills the vehicle number field. fileUri,
 * bitmap, the capture flag and latitude/longitude are shared between these steps, so their order
 * matters.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jaltetix.smartparking.attender.Adapter.CustomSpinSlotAdapter;
import com.jaltetix.smartparking.attender.Adapter.CustomSpinVehicleAdapter;
import com.jaltetix.smartparking.attender.Adapter.ParkingLotAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.FireBaseNotification.SharedPreToken;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.CheckClockInLocationModule.CheckClockInLocationModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.NotificationModel.NotificationModel;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotModule;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotPriceDate;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotsModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleModule.Datum;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.jaltetix.smartparking.attender.modules.SpinSlotModel;
import com.jaltetix.smartparking.attender.modules.VehicleTypeModel;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.soundcloud.android.crop.Crop;
import com.sromku.simple.storage.SimpleStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own LocationListener: fixes from the network provider land in
 * onLocationChanged and are kept as strings for the distance check and both registration requests.
 */
public class ClosedLotActivity extends AppCompatActivity implements LocationListener {
    List<Datum> data;
    EditText quk_edt_cus_name, quk_edt_vehicle_num, quk_edt_mobile;
    Data userdata;
    Spinner quk_spin_type, quk_available_slot_spin_, spin_parking_lot;
    ArrayAdapter<String> dataAdapter, slot_available_adapter;
    TextView txt_dig_cus_name, txt_dig_vehicle_num, txt_dig_mobile_num, txt_dig_vehicle_type, txt_dig_slot_no, mTitle;
    ImageView img_gcc_logo, img_submit, img_capture, img_quk_camera, img_diag_cancel;
    SessionManagerSP sessionManagerSP;
    int limit = 24;
    /**
     * vehicle_type comes from the vehicle spinner and is sent as the vehicle id in the slot lookup
     * and both registrations. vehicle_num is captured on submit and reused in the success dialog
     * title.
     */
    String vehicle_type = "", cus_name = "", vehicle_num = "", mobile_num = "", email = "";
    /**
     * slot_available holds the slot number picked in the slot spinner. Empty blocks submit, and it
     * is set back to empty whenever the slot lookup fails or returns a status other than 1. mjson
     * holds the raw price JSON of the lot last selected.
     */
    String slot_available = "", mjson = "";
    /**
     * Set to 1 when the camera menu item has to ask for permission, so that a later grant opens
     * ScanActivity.
     */
    int check = 0;
    /**
     * Filled from the selected lot in the lot spinner listener; lotID and LotNum go into the slot
     * lookup, the distance check and the registrations.
     */
    String lotID = "", LotNum = "", lotLatitiude = "", lotLongitude = "";
    /**
     * latitude and longitude stay empty until the first fix reaches onLocationChanged; until then
     * they are sent as empty strings.
     */
    String capture = "0", latitude = "", longitude = "";
    LinearLayout lin_registor_available_txt, lin_registor_available_spin, lin_cus_name, lin_mob, lin_dis_duration, lin_spin_duration;
    LocationManager locationManager;
    Button btn_dig_confirm;
    List<ParkingLotData> parkingLotDataList;
    List<ParkingSlotData> parkingSlotDataList;
    List<VehicleTypeModel> vehicleModuleList;
    List<SpinSlotModel> spinSlotModelList;
    CustomSpinSlotAdapter customSpinSlotAdapter;
    CustomSpinVehicleAdapter customSpinVehicleAdapter;
    ParkingLotAdapter parkingLotAdapter;
    ParkingLotData parkingLotData;
    KProgressHUD hud;
    public static final String IMG_FOLDER = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * The same code is used for the storage and camera permission requests and for the camera
     * intent result. Permission results with this code fall through to super in
     * onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST = 1888;
    List<ParkingLotPriceDate> lcs;
    Toolbar toolbar;
    Menu menu;
    private static final String DATA_DIR_NAME = "tesseract";
    private static final String DATA_SUB_DIR_NAME = "tessdata";
    public static final String TESS_DATA = "/" + DATA_SUB_DIR_NAME;
    /**
     * Together with TESS_DATA this gives the external directory that captured photos are written
     * to when external storage is writable.
     */
    private static String DATA_PATH = Environment.getExternalStorageDirectory().toString();
    private TessBaseAPI tessBaseAPI;
    private static final String DATA_FILE_NAME = "eng.traineddata";
    File file;
    /**
     * Request code for camera-only permission requests; it is the only code that
     * onRequestPermissionsResult handles itself.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final String BLACK_LIST = "\"!@#$%^&*()_+=-[]}{;:'\\\"\\\\|~`,./<>?\"";
    private static final String WHITE_LIST = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Shared across the photo steps and changes meaning along the way: first the camera output
     * file, then the crop destination in the cache dir, then the saved JPEG that userRegistor
     * uploads.
     */
    Uri fileUri;
    private boolean isInit;
    /**
     * After a crop this holds the downsampled, greyscaled image that detectText reads when the
     * preview is tapped.
     */
    Bitmap bitmap;
    /**
     * Static and set only by the camera button listener; getOutputMediaFile reads it, so it must
     * be set before captureImage runs.
     */
    private static String storage;
    ChangeFont changeFont;
    private static int TIME_OUT = 1000;
    View view;
    String selectedPath = "";
    boolean capture_img = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closed_lot);
        // Colours the status and navigation bars. On older devices the window keeps its default
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            w.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        toolbar = findViewById(R.id.toolbar);
        mTitle = toolbar.findViewById(R.id.details_toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 2);
        mTitle.setText("Closed Lot Register");
        sessionManagerSP = new SessionManagerSP(this);
        // Resets the stored capture flag so a fresh screen starts with no photo attached; initiate
        // reads this flag to decide whether the preview is shown.
        sessionManagerSP.setcapture("0");
        // initiate runs once: views are bound, name and mobile cleared, permissions requested and
        // lots fetched. The thread only posts back to the UI thread, so initiate runs on the main
        // thread after onCreate has returned.
        Thread splashTread = new Thread() {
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
        splashTread.start();

    }

    /**
     * Binds views, sets up the spinners' cascade of listeners, asks for permissions, starts
     * location updates and, when online, starts the lot fetch that fills the first spinner. It
     * runs once per activity creation via the posted runnable in onCreate.
     */
    public void initiate() {
        quk_spin_type = findViewById(R.id.quk_spin_type);
        quk_available_slot_spin_ = findViewById(R.id.quk_available_slot_spin_);
        img_submit = findViewById(R.id.img_submit);
        quk_edt_cus_name = findViewById(R.id.quk_edt_cus_name);
        quk_edt_vehicle_num = findViewById(R.id.quk_edt_vehicle_num);
        quk_edt_mobile = findViewById(R.id.quk_edt_mobile);
        img_gcc_logo = findViewById(R.id.img_gcc_logo);
        img_capture = findViewById(R.id.img_capture);
        img_quk_camera = findViewById(R.id.img_quk_camera);
        img_gcc_logo.setVisibility(View.GONE);
        // The preview shows only when the stored capture flag is "1".
        if (sessionManagerSP.getcapture().equalsIgnoreCase("1")) {
            img_capture.setVisibility(View.VISIBLE);
            img_gcc_logo.setVisibility(View.GONE);
        } else {
            img_gcc_logo.setVisibility(View.GONE);
            img_capture.setVisibility(View.GONE);
        }

        lin_registor_available_txt = findViewById(R.id.lin_registor_available_txt);
        lin_registor_available_spin = findViewById(R.id.lin_registor_available_spin);
        lin_cus_name = findViewById(R.id.lin_cus_name);
        lin_mob = findViewById(R.id.lin_mob);
        lin_dis_duration = findViewById(R.id.lin_dis_duration);
        lin_spin_duration = findViewById(R.id.lin_spin_duration);
        spin_parking_lot = findViewById(R.id.spin_parking_lot);
        quk_edt_cus_name.setText("");
        quk_edt_mobile.setText("");
        // The lists are created before any network call so that the spinner listeners and response
        // callbacks always find a non-null list to clear or index.
        parkingLotDataList = new ArrayList<>();
        parkingSlotDataList = new ArrayList<>();
        userdata = SharedPrefManager.getInstance(this).getUser();
        vehicleModuleList = new ArrayList<>();
        spinSlotModelList = new ArrayList<>();
        // Asks for camera permission only when it is not already granted; the argument is not used
        // by showCamera.
        showCamera(view);
        // Requests storage and camera permissions together when any of the three is missing. No
        // follow-up runs on the result, because its request code is passed on to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int permissionCheck = 0, permissionCheck1 = 0, permissionCheck2 = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionCheck1 = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                permissionCheck2 = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            if (!(permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheck1 == PackageManager.PERMISSION_GRANTED && permissionCheck2 == PackageManager.PERMISSION_GRANTED)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    requestPermissions(PERMISSIONS, CAMERA_REQUEST);
                }
            }

        }
        // When online this calls getLot, whose response sets the lot adapter and so triggers the
        // lot → vehicle → slot chain below.
        checkConnection();
        checkLocation();//check whether location service is enable or not in your  phone
        // Submit order: make sure location is permitted and on, register for updates, then
        // validate. The distance check uses whatever fix was already stored, because getLocation
        // only registers the listener and does not wait for a new fix.
        img_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ClosedLotActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
                checkLocation();
                getLocation();
                if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                    cus_name = quk_edt_cus_name.getText().toString();
                    vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                    mobile_num = quk_edt_mobile.getText().toString().trim();
                    // An empty slot means either nothing was picked or the last slot lookup failed
                    // or found no slots. Either way, nothing is sent.
                    if (slot_available.equalsIgnoreCase("")) {
                        CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast("Slot Not Available");
                    } else {
                        if (ConnectivityReceiver.isConnected()) {
                            // The token update is queued and not awaited; its outcome does not
                            // affect the distance check that follows.
                            updateNotification();
                            chechLotDistance(view);
                        } else {
                            CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast("Please check your internet connection");
                        }
                    }
                }

            }
        });
        // Selecting a lot copies its id, number and coordinates into fields, then rebuilds the
        // vehicle list from that lot's price JSON.
        spin_parking_lot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (parkingLotDataList != null) {
                    // The spinner position indexes straight into parkingLotDataList, which is the
                    // list the current adapter was built from in getLot.
                    parkingLotData = parkingLotDataList.get(i);
                    lotID = parkingLotData.getId();
                    LotNum = parkingLotData.getLotnumber();
                    lotLatitiude = parkingLotData.getLatitude();
                    lotLongitude = parkingLotData.getLongitude();
                }
                try {
                    mjson = parkingLotData.getLotpricejsonval();
                    // The vehicle list is cleared in place and a new adapter is then built over
                    // the same list object, so the old adapter must be told about the clear first.
                    if (customSpinVehicleAdapter != null) {
                        vehicleModuleList.clear();
                        customSpinVehicleAdapter.notifyDataSetChanged();
                    }
                    Type listType = new TypeToken<List<ParkingLotPriceDate>>() {
                    }.getType();
                    // Missing or malformed JSON makes this or the size check throw, which lands in
                    // the catch below and leaves the vehicle spinner empty.
                    lcs = (new Gson()).fromJson(mjson, listType);
                    if (lcs.size() > 0) {
                        for (int j = 0; j < lcs.size(); j++) {
                            // Only price entries with a slot count above zero become vehicle
                            // types. For example, entries for car with 5 slots and bike with 0
                            // give a spinner with car only.
                            if (lcs.get(j).getSlot() > 0)
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(j).getVehicletype(), lcs.get(j).getPrice()));
                        }
                        customSpinVehicleAdapter = new CustomSpinVehicleAdapter(ClosedLotActivity.this, vehicleModuleList);
                        quk_spin_type.setAdapter(customSpinVehicleAdapter);
                        customSpinVehicleAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast("Vehicle Not Available");
                    }
                } catch (Exception ex) {
                    Log.d("Excetion", ex.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Each vehicle-type selection, including the first item a spinner reports after a new
        // adapter is set, fetches the free slots for that type in the current lot.
        quk_spin_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VehicleTypeModel data = vehicleModuleList.get(i);
                vehicle_type = data.getVehicle_type();
                if (ConnectivityReceiver.isConnected()) {
                    getAvailabileSlot();
                } else {
                    CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast("Please check your internet connection");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Copies the chosen slot number into slot_available, which submit checks and both
        // registrations send.
        quk_available_slot_spin_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SpinSlotModel data = spinSlotModelList.get(i);
                slot_available = data.getSlot_num();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Location permission is asked for here too, because getLocation below throws a
        // SecurityException, caught inside it, when neither location permission is granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ClosedLotActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
        getLocation();

        // Tapping the preview runs text recognition again on the current greyscale bitmap, so the
        // vehicle number can be re-read after manual edits.
        img_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                detectText(bitmap);
            }
        });

        img_quk_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five storage, camera and location permissions must already be granted;
                // otherwise they are requested, nothing is captured, and the user has to tap
                // again.
                if (externalPermission()) {

                    if (SimpleStorage.isExternalStorageWritable()) {
                        // storage is chosen before captureImage because getOutputMediaFile builds
                        // the photo path from it.
                        storage = DATA_PATH + TESS_DATA;
                        Log.e("Test", "Writing in External" + storage);
                    } else {
                        storage = SimpleStorage.getInternalStorage(getApplicationContext()) + TESS_DATA;
                        Log.e("Test", "Writing in Internal");
                    }

                    captureImage();

                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.details_menu, menu);
        // The menu is kept so that handleCrop, the cancel action and successful registrations can
        // show or hide the cancel item later.
        this.menu = menu;
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_camera).setVisible(true);
        menu.findItem(R.id.action_cancel).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_camera) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                // check = 1 marks that this permission request came from the menu, so
                // onRequestPermissionsResult opens ScanActivity once it is granted.
                check = 1;
                requestCameraPermission();
            } else {
                Intent intent = new Intent(this, ScanActivity.class);
                startActivity(intent);
            }
            return true;
        }
        // Discards the attached photo: the flag goes back to "0", so the next registration is sent
        // without an image, and the camera button returns.
        if (id == R.id.action_cancel) {
            sessionManagerSP.setcapture("0");
            img_quk_camera.setVisibility(View.VISIBLE);
            menu.findItem(R.id.action_cancel).setVisible(false);
            img_gcc_logo.setVisibility(View.GONE);
            img_capture.setVisibility(View.GONE);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when all five permissions are granted on Android M and later, and always
     * true on older versions. When something is missing it fires the request and returns false at
     * once, without waiting for the answer.
     */
    public boolean externalPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = 0, permissionCheck1 = 0, permissionCheck2 = 0, permissionCheck3 = 0, permissionCheck4 = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionCheck1 = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                permissionCheck2 = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionCheck3 = ContextCompat.checkSelfPermission(
                        this, Manifest.permission.ACCESS_FINE_LOCATION);
                permissionCheck4 = ContextCompat.checkSelfPermission(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            if (!(permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheck1 == PackageManager.PERMISSION_GRANTED && permissionCheck2 == PackageManager.PERMISSION_GRANTED &&
                    permissionCheck3 == PackageManager.PERMISSION_GRANTED && permissionCheck4 == PackageManager.PERMISSION_GRANTED)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    requestPermissions(PERMISSIONS, CAMERA_REQUEST);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * Builds a new bitmap of the same size and config, with each pixel replaced by its luma and
     * its alpha kept. For example, R 200, G 100, B 50 gives 0.299·200 + 0.587·100 + 0.114·50 =
     * 124.2, so grey 124. It reads pixels one at a time, so the cost grows with width × height.
     */
    public static Bitmap doGreyscale(Bitmap src) {
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        int width = src.getWidth();
        int height = src.getHeight();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int pixel = src.getPixel(i, j);
                int A = Color.alpha(pixel);
                int R = Color.red(pixel);
                int G = Color.green(pixel);
                int B = Color.blue(pixel);
                int gray = (int) (0.299 * R + 0.587 * G + 0.114 * B);
                bitmap.setPixel(i, j, Color.argb(A, gray, gray, gray));
            }
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a "gcc" folder under a fixed directory at the
     * external storage root. Any file of the same name is deleted first. Returns the file Uri, or
     * null if any step throws.
     */
    private Uri SaveImage(Bitmap finalBitmap, String fileName) {
        String path = Environment.getExternalStorageDirectory() + "/Folder Name/";

        File myDir = new File(path + "/gcc");
        myDir.mkdirs();
        File file = new File(myDir, fileName);
        if (file.exists())
            file.delete();
        // try-with-resources closes the stream on both paths, so only the catch needs to handle
        // the null return.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Uri uri = Uri.fromFile(file);
            out.flush();
            return uri;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes twice: the first pass with inJustDecodeBounds reads only the image size into
     * options, and the second decodes pixels at the sample size computed from that size.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Starts at 4 rather than 1, so the result is never below 4 even for small images. It doubles
     * while both halved sides, divided by the current size, still exceed the request. For a
     * 4000×3000 photo with 275×200 requested, the halves are 2000 and 1500; at 4 they give 500 and
     * 375, both too big, so it becomes 8; at 8, 1500/8 = 187 is not above 200, so 8 is returned
     * and the decode is about 500×375.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 4;

        if((height > reqHeight) || (width > reqWidth))
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    public void onBackPressed() {
        // Clearing the flag on leaving means a later visit starts without a photo marked as
        // attached.
        sessionManagerSP.setcapture("0");
        super.onBackPressed();
    }

    /**
     * Shows a bottom popup summarising the entry, and registers on confirm using the same
     * image/no-image choice as the success dialog. Any exception while building the popup is only
     * logged, and nothing is shown.
     */
    public void showConfirmDialog(View view, final String cus_name, final String vehicle_num, final String vehicle_type) {

        final PopupWindow popupWindow;
        int width = LinearLayout.LayoutParams.MATCH_PARENT;

        // Initialize a new instance of LayoutInflater service
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The popup is inflated into the popup_element found under the view the caller passes,
            // so that view must contain it.
            View popupView = inflater.inflate(R.layout.custom_closed_lot_dialog,
                    (ViewGroup) view.findViewById(R.id.popup_element));
            ChangeFont changeFont = new ChangeFont();
            changeFont.overrideFonts(this, view, 1);

            // Initialize a new instance of popup window
            popupWindow = new PopupWindow(popupView, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.Animation);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
            Typeface.createFromAsset(getAssets(), "fonts/CALIBRIB.TTF");
            btn_dig_confirm = popupView.findViewById(R.id.btn_dig_confirm);
            txt_dig_cus_name = popupView.findViewById(R.id.txt_dig_cus_name);
            txt_dig_vehicle_num = popupView.findViewById(R.id.txt_dig_vehicle_num);
            txt_dig_mobile_num = popupView.findViewById(R.id.txt_dig_mobile_num);
            txt_dig_vehicle_type = popupView.findViewById(R.id.txt_dig_vehicle_type);
            txt_dig_slot_no = popupView.findViewById(R.id.txt_dig_slot_no);
            img_diag_cancel = popupView.findViewById(R.id.img_diag_cancel);
            // An empty customer name is shown as "-", since the name field is optional on this
            // screen.
            if (cus_name.length() > 0)
                txt_dig_cus_name.setText(cus_name);
            else txt_dig_cus_name.setText("-");
            txt_dig_vehicle_num.setText(vehicle_num);
            txt_dig_vehicle_type.setText(vehicle_type);
            txt_dig_slot_no.setText(slot_available);

            btn_dig_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the connectivity check, so it closes whether
                    // or not a request is sent.
                    popupWindow.dismiss();
                    if (ConnectivityReceiver.isConnected()) {
                        if (sessionManagerSP.getcapture().equals("1")) {
                            userRegistor();
                        } else {
                            userWithoutImageRegistor();
                        }
                    } else {
                        CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast("Please check your internet connection");
                    }
                }
            });
            img_diag_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
        }

    }

    /**
     * Shown only after the distance check returns status 1. Its single button starts the
     * registration and then closes the dialog, whether the request was queued or the offline toast
     * was shown.
     */
    private void showSusscesDialog(String vehicle_num, String vehicle_type) {
        final PrettyDialog pDialog = new PrettyDialog(this);
        pDialog
                .setTitle(vehicle_num + "(" + vehicle_type + ")")
                .setMessage("Slot No :" + slot_available)
                .setTitleColor(R.color.colorPrimaryDark)
                .setMessageColor(R.color.pdlg_color_green)
                .setIcon(R.drawable.checked)
                .setIconTint(R.color.pdlg_color_green)
                .addButton(
                        "Register",
                        R.color.pdlg_color_white,
                        R.color.colorPrimaryDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                if (ConnectivityReceiver.isConnected()) {
                                    if (sessionManagerSP.getcapture().equals("1")) {
                                        userRegistor();
                                    } else {
                                        // Without a captured photo, any stored image value is
                                        // cleared before the text-only registration is sent.
                                        sessionManagerSP.setImg("");
                                        userWithoutImageRegistor();
                                    }
                                } else {
                                    CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast("Please check your internet connection");
                                }
                                pDialog.dismiss();
                            }
                        }

                )
                .show();
    }

    private boolean Validate_Email(EditText edt) {
        boolean test = true;
        int len = 0;
        String TEXT = edt.getText().toString();
        if (!TEXT.equals("")) {
            len = TEXT.length();
        }
        if (len > 6) {
            test = true;
        } else {
            edt.setError("Invaild email-id");
            test = false;
        }
        return test;
    }

    /**
     * Trims first, so a name of only spaces counts as empty and gets the error.
     */
    private boolean Validate_Cus_name(EditText edt) {
        boolean test = true;
        int len = 0;
        String TEXT = edt.getText().toString().trim();
        if (!TEXT.equals("")) {
            len = TEXT.length();
        }
        if (len > 0) {
            test = true;
        } else {
            test = false;
            edt.setError("Enter Customer Name");

        }
        return test;
    }

    /**
     * Submit uses this check: a trimmed, non-empty vehicle number passes. On failure the error is
     * shown on the field itself.
     */
    private boolean Validate_Vehicle_Num(EditText edt) {
        boolean test = true;
        int len = 0;
        String TEXT = edt.getText().toString().trim();
        if (!TEXT.equals("")) {
            len = TEXT.length();
        }
        if (len > 0) {
            test = true;
        } else {
            test = false;
            edt.setError("Enter Vehicle Number");
        }
        return test;
    }

    /**
     * Needs exactly ten digits and nothing else. For example, "98765 43210" fails because of the
     * space.
     */
    private boolean Validate_Mobile_number(EditText edt) {
        boolean test = true;
        String TEXT = edt.getText().toString();
        if (TEXT.matches("[0-9]{10}")) {
            test = true;
        } else {
            test = false;
            edt.setError("Please Enter Valid Mobile number");
        }
        return test;
    }

    /**
     * Fetches the lots for the logged-in user. On status 1 the list is replaced and a new adapter
     * is set, which fires the lot selection listener and so starts the vehicle and slot refresh.
     * Other statuses only show a toast.
     */
    public void getLot() {
        Call<ParkingLotModule> call = RetrofitClient.getInstance().getApi().parkinggetlotnew(userdata.getId());
        call.enqueue(new Callback<ParkingLotModule>() {
            @Override
            public void onResponse(Call<ParkingLotModule> call, Response<ParkingLotModule> response) {
                try {
                    Gson gson = new Gson();
                    JsonElement element = gson.toJsonTree(response.body());
                    ParkingLotModule parkingLotObj = gson.fromJson(element, ParkingLotModule.class);
                    if (parkingLotObj.getStatus() == 1) {
                        if (parkingLotAdapter != null) {
                            // The old list is cleared only once an adapter exists, so the first
                            // call skips it. The field is then pointed at the server's list.
                            parkingLotDataList.clear();
                        }
                        parkingLotDataList = parkingLotObj.getData();
                        parkingLotAdapter = new ParkingLotAdapter(ClosedLotActivity.this, parkingLotDataList);
                        spin_parking_lot.setAdapter(parkingLotAdapter);
                        parkingLotAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast("Parking Lots Not Available");
                    }
                } catch (Exception ex) {
                    Log.d("Exception", ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ParkingLotModule> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });


    }

    private void checkConnection() {
        if (ConnectivityReceiver.isConnected()) {
            getLot();
        } else {
            CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast("Please check your internet connection");
        }
    }

    /**
     * Uses the user id, lotID, LotNum and vehicle_type, so a lot and a vehicle type must already
     * be selected. On status 1 the slot spinner is rebuilt and the slot rows shown. Otherwise the
     * rows are hidden and slot_available is emptied, which blocks submit.
     */
    public void getAvailabileSlot() {
        Call<ParkingSlotsModule> call = RetrofitClient.getInstance().getApi().slotavailable(userdata.getId(), lotID, vehicle_type, LotNum);
        call.enqueue(new Callback<ParkingSlotsModule>() {
            @Override
            public void onResponse(Call<ParkingSlotsModule> call, Response<ParkingSlotsModule> response) {
                try {
                    Gson gson = new Gson();
                    JsonElement element = gson.toJsonTree(response.body());
                    ParkingSlotsModule parkingSlotObj = gson.fromJson(element, ParkingSlotsModule.class);
                    if (parkingSlotObj.getStatus() == 1) {
                        if (customSpinSlotAdapter != null) {
                            parkingSlotDataList.clear();
                            spinSlotModelList.clear();
                        }
                        parkingSlotDataList = parkingSlotObj.getData();
                        // One spinner entry is built per slot returned, holding only its slot
                        // number.
                        for (int i = 0; i < parkingSlotDataList.size(); i++) {
                            spinSlotModelList.add(new SpinSlotModel(parkingSlotDataList.get(i).getSlotnumber()));
                        }
                        lin_registor_available_txt.setVisibility(View.VISIBLE);
                        lin_registor_available_spin.setVisibility(View.VISIBLE);
                        customSpinSlotAdapter = new CustomSpinSlotAdapter(ClosedLotActivity.this, spinSlotModelList);
                        quk_available_slot_spin_.setAdapter(customSpinSlotAdapter);
                        customSpinSlotAdapter.notifyDataSetChanged();
                    } else {
                        slot_available = "";
                        lin_registor_available_txt.setVisibility(View.GONE);
                        lin_registor_available_spin.setVisibility(View.GONE);
                        CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast("Slots Not Available");
                    }

                } catch (Exception ex) {
                    Log.d("Exception", ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ParkingSlotsModule> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                // A network failure is treated like "no slots": the selection is dropped and the
                // slot rows are hidden.
                slot_available = "";
                lin_registor_available_txt.setVisibility(View.GONE);
                lin_registor_available_spin.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Starts the camera app writing straight to a file in the storage directory. The result comes
     * back to onActivityResult under CAMERA_REQUEST.
     */
    private void captureImage() {
        Intent camera_intent
                = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(1);
        // start the image capture Intent
        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
                startActivityForResult(camera_intent, CAMERA_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivityForResult(camera_intent, CAMERA_REQUEST);
        }
    }

    /**
     * Crop picks start a crop, crop results go to handleCrop, and a successful camera result
     * starts a crop of the file just taken. A cancelled camera leaves the state as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Crop.REQUEST_PICK && resultCode == AppCompatActivity.RESULT_OK) {
            Uri file = data.getData();
            beginCrop(file);
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (requestCode == CAMERA_REQUEST && resultCode == AppCompatActivity.RESULT_OK) {
            // fileUri still points at the camera output here, because beginCrop has not yet
            // replaced it.
            selectedPath = fileUri.getPath();
            decodeSampledBitmapFromPath(selectedPath, 275, 200);
            beginCrop(fileUri);
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Returns a file named IMG_ plus a yyyyMMdd_HHmmss local timestamp and .jpg in the storage
     * directory, creating the directory if needed. It returns null when the directory cannot be
     * made or the type is not 1.
     */
    private static File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(storage);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(storage, "Oops! Failed create " + storage + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }


    /**
     * The crop output always goes to one cache file named "jpg", replaced on every crop. asSquare
     * forces a square selection, and the result returns with Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {

        fileUri = Uri.fromFile(new File(getCacheDir(), "jpg"));
        selectedPath = fileUri.getPath();
        Crop.of(source, fileUri).asSquare().start(this);
    }

    /**
     * On success the crop is downsampled and saved as a JPEG that becomes fileUri for upload. The
     * capture flag is set to "1" and the views switch to preview mode. On a crop error everything
     * is reset; a cancelled crop changes nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == AppCompatActivity.RESULT_OK) {
            selectedPath = fileUri.getPath();
            bitmap = decodeSampledBitmapFromPath(Crop.getOutput(result).getPath(), 275, 200);
            // Saving comes before doGreyscale, so the uploaded file is the colour crop and only
            // the recognition step sees the grey copy. The random suffix keeps names from
            // colliding between captures.
            fileUri = SaveImage(bitmap,"gcc_"+ Math.random() + ".jpg");
            sessionManagerSP.setcapture("1");
            img_quk_camera.setVisibility(View.GONE);
            menu.findItem(R.id.action_cancel).setVisible(true);
            img_gcc_logo.setVisibility(View.GONE);
            img_capture.setVisibility(View.VISIBLE);
            bitmap = doGreyscale(bitmap);
            // Recognition runs one second later on the main thread through a Handler bound to this
            // thread's looper, so the views switched above are updated first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    detectText(bitmap);
                }
            }, 1000);
            img_capture.setImageURI(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            sessionManagerSP.setcapture("0");
            img_quk_camera.setVisibility(View.VISIBLE);
            menu.findItem(R.id.action_cancel).setVisible(false);
            img_gcc_logo.setVisibility(View.GONE);
            img_capture.setVisibility(View.GONE);
            CustomToast.getInstance(this).showSmallCustomToast(Crop.getError(result).getMessage());
        }
    }

    /**
     * Sends the registration as multipart: the image file at fileUri plus text parts, in the order
     * the API method takes them. On status 1 it stores every returned record, removes the photo
     * from MediaStore and disk, resets the photo state and opens DetailsActivity. A null body or
     * an exception only hides the progress HUD.
     */
    public void userRegistor() {
        hud = KProgressHUD.create(ClosedLotActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();
        try {
            System.out.println("hggkdhfjzghfdskzuoihuodikhgjf " + fileUri.getPath());
            // fileUri must be the saved JPEG from handleCrop at this point, which holds whenever
            // the capture flag is "1".
            file = new File(fileUri.getPath());

            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("_o3pr_", file.getName(), requestFile);
            RequestBody isdirect = RequestBody.create(MediaType.parse("text/plain"),
                    "1");
            RequestBody cusname = RequestBody.create(MediaType.parse("text/plain"),
                    quk_edt_cus_name.getText().toString());
            RequestBody vehiclenum = RequestBody.create(MediaType.parse("text/plain"),
                    quk_edt_vehicle_num.getText().toString());
            RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"),
                    quk_edt_mobile.getText().toString().trim());
            RequestBody email = RequestBody.create(MediaType.parse("text/plain"),
                    "");
            RequestBody vehicleid = RequestBody.create(MediaType.parse("text/plain"),
                    vehicle_type);
            RequestBody isclosedlot = RequestBody.create(MediaType.parse("text/plain"),
                    "1");
            RequestBody enter_spot = RequestBody.create(MediaType.parse("text/plain"),
                    "");
            RequestBody lotno = RequestBody.create(MediaType.parse("text/plain"),
                    LotNum);
            RequestBody slotno = RequestBody.create(MediaType.parse("text/plain"),
                    slot_available);
            RequestBody userdataid = RequestBody.create(MediaType.parse("text/plain"),
                    userdata.getId());
            RequestBody lotId = RequestBody.create(MediaType.parse("text/plain"),
                    lotID);
            RequestBody paymenttype = RequestBody.create(MediaType.parse("text/plain"),
                    "Cash");
            RequestBody latitudeCus = RequestBody.create(MediaType.parse("text/plain"),
                    latitude);
            RequestBody longitudeCus = RequestBody.create(MediaType.parse("text/plain"),
                    longitude);
            // First and last name are joined with no separator; for example, first "A" and last
            // "B" gives "AB".
            RequestBody usernamefinal = RequestBody.create(MediaType.parse("text/plain"),
                    userdata.getFirstname() + userdata.getLastname());
            RequestBody notimezone = RequestBody.create(MediaType.parse("text/plain"),
                    "1");
            RequestBody onlineid = RequestBody.create(MediaType.parse("text/plain"),
                    "");
            RequestBody prepaidid = RequestBody.create(MediaType.parse("text/plain"),
                    "");
            RequestBody chh_reg_id = RequestBody.create(MediaType.parse("text/plain"),
                    "");
            Call<RegisterModule> call = RetrofitClient.getInstance().getApi().userregister(
                    isdirect,
                    cusname,
                    vehiclenum,
                    mobile,
                    email,
                    isclosedlot,
                    vehicleid,
                    lotno,
                    slotno,
                    userdataid,
                    lotId,
                    paymenttype,
                    body,
                    latitudeCus,
                    longitudeCus,
                    usernamefinal,
                    notimezone,
                    onlineid,
                    prepaidid,
                    chh_reg_id);
            call.enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                    Log.d("Ressssss ", response.toString());
                    Gson gson = new Gson();
                    JsonElement element = gson.toJsonTree(response.body());
                    RegisterModule registerModule_Obj = gson.fromJson(element, RegisterModule.class);
                    // An error response has no parsed body, so the HUD is hidden and nothing else
                    // happens.
                    if (registerModule_Obj == null) {
                        hud.dismiss();
                        return;
                    }
                    System.out.println("register " + registerModule_Obj.getMessage());
                    if (registerModule_Obj.getStatus() == 1) {
                        List<RegisterDataModule> registerDataModuleList = registerModule_Obj.getData();
                        // Each returned record is passed to RegistorSharedPreManager.saveRegister
                        // in order, before the details screen opens.
                        for (int i = 0; i < registerDataModuleList.size(); i++) {
                            RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(registerDataModuleList.get(i));
                        }
                        // The media store row for this path is looked up and removed, so the
                        // uploaded photo no longer appears in media queries.
                        String filePath = fileUri.getPath();
// intialize contentResolver
                        ContentResolver contentResolver = getContentResolver();
// Initialize uri
                        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
// Initialize cursor with file path
                        String[] projection = new String[]{MediaStore.Images.Media._ID};
                        String selection = MediaStore.Images.Media.DATA + " = ?";
                        String[] selectionArgs = new String[]{filePath};


// Initialize cursor with uri,projection,selection and selection arg
                        Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
// Check condition
                        if (cursor.moveToFirst()) {
                            //Query content resolver
                            long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
// get delete image uri
                            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
// Delete the image
                            contentResolver.delete(deleteUri, null, null);
                        }
// close cursor
                        cursor.close();
                        // The photo state is reset before leaving, so returning to this screen
                        // starts with the camera button and no attached image.
                        sessionManagerSP.setcapture("0");
                        img_quk_camera.setVisibility(View.VISIBLE);
                        menu.findItem(R.id.action_cancel).setVisible(false);
                        // deleteImage repeats the media-store removal using the absolute path, and
                        // file.delete then removes the file itself.
                        deleteImage(file);
                        file.delete();
                        hud.dismiss();
                        Intent intent = new Intent(ClosedLotActivity.this, DetailsActivity.class);
                        intent.putExtra("mActiivty", "quick");
                        startActivity(intent);
                    } else {
                        Log.d("SlotsNotAvailableStatus", registerModule_Obj.getMessage());
                        hud.dismiss();
                        CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast(registerModule_Obj.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure", String.valueOf(t.getMessage()));
                    hud.dismiss();
                }
            });
        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
            hud.dismiss();
        }
    }

    /**
     * Text-only registration: the same fields as userRegistor minus the image, plus two extra
     * empty values. The response is handled the same way, except there is no photo cleanup.
     */
    public void userWithoutImageRegistor() {

        hud = KProgressHUD.create(ClosedLotActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();
        try {
            String cusname = quk_edt_cus_name.getText().toString();
            // The vehicle number is sent untrimmed here, while submit validated and stored the
            // trimmed value.
            String vehiclenum = quk_edt_vehicle_num.getText().toString();
            String mobile = quk_edt_mobile.getText().toString().trim();
            String emailuID = "";
            String isDirectRegistor = "1";
            String vehicleid = vehicle_type;
            String lotno = LotNum;
            String slotnum = slot_available;
            String userId = userdata.getId();
            String lotsid = lotID;
            String activelot = "1";
            String paymenttype = "Cash";
            String spotno = "";
            String latitudeCus = latitude;
            String longitudeCus = longitude;
            String usernamefinal = userdata.getFirstname() + userdata.getLastname();
            String multiplegstdisc = "1";
            String onlineid = "";
            String prepaidid = "";
            String xy_reg_number = "";
            String chh_reg_id = "1";
            Call<RegisterModule> call = RetrofitClient.getInstance().getApi().userWithoutImageregister(isDirectRegistor, cusname, vehiclenum, mobile,
                    emailuID, activelot, vehicleid, lotno, slotnum, userId, lotsid, paymenttype, spotno, latitudeCus, longitudeCus, usernamefinal, multiplegstdisc, onlineid, prepaidid, xy_reg_number, chh_reg_id);
            call.enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                    Log.d("Ressssss ", response.toString());
                    Log.d("Ressssss ", String.valueOf(response.code()));
                    try {
                        Gson gson = new Gson();
                        JsonElement element = gson.toJsonTree(response.body());
                        RegisterModule registerModule_Obj = gson.fromJson(element, RegisterModule.class);
                        // Status 1 stores every returned record and opens DetailsActivity with the
                        // same extra as the image path. Any other status shows the server message.
                        if (registerModule_Obj.getStatus() == 1) {
                            List<RegisterDataModule> registerDataModuleList = registerModule_Obj.getData();
                            for (int i = 0; i < registerDataModuleList.size(); i++) {
                                RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(registerDataModuleList.get(i));
                            }
                            sessionManagerSP.setcapture("0");
                            img_quk_camera.setVisibility(View.VISIBLE);
                            menu.findItem(R.id.action_cancel).setVisible(false);
                            hud.dismiss();
                            Intent intent = new Intent(ClosedLotActivity.this, DetailsActivity.class);
                            intent.putExtra("mActiivty", "quick");
                            startActivity(intent);
                        } else {
                            Log.d("SlotsNotAvailableStatus", registerModule_Obj.getMessage());
                            hud.dismiss();
                            CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast(registerModule_Obj.getMessage());
                        }
                    } catch (Exception exception) {
                        Log.d("Exception", exception.getMessage());
                        hud.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure", String.valueOf(t.getMessage()));
                    hud.dismiss();
                }
            });
        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
            hud.dismiss();
        }
    }

    /**
     * Sends the user id and the token stored by SharedPreToken to the server. The response is only
     * logged, so a failure here does not stop registration.
     */
    public void updateNotification() {
        String token = SharedPreToken.getInstance(getApplicationContext()).getToken();
        Call<NotificationModel> call = RetrofitClient.getInstance().getApi().update_notification(userdata.getId(), token, "");
        call.enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                try {
                    Gson gson = new Gson();
                    JsonElement element = gson.toJsonTree(response.body());
                    NotificationModel notification_Module = gson.fromJson(element, NotificationModel.class);
                    if (notification_Module.getStatus() == 1) {
                        Log.d("Token Update", notification_Module.getMessage());
                    }
                } catch (Exception ex) {
                    Log.d("Exception", ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Location updates, removed in onPause, are registered again; the typed fields and picked
     * lists stay as they were.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops updates while the screen is not in front; onResume registers them again.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Registers this activity for network-provider updates at most every 1000 ms or every 1 m of
     * movement. A missing location permission throws SecurityException, which is only printed,
     * leaving latitude and longitude unchanged.
     */
    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are stored as decimal strings because every request that uses them sends
        // strings.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        System.out.println("Latitudetttt: " + latitude + "\n Longitude: " + longitude);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Any provider being turned off triggers this toast, not only the network provider this
        // activity listens to.
        CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast("Please Enable GPS and Internet");
    }

    /**
     * Shows the settings prompt when both GPS and network location are off. The returned state is
     * not used by the callers in this class.
     */
    private boolean checkLocation() {
        if (!isLocationEnabled())
            showAlert();
        return isLocationEnabled();
    }

    /**
     * The dialog offers only a button that opens the system location settings. Dismissing it
     * leaves location off, and submit still proceeds.
     */
    private void showAlert() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Enable Location")
                .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " +
                        "use this app")
                .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                        startActivity(myIntent);
                    }
                });
        dialog.show();
    }

    private boolean isLocationEnabled() {
        // Also refreshes the locationManager field that onPause later uses to remove updates.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Reads text from the bitmap with the Play services text recognizer, joins all blocks with no
     * separator, and strips them down to a plate-like string. If the recognizer is not usable on
     * the device, a dialog is shown instead and the field is left alone.
     */
    public void detectText(Bitmap scanBitmap) {

        TextRecognizer textRecognizer = new TextRecognizer.Builder(this).build();
        if (!textRecognizer.isOperational()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Text recognizer could not be set up on your device :(");
            builder.show();
            textRecognizer.release();
            return;
        }
        Frame frame = new Frame.Builder().setBitmap(scanBitmap).build();
        String regoc = null;
        SparseArray<TextBlock> items = textRecognizer.detect(frame);
        // The recognizer is released right after one detection, so every call builds a fresh one.
        textRecognizer.release();
        StringBuilder strBuilder = new StringBuilder();
        List<String> exp = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            TextBlock item = items.valueAt(i);
            if (item != null && item.getValue() != null) {
                strBuilder.append(item.getValue());
            }
        }
        // Check text length
        if (strBuilder.length() > 0) {
            // Cleaning order: keep letters, digits, spaces and hyphens, then drop hyphens, then
            // all whitespace, then every "IND". For example, "IND TN-09 AB 1234" becomes
            // "INDTN09AB1234" and then "TN09AB1234".
            regoc = String.valueOf(strBuilder).replaceAll("[^a-zA-Z0-9 -]", "");
            regoc = regoc.replaceAll("-", "");
            regoc = regoc.replaceAll("\\s+", "");
            regoc = regoc.replaceAll("IND", "");

            quk_edt_vehicle_num.setText(regoc.trim());
        }

    }

    /**
     * Sends the user id, the stored coordinates and lotID to the server's distance check. On
     * status 1 the success dialog opens with the vehicle number captured on submit; otherwise the
     * server message is shown. A network failure shows a retry toast.
     */
    public void chechLotDistance(View view) {
        // The HUD is created only when none exists yet, so a HUD left by an earlier registration
        // is shown again here.
        if (hud == null) {
            hud = KProgressHUD.create(ClosedLotActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setDimAmount(0.5f);
        }
        hud.show();
        Call<CheckClockInLocationModel> call = RetrofitClient.getInstance().getApi().chechLotDistance(userdata.getId(), latitude, longitude, lotID);
        call.enqueue(new Callback<CheckClockInLocationModel>() {
            @Override
            public void onResponse(Call<CheckClockInLocationModel> call, Response<CheckClockInLocationModel> response) {
                try {
                    hud.dismiss();
                    Gson gson = new Gson();
                    JsonElement element = gson.toJsonTree(response.body());
                    CheckClockInLocationModel checkClockInLocationModel = gson.fromJson(element, CheckClockInLocationModel.class);
                    if (checkClockInLocationModel.getStatus() == 1) {
                        showSusscesDialog(vehicle_num, vehicle_type);
                    } else {
                        CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast(checkClockInLocationModel.getMessage());
                    }
                } catch (Exception ex) {
                    Log.d("Exception", ex.getMessage());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CheckClockInLocationModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                CustomToast.getInstance(ClosedLotActivity.this).showSmallCustomToast("Bad Network Connection try again");
            }
        });
    }

    /**
     * Asks for the camera permission only when it is missing; the view argument is not read.
     */
    public void showCamera(View view1) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            requestCameraPermission();
        }
    }

    /**
     * When Android says a rationale should be shown, an indefinite snackbar explains the need
     * first, and the request is sent only when its button is tapped. Otherwise the request is sent
     * at once.
     */
    private void requestCameraPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {

            Snackbar.make(findViewById(android.R.id.content), "Need Camera Permission are required to do the task",
                    Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE).setAction("Ok", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(ClosedLotActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
            }).show();

        } else {


            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);

        }

    }

    /**
     * Only REQUEST_CAMERA results are handled here, and ScanActivity opens only when exactly one
     * result came back granted and the request came from the menu (check == 1).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == REQUEST_CAMERA) {

            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (check == 1) {
                    Intent intent = new Intent(this, ScanActivity.class);
                    startActivity(intent);
                }

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Finds the MediaStore image row whose stored path equals the file's absolute path and deletes
     * that row by id. When no row matches, nothing is deleted.
     */
    private void deleteImage(File file) {
// intialize contentResolver
        ContentResolver contentResolver = getContentResolver();

        // Initialize uri
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Initialize cursor with file path
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{file.getAbsolutePath()};


        // Initialize cursor with uri,projection,selection and selection arg
        Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        // Check condition
        if (cursor.moveToFirst()) {
            //Query content resolver
            long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

            // get delete image uri
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);

            // Delete the image
            contentResolver.delete(deleteUri, null, null);
        }
        // close cursor
        cursor.close();
    }

    /**
     * Encodes the bitmap as PNG, where the quality value has no effect, then as Base64 with
     * DEFAULT flags, which breaks the text into lines.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encoded;
    }

    /**
     * Reverses bitmapToBase64. BitmapFactory returns null when the decoded bytes are not an image
     * it can read.
     */
    private Bitmap base64ToBitmap(String image64){
        byte[] imageAsBytes = Base64.decode(image64.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

}
