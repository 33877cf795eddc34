/*
 * Runs a parking attendant's quick vehicle registration screen. The attendant picks a lot, a
 * vehicle type, an available slot and either a token number or a duration, can photograph the
 * number plate so text recognition fills in the vehicle number, and then submits. Picking a lot
 * loads its priced vehicle types, and picking a type fetches the available slots and the server's
 * booking window, so these selections must come before a submit. On submit, lots of type "2" fetch
 * a vehicle type token, check the attendant's distance to the lot and register at once; other lots
 * check the booking window, compute price times hours, check distance and open a confirmation
 * popup that either registers directly or stores the booking and opens a payment screen. Fields
 * carry the selections, location, tokens, photo Base64 and the temporary flag between the
 * asynchronous Retrofit callbacks, and the session store holds the capture flag across screens.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.Manifest;
import android.app.Activity;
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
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
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.jaltetix.smartparking.attender.Adapter.CustomSpinSlotAdapter;
import com.jaltetix.smartparking.attender.Adapter.CustomSpinVehicleAdapter;
import com.jaltetix.smartparking.attender.Adapter.ParkingLotAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.FireBaseNotification.SharedPreToken;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.BookingDurationModel.CurrentTimeDetailsModel;
import com.jaltetix.smartparking.attender.ResponseModule.CheckClockInLocationModule.CheckClockInLocationModel;
import com.jaltetix.smartparking.attender.ResponseModule.DurationTokenModule.DurationTokenDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.DurationTokenModule.DurationTokenModel;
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
import com.jaltetix.smartparking.attender.ResponseModule.VehicleTypeTokenModule.VehicleTypeTokenDateModel;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleTypeTokenModule.VehicleTypeTokenModel;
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
import com.google.gson.Gson;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * The activity is its own LocationListener, so getLocation registers this instance with
 * LocationManager and every fix arrives in onLocationChanged, which fills the latitude and
 * longitude fields that submit and the registration requests read.
 */
public class BackUpQuickRegister extends AppCompatActivity implements LocationListener {

    TextView mTitle;
    Toolbar toolbar;
    ChangeFont changeFont;
    Spinner quk_spin_type;
    Spinner quk_available_slot_spin_;
    Spinner quk_spin_duration;
    EditText quk_edt_cus_name, quk_edt_vehicle_num, quk_edt_mobile, quk_edt_token_num;
    TextView txt_temporary;
    ImageView img_submit;
    ArrayAdapter<String> dataAdapter;
    Spinner spin_parking_lot;
    ParkingLotData parkingLotData;
    ParkingLotAdapter parkingLotAdapter;
    /**
     * Logged-in user read from SharedPrefManager in onCreate; its id is sent with every lot, slot,
     * distance, notification and registration request, and its first and last name form the office
     * name field.
     */
    Data userdata;
    /**
     * Progress HUD shared by the slot lookup and distance check; the registration methods replace
     * it with a new instance, so any later dismiss acts on the most recent one.
     */
    KProgressHUD hud;
    CustomSpinSlotAdapter customSpinSlotAdapter;
    ArrayAdapter<String> slot_available_adapter;
    ImageView img_gcc_logo, img_capture;
    ImageView img_quk_camera;
    LinearLayout lin_mob, lin_cus_name, lin_registor_available_spin, lin_spin_duration, lin_dis_duration;
    LinearLayout lin_token_num, lin_registor_available_txt;
    /**
     * Replaced wholesale by getLot with the server's list and indexed by the lot spinner's
     * position, so the spinner adapter and this list must stay the same object.
     */
    List<ParkingLotData> parkingLotDataList;
    List<ParkingSlotData> parkingSlotDataList;
    List<String> duration;
    /**
     * Backs the slot spinner adapter and is reused across lookups; getAvailabileSlot clears it
     * before refilling so old slot numbers do not pile up.
     */
    List<SpinSlotModel> spinSlotModelList;
    int limit = 15;

    /**
     * Vehicle type chosen in the type spinner; it is sent to the slot lookup, matched against the
     * server's vehicle type tokens and passed to amtCal.
     */
    String vehicle_type = "";
    /**
     * Text of the selected duration item, such as "3 Hours"; submit parses the number before the
     * first space as the hour count.
     */
    String time = "";
    String tokenNumber = "";
    String cus_name = "";
    String vehicle_num = "";
    String mobile_num = "";
    String email = "";
    /**
     * Price per hour of the selected vehicle type, taken from the lot's price JSON when the type
     * is picked.
     */
    int amt = 0;
    int hours;
    /**
     * Payable amount computed at submit as amt times hours; the confirmation popup, the payment
     * dialog and the session store all read this field.
     */
    int Finelamt = 0;
    /**
     * Slot number chosen in the slot spinner; emptied when the server reports no slots, and type
     * "2" submits are refused while it is empty.
     */
    String slot_available = "";
    /**
     * Outcome of the last booking window check; a failed time parse leaves the earlier value,
     * which starts as false.
     */
    boolean checkBookingTime = false;
    String mjson = "";
    String lotID = "";
    String LotNum = "";
    String lotLatitiude = "";
    String lotLongitude = "";
    String capture = "0";
    String latitude = "";
    String longitude = "";
    /**
     * Serves both as the permission request code and as the camera activity request code;
     * onActivityResult only sees activity results, so the two uses do not meet there.
     */
    private static final int CAMERA_REQUEST = 1888;

    PopupWindow pw;
    Button btn_dig_confirm, btn_dig_card;
    TextView txt_dig_cus_name, txt_dig_vehicle_num, txt_dig_mobile_num, txt_dig_vehicle_type, txt_dig_duration, txt_dig_amt, txt_dig_slot_no;
    ImageView img_diag_cancel;

    CustomSpinVehicleAdapter customSpinVehicleAdapter;
    List<VehicleTypeModel> vehicleModuleList;
    List<ParkingLotPriceDate> lcs;

    SessionManagerSP sessionManagerSP;
    View view;
    private static final int REQUEST_CAMERA = 0;
    /**
     * External storage root; the camera button appends TESS_DATA to it to form the folder where
     * photos are written.
     */
    private static String DATA_PATH = Environment.getExternalStorageDirectory().toString();
    private TessBaseAPI tessBaseAPI;
    public static final String TESS_DATA = "/tessdata";
    Bitmap bitmap;
    Uri fileUri;
    public static final String IMG_FOLDER = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * Static photo folder set by the camera button just before captureImage; getOutputMediaFile
     * reads it, so a capture started any other way would find it unset.
     */
    private static String storage;
    Menu menu;
    String selectedPath = "";
    boolean capture_img = false;
    File file;
    /**
     * Rendered watermark image, set by getWaterMark and read by handleCrop straight after.
     */
    Bitmap watermarkbitmap;
    /**
     * "1" when the opening intent carries a vehicle number to prefill; set to "0" after a
     * successful registration.
     */
    String vehicleInStatus = "";
    String vehicleInSetVechicleNum = "";
    /**
     * Index of the lot last selected; the lot listener writes it and getLot selects it again after
     * reloading the list.
     */
    int position = 0;
    /**
     * Server token for the selected vehicle type, filled asynchronously by getVehicleTypeToken and
     * sent with every registration.
     */
    String vehicleTypeToken = "";
    /**
     * Server token for the selected duration, filled asynchronously by getDurationToken; only the
     * duration flow requests it.
     */
    String durationToken = "";
    /**
     * Holds the clicked view while a type "2" submit waits for the vehicle type token;
     * runPendingDistanceCheck takes it and clears it.
     */
    View pendingDistanceView = null;

    List<Datum> data;
    LocationManager locationManager;
    boolean regmobnum = false;
    private static int TIME_OUT = 1000;
    /**
     * Base64 PNG of the watermarked plate photo; submit paths clear it when the capture flag is
     * not "1", so a discarded photo is not uploaded.
     */
    String base64 = "";

    /**
     * Lot type of the selected lot; "2" switches the form to the token number flow, any other
     * value to the duration and booking window flow.
     */
    String lotType = "2";
    /**
     * Sent as the temp argument on registration: "1" when slots were found, the lot is type "2" or
     * the slot lookup failed; "2" when a non-type-2 lot reports no slot.
     */
    String temporary = "";
    /**
     * Start, end and current times of the booking window as "HH:mm" strings, all filled together
     * by getCurrentTimeDetails.
     */
    String checkStartBookingTime = "";
    String checkEndBookingTime = "";
    String checkCurrentBookingTime = "";
    /** When checkCurrentBookingTime was fetched, so that the time passed since is added to it. */
    long checkCurrentBookingTimeAt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_up_quick_register);

        // The system bar colours only take effect when the window draws its own bar backgrounds
        // and the translucent status flag is cleared, hence the two flag calls first.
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
        // The up arrow comes back as android.R.id.home, which onOptionsItemSelected routes to
        // onBackPressed so the capture flag is reset.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();
        if (intent != null) {
            // When the caller passes "1", the vehicleNum extra is kept and initiate writes it into
            // the vehicle number field.
            vehicleInStatus = intent.getStringExtra("vehicleInStatus");
            if (vehicleInStatus.equals("1")) {
                vehicleInSetVechicleNum = intent.getStringExtra("vehicleNum");
            }
        }

        // The HUD cannot be cancelled by the user, so every request path that shows it must
        // dismiss it on success, error and failure.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        changeFont = new ChangeFont();
        // Fonts are overridden after setContentView so the walk over the decor view reaches every
        // inflated view.
        changeFont.overrideFonts(BackUpQuickRegister.this, getWindow().getDecorView()
                .getRootView(), 2);

        mTitle.setText("Quick Register");

        sessionManagerSP = new SessionManagerSP(BackUpQuickRegister.this);
        // Resetting the capture flag on each creation keeps a photo flag left by an earlier visit
        // from showing the capture image instead of the logo.
        sessionManagerSP.setcapture("0");

        quk_spin_type = findViewById(R.id.quk_spin_type);
        quk_available_slot_spin_ = findViewById(R.id.quk_available_slot_spin_);

        quk_spin_duration = findViewById(R.id.quk_spin_duration);

        img_submit = findViewById(R.id.img_submit);

        quk_edt_cus_name = findViewById(R.id.quk_edt_cus_name);
        quk_edt_vehicle_num = findViewById(R.id.quk_edt_vehicle_num);
        quk_edt_mobile = findViewById(R.id.quk_edt_mobile);
        quk_edt_token_num = findViewById(R.id.quk_edt_token_num);

        txt_temporary = findViewById(R.id.txt_temporary);
        img_gcc_logo = findViewById(R.id.img_gcc_logo);
        img_capture = findViewById(R.id.img_capture);

        img_quk_camera = findViewById(R.id.img_quk_camera);

        spin_parking_lot = findViewById(R.id.spin_parking_lot);
        lin_registor_available_txt = findViewById(R.id.lin_registor_available_txt);
        lin_registor_available_spin = findViewById(R.id.lin_registor_available_spin);

        lin_token_num = findViewById(R.id.lin_token_num);
        lin_cus_name = findViewById(R.id.lin_cus_name);
        lin_mob = findViewById(R.id.lin_mob);
        lin_dis_duration = findViewById(R.id.lin_dis_duration);
        lin_spin_duration = findViewById(R.id.lin_spin_duration);

        // The lists are created before the spinner listeners are attached because the listeners
        // index into them as soon as the adapters fire.
        parkingLotDataList = new ArrayList<ParkingLotData>();
        parkingSlotDataList = new ArrayList<ParkingSlotData>();
        duration = new ArrayList<String>();
        userdata = SharedPrefManager.getInstance(this).getUser();

        vehicleModuleList = new ArrayList<>();
        spinSlotModelList = new ArrayList<>();

        // This listener fires both on user picks and on the setSelection call in getLot, and it
        // loads the lot id, number, coordinates, type and price JSON into fields.
        spin_parking_lot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The field is written from the spinner directly because the callback's own
                // position parameter hides it inside this method.
                BackUpQuickRegister.this.position = spin_parking_lot.getSelectedItemPosition();
                if (parkingLotDataList != null) {
                    parkingLotData = parkingLotDataList.get(position);
                    lotID = parkingLotData.getId();
                    LotNum = parkingLotData.getLotnumber();
                    lotLatitiude = parkingLotData.getLatitude();
                    lotLongitude = parkingLotData.getLongitude();
                    lotType = parkingLotData.getLottype();
                    // Type "2" lots take a token number and no duration; every other type hides
                    // the token field and shows the duration spinner and label.
                    if (lotType.equals("2")) {
                        lin_token_num.setVisibility(View.VISIBLE);
                        lin_spin_duration.setVisibility(View.GONE);
                        lin_dis_duration.setVisibility(View.GONE);
                    } else {
                        lin_token_num.setVisibility(View.GONE);
                        lin_spin_duration.setVisibility(View.VISIBLE);
                        lin_dis_duration.setVisibility(View.VISIBLE);
                    }
                }
                try {
                    mjson = parkingLotData.getLotpricejsonval();
                    if (customSpinVehicleAdapter != null) {
                        // The vehicle list is cleared in place because the old adapter still
                        // points at the same list object.
                        vehicleModuleList.clear();
                        customSpinVehicleAdapter.notifyDataSetChanged();
                    }
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ParkingLotPriceDate>>() {}.getType();
                    // Parses the lot's price JSON into one entry per vehicle type; malformed or
                    // absent JSON ends in the catch below and leaves the type list empty.
                    lcs = gson.fromJson(mjson, type);

                    if (lcs.size() > 0) {
                        for (int i = 0; i < lcs.size(); i++) {
                            // Only types with at least one slot are offered, each with its price
                            // per hour, so a lot whose entries all have zero slots shows an empty
                            // type spinner.
                            if (lcs.get(i).getSlot() > 0) {
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice()));
                            }
                        }
                        // A fresh adapter over the refilled list makes the type spinner select an
                        // item again, which in turn triggers the slot and time lookups.
                        customSpinVehicleAdapter = new CustomSpinVehicleAdapter(BackUpQuickRegister.this, vehicleModuleList);
                        quk_spin_type.setAdapter(customSpinVehicleAdapter);
                        customSpinVehicleAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Vehicle Not Available");
                    }
                } catch (Exception e) {
                    // Errors are only logged, so a lot with bad price data simply shows no vehicle
                    // types.
                    Log.d("Excetion", e.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        quk_spin_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a type sets the price per hour and, when online, starts the slot lookup
                // and the booking window fetch in parallel; each refreshes its own spinner when it
                // returns.
                VehicleTypeModel vehicleTypeModel = vehicleModuleList.get(position);
                vehicle_type = vehicleTypeModel.getVehicle_type();
                amt = vehicleTypeModel.getPrice();
                if (ConnectivityReceiver.isConnected()) {
                    getAvailabileSlot();
                    getCurrentTimeDetails();
                } else {
                    CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Please check your internet connection");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The thread only posts initiate() back to the UI thread, so initiate() runs once, on the
        // main thread after onCreate() returns.
        new Thread() {
            @Override
            public void run() {
                BackUpQuickRegister.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initiate();
                    }
                });
            }
        }.start();
    }

    /**
     * Sets up the screen state once the screen is created. It shows the captured photo or the
     * logo according to the capture flag, prefills the vehicle number when one was passed in,
     * requests missing storage, camera and location permissions, and wires the submit, spinner
     * and camera handlers.
     */
    public void initiate() {

        // A capture flag of "1" means a plate photo has been taken, so the photo view replaces the
        // logo.
        if (sessionManagerSP.getcapture().equalsIgnoreCase("1")) {
            img_capture.setVisibility(View.VISIBLE);
            img_gcc_logo.setVisibility(View.GONE);
        } else {
            img_gcc_logo.setVisibility(View.VISIBLE);
            img_capture.setVisibility(View.GONE);
        }

        // Without a passed-in vehicle number the field is cleared, so an earlier value never
        // carries over.
        if (vehicleInStatus.equals("1")) {
            quk_edt_vehicle_num.setText(vehicleInSetVechicleNum);
        } else {
            quk_edt_vehicle_num.setText("");
        }

        // Storage and camera permissions are requested together if any of the three is missing;
        // the camera button checks again through externalPermission before it opens the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = PackageManager.PERMISSION_GRANTED;
            int _permissionCheck = PackageManager.PERMISSION_GRANTED;
            int __permissionCheck = PackageManager.PERMISSION_GRANTED;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionCheck = ContextCompat.checkSelfPermission(BackUpQuickRegister.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);    //External Strorage
                _permissionCheck = ContextCompat.checkSelfPermission(BackUpQuickRegister.this, Manifest.permission.CAMERA);    //Camera
                __permissionCheck = ContextCompat.checkSelfPermission(BackUpQuickRegister.this, Manifest.permission.READ_EXTERNAL_STORAGE);    //Read External Strorage
            }

            String permissionArray[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

            if (permissionCheck != PackageManager.PERMISSION_GRANTED || _permissionCheck != PackageManager.PERMISSION_GRANTED || __permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissionArray, CAMERA_REQUEST);
                }
            }
        }

        // Location permissions are requested only when both fine and coarse location are missing;
        // holding either one is enough for the location requests.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }

        // Lots are loaded first, then the GPS prompt may appear, then location updates are
        // registered so a fix can arrive before the attendant submits.
        checkConnection();
        checkGPSON();
        getLocation();

        //Button Click
        img_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Permission Check
                if (ContextCompat.checkSelfPermission(BackUpQuickRegister.this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BackUpQuickRegister.this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BackUpQuickRegister.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
                // Each submit checks GPS again and registers updates again, so a location is being
                // collected even if the first attempt lacked permission.
                checkGPSON();
                getLocation();

                if (lotType.equals("2")) {
                    // Type "2" flow: a slot must be chosen, the token and vehicle number must be
                    // non-empty and the token may not be exactly "0".
                    if (slot_available.length() > 0) {
                        if (Validate_token_Num(quk_edt_token_num)) {
                            if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                // The comparison is on the exact trimmed text, so "0" is refused
                                // but "00" passes.
                                if (!quk_edt_token_num.getText().toString().trim().equals("0")) {
                                    tokenNumber = quk_edt_token_num.getText().toString().trim();
                                    cus_name = quk_edt_cus_name.getText().toString();
                                    vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                    mobile_num = quk_edt_mobile.getText().toString().trim();

                                    // When offline this branch has no else, so the tap does
                                    // nothing and shows no message.
                                    if (ConnectivityReceiver.isConnected()) {
                                        // Both coordinates stay empty until onLocationChanged has
                                        // delivered a first fix, so submit waits for one.
                                        if (latitude.isEmpty() && longitude.isEmpty()) {
                                            CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Please wait to update your location");
                                        } else {
                                            if (lotType.equals("2")) {
                                                // The vehicle type token request is started first,
                                                // and the distance check runs once its response or
                                                // failure has come back.
                                                pendingDistanceView = view;
                                                getVehicleTypeToken(vehicle_type);
                                                // The push token update runs alongside the booking
                                                // and its result does not affect registration.
                                                updateNotification();
                                            } else {
                                                updateNotification();
                                                chechLotDistance(view);
                                            }
                                        }
                                    }
                                } else {
                                    CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Enter valid token number");
                                }
                            }
                        }
                    } else {
                        CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Slots Not Available");
                    }
                } else {
                    // Duration flow: the vehicle number must be filled and a duration must have
                    // been selected, which only happens after the booking window fetch loaded the
                    // duration list.
                    if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                        if (!TextUtils.isEmpty(time)) {
                            cus_name = quk_edt_cus_name.getText().toString();
                            vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                            mobile_num = quk_edt_mobile.getText().toString().trim();

                            // Booking is allowed only between the start and end booking times
                            try {
                                // Parsing "HH:mm" gives times on the same base day; shifting all
                                // three by one day keeps their order, so only the clock times are
                                // compared.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                Date date = dateFormat.parse(checkStartBookingTime);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                calendar.add(Calendar.DATE, 1);

                                SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH:mm");
                                Date date2 = dateFormat1.parse(checkEndBookingTime);
                                Calendar calendar1 = Calendar.getInstance();
                                calendar1.setTime(date2);
                                calendar1.add(Calendar.DATE, 1);
                                Date date3 = dateFormat1.parse(checkCurrentBookingTime);
                                Calendar currentDate1 = Calendar.getInstance();
                                currentDate1.setTime(date3);
                                currentDate1.add(Calendar.DATE, 1);
                                // The server's current time is moved forward by the seconds since
                                // it was fetched; for example start 08:00, end 22:00, fetched
                                // current 21:58 and 180 seconds passed gives 22:01, which is not
                                // before 22:00, so booking is closed.
                                currentDate1.add(Calendar.SECOND, (int) ((SystemClock.elapsedRealtime() - checkCurrentBookingTimeAt) / 1000));

                                Date x = currentDate1.getTime();
                                // Both comparisons are strict, so a time exactly at the start or
                                // end is outside the window.
                                if (x.after(calendar.getTime()) && x.before(calendar1.getTime())) {
                                    checkBookingTime = true;
                                } else {
                                    checkBookingTime = false;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // For "3 Hours" the first word is "3", so hours is 3, and with a price
                            // of 20 amtCal sets Finelamt to 60.
                            String[] hour = time.split(" ");
                            hours = Integer.parseInt(hour[0]);
                            amtCal(vehicle_type, hours);

                            // Booking time, connectivity and location must all pass before the
                            // distance check, which on success opens the confirmation popup.
                            if (checkBookingTime) {
                                if (ConnectivityReceiver.isConnected()) {
                                    if (latitude.isEmpty() && longitude.isEmpty()) {
                                        CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Please wait to update your location");
                                    } else {
                                        updateNotification();
                                        chechLotDistance(view);
                                    }
                                }
                            } else {
                                CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Booking Time Closed");
                            }
                        } else {
                            CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Select Duration");
                        }
                    }
                }
            }
        });

        // Setting a new adapter in getCurrentTimeDetails selects the first item, so time becomes
        // "1 Hour" until the attendant picks another.
        quk_spin_duration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                time = String.valueOf(parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The chosen slot number goes into slot_available, which the type "2" submit requires and
        // which every registration sends.
        quk_available_slot_spin_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinSlotModel spinSlotModel = spinSlotModelList.get(position);
                slot_available = spinSlotModel.getSlot_num();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Tapping the photo runs text recognition again on the current bitmap, which after a crop
        // is the greyscale copy.
        img_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detectText(bitmap);
            }
        });

        img_quk_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When any permission is missing, externalPermission requests them and returns
                // false, so the attendant must tap the camera again after granting.
                if (externalPermission()) {
                    // Photos go under external storage when it is writable, otherwise under
                    // internal storage; the chosen folder is put in the static storage field that
                    // getOutputMediaFile reads.
                    if (SimpleStorage.isExternalStorageWritable()) {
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
        // The menu is kept so handleCrop, the payment buttons and the registration callbacks can
        // toggle the cancel item later.
        this.menu = menu;
        // All three items start hidden; only the cancel item is shown again, after a photo has
        // been cropped.
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_camera).setVisible(false);
        menu.findItem(R.id.action_cancel).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            // The camera item is consumed without any action.
            case R.id.action_camera: {
                return true;
            }
            // Cancel drops the photo from the screen and sets the capture flag to "0"; base64
            // itself is kept, but the submit paths clear it because the flag is no longer "1".
            case R.id.action_cancel: {
                sessionManagerSP.setcapture("0");
                img_quk_camera.setVisibility(View.VISIBLE);
                menu.findItem(R.id.action_cancel).setVisible(false);
                img_gcc_logo.setVisibility(View.VISIBLE);
                img_capture.setVisibility(View.GONE);
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    //Permissions
    public boolean externalPermission() {
        // Below API 23 permissions are granted at install, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = PackageManager.PERMISSION_GRANTED;
            int _permissionCheck = PackageManager.PERMISSION_GRANTED;
            int __permissionCheck = PackageManager.PERMISSION_GRANTED;
            int ___permissionCheck = PackageManager.PERMISSION_GRANTED;
            int ____permissionCheck = PackageManager.PERMISSION_GRANTED;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);    //External Strorage
                _permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);    //Camera
                __permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);    //Read External Strorage
                ___permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);    //Fine Location
                ____permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);    //Coarse Location
            }

            String permissionArray[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

            // If any of the five permissions is missing, all five are requested together and false
            // is returned, so the caller stops this time.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED || _permissionCheck != PackageManager.PERMISSION_GRANTED || __permissionCheck != PackageManager.PERMISSION_GRANTED || ___permissionCheck != PackageManager.PERMISSION_GRANTED || ____permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissionArray, CAMERA_REQUEST);
                }
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Converts each pixel to luma with 0.299, 0.587 and 0.114 weights and keeps alpha; for red
     * 200, green 100 and blue 50 the grey value is 124.2, truncated to 124.
     */
    public static Bitmap doGreyscale(Bitmap src) {

        // The output has the same size and pixel config as the source, which is left unchanged.
        Bitmap bmpGrayscale = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        int w = src.getWidth();
        int h = src.getHeight();

        for (int i = 0; i < w; i++) {

            for (int j = 0; j < h; j++) {

                int oc = src.getPixel(i, j);
                int a = Color.alpha(oc);
                int r = Color.red(oc);
                int g = Color.green(oc);
                int b = Color.blue(oc);
                int y = (int) (r * 0.299 + g * 0.587 + b * 0.114);
                bmpGrayscale.setPixel(i, j, Color.argb(a, y, y, y));
            }
        }
        return bmpGrayscale;
    }

    /**
     * Writes the bitmap as a quality 100 JPEG into a gcc folder under external storage, deleting
     * any file of the same name first, and returns its file Uri, or null if writing fails.
     */
    private Uri SaveImage(Bitmap finalBitmap, String name) {
        String ex_storge = Environment.getExternalStorageDirectory() + "/Folder Name/";
        File myDir = new File(ex_storge + "/gcc");
        myDir.mkdirs();
        String fname = name;
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        // The try-with-resources closes the stream whether or not compress succeeds.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Uri url = Uri.fromFile(file);
            out.flush();
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Two-pass decode: the first pass with inJustDecodeBounds reads only the dimensions, which
     * calculateInSampleSize turns into a sampling factor for the real decode.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Starts at a factor of 4 and doubles it while both halved dimensions divided by it still
     * exceed the target; for a 4000x3000 photo and a 275x200 target, 1500/4 and 2000/4 exceed it,
     * 1500/8 does not, so the result is 8.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Because the factor starts at 4, even an image already smaller than the target is decoded
        // at a quarter of its width and height.
        int inSampleSize = 4;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    //onBackPressed
    @Override
    public void onBackPressed() {
        // Resetting the capture flag before leaving keeps the next visit from showing a stale
        // captured photo.
        sessionManagerSP.setcapture("0");
        super.onBackPressed();
    }

    //Dialog Popup
    public void showConfirmDialog(View v, String cus_name, String vehicle_num, String mobile_num, String email, String vehicle_type, String time, int amount) {
        try {
            //We need to get the instance of the LayoutInflater, use the context of this activity
            LayoutInflater inflater = (LayoutInflater) BackUpQuickRegister.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            //Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.custom_dialog, (ViewGroup) v.findViewById(R.id.popup_element));
            new ChangeFont().overrideFonts(BackUpQuickRegister.this, v, 1);
            // The popup is focusable, so it takes touches and the back key until it is dismissed.
            final PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // display the popup at the bottom
            pw.setAnimationStyle(R.style.Animation);
            pw.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

            Typeface face = Typeface.createFromAsset(this.getAssets(), "fonts/Calibri.ttf");
            Typeface BoldFace = Typeface.createFromAsset(this.getAssets(), "fonts/CALIBRIB.TTF");

            btn_dig_confirm = layout.findViewById(R.id.btn_dig_confirm);
            btn_dig_card = layout.findViewById(R.id.btn_dig_card);
            txt_dig_cus_name = layout.findViewById(R.id.txt_dig_cus_name);
            txt_dig_vehicle_num = layout.findViewById(R.id.txt_dig_vehicle_num);
            txt_dig_mobile_num = layout.findViewById(R.id.txt_dig_mobile_num);
            txt_dig_vehicle_type = layout.findViewById(R.id.txt_dig_vehicle_type);
            txt_dig_duration = layout.findViewById(R.id.txt_dig_duration);
            txt_dig_amt = layout.findViewById(R.id.txt_dig_amt);
            txt_dig_slot_no = layout.findViewById(R.id.txt_dig_slot_no);
            img_diag_cancel = layout.findViewById(R.id.img_diag_cancel);

            // An empty customer name or mobile number is shown as "-", since both are optional in
            // the duration flow.
            if (cus_name.length() > 0) {
                txt_dig_cus_name.setText(cus_name);
            } else {
                txt_dig_cus_name.setText("-");
            }

            txt_dig_vehicle_num.setText(vehicle_num);

            if (mobile_num.length() > 0) {
                txt_dig_mobile_num.setText(mobile_num);
            } else {
                txt_dig_mobile_num.setText("-");
            }

            txt_dig_vehicle_type.setText(vehicle_type);
            txt_dig_duration.setText(time);
            // With an amount of 60 the text reads "Rs. 60/-"; the payable dialog below reads
            // Finelamt, which the caller passes as this same amount.
            txt_dig_amt.setText("Rs. " + amount + "/-");
            txt_dig_slot_no.setText(slot_available);

            btn_dig_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The summary popup closes before the payment choice dialog opens, so only one
                    // is on screen.
                    pw.dismiss();
                    final PrettyDialog pDialog = new PrettyDialog(BackUpQuickRegister.this);
                    pDialog
                            .setTitle("Payable Amount")
                            .setMessage("Rs." + Finelamt + "/-")
                            .setTitleColor(R.color.colorPrimaryDark)
                            .setMessageColor(R.color.colorPrimaryDark)
                            .setIcon(R.drawable.bank_icon1)
                            .addButton(
                                    "Wallet",
                                    R.color.pdlg_color_white,
                                    R.color.pdlg_color_green,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            // A kept photo (flag "1") is sent as is; otherwise
                                            // base64 is cleared first. temporary "1" or anything
                                            // else maps to temp "1" or "2" for the registration.
                                            if (ConnectivityReceiver.isConnected()) {
                                                if (sessionManagerSP.getcapture().equals("1")) {
                                                    if (temporary.equals("1")) {
                                                        userWithoutImageRegistor("1");
                                                    } else {
                                                        userWithoutImageRegistor("2");
                                                    }
                                                } else {
                                                    base64 = "";
                                                    if (temporary.equals("1")) {
                                                        userWithoutImageRegistor("1");
                                                    } else {
                                                        userWithoutImageRegistor("2");
                                                    }
                                                }
                                            } else {
                                                CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Please check your internet connection");
                                            }
                                            pDialog.dismiss();
                                        }
                                    }
                            )
                            .addButton(
                                    "UPI - Netbanking",
                                    R.color.pdlg_color_white,
                                    R.color.colorPrimaryDark,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            String admin_id = userdata.getId();
                                            String fileUriStr = "";
                                            // Without a photo fileUri is null, and an empty path
                                            // is stored instead.
                                            if (fileUri != null) {
                                                fileUriStr = fileUri.getPath();
                                            }
                                            // The full booking, including tokens, location and
                                            // photo, is written to the session store before the
                                            // payment screen starts.
                                            sessionManagerSP.setUri(fileUriStr);
                                            sessionManagerSP.setImg(base64);
                                            sessionManagerSP.setCusname(cus_name);
                                            sessionManagerSP.setVehnum(vehicle_num);
                                            sessionManagerSP.setMobnum(mobile_num);
                                            sessionManagerSP.setemail(email);
                                            sessionManagerSP.setVehicletype(vehicle_type);
                                            sessionManagerSP.setHours(String.valueOf(hours));
                                            sessionManagerSP.setFinelamt(String.valueOf(Finelamt));
                                            sessionManagerSP.setLotNum(LotNum);
                                            sessionManagerSP.setSlotavailable(slot_available);
                                            sessionManagerSP.setLotID(lotID);
                                            sessionManagerSP.setlatitude(latitude);
                                            sessionManagerSP.setlongitude(longitude);
                                            sessionManagerSP.setVehicleTypeToken(vehicleTypeToken);
                                            sessionManagerSP.setDurationToken(durationToken);
                                            sessionManagerSP.setTemp(temporary);

                                            // The form text is cleared and the camera button shown
                                            // again before leaving; lot, type and slot selections
                                            // stay as they are.
                                            quk_edt_cus_name.setText("");
                                            quk_edt_mobile.setText("");
                                            quk_edt_vehicle_num.setText("");
                                            img_quk_camera.setVisibility(View.VISIBLE);
                                            menu.findItem(R.id.action_cancel).setVisible(false);

                                            Intent intent = new Intent(BackUpQuickRegister.this, RazorpayActivity.class);
                                            // The payment screen gets the process name, the lot
                                            // type and a booking flag as extras.
                                            intent.putExtra("process", "Booking");
                                            intent.putExtra("lotType", lotType);
                                            intent.putExtra("checkBooking", true);
                                            startActivity(intent);

                                            pDialog.dismiss();
                                        }
                                    }
                            );
                    pDialog.show();
                }
            });

            btn_dig_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the same booking values as the UPI path, but the card screen's intent
                    // carries no lotType extra.
                    pw.dismiss();

                    String admin_id = userdata.getId();
                    String fileUriStr = "";
                    if (fileUri != null) {
                        fileUriStr = fileUri.getPath();
                    }
                    sessionManagerSP.setUri(fileUriStr);
                    sessionManagerSP.setImg(base64);
                    sessionManagerSP.setCusname(cus_name);
                    sessionManagerSP.setVehnum(vehicle_num);
                    sessionManagerSP.setMobnum(mobile_num);
                    sessionManagerSP.setemail(email);
                    sessionManagerSP.setVehicletype(vehicle_type);
                    sessionManagerSP.setHours(String.valueOf(hours));
                    sessionManagerSP.setFinelamt(String.valueOf(Finelamt));
                    sessionManagerSP.setLotNum(LotNum);
                    sessionManagerSP.setSlotavailable(slot_available);
                    sessionManagerSP.setLotID(lotID);
                    sessionManagerSP.setlatitude(latitude);
                    sessionManagerSP.setlongitude(longitude);
                    sessionManagerSP.setVehicleTypeToken(vehicleTypeToken);
                    sessionManagerSP.setDurationToken(durationToken);
                    sessionManagerSP.setTemp(temporary);

                    quk_edt_cus_name.setText("");
                    quk_edt_mobile.setText("");
                    quk_edt_vehicle_num.setText("");
                    img_quk_camera.setVisibility(View.VISIBLE);
                    menu.findItem(R.id.action_cancel).setVisible(false);

                    Intent intent = new Intent(BackUpQuickRegister.this, MosambeeActivity.class);
                    intent.putExtra("process", "Booking");
                    intent.putExtra("checkBooking", true);
                    startActivity(intent);

                }
            });

            // The close icon only dismisses the popup; nothing is registered or stored.
            img_diag_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
        }
    }

    //Success Dialog
    private void showSusscesDialog() {
        // The dialog cannot be cancelled, so the INVOICE button, which opens DetailsActivity in
        // "quick" mode, is the only way out.
        final PrettyDialog pDialog = new PrettyDialog(BackUpQuickRegister.this);
        pDialog.setCancelable(false);
        pDialog
                .setTitle("Register")
                .setMessage("Successfully...!!")
                .setTitleColor(R.color.colorPrimaryDark)
                .setMessageColor(R.color.pdlg_color_green)
                .setIcon(R.drawable.checked)
                .setIconTint(R.color.pdlg_color_green)
                .addButton(
                        "INVOICE",
                        R.color.pdlg_color_white,
                        R.color.colorPrimaryDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                pDialog.dismiss();
                                Intent intent = new Intent(BackUpQuickRegister.this, DetailsActivity.class);
                                intent.putExtra("mActiivty", "quick");
                                startActivity(intent);
                            }
                        }
                )
                .show();
    }

    //Validation Checking Class
    private boolean Validate_Email(EditText txt_mail) {

        // Accepts any text longer than six characters; there is no format check.
        String inputStr = txt_mail.getText().toString();

        if (inputStr.length() > 6) {
            return true;
        } else {
            txt_mail.setError("Invaild email-id");
            return false;
        }
    }

    private boolean Validate_Cus_name(EditText edt_cus_name) {

        // The name is trimmed, so a name of only spaces is refused.
        String inputStr = edt_cus_name.getText().toString().trim();

        if (inputStr.length() > 0) {
            return true;
        } else {
            edt_cus_name.setError("Enter Customer Name");
            return false;
        }
    }

    private boolean Validate_Vehicle_Num(EditText edt_veh_num) {

        // Trimmed text must be non-empty; on failure the error is shown on the passed field.
        String inputStr = edt_veh_num.getText().toString().trim();

        if (inputStr.length() > 0) {
            return true;
        } else {
            edt_veh_num.setError("Enter Vehicle Number");
            return false;
        }
    }

    private boolean Validate_token_Num(EditText edt_mob_num) {

        // Same non-empty rule as the vehicle number, applied to the token field by the submit
        // handler.
        String inputStr = edt_mob_num.getText().toString().trim();

        if (inputStr.length() > 0) {
            return true;
        } else {
            edt_mob_num.setError("Enter Token Number");
            return false;
        }
    }

    private boolean Validate_Mobile_number(String edt_mob_num) {

        String inputStr = edt_mob_num;

        // The whole string must be exactly ten digits; the error is always set on the mobile
        // field, whatever string is passed.
        if (inputStr.matches("[0-9]{10}")) {
            return true;
        } else {
            quk_edt_mobile.setError("Enter Valid Mobile number");
            return false;
        }
    }

    //Parking Lot Get Details
    public void getLot() {

        // Fetches the lots assigned to the logged-in user; on success the spinner is refilled and
        // the last chosen lot selected again.
        RetrofitClient.getInstance().getApi().parkinggetlotnew(userdata.getId()).enqueue(new Callback<ParkingLotModule>() {
            @Override
            public void onResponse(Call<ParkingLotModule> call, Response<ParkingLotModule> response) {

                try {

                    Gson gson = new Gson();
                    // The body is round-tripped through Gson into a fresh object; a missing body
                    // parses to null and ends in the catch with only a log line.
                    ParkingLotModule parkingLotModule = gson.fromJson(gson.toJson(response.body()), ParkingLotModule.class);
                    Integer status = parkingLotModule.getStatus();

                    if (status == 1) {
                        if (parkingLotAdapter != null) {
                            // The old list is cleared only when an adapter already existed; either
                            // way the field is then replaced by the server's list.
                            parkingLotDataList.clear();
                        }
                        parkingLotDataList = parkingLotModule.getData();
                        parkingLotAdapter = new ParkingLotAdapter(BackUpQuickRegister.this, parkingLotDataList);
                        spin_parking_lot.setAdapter(parkingLotAdapter);
                        // position is the last lot chosen by the user.
                        spin_parking_lot.setSelection(position);
                        parkingLotAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Parking Lots Not Available");
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ParkingLotModule> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    //Duration Clock
    public void getCurrentTimeDetails() {

        // The request takes a full URL built from the client's base URL rather than a relative
        // path.
        RetrofitClient.getInstance().getApi().getCurrentTimeDetails(RetrofitClient.BASE_URL + "autos/currenttimedetail").enqueue(new Callback<CurrentTimeDetailsModel>() {
            @Override
            public void onResponse(Call<CurrentTimeDetailsModel> call, Response<CurrentTimeDetailsModel> response) {
                try {

                    Gson gson = new Gson();
                    CurrentTimeDetailsModel currentTimeDetailsModel = gson.fromJson(gson.toJson(response.body()), CurrentTimeDetailsModel.class);
                    Integer status = currentTimeDetailsModel.getStatus();

                    if (status == 1) {
                        if (duration.size() > 0) {
                            duration.clear();
                        }
                        // Only the first data entry is used for the start, end and current booking
                        // times.
                        checkStartBookingTime = currentTimeDetailsModel.getData().get(0).getStarttime();
                        checkEndBookingTime = currentTimeDetailsModel.getData().get(0).getEndtime();
                        checkCurrentBookingTime = currentTimeDetailsModel.getData().get(0).getCurrenttime();
                        // The local clock at fetch time is recorded so submit can add the time
                        // that has passed since.
                        checkCurrentBookingTimeAt = SystemClock.elapsedRealtime();
                        // Builds "1 Hour" then "2 Hours" up to "15 Hours"; submit reads the number
                        // back from the first word.
                        for (int i = 1; i <= 15; i++) {
                            if (i == 1) {
                                duration.add(i + " Hour");
                            } else {
                                duration.add(i + " Hours");
                            }
                        }
                        // A new adapter over the refilled list makes the spinner select an item,
                        // which sets time through its listener.
                        dataAdapter = new ArrayAdapter<String>(BackUpQuickRegister.this, android.R.layout.simple_spinner_item, duration);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        quk_spin_duration.setAdapter(dataAdapter);
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast(currentTimeDetailsModel.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CurrentTimeDetailsModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    // Final Amount Calculation
    public void amtCal(String vehicle_type, int hours) {

        if (vehicle_type.equals("2-Wheeler")) {
            Finelamt = amt * hours;
        } else if (vehicle_type.equals("4-Wheeler")) {
            Finelamt = amt * hours;
        } else if (vehicle_type.equals("3-Wheeler")) {
            Finelamt = amt * hours;
        } else if (vehicle_type.equals("6-Wheeler")) {
            Finelamt = amt * hours;
        } else if (vehicle_type.equals("10-Wheeler")) {
            Finelamt = amt * hours;
        } else if (vehicle_type.equals("12-Wheeler")) {
            Finelamt = amt * hours;
        } else if (vehicle_type.equals("16-Wheeler")) {
            Finelamt = amt * hours;
        } else {
            Finelamt = amt * hours;
        }
    }

    /**
     * Lots load only when connected; offline the attendant sees a toast and the lot spinner stays
     * empty.
     */
    private void checkConnection() {
        if (ConnectivityReceiver.isConnected()) {
            getLot();
        } else {
            CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Please check your internet connection");
        }
    }

    // Available Slot Check
    public void getAvailabileSlot() {

        // Every path below dismisses the HUD, including parse errors and network failures.
        hud.show();

        RetrofitClient.getInstance().getApi().slotavailable(userdata.getId(), lotID, vehicle_type, LotNum).enqueue(new Callback<ParkingSlotsModule>() {
            @Override
            public void onResponse(Call<ParkingSlotsModule> call, Response<ParkingSlotsModule> response) {
                try {
                    Gson gson = new Gson();
                    ParkingSlotsModule parkingSlotsModule = gson.fromJson(gson.toJson(response.body()), ParkingSlotsModule.class);
                    Integer status = parkingSlotsModule.getStatus();
                    if (status == 1) {
                        // The lists are cleared only once an adapter exists; on the first lookup
                        // the slot model list is still empty.
                        if (customSpinSlotAdapter != null) {
                            parkingSlotDataList.clear();
                            spinSlotModelList.clear();
                        }
                        parkingSlotDataList = parkingSlotsModule.getData();
                        for (int i = 0; i < parkingSlotDataList.size(); i++) {
                            // Each returned slot becomes one spinner entry holding only its slot
                            // number.
                            spinSlotModelList.add(new SpinSlotModel(parkingSlotDataList.get(i).getSlotnumber()));
                        }
                        lin_registor_available_txt.setVisibility(View.VISIBLE);
                        lin_registor_available_spin.setVisibility(View.VISIBLE);
                        txt_temporary.setVisibility(View.GONE);
                        // A found slot always sets temporary to "1", and the temporary label is
                        // hidden.
                        temporary = "1";
                        customSpinSlotAdapter = new CustomSpinSlotAdapter(BackUpQuickRegister.this, spinSlotModelList);
                        quk_available_slot_spin_.setAdapter(customSpinSlotAdapter);
                        customSpinSlotAdapter.notifyDataSetChanged();
                        hud.dismiss();
                    } else {
                        // With no slot, slot_available is cleared so a type "2" submit is refused;
                        // type "2" lots keep temporary "1", other lots switch to "2" and show the
                        // temporary label.
                        slot_available = "";
                        lin_registor_available_txt.setVisibility(View.GONE);
                        lin_registor_available_spin.setVisibility(View.GONE);
                        CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Slots Not Available");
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
                // On a network failure the slot views are hidden and temporary set to "1", but
                // slot_available keeps whatever it held before.
                Log.d("Failure", String.valueOf(t.getMessage()));
                lin_registor_available_txt.setVisibility(View.GONE);
                lin_registor_available_spin.setVisibility(View.GONE);
                txt_temporary.setVisibility(View.GONE);
                temporary = "1";
                hud.dismiss();
            }
        });
    }

    //Open the camera and Capture the Number Plate & Decode to String
    private void captureImage() {

        // The camera writes its full-size photo to the file named by fileUri rather than returning
        // a thumbnail.
        final Intent _intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(1);
        _intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
                startActivityForResult(_intent, CAMERA_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivityForResult(_intent, CAMERA_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked image goes straight to cropping; a crop result, successful or not, goes to
        // handleCrop.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            beginCrop(uri);
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            selectedPath = fileUri.getPath();
            int targetW = 275;
            int targetH = 200;
            decodeSampledBitmapFromPath(selectedPath, targetW, targetH);
            beginCrop(fileUri);
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        // Wraps getOutputMediaFile in a file Uri; type 1 is the only type that yields a file.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Static, so it reads the static storage field set by the camera button; it creates the folder
     * if needed and returns null if that fails.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(storage);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(storage, "Oops! Failed create " + storage + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        File mediaFile;

        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    private void beginCrop(Uri source) {
        // The crop output always goes to the same cache file named "jpg", so each crop overwrites
        // the previous one; fileUri and selectedPath now point at it.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "jpg"));
        fileUri = destination;
        selectedPath = fileUri.getPath();
        Crop.of(source, destination).withAspect(0, 0).start(this);
    }

    private void handleCrop(int resultCode, Intent result) {

        try {
            if (resultCode == RESULT_OK) {
                selectedPath = fileUri.getPath();
                int targetW = 275;
                int targetH = 200;
                // The cropped image is decoded with sampling aimed at 275x200, which
                // calculateInSampleSize turns into a factor of at least 4.
                bitmap = decodeSampledBitmapFromPath(Crop.getOutput(result).getPath(), targetW, targetH);

                // The watermark layout is inflated without a parent, so it must be measured and
                // laid out by hand before it can be drawn.
                LinearLayout vv = (LinearLayout) getLayoutInflater().inflate(R.layout.custome_watermark_layout, null, false);

                // UNSPECIFIED specs let the layout take its natural size; the layout call then
                // gives the inner view real bounds for getWaterMark to render.
                vv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                vv.layout(0, 0, vv.getMeasuredWidth(), vv.getMeasuredHeight());
                LinearLayout lin_watermark = vv.findViewById(R.id.lin_watermark);
                vv.setDrawingCacheEnabled(true);
                vv.buildDrawingCache();
                getWaterMark(lin_watermark);
                // The watermark is drawn at 20 percent of the photo's height in the bottom-right
                // corner; this watermarked copy is the one shown and uploaded.
                Bitmap watermarkedBitmap = addWatermark(bitmap, watermarkbitmap, 0.2f);

                // Setting the capture flag to "1" tells the submit paths to keep base64; the
                // camera button is hidden and cancel shown so the photo can be dropped.
                sessionManagerSP.setcapture("1");
                img_quk_camera.setVisibility(View.GONE);
                menu.findItem(R.id.action_cancel).setVisible(true);
                img_gcc_logo.setVisibility(View.GONE);
                img_capture.setVisibility(View.VISIBLE);

                // Text detection works on a greyscale copy without the watermark
                bitmap = doGreyscale(bitmap);

                // Recognition runs one second later on the main thread, reading the bitmap field,
                // which now holds the greyscale copy.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        detectText(bitmap);
                    }
                }, 1000);

                // The watermarked image is encoded as Base64 PNG for the registration request and
                // shown in the photo view through Glide.
                base64 = bitmapToBase64(watermarkedBitmap);
                Log.d("Base6444444444444", base64);
                Glide.with(this).load(watermarkedBitmap).into(img_capture);
            } else if (resultCode == 404) {
                sessionManagerSP.setcapture("0");
                img_quk_camera.setVisibility(View.VISIBLE);
                menu.findItem(R.id.action_cancel).setVisible(false);
                img_gcc_logo.setVisibility(View.VISIBLE);
                img_capture.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }

    //User Registration Module
    public void userRegistor() {

        // Sends the booking as a multipart form with the photo file at fileUri as the image part;
        // it needs fileUri to be set.
        hud = KProgressHUD.create(BackUpQuickRegister.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();

        try {
            file = new File(fileUri.getPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            // The image part uses the file's own name; the form field name is passed as it stands.
            MultipartBody.Part body = MultipartBody.Part.createFormData("_o3pr_", file.getName(), requestFile);

            // Constant values: temp is "1", email is empty, payment mode is "Cash", pay is "1",
            // and the three extras are empty.
            RequestBody temp = RequestBody.create(MediaType.parse("text/plain"), "1");
            RequestBody lotCust = RequestBody.create(MediaType.parse("text/plain"), quk_edt_cus_name.getText().toString());
            RequestBody lotVeh = RequestBody.create(MediaType.parse("text/plain"), quk_edt_vehicle_num.getText().toString());
            RequestBody lotMob = RequestBody.create(MediaType.parse("text/plain"), quk_edt_mobile.getText().toString().trim());
            RequestBody lotEmail = RequestBody.create(MediaType.parse("text/plain"), "");
            // lotDuration holds the vehicle type token and lotComment the duration token, and the
            // call passes lotComment before lotDuration.
            RequestBody lotDuration = RequestBody.create(MediaType.parse("text/plain"), vehicleTypeToken);
            RequestBody lotComment = RequestBody.create(MediaType.parse("text/plain"), durationToken);
            RequestBody Amount = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(Finelamt));
            RequestBody lotNumber = RequestBody.create(MediaType.parse("text/plain"), LotNum);
            RequestBody slotNo = RequestBody.create(MediaType.parse("text/plain"), slot_available);
            RequestBody adminId = RequestBody.create(MediaType.parse("text/plain"), userdata.getId());
            RequestBody lotId = RequestBody.create(MediaType.parse("text/plain"), lotID);
            RequestBody paymentMode = RequestBody.create(MediaType.parse("text/plain"), "Cash");
            RequestBody lat = RequestBody.create(MediaType.parse("text/plain"), latitude);
            RequestBody lng = RequestBody.create(MediaType.parse("text/plain"), longitude);
            RequestBody office_name = RequestBody.create(MediaType.parse("text/plain"), userdata.getFirstname() + " " + userdata.getLastname());
            RequestBody pay = RequestBody.create(MediaType.parse("text/plain"), "1");
            RequestBody extra1 = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody extra2 = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody extra3 = RequestBody.create(MediaType.parse("text/plain"), "");

            RetrofitClient.getInstance().getApi().userregister(temp, lotCust, lotVeh, lotMob, lotEmail, lotComment, lotDuration, lotNumber, slotNo,
                    adminId, lotId, paymentMode, body, lat, lng, office_name, pay, extra1, extra2, extra3).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    Gson gson = new Gson();
                    RegisterModule regModule = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                    Integer status = regModule.getStatus();
                    // On status 1 each returned record is handed to saveRegister in order, the
                    // form is reset, the capture flag cleared and DetailsActivity opened in
                    // "quick" mode.
                    if (status == 1) {
                        List<RegisterDataModule> registorModuleList = regModule.getData();
                        for (int i = 0; i < registorModuleList.size(); i++) {
                            RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(registorModuleList.get(i));
                        }
                        quk_edt_cus_name.setText("");
                        quk_edt_mobile.setText("");
                        quk_edt_vehicle_num.setText("");
                        vehicleInStatus = "0";
                        sessionManagerSP.setcapture("0");
                        img_quk_camera.setVisibility(View.VISIBLE);
                        menu.findItem(R.id.action_cancel).setVisible(false);
                        hud.dismiss();
                        CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast(regModule.getMessage());
                        Intent intent = new Intent(BackUpQuickRegister.this, DetailsActivity.class);
                        intent.putExtra("mActiivty", "quick");
                        startActivity(intent);
                    } else {
                        // On any other status the server's message is logged and shown, and the
                        // form is kept for another try.
                        Log.d("SlotsNotAvailableStatus", regModule.getMessage());
                        hud.dismiss();
                        CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast(regModule.getMessage());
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
     * Registers with form fields only; the photo, if kept, travels as the base64 string, and temp
     * comes from the caller's temporary mapping.
     */
    public void userWithoutImageRegistor(String temp) {

        hud = KProgressHUD.create(BackUpQuickRegister.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();

        try {

            String lotCust = quk_edt_cus_name.getText().toString();
            String lotVeh = quk_edt_vehicle_num.getText().toString();
            String lotMob = quk_edt_mobile.getText().toString().trim();
            String lotDuration = vehicleTypeToken;
            String lotComment = durationToken;
            String Amount = String.valueOf(Finelamt);
            String lotNumber = LotNum;
            String slotNo = slot_available;
            String adminId = userdata.getId();
            String lotId = lotID;
            String lat = latitude;
            String lng = longitude;
            String office_name = userdata.getFirstname() + " " + userdata.getLastname();

            // Fixed values are "1" first, an empty email, "Cash", "1" for pay and three empty
            // extras, with temp passed last; the two tokens go in the same order as in
            // userRegistor.
            RetrofitClient.getInstance().getApi().userWithoutImageregister("1", lotCust, lotVeh, lotMob, "", lotComment, lotDuration, lotNumber, slotNo,
                    adminId, lotId, "Cash", base64, lat, lng, office_name, "1", "", "", "", temp).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    Log.d("Ressssss ", response.toString());
                    Log.d("Ressssss ", String.valueOf(response.code()));

                    try {
                        Gson gson = new Gson();
                        RegisterModule regModule = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                        Integer status = regModule.getStatus();
                        // Success handling matches userRegistor: records saved, fields cleared,
                        // capture flag reset and DetailsActivity opened.
                        if (status == 1) {
                            List<RegisterDataModule> registorModuleList = regModule.getData();
                            for (int i = 0; i < registorModuleList.size(); i++) {
                                RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(registorModuleList.get(i));
                            }
                            quk_edt_cus_name.setText("");
                            quk_edt_mobile.setText("");
                            quk_edt_vehicle_num.setText("");
                            vehicleInStatus = "0";
                            sessionManagerSP.setcapture("0");
                            img_quk_camera.setVisibility(View.VISIBLE);
                            menu.findItem(R.id.action_cancel).setVisible(false);
                            hud.dismiss();
                            CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast(regModule.getMessage());
                            Intent intent = new Intent(BackUpQuickRegister.this, DetailsActivity.class);
                            intent.putExtra("mActiivty", "quick");
                            startActivity(intent);
                        } else {
                            Log.d("SlotsNotAvailableStatus", regModule.getMessage());
                            hud.dismiss();
                            CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast(regModule.getMessage());
                        }
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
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
     * Registration for type "2" lots, reached from the distance check; it sends the same fields as
     * userWithoutImageRegistor plus the token number and lot type.
     */
    public void userWithoutImageMlcpRegistor(String temp) {

        hud = KProgressHUD.create(BackUpQuickRegister.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();

        try {

            String lotCust = quk_edt_cus_name.getText().toString();
            String lotVeh = quk_edt_vehicle_num.getText().toString();
            String lotMob = quk_edt_mobile.getText().toString().trim();
            String lotDuration = vehicleTypeToken;
            String lotComment = durationToken;
            String Amount = String.valueOf(Finelamt);
            String lotNumber = LotNum;
            String slotNo = slot_available;
            String adminId = userdata.getId();
            String lotId = lotID;
            String lat = latitude;
            String lng = longitude;
            String office_name = userdata.getFirstname() + " " + userdata.getLastname();

            RetrofitClient.getInstance().getApi().userWithoutImageMlcpregister("1", lotCust, lotVeh, lotMob, "", lotComment, lotDuration, lotNumber, slotNo,
                    adminId, lotId, "Cash", base64, lat, lng, office_name, "1", "", "", "", temp, tokenNumber, lotType).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    Log.d("Ressssss ", response.toString());
                    Log.d("Ressssss ", String.valueOf(response.code()));

                    try {
                        Gson gson = new Gson();
                        RegisterModule regModule = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                        Integer status = regModule.getStatus();
                        if (status == 1) {
                            List<RegisterDataModule> registorModuleList = regModule.getData();
                            for (int i = 0; i < registorModuleList.size(); i++) {
                                RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(registorModuleList.get(i));
                            }
                            quk_edt_cus_name.setText("");
                            quk_edt_mobile.setText("");
                            quk_edt_vehicle_num.setText("");
                            // On success the token field is cleared as well, since this flow uses
                            // it.
                            quk_edt_token_num.setText("");
                            vehicleInStatus = "0";
                            sessionManagerSP.setcapture("0");
                            img_quk_camera.setVisibility(View.VISIBLE);
                            menu.findItem(R.id.action_cancel).setVisible(false);
                            hud.dismiss();
                            CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast(regModule.getMessage());
                            Intent intent = new Intent(BackUpQuickRegister.this, DetailsActivity.class);
                            intent.putExtra("mActiivty", "quick");
                            startActivity(intent);
                        } else {
                            Log.d("SlotsNotAvailableStatus", regModule.getMessage());
                            hud.dismiss();
                            CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast(regModule.getMessage());
                        }
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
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

    //Firebase Notification update Code
    public void updateNotification() {

        // Sends the stored push token with the user id and an empty third value; a successful
        // status is only logged.
        String token = SharedPreToken.getInstance(getApplicationContext()).getToken();

        RetrofitClient.getInstance().getApi().update_notification(userdata.getId(), token, "").enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                try {
                    Gson gson = new Gson();
                    NotificationModel notificationModel = gson.fromJson(gson.toJson(response.body()), NotificationModel.class);
                    Integer status = notificationModel.getStatus();
                    if (status == 1) {
                        Log.d("Token Update", notificationModel.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Location updates, removed in onPause, are requested again; the vehicle number and the
     * picked lists stay as they were.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop while paused and onResume registers them again; the null check covers a
        // pause before getLocation ever ran.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

// Location Get latitude & longitude

    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Both GPS and network providers are asked for updates at most every 1000 ms and 1 m
            // of movement, so the latest fix from either one wins.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
            locationManager
                    .requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are stored as strings and sent as such; submit only checks that they are no
        // longer empty.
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
    }

    public boolean checkGPSON() {
        // Only the GPS provider counts; when it is off the settings prompt is shown and false
        // returned.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                displayPromptForEnablingGPS(this);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public void displayPromptForEnablingGPS(final Activity activity) {
        // The prompt cannot be cancelled and has one button, so it closes only by opening the
        // location settings.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Kindly turn ON Location Settings. GPS is required. "
                + "Do you want open GPS setting?";

        builder.setMessage(message).setPositiveButton("Location Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int id) {
                        activity.startActivity(new Intent(action));
                        d.dismiss();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    private boolean isLocationEnabled() {
        // True when GPS or network location is enabled; it also replaces the locationManager
        // field.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    //TEXT RECOGNIZER
    public void detectText(Bitmap bitmap1) {
        // A recognizer is built for each call and released right after detect, so nothing is held
        // between calls.
        TextRecognizer textRecognizer = new TextRecognizer.Builder(BackUpQuickRegister.this).build();
        // When the recognizer is not operational the attendant sees a dialog and the vehicle
        // number field is left alone.
        if (!textRecognizer.isOperational()) {
            new AlertDialog.Builder(this)
                    .setMessage("Text recognizer could not be set up on your device :(").show();
            textRecognizer.release();
            return;
        }

        Frame frame = new Frame.Builder().setBitmap(bitmap1).build();
        SparseArray<TextBlock> origTextBlocks = textRecognizer.detect(frame);
        textRecognizer.release();
        if (origTextBlocks.size() > 0) {
            StringBuilder value = new StringBuilder();
            ArrayList<String> valStringArrayList = new ArrayList<>();
            // Text blocks are joined with no separator, in the order the SparseArray holds them.
            for (int i = 0; i < origTextBlocks.size(); i++) {
                TextBlock textBlock = origTextBlocks.valueAt(i);
                if (textBlock != null && textBlock.getValue() != null) {
                    value.append(textBlock.getValue());
                }
            }

            if (value.length() > 0) {
                // Drops everything except letters, digits, spaces and hyphens, then hyphens,
                // whitespace and every "IND"; "TN 09-AB 1234" and a line "IND" become
                // "TN09AB1234".
                String finalValue = String.valueOf(value).replaceAll("[^a-zA-Z0-9 -]*", "").replaceAll("-", "").replaceAll("\\s+", "").replaceAll("IND", "");

                quk_edt_vehicle_num.setText(finalValue.trim());
            }
        }


    }

    /**
     * Sends the user id, current coordinates and lot id; status 1 lets the booking continue, any
     * other status shows the server's message.
     */
    public void chechLotDistance(View v) {

        hud.show();

        RetrofitClient.getInstance().getApi().chechLotDistance(userdata.getId(), latitude, longitude, lotID).enqueue(new Callback<CheckClockInLocationModel>() {
            @Override
            public void onResponse(Call<CheckClockInLocationModel> call, Response<CheckClockInLocationModel> response) {
                try {

                    Gson gson = new Gson();
                    CheckClockInLocationModel checkClockInLocationModel = gson.fromJson(gson.toJson(response.body()), CheckClockInLocationModel.class);
                    Integer status = checkClockInLocationModel.getStatus();

                    if (status == 1) {
                        hud.dismiss();
                        // Type "2" lots register straight away through the token number flow,
                        // keeping the photo only when the capture flag is "1".
                        if (lotType.equals("2")) {
                            if (ConnectivityReceiver.isConnected()) {
                                if (sessionManagerSP.getcapture().equals("1")) {
                                    userWithoutImageMlcpRegistor("1");
                                } else {
                                    base64 = "";
                                    userWithoutImageMlcpRegistor("1");
                                }
                            } else {
                                CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Please check your internet connection");
                            }
                        } else {
                            // Both token requests start and the popup opens without waiting for
                            // them, so the stored values are the ones in the fields when a payment
                            // button is tapped.
                            getVehicleTypeToken(vehicle_type);
                            getDurationToken(time);
                            //Show Confirmation Dialog
                            showConfirmDialog(v, cus_name, vehicle_num, mobile_num, email, vehicle_type, time, Finelamt);
                        }
                    } else {
                        hud.dismiss();
                        CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast(checkClockInLocationModel.getMessage());
                    }

                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CheckClockInLocationModel> call, Throwable t) {
                // A network failure dismisses the HUD and asks the attendant to try again; nothing
                // is registered.
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                CustomToast.getInstance(BackUpQuickRegister.this).showSmallCustomToast("Bad Network Connection try again");
            }
        });
    }

    //Vehicle Type Token
    public void getVehicleTypeToken(String vehicle_type) {

        // Looks up the server token for the given vehicle type and stores it in vehicleTypeToken
        // when the response arrives. A pending type "2" distance check starts only after the
        // response or failure; other callers read whatever value has arrived by then. A non-1 status
        // clears the token, while a failure leaves it unchanged.
        RetrofitClient.getInstance().getApi().getVehicleTypeToken("vehicletypes/view").enqueue(new Callback<VehicleTypeTokenModel>() {
            @Override
            public void onResponse(Call<VehicleTypeTokenModel> call, Response<VehicleTypeTokenModel> response) {
                try {

                    Gson gson = new Gson();
                    VehicleTypeTokenModel vehicleTypeTokenModel = gson.fromJson(gson.toJson(response.body()), VehicleTypeTokenModel.class);
                    Integer status = vehicleTypeTokenModel.getStatus();

                    if (status == 1) {
                        List<VehicleTypeTokenDateModel> vehicleTypeTokenDateModelList = vehicleTypeTokenModel.getData();
                        for (int i = 0; i < vehicleTypeTokenDateModelList.size(); i++) {
                            // The selected type is used as a regular expression that must match
                            // the whole server name; if several entries match, the last one wins,
                            // and if none does, the earlier token stays.
                            if (vehicleTypeTokenDateModelList.get(i).getVehicletype().matches(vehicle_type)) {
                                vehicleTypeToken = vehicleTypeTokenDateModelList.get(i).getVehicletypeToken();
                            }
                        }
                    } else {
                        vehicleTypeToken = "";
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
                // Placed after the try so the pending distance check starts even when the response
                // could not be parsed.
                runPendingDistanceCheck();
            }

            @Override
            public void onFailure(Call<VehicleTypeTokenModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                runPendingDistanceCheck();
            }
        });
    }

    /**
     * The view is taken and the field cleared before the distance check, so a second callback
     * cannot start a second registration; with nothing pending this does nothing.
     */
    private void runPendingDistanceCheck() {
        if (pendingDistanceView != null) {
            View v = pendingDistanceView;
            pendingDistanceView = null;
            chechLotDistance(v);
        }
    }

    //Duration Token
    public void getDurationToken(String duration) {

        // Loads the server's duration token list and keeps the token whose text matches the
        // selected duration, such as "3 Hours".
        RetrofitClient.getInstance().getApi().getDurationToken("customers/totalhours").enqueue(new Callback<DurationTokenModel>() {
            @Override
            public void onResponse(Call<DurationTokenModel> call, Response<DurationTokenModel> response) {
                try {

                    Gson gson = new Gson();
                    DurationTokenModel durationTokenModel = gson.fromJson(gson.toJson(response.body()), DurationTokenModel.class);
                    Integer status = durationTokenModel.getStatus();

                    if (status == 1) {
                        List<DurationTokenDataModel> durationTokenModelList = durationTokenModel.getData();
                        for (int i = 0; i < durationTokenModelList.size(); i++) {
                            // The duration text is used as a whole-string regular expression; the
                            // last match wins, and with no match or on failure the earlier token
                            // stays.
                            if (durationTokenModelList.get(i).getTokenText().matches(duration)) {
                                durationToken = durationTokenModelList.get(i).getToken();
                            }
                        }
                    } else {
                        // A non-1 status clears the token, so the registration then sends an empty
                        // duration token.
                        durationToken = "";
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DurationTokenModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    //Verify Mobile Dialog
    public void VerifyMobDialog() {
        try {
            //We need to get the instance of the LayoutInflater, use the context of this activity
            LayoutInflater inflater = (LayoutInflater) BackUpQuickRegister.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            //Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.verify_mob_custom_diolog, (ViewGroup) view.findViewById(R.id.verify_mob_popup));

            EditText edt_add_booking_violation_describ = layout.findViewById(R.id.edt_add_booking_violation_describ);
            Button btn_add_booking_violation = layout.findViewById(R.id.btn_add_booking_violation);

            new ChangeFont().overrideFonts(BackUpQuickRegister.this, layout, 1);
            // The popup fills the screen and is focusable; touches outside also dismiss it.
            pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // display the popup in the center
            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.Animation);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // The popup's content sits inside a container that the window manager owns; its layout
            // params are changed to dim the screen behind at half strength.
            View container = (View) pw.getContentView().getParent();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            // The assignment replaces the container's flags with the dim flag alone before
            // updateViewLayout applies them.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
        }
    }

    //DeleteImage From SDCARD
    private void deleteImage(File file) {
        // Looks up the MediaStore image row whose stored file path equals this file, then deletes
        // it by id through the content resolver.
        String[] projection = {MediaStore.Images.Media._ID};

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{file.getAbsolutePath()};

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // We found the ID. Deleting the item via the content provider will also remove the file
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        // The cursor is closed whether or not a matching row was found.
        c.close();
    }

    //getRootView
    public void getWaterMark(LinearLayout view) {
        // Renders the view to a bitmap, then round-trips it through PNG bytes so watermarkbitmap
        // is a separately decoded image.
        Bitmap b = getWebViewBitmap(view);
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 40 /* Ignored for PNGs */, blob);
        byte[] bitmapdata = blob.toByteArray();
        watermarkbitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
    }

    private static Bitmap getWebViewBitmap(View view) {
        // Measures with AT_MOST bounds equal to the view's current measured size, then lays it out
        // at its current position so getWidth and getHeight match what was measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
        view.layout(view.getLeft(), view.getTop(),
                view.getMeasuredWidth() + view.getLeft(),
                view.getMeasuredHeight() + view.getTop());
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888); // ARGB_8888 for transparency to show

        Canvas canvas = new Canvas(returnedBitmap);

        // Shifting the canvas by the scroll offset draws the visible part of the view at the
        // bitmap's origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Copies the source onto a new ARGB_8888 bitmap and draws the watermark scaled to
     * tablePercentage of the source height in the bottom-right corner.
     */
    public static Bitmap addWatermark(Bitmap source, Bitmap watermark,
                                      float tablePercentage) {
        int w, h;
        Canvas c;
        Paint paint;
        Bitmap bmp, scaledWatermark;
        Matrix matrix;
        float scale;
        RectF r;

        w = source.getWidth();
        h = source.getHeight();

        bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        c = new Canvas(bmp);
        c.drawBitmap(source, 0, 0, paint = new Paint(Paint.FILTER_BITMAP_FLAG
                | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG));

        // For a source 200 high, a watermark 50 high and 0.2, the scale is 40 / 50 = 0.8, so a 100
        // wide watermark becomes 80x40.
        scale = (tablePercentage * (float) h) / (float) watermark.getHeight();

        matrix = new Matrix();

        matrix.postScale(scale, scale);

        r = new RectF(0, 0, watermark.getWidth(), watermark.getHeight());

        matrix.mapRect(r);
        // The scaled mark is moved so its lower-right corner meets the source's; with a 275x200
        // source and an 80x40 mark it starts at 195, 160.
        matrix.postTranslate(w - r.width(), h - r.height());

        c.drawBitmap(watermark, matrix, paint);
        return bmp;
    }

    /**
     * PNG is lossless, so the quality value has no effect; Base64 DEFAULT splits the output into
     * lines with line breaks.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encoded;
    }

    /**
     * Decodes Base64 text back into image bytes; BitmapFactory returns null when the bytes are not
     * a decodable image.
     */
    private Bitmap base64ToBitmap(String base64Image) {
        byte[] decodedString = Base64.decode(base64Image.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }
}
