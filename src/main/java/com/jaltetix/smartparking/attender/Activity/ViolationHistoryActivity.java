/*
 * Shows one parking violation, loaded from the server either by vehicle number or by violation id
 * depending on the "details" extra, together with the total amount due for that vehicle. It also
 * lets the attendant edit and resubmit the violation, or collect the due amount. The edit flag
 * drives show(), which switches between a read-only view that fetches details and an edit form
 * that copies the shown text into inputs and loads the lot and parking-type spinners. On update,
 * GPS and network fixes held in latitude and longitude are first sent to a distance check; only if
 * that check passes is the violation posted, with an optional watermarked photo encoded as Base64.
 * Collecting dues either closes the violation on the server or stores customer data in the session
 * and moves to a card payment screen.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.jaltetix.smartparking.attender.Adapter.ParkingLotAdapter;
import com.jaltetix.smartparking.attender.Adapter.ParkingTypesAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.AddViolationModule.AddViolationDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.AddViolationModule.AddViolationModel;
import com.jaltetix.smartparking.attender.ResponseModule.CheckClockInLocationModule.CheckClockInLocationModel;
import com.jaltetix.smartparking.attender.ResponseModule.CloseViolationModel;
import com.jaltetix.smartparking.attender.ResponseModule.DueAmountModel;
import com.jaltetix.smartparking.attender.ResponseModule.GetImageUrlModule.GetImageUrlDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.GetImageUrlModule.GetImageUrlModel;
import com.jaltetix.smartparking.attender.ResponseModule.GetParkingTypesModule.GetParkingTypesDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.GetParkingTypesModule.GetParkingTypesModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotModule;
import com.jaltetix.smartparking.attender.ResponseModule.SingleViolationModule.SingleViolationDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.SingleViolationModule.SingleViolationModel;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.Api;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.HTTPInterceptor;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sromku.simple.storage.SimpleStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements LocationListener so the activity receives its own GPS and network updates registered
 * in getLocation; those updates fill latitude and longitude, which chechLotDistance later sends to
 * the server.
 */
public class ViolationHistoryActivity extends AppCompatActivity implements LocationListener {
    private static final int REQUEST_CAMERA = 0;
    /**
     * Used both as the request code for the camera activity result matched in onActivityResult and
     * as the request code for the storage, camera and location permission requests.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * False shows the read-only details; true makes show() build the edit form. It is set by the
     * edit menu action and reset by the outcome of addViolationWithOutImage or
     * addViolationWithImage.
     */
    boolean edit = false;
    Toolbar violation_history_toolbar;
    TextView txt_vio_his_status, txt_vio_name, txt_vio_mob_num, txt_vio_email, txt_vio_his_active, txt_vio_vehicle_type,
            txt_vio_parking_type, txt_vio_warning, txt_vio_penality, txt_add_vio_describ,txt_no_img,
            txt_violation_block, txt_violation_unblock, txt_vio_edit_vehicle_type, txt_dis_descrip, txt_dis_veh_num,
            txt_total_due_amt,txt_worng_and_nointer;
    TextView mTitle, txt_vio_parkinglot_name, txt_vio_parkinglot_address, txt_vio_vehicle_num;
    LinearLayout lin_vio_edit_status,lin_vio_edit_open,lin_vio_edit_close,lin_vio_edit_btn_update,lin_edit_vio_parkinglot,lin_add_back,lin_edit_back;
    LinearLayout lin_worng_and_nointer;
    RelativeLayout relative_show_details;
    Menu menu;
    EditText edt_vio_name, edt_vio_mob_num, edt_vio_email, edt_add_vio_describ;
    ChangeFont changeFont;
    String selectedPath = "";
    ImageView img_add_vio_capture, img_set_vio_capture;
    KProgressHUD hud;
    Button btn_edit_update,btn_collect_due_amt;
    Data userdata;
    ParkingLotAdapter parkingLotAdapter;
    ParkingTypesAdapter parkingTypesAdapter;
    /**
     * The lot coordinates come from the lot spinner selection. latitude and longitude hold the
     * device's latest fix as strings and stay empty until the first onLocationChanged, in which
     * case empty strings are sent to the distance check.
     */
    String lotLatitiude = "", lotLongitude = "", latitude = "", longitude = "";
    /**
     * True only after a photo has been captured, stamped and shown; the cancel menu action and a
     * failed or aborted capture set it back to false. chechLotDistance reads it to decide whether
     * base64 is kept.
     */
    boolean capture_img = false;
    Spinner spin_edit_lot_num, spin_edit_vio_parking_types;
    File file;
    Uri fileUri;
    /**
     * Static because getOutputMediaFile is static and reads it. The photo button handler sets it
     * before captureImage runs; a null value there would make new File(null) throw.
     */
    private static String storage;
    /**
     * The spinner listeners index straight into these lists, so they must already be filled by
     * getLot and getParkingTypes before a selection event arrives.
     */
    List<ParkingLotData> parkingLotDataList;
    List<GetParkingTypesDataModel> getParkingTypesDataModelList;
    List<SingleViolationDataModel> singleViolationDataModelList;
    List<AddViolationDataModel> addViolationDataModelList;
    /**
     * details picks the single or group lookup, block_status holds the server status where "1" is
     * shown as unblocked, fine holds the due amount as text, and base64 holds the encoded
     * watermarked photo or an empty string when none is sent.
     */
    String lotID = "", lot_name = "", lot_address = "", parking_types = "", vehicle_num = "", violation_id = "", details = ""
            , block_status = "",IMG_URL = "",fine = "",base64 ="";
    /**
     * Evaluated once when the class loads; the photo handler appends TESS_DATA to it to form the
     * folder the camera app writes into.
     */
    private static String DATA_PATH = Environment.getExternalStorageDirectory().toString();
    public static final String IMG_FOLDER = Environment.getExternalStorageDirectory() + "/DCIM";
    public static final String TESS_DATA = "/tessdata";

    /**
     * Only the Card branch of the due dialog uses this, to read the pass code and store the
     * customer details handed to the payment screen.
     */
    SessionManagerSP sessionManagerSP;
    LocationManager locationManager;
    /**
     * Written by getWaterMark and read right after by addWatermark in onActivityResult, so the two
     * calls must stay in that order.
     */
    Bitmap watermarkbitmap;

    /**
     * Binds the views, asks for permissions, applies fonts and builds the progress HUD. It then
     * prompts for GPS, starts location updates and calls show() in read-only mode, which starts
     * the detail and due-amount downloads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_history);
        // Colours the status and navigation bars with the app colours instead of a translucent
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }
        // The toolbar carries its own title TextView, so the default action bar title is hidden
        // and mTitle is set instead.
        violation_history_toolbar = (Toolbar) findViewById(R.id.violation_history_toolbar);
        mTitle = (TextView) violation_history_toolbar.findViewById(R.id.violation_history_toolbar_title);
        setSupportActionBar(violation_history_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // These default to 0, which equals PERMISSION_GRANTED, so below API 23 the check that
        // follows treats every permission as granted and no request is made.
        int writeExternal = 0;
        int camera = 0;
        int readExternal = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            writeExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            readExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // The empty branch means nothing is done when all three are granted; otherwise all three
        // are requested together under CAMERA_REQUEST.
        if ((writeExternal == 0) && (camera == 0) && (readExternal == 0)) {
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, CAMERA_REQUEST);
            }
        }
        // Location is requested only when both fine and coarse are denied; holding either one is
        // enough for getLocation to register.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
        // getStringExtra returns null for a missing key, and show() calls details.equals in
        // read-only mode, so the launching intent has to supply "details".
        Intent intent = getIntent();
        if (intent != null) {
            details = intent.getStringExtra("details");
            vehicle_num = intent.getStringExtra("vehinum");
            violation_id = intent.getStringExtra("violationid");
        }
        lin_vio_edit_status = findViewById(R.id.lin_vio_edit_status);
        lin_vio_edit_open = findViewById(R.id.lin_vio_edit_open);
        lin_vio_edit_close = findViewById(R.id.lin_vio_edit_close);
        lin_vio_edit_btn_update = findViewById(R.id.lin_vio_edit_btn_update);
        lin_edit_vio_parkinglot = findViewById(R.id.lin_edit_vio_parkinglot);
        lin_add_back = findViewById(R.id.lin_add_back);
        lin_edit_back = findViewById(R.id.lin_edit_back);
        lin_worng_and_nointer = findViewById(R.id.lin_worng_and_nointer);

        relative_show_details = findViewById(R.id.relative_show_details);
        txt_violation_block = findViewById(R.id.txt_violation_block);
        txt_violation_unblock = findViewById(R.id.txt_violation_unblock);
        txt_vio_name = (TextView) findViewById(R.id.txt_vio_name);
        txt_vio_vehicle_num = (TextView) findViewById(R.id.txt_vio_vehicle_num);
        txt_vio_mob_num = (TextView) findViewById(R.id.txt_vio_mob_num);
        txt_vio_email = (TextView) findViewById(R.id.txt_vio_email);
        txt_vio_edit_vehicle_type = (TextView) findViewById(R.id.txt_vio_edit_vehicle_type);
        txt_vio_his_status = (TextView) findViewById(R.id.txt_vio_his_status);
        txt_vio_his_active = (TextView) findViewById(R.id.txt_vio_his_active);
        txt_vio_vehicle_type = (TextView) findViewById(R.id.txt_vio_vehicle_type);
        txt_vio_parking_type = (TextView) findViewById(R.id.txt_vio_parking_type);
        txt_vio_warning = (TextView) findViewById(R.id.txt_vio_warning);
        txt_vio_penality = (TextView) findViewById(R.id.txt_vio_penality);

        txt_vio_parkinglot_name = (TextView) findViewById(R.id.txt_vio_parkinglot_name);
        txt_vio_parkinglot_address = (TextView) findViewById(R.id.txt_vio_parkinglot_address);
        txt_add_vio_describ = (TextView) findViewById(R.id.txt_add_vio_describ);
        txt_no_img = (TextView) findViewById(R.id.txt_no_img);
        txt_dis_veh_num = (TextView) findViewById(R.id.txt_dis_veh_num);
        txt_dis_descrip = (TextView) findViewById(R.id.txt_dis_descrip);
        txt_total_due_amt = (TextView)findViewById(R.id.txt_total_due_amt);
        txt_worng_and_nointer = (TextView)findViewById(R.id.txt_worng_and_nointer);
        btn_collect_due_amt = (Button)findViewById(R.id.btn_collect_due_amt);

        edt_vio_name = (EditText) findViewById(R.id.edt_vio_name);
        edt_vio_mob_num = (EditText) findViewById(R.id.edt_vio_mob_num);
        edt_vio_email = (EditText) findViewById(R.id.edt_vio_email);
        edt_add_vio_describ = (EditText) findViewById(R.id.edt_add_vio_describ);
        img_add_vio_capture = (ImageView) findViewById(R.id.img_add_vio_capture);
        img_set_vio_capture = (ImageView) findViewById(R.id.img_set_vio_capture);
        spin_edit_vio_parking_types = (Spinner) findViewById(R.id.spin_edit_vio_parking_types);
        spin_edit_lot_num = (Spinner) findViewById(R.id.spin_edit_lot_num);
        btn_edit_update = (Button) findViewById(R.id.btn_edit_update);

        // Applies the shared font to the whole view tree first; the typeface set afterwards
        // overrides it for the title, the block pair and the due amount.
        changeFont = new ChangeFont();
        changeFont.overrideFonts(ViolationHistoryActivity.this, getWindow().getDecorView().getRootView(), 1);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/CALIBRIB.TTF");
        mTitle.setTypeface(typeface);
        txt_violation_block.setTypeface(typeface);
        txt_violation_unblock.setTypeface(typeface);
        txt_total_due_amt.setTypeface(typeface);
        mTitle.setText("Violation Details");

        sessionManagerSP = new SessionManagerSP(ViolationHistoryActivity.this);

        // Logged-in attendant; its id is sent by getLot, chechLotDistance, the add calls and
        // closeViolation.
        userdata = SharedPrefManager.getInstance(ViolationHistoryActivity.this).getUser();
        singleViolationDataModelList = new ArrayList<SingleViolationDataModel>();
        addViolationDataModelList = new ArrayList<AddViolationDataModel>();
        // The HUD cannot be cancelled by the user, so every network path that shows it must
        // dismiss it in both the response and failure callbacks.
        hud = KProgressHUD.create(ViolationHistoryActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        // The GPS prompt and location registration come first so that a fix can arrive before the
        // attendant submits an edit; show() then loads the details.
        checkGPSON();
        getLocation();
        show();
    }

    /**
     * Switches the layout between edit and read-only mode based on edit. Each call also sets the
     * click and selection listeners again, replacing the previous ones. In edit mode it loads
     * spinner data and prefills inputs from the labels; in read-only mode it fetches fresh details
     * and the due amount.
     */
    public void show() {
        if (edit) {
            // Starts the lot and parking-type downloads; the spinners stay empty, and lot_name and
            // parking_types stay empty, until those responses arrive.
            checkConnection();
            lin_vio_edit_status.setVisibility(View.VISIBLE);
            lin_vio_edit_open.setVisibility(View.VISIBLE);
            lin_vio_edit_btn_update.setVisibility(View.VISIBLE);
            edt_vio_name.setVisibility(View.VISIBLE);
            edt_vio_mob_num.setVisibility(View.VISIBLE);
            edt_vio_email.setVisibility(View.VISIBLE);
            edt_add_vio_describ.setVisibility(View.VISIBLE);
            lin_vio_edit_close.setVisibility(View.GONE);
            txt_vio_his_status.setVisibility(View.GONE);
            lin_edit_vio_parkinglot.setVisibility(View.GONE);
            txt_vio_name.setVisibility(View.GONE);
            txt_vio_mob_num.setVisibility(View.GONE);
            txt_vio_email.setVisibility(View.GONE);
            txt_vio_his_status.setVisibility(View.GONE);
            txt_add_vio_describ.setVisibility(View.GONE);
            img_add_vio_capture.setVisibility(View.VISIBLE);
            img_set_vio_capture.setVisibility(View.GONE);
            txt_no_img.setVisibility(View.GONE);
            lin_add_back.setVisibility(View.GONE);
            lin_edit_back.setVisibility(View.VISIBLE);
            txt_dis_veh_num.setText("Vehicle Number *");
            txt_dis_descrip.setText("Description *");

            // Copies the values that getSingleViolation or getGroupViolation put in the labels, so
            // edit mode only has meaningful prefill after a successful detail load.
            edt_vio_name.setText(txt_vio_name.getText().toString());
            edt_vio_mob_num.setText(txt_vio_mob_num.getText().toString());
            edt_vio_email.setText(txt_vio_email.getText().toString());

            // The pair of labels acts as a two-sided toggle where the highlighted side is
            // disabled. When block_status is "1" the unblock side is highlighted; any other value
            // highlights the block side and leaves unblock tappable.
            if (block_status.equals("1")) {
                txt_violation_unblock.setEnabled(false);
                txt_violation_block.setEnabled(true);
                txt_violation_unblock.setBackgroundResource(R.drawable.unblock_back);
                txt_violation_unblock.setTextColor(Color.WHITE);
                txt_violation_block.setBackgroundResource(R.drawable.violation_empty_left);
                txt_violation_block.setTextColor(Color.GRAY);
            } else {
                txt_violation_block.setEnabled(false);
                txt_violation_unblock.setEnabled(true);
                txt_violation_block.setBackgroundResource(R.drawable.block_back);
                txt_violation_block.setTextColor(Color.WHITE);
                txt_violation_unblock.setBackgroundResource(R.drawable.violation_empty_right);
                txt_violation_unblock.setTextColor(Color.GRAY);
            }
            // Vehicle type is copied into another TextView rather than an input, so it is sent
            // back unchanged by the add calls.
            edt_add_vio_describ.setText(txt_add_vio_describ.getText().toString());
            txt_vio_edit_vehicle_type.setText(txt_vio_vehicle_type.getText().toString());

        } else {
            lin_vio_edit_status.setVisibility(View.GONE);
            lin_vio_edit_open.setVisibility(View.GONE);
            lin_vio_edit_btn_update.setVisibility(View.GONE);
            edt_vio_name.setVisibility(View.GONE);
            edt_vio_mob_num.setVisibility(View.GONE);
            edt_vio_email.setVisibility(View.GONE);
            edt_add_vio_describ.setVisibility(View.GONE);
            lin_vio_edit_close.setVisibility(View.VISIBLE);
            txt_vio_his_status.setVisibility(View.VISIBLE);
            lin_edit_vio_parkinglot.setVisibility(View.VISIBLE);
            txt_vio_name.setVisibility(View.VISIBLE);
            txt_vio_vehicle_num.setVisibility(View.VISIBLE);
            txt_vio_mob_num.setVisibility(View.VISIBLE);
            txt_vio_email.setVisibility(View.VISIBLE);
            txt_vio_his_status.setVisibility(View.VISIBLE);
            txt_add_vio_describ.setVisibility(View.VISIBLE);
            img_add_vio_capture.setVisibility(View.GONE);
            txt_no_img.setVisibility(View.GONE);
            img_set_vio_capture.setVisibility(View.VISIBLE);
            lin_add_back.setVisibility(View.VISIBLE);
            lin_edit_back.setVisibility(View.GONE);
            txt_dis_veh_num.setText("Vehicle Number");
            txt_dis_descrip.setText("Description");

            // Load single or group violation details
            if (ConnectivityReceiver.isConnected()) {
                // "single" looks the violation up by vehicle number; any other value looks it up
                // by violation id. The due amount is always fetched by vehicle number, in parallel
                // with the detail call.
                if (details.equals("single")) {
                    getSingleViolation(vehicle_num);
                } else {
                    getGroupViolation(violation_id);
                }
                getDueAmt(vehicle_num);
            } else {
                // With no connection the details panel is hidden and only the message text remains
                // visible.
                txt_worng_and_nointer.setVisibility(View.VISIBLE);
                relative_show_details.setVisibility(View.GONE);
                txt_worng_and_nointer.setText("Please check your internet connection");
            }
        }
        // Blocking cannot be chosen by hand here; the tap only shows a toast.
        txt_violation_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Manually cannot Block Vehicles");
            }
        });
        // Only restyles the pair into the same look show() uses when block_status is "1"; no
        // request is sent from this handler.
        txt_violation_unblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_violation_unblock.setEnabled(false);
                txt_violation_block.setEnabled(true);
                txt_violation_unblock.setBackgroundResource(R.drawable.unblock_back);
                txt_violation_unblock.setTextColor(Color.WHITE);
                txt_violation_block.setBackgroundResource(R.drawable.violation_empty_left);
                txt_violation_block.setTextColor(Color.GRAY);
            }
        });
        // Proceeds only when externalPermission reports all five permissions granted. It picks the
        // external or internal folder before captureImage, because getOutputMediaFile builds the
        // photo path from storage.
        img_add_vio_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (externalPermission()) {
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
        // Copies the chosen lot into fields: lotID goes to the distance check, and lot_name and
        // lot_address go to the add call. For example, area "A" and city "B" give lot_address
        // "A,B" with no space.
        spin_edit_lot_num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ParkingLotData parkingLotData = parkingLotDataList.get(i);
                lotID = parkingLotData.getId();
                lot_name = parkingLotData.getLotname();
                lot_address = parkingLotData.getArea() + "," + parkingLotData.getCity();
                lotLatitiude = parkingLotData.getLatitude();
                lotLongitude = parkingLotData.getLongitude();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Stores only the type's name; while it stays empty the update button refuses to submit.
        spin_edit_vio_parking_types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                GetParkingTypesDataModel getParkingTypesDataModel = getParkingTypesDataModelList.get(i);
                parking_types = getParkingTypesDataModel.getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Checks run in a fixed order: location permission and GPS are re-checked and updates
        // re-registered, then a non-blank description, a chosen lot, a chosen parking type and a
        // connection are required before the distance check, which submits on success.
        btn_edit_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ViolationHistoryActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
                checkGPSON();
                getLocation();
                if (Validate_Describ(edt_add_vio_describ)) {
                    if (!TextUtils.isEmpty(lot_name)) {
                        if (!TextUtils.isEmpty(parking_types)) {
                            if (ConnectivityReceiver.isConnected()) {
                                chechLotDistance();
                            } else {
                                CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Please check your internet connection");
                            }
                        } else {
                            CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Parking Types Not Available.. \n  Try again..");
                        }
                    } else {
                        CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Parking Lot Not Available.. \n  Try again..");
                    }

                }
            }
        });
        // Opens the payment dialog using fine, which getDueAmt filled; the button is shown only
        // when that amount is not "0".
        btn_collect_due_amt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeBookingDialog();
            }
        });
    }
    /**
     * Relies on menu, which is null until onCreateOptionsMenu has run.
     */
    private void hideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void showOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }

    /**
     * Keeps the menu so network callbacks can toggle items later; those callbacks call
     * menu.findItem, so they need this method to have run first. All three actions start hidden.
     * Edit becomes visible when a detail load reports currentstatus "0", and cancel becomes
     * visible after a successful capture.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.violation_menu, menu);
        this.menu = menu;
        menu.findItem(R.id.action_add).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_cancel).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes back, edit hides itself and enters edit mode, and cancel drops the captured
        // photo. The cancel action clears only capture_img and leaves base64 as is;
        // chechLotDistance then empties base64 because the flag is false.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_edit) {
            menu.findItem(R.id.action_edit).setVisible(false);
            edit = true;
            show();
            return true;
        } else if (id == R.id.action_cancel) {
            img_add_vio_capture.setVisibility(View.VISIBLE);
            img_set_vio_capture.setVisibility(View.GONE);
            menu.findItem(R.id.action_cancel).setVisible(false);
            capture_img = false;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Asks the camera app to write a full-size photo to a file URI, which onActivityResult later
     * reads back through fileUri.
     */
    private void captureImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(1);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // Allow passing a file:// URI to the camera app
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivityForResult(takePictureIntent, CAMERA_REQUEST);
        }
    }
    /**
     * Only type 1 is supported. When getOutputMediaFile returns null, Uri.fromFile throws a
     * NullPointerException.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image file
     */
    private static File getOutputMediaFile(int type) {
        File file = new File(storage);
        if (!file.exists() && !file.mkdirs()) {
            Log.d(storage, "Oops! Failed create " + storage + " directory");
            return null;
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(file.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * On success the camera's full-size file is decoded at reduced size, saved as a new JPEG,
     * stamped with the rendered watermark layout, encoded to Base64 and shown. Any other result
     * restores the capture button and hides cancel. Errors are only logged, so a failed step
     * leaves the earlier photo state in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
                Bitmap bitmap = decodeSampledBitmapFromPath(fileUri.getPath(), 275, 200);
                // fileUri is replaced by the downsampled copy here, so addViolationWithImage would
                // upload this smaller file rather than the camera original; the name uses
                // Math.random to avoid collisions.
                fileUri = SaveImage(bitmap, "gcc_" + Math.random() + ".jpg");

                // A view inflated without a parent has no size until it is measured and laid out.
                // UNSPECIFIED lets it take its natural size, which getWebViewBitmap then uses as
                // its upper bound.
                LinearLayout view_watermark = (LinearLayout) getLayoutInflater().inflate(R.layout.custome_watermark_layout, null, false);
                view_watermark.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view_watermark.layout(0, 0, view_watermark.getMeasuredWidth(), view_watermark.getMeasuredHeight());

                LinearLayout watermarklin = view_watermark.findViewById(R.id.lin_watermark);

                view_watermark.setDrawingCacheEnabled(true);
                view_watermark.buildDrawingCache();

                getWaterMark(watermarklin);
                // 0.2f makes the watermark 20 percent of the photo height; see addWatermark for
                // the placement.
                Bitmap b = addWatermark(bitmap, watermarkbitmap, 0.2f);
                img_add_vio_capture.setVisibility(View.GONE);
                img_set_vio_capture.setVisibility(View.VISIBLE);
                capture_img = true;

                menu.findItem(R.id.action_cancel).setVisible(true);
                // The stamped image, not the saved JPEG, is what gets encoded; this string goes to
                // the server in addViolationWithOutImage.
                base64 = bitmapToBase64(b);
                Glide.with(this).load(base64ToBitmap(base64)).into(img_set_vio_capture);
            } else {
                capture_img = false;
                img_add_vio_capture.setVisibility(View.VISIBLE);
                img_set_vio_capture.setVisibility(View.GONE);
                menu.findItem(R.id.action_cancel).setVisible(false);
            }
        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
        }
    }

    // image save file
    private Uri SaveImage(Bitmap finalBitmap, String child_name) {
        String root = Environment.getExternalStorageDirectory().toString();
        String parent_name = "/Folder Name/";
        root = root + parent_name;
        File myDir = new File(root + "/gcc");
        myDir.mkdirs();
        String fname = child_name;
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Uri ur = Uri.fromFile(file);
            out.flush();
            return ur;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Two-pass decode: the first pass reads only the size into options, then the real decode uses
     * the computed sample size. BitmapFactory returns null if the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path,
                                                     int reqWidth, int reqHeight)
    {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }
    /**
     * Returns at least 4, even for images already smaller than requested, and doubles while half
     * of each side divided by the factor stays above the target. Example: 4000x3000 with 275x200
     * requested gives halves of 2000 and 1500; at 4 these are 500 and 375, both above target, so
     * the factor becomes 8; at 8 the height gives 187, which is not above 200, so the result is 8
     * and the decode is about 500x375.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 4;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value (starting at 4, doubling) that keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
    /**
     * Returns true only when storage, camera and both location permissions are granted; below API
     * 23 the zero defaults count as granted. Otherwise it requests all five and returns false, so
     * the user must tap again after granting.
     */
    public boolean externalPermission() {
        int writeExternal = 0;
        int camera = 0;
        int readExternal = 0;
        int location = 0;
        int location1 = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            writeExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            readExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            location1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        }
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };

        if ((writeExternal == 0) && (camera == 0) && (readExternal == 0) && (location == 0) && (location1 == 0)) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, CAMERA_REQUEST);
            }
            return false;
        }
    }
    /**
     * Registers this activity with both GPS and network providers, with at least 1000 ms and 1 m
     * between updates. Without location permission, a SecurityException is caught and printed and
     * no updates arrive. The field is overwritten on each call, including each update click.
     */
    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 1000, 1, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters before teardown so the location manager stops calling back into a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Both providers write the same fields, so whichever fix arrived last is what the distance
     * check sends.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        System.out.println("Latitudetttt: " + latitude + "\n Longitude: " + longitude);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    /**
     * Fires for either provider being turned off, so a disabled network provider also shows this
     * toast.
     */
    @Override
    public void onProviderDisabled(String s) {
        CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Please Enable GPS and Internet");
    }

    /**
     * Checks only the GPS provider; when it is off, a settings prompt is shown and false is
     * returned. A null system service also yields false.
     */
    public boolean checkGPSON() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean statusOfGPS = false;
        if (manager != null) {
            statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!statusOfGPS) {
                displayPromptForEnablingGPS(this);
                return false;
            } else {
                return true;
            }
        }
        return statusOfGPS;
    }

    /**
     * The dialog cannot be cancelled and offers only one button, which opens the system location
     * settings screen.
     */
    public void displayPromptForEnablingGPS(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Kindly turn ON Location Settings. GPS is required. Do you want open GPS setting?";
        builder.setMessage(message)
                .setPositiveButton("Location Settings",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int id) {
                                activity.startActivity(new Intent(action));
                                d.dismiss();
                            }
                        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * True if either GPS or network location is on; it also replaces the shared locationManager
     * field.
     */
    private boolean isLocationEnabled() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Both spinner loads run only when connected; offline, the spinners stay empty and the update
     * button later reports that the lot is not available.
     */
    private void checkConnection() {
        if (ConnectivityReceiver.isConnected()) {
            getLot();
            getParkingTypes();
        } else {
            CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Please check your internet connection");
        }
    }

    /**
     * Loads the attendant's lots into the spinner. The body is written to JSON and read back into
     * a fresh model; a null body becomes a null model, and the resulting exception lands in the
     * catch block. Setting the adapter makes the spinner report its first item as selected, which
     * fills lotID and the other lot fields.
     */
    public void getLot() {
        RetrofitClient.getInstance().getApi().parkinggetlotnew(userdata.getId()).enqueue(new Callback<ParkingLotModule>() {
            @Override
            public void onResponse(Call<ParkingLotModule> call, Response<ParkingLotModule> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    ParkingLotModule parkingLotModule = gson.fromJson(json, ParkingLotModule.class);
                    if (parkingLotModule.getStatus() == 1) {
                        parkingLotDataList = parkingLotModule.getData();
                        parkingLotAdapter = new ParkingLotAdapter(ViolationHistoryActivity.this, parkingLotDataList);
                        spin_edit_lot_num.setAdapter(parkingLotAdapter);
                        parkingLotAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Parking Lots Not Available");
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

    /**
     * Passes a full URL built from BASE_URL, and fills the parking-type spinner the same way
     * getLot fills the lot spinner.
     */
    public void getParkingTypes() {
        RetrofitClient.getInstance().getApi().getParkingTypes(RetrofitClient.BASE_URL + "violations/parkingtypes").enqueue(new Callback<GetParkingTypesModel>() {
            @Override
            public void onResponse(Call<GetParkingTypesModel> call, Response<GetParkingTypesModel> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    GetParkingTypesModel getParkingTypesModel = gson.fromJson(json, GetParkingTypesModel.class);
                    if (getParkingTypesModel.getStatus() == 1) {
                        getParkingTypesDataModelList = getParkingTypesModel.getData();
                        parkingTypesAdapter = new ParkingTypesAdapter(ViolationHistoryActivity.this, getParkingTypesDataModelList);
                        spin_edit_vio_parking_types.setAdapter(parkingTypesAdapter);
                        parkingTypesAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Vehicle Types Not Available");
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetParkingTypesModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Looks the violation up by vehicle number and fills every label. Each list item overwrites
     * the same labels, so the last item's values are what remain shown. Status "1" reads as
     * unblocked, and currentstatus "0" marks the violation active and shows the edit action. A
     * status other than 1 or a failed call hides the panel and shows a message.
     */
    public void getSingleViolation(String vehicle_num) {
        hud.show();
        RetrofitClient.getInstance().getApi().getSingleViolationDetails(vehicle_num).enqueue(new Callback<SingleViolationModel>() {
            @Override
            public void onResponse(Call<SingleViolationModel> call, Response<SingleViolationModel> response) {
                try {
                    Log.d("Ressssss ", response.toString());
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    SingleViolationModel singleViolationModel = gson.fromJson(json,SingleViolationModel.class);
                    if(singleViolationModel.getStatus() == 1){
                        singleViolationDataModelList = singleViolationModel.getData();
                        for(int i=0;i<singleViolationDataModelList.size();i++){
                            txt_vio_name.setText(singleViolationDataModelList.get(i).getCustomername());
                            txt_vio_vehicle_num.setText(singleViolationDataModelList.get(i).getVehiclenumber().trim());
                            txt_vio_mob_num.setText(singleViolationDataModelList.get(i).getCustomermobile().trim());
                            txt_vio_email.setText(singleViolationDataModelList.get(i).getCustomeremail().trim());

                            block_status = singleViolationDataModelList.get(i).getStatus();
                            if(block_status.equals("1")){
                                txt_vio_his_status.setText("STATUS : UN BLOCK");
                                txt_vio_his_status.setTextColor(Color.parseColor("#388E3C"));
                            }else {
                                txt_vio_his_status.setText("STATUS : BLOCK");
                                txt_vio_his_status.setTextColor(Color.parseColor("#d50000"));
                            }
                            txt_add_vio_describ.setText(singleViolationDataModelList.get(i).getDescription());
                            txt_vio_vehicle_type.setText(singleViolationDataModelList.get(i).getVehicletype());
                            txt_vio_parking_type.setText(singleViolationDataModelList.get(i).getParkingtype());
                            txt_vio_warning.setText(singleViolationDataModelList.get(i).getWaringstatus()+" Level");
                            txt_vio_penality.setText("Rs."+singleViolationDataModelList.get(i).getFine()+"/-");
                            txt_vio_parkinglot_name.setText(singleViolationDataModelList.get(i).getParkinglot());
                            txt_vio_parkinglot_address.setText(singleViolationDataModelList.get(i).getAddress());
                            if(singleViolationDataModelList.get(i).getCurrentstatus().equals("0")){
                                menu.findItem(R.id.action_edit).setVisible(true);
                                txt_vio_his_active.setText("ACTIVE");
                                txt_vio_his_active.setTextColor(Color.parseColor("#388E3C"));
                            }else {
                                menu.findItem(R.id.action_edit).setVisible(false);
                                txt_vio_his_active.setText("IN ACTIVE");
                                txt_vio_his_active.setTextColor(Color.parseColor("#d50000"));
                            }
                            // Get Imageview data
                           String imgurl = singleViolationDataModelList.get(i).getImage();
                           // An empty value or "0" means no stored photo; otherwise the field is
                           // treated as Base64 image data and decoded locally rather than fetched
                           // as a URL.
                           if(imgurl.length() <= 0 || imgurl.equals("0")){
                               txt_no_img.setVisibility(View.VISIBLE);
                               img_set_vio_capture.setVisibility(View.GONE);
                           }else {
                               txt_no_img.setVisibility(View.GONE);
                               img_set_vio_capture.setVisibility(View.VISIBLE);
                               Glide.with(ViolationHistoryActivity.this).load(base64ToBitmap(imgurl)).into(img_set_vio_capture);

                           }
                        }
                        hud.dismiss();
                    }else {
                        hud.dismiss();
                        txt_worng_and_nointer.setVisibility(View.VISIBLE);
                        relative_show_details.setVisibility(View.GONE);
                        txt_worng_and_nointer.setText(singleViolationModel.getMessage());
                        CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast(singleViolationModel.getMessage());
                    }
                }catch (Exception e){
                    Log.d("Exception",e.getMessage());
                    hud.dismiss();
                }
            }
            @Override
            public void onFailure(Call<SingleViolationModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                txt_worng_and_nointer.setVisibility(View.VISIBLE);
                relative_show_details.setVisibility(View.GONE);
                txt_worng_and_nointer.setText("Bad Network connection try again");
            }
        });
    }
    /**
     * Same label filling as getSingleViolation, but queried by violation id; the response uses the
     * same model type.
     */
    public void getGroupViolation(String violation_id) {
        hud.show();
        RetrofitClient.getInstance().getApi().getGroupViolationDetails(violation_id).enqueue(new Callback<SingleViolationModel>() {
            @Override
            public void onResponse(Call<SingleViolationModel> call, Response<SingleViolationModel> response) {
                try {
                    Log.d("Ressssss ", response.toString());
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    SingleViolationModel singleViolationModel = gson.fromJson(json,SingleViolationModel.class);
                    if(singleViolationModel.getStatus() == 1){
                        singleViolationDataModelList = singleViolationModel.getData();
                        for(int i=0;i<singleViolationDataModelList.size();i++){
                            txt_vio_name.setText(singleViolationDataModelList.get(i).getCustomername());
                            txt_vio_vehicle_num.setText(singleViolationDataModelList.get(i).getVehiclenumber().trim());
                            txt_vio_mob_num.setText(singleViolationDataModelList.get(i).getCustomermobile().trim());
                            txt_vio_email.setText(singleViolationDataModelList.get(i).getCustomeremail().trim());

                            block_status = singleViolationDataModelList.get(i).getStatus();
                            if(block_status.equals("1")){
                                txt_vio_his_status.setText("STATUS : UN BLOCK");
                                txt_vio_his_status.setTextColor(Color.parseColor("#388E3C"));
                            }else {
                                txt_vio_his_status.setText("STATUS : BLOCK");
                                txt_vio_his_status.setTextColor(Color.parseColor("#d50000"));
                            }
                            txt_add_vio_describ.setText(singleViolationDataModelList.get(i).getDescription());
                            txt_vio_vehicle_type.setText(singleViolationDataModelList.get(i).getVehicletype());
                            txt_vio_parking_type.setText(singleViolationDataModelList.get(i).getParkingtype());
                            txt_vio_warning.setText(singleViolationDataModelList.get(i).getWaringstatus()+" Level");
                            txt_vio_penality.setText("Rs."+singleViolationDataModelList.get(i).getFine()+"/-");
                            txt_vio_parkinglot_name.setText(singleViolationDataModelList.get(i).getParkinglot());
                            txt_vio_parkinglot_address.setText(singleViolationDataModelList.get(i).getAddress());
                            if(singleViolationDataModelList.get(i).getCurrentstatus().equals("0")){
                                menu.findItem(R.id.action_edit).setVisible(true);
                                txt_vio_his_active.setText("ACTIVE");
                                txt_vio_his_active.setTextColor(Color.parseColor("#388E3C"));
                            }else {
                                menu.findItem(R.id.action_edit).setVisible(false);
                                txt_vio_his_active.setText("IN ACTIVE");
                                txt_vio_his_active.setTextColor(Color.parseColor("#d50000"));
                            }
                            // Get Imageview data
                            String imgurl = singleViolationDataModelList.get(i).getImage();
                            if(imgurl.length() <= 0 || imgurl.equals("0")){
                                txt_no_img.setVisibility(View.VISIBLE);
                                img_set_vio_capture.setVisibility(View.GONE);
                            }else {
                                txt_no_img.setVisibility(View.GONE);
                                img_set_vio_capture.setVisibility(View.VISIBLE);
                                Glide.with(ViolationHistoryActivity.this).load(base64ToBitmap(imgurl)).into(img_set_vio_capture);

                            }
                        }
                        hud.dismiss();
                    }else {
                        hud.dismiss();
                        txt_worng_and_nointer.setVisibility(View.VISIBLE);
                        relative_show_details.setVisibility(View.GONE);
                        txt_worng_and_nointer.setText(singleViolationModel.getMessage());
                        CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast(singleViolationModel.getMessage());
                    }
                }catch (Exception e){
                    hud.dismiss();
                    Log.d("Exception",e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<SingleViolationModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                txt_worng_and_nointer.setVisibility(View.VISIBLE);
                relative_show_details.setVisibility(View.GONE);
                txt_worng_and_nointer.setText("Bad Network connection try again");
            }
        });
    }
    /**
     * Sends the attendant id, current coordinates and chosen lot id; a status of 1 means the
     * device is within range of the lot. When no photo is kept, base64 is emptied so a cancelled
     * capture is not sent. Both paths then call addViolationWithOutImage, which carries the image
     * inside its form fields. The HUD stays up until that call finishes.
     */
    public void chechLotDistance() {
        hud.show();
        RetrofitClient.getInstance().getApi().chechLotDistance(userdata.getId(), latitude, longitude, lotID).enqueue(new Callback<CheckClockInLocationModel>() {
            @Override
            public void onResponse(Call<CheckClockInLocationModel> call, Response<CheckClockInLocationModel> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    CheckClockInLocationModel userModule = gson.fromJson(json, CheckClockInLocationModel.class);
                    if (userModule.getStatus() == 1) {
                        if (ConnectivityReceiver.isConnected()) {
                            if(capture_img){
                                addViolationWithOutImage();
                            }else {
                                base64 = "";
                                addViolationWithOutImage();
                            }

                        } else {
                            hud.dismiss();
                            CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Please check your internet connection");
                        }
                    } else {
                        hud.dismiss();
                        CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Out of parking lot range, so can't add this to violation");
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CheckClockInLocationModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Bad Network Connection try again");
            }
        });
    }
    /**
     * Builds a multipart upload of the file at fileUri as part "vimage", with text parts taken
     * from the edit form, the chosen lot and parking type, and an empty violation type. The
     * vehicle number comes from the read-only label. A null fileUri throws before the request and
     * is caught by the outer block.
     */
    public void addViolationWithImage() {
        try {
            System.out.println("hggkdhfjzghfdskzuoihuodikhgjf "+fileUri.getPath());
            file = new File(fileUri.getPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part vimage = MultipartBody.Part.createFormData("vimage", file.getName(), requestFile);
            RequestBody attendarid = RequestBody.create(MediaType.parse("text/plain"), userdata.getId());
            RequestBody customername = RequestBody.create(MediaType.parse("text/plain"), edt_vio_name.getText().toString());
            RequestBody vehiclenumber = RequestBody.create(MediaType.parse("text/plain"), txt_vio_vehicle_num.getText().toString());
            RequestBody custmobile = RequestBody.create(MediaType.parse("text/plain"), edt_vio_mob_num.getText().toString());
            RequestBody custemail = RequestBody.create(MediaType.parse("text/plain"), edt_vio_email.getText().toString());
            RequestBody parkinglotname = RequestBody.create(MediaType.parse("text/plain"), lot_name);
            RequestBody violationtype = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody vehicletype = RequestBody.create(MediaType.parse("text/plain"), txt_vio_edit_vehicle_type.getText().toString());
            RequestBody parkingtypes = RequestBody.create(MediaType.parse("text/plain"), parking_types);
            RequestBody address = RequestBody.create(MediaType.parse("text/plain"), lot_address);
            RequestBody description = RequestBody.create(MediaType.parse("text/plain"), edt_add_vio_describ.getText().toString());

            RetrofitClient.getInstance().getApi().addViolationWithImage(attendarid,customername,vehiclenumber,custmobile,custemail,
                    parkinglotname,violationtype,vehicletype,parkingtypes,address,description,vimage).enqueue(new Callback<AddViolationModel>() {
                @Override
                public void onResponse(Call<AddViolationModel> call, Response<AddViolationModel> response) {
                    try {
                    Log.d("Ressssss ", response.toString());
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    AddViolationModel addViolationModel = gson.fromJson(json, AddViolationModel.class);
                    // On success the returned id replaces violation_id, the menu returns to the
                    // view state and show() reloads details. On a rejected status or a network
                    // failure the form stays in edit mode with cancel visible.
                    if (addViolationModel.getStatus() == 1) {
                        addViolationDataModelList = addViolationModel.getData();
                        for(int i=0;i<addViolationDataModelList.size();i++){
                            violation_id = addViolationDataModelList.get(i).getId();
                            CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Violation "+addViolationDataModelList.get(i).getVehiclenumber()+" Updated Sucessfully..");
                        }
                        hud.dismiss();
                        menu.findItem(R.id.action_edit).setVisible(true);
                        menu.findItem(R.id.action_cancel).setVisible(false);
                        edit = false;
                        show();
                    } else {
                        hud.dismiss();
                        menu.findItem(R.id.action_edit).setVisible(false);
                        menu.findItem(R.id.action_cancel).setVisible(true);
                        edit = true;
                        CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast(addViolationModel.getMessage());
                    }

                } catch (Exception e)
                {
                    Log.d("Exception", e.getMessage());
                }
            }

                @Override
                public void onFailure (Call < AddViolationModel > call, Throwable t){
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                menu.findItem(R.id.action_edit).setVisible(false);
                menu.findItem(R.id.action_cancel).setVisible(true);
                edit = true;
                CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Bad Network connection try again");
            }
        });
    } catch(
    Exception e)
    {
        Log.d("Exception", e.getMessage());
    }
}

    /**
     * Sends the same fields as addViolationWithImage as plain form values, plus base64, which may
     * be empty. Success leaves edit mode, and show() then reloads from the server; in group mode
     * that reload uses the violation_id returned here. Any failure keeps edit true so the form
     * stays usable.
     */
    public void addViolationWithOutImage() {
        try {
            RetrofitClient.getInstance().getApi().addViolationWithOutImage(userdata.getId(),edt_vio_name.getText().toString(),txt_vio_vehicle_num.getText().toString(),edt_vio_mob_num.getText().toString(),edt_vio_email.getText().toString(),
                    lot_name,"",txt_vio_edit_vehicle_type.getText().toString(),parking_types,lot_address,edt_add_vio_describ.getText().toString(),base64).enqueue(new Callback<AddViolationModel>() {
                @Override
                public void onResponse(Call<AddViolationModel> call, Response<AddViolationModel> response) {
                    try {
                        Log.d("Ressssss ", response.toString());
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        AddViolationModel addViolationModel = gson.fromJson(json, AddViolationModel.class);
                        if (addViolationModel.getStatus() == 1) {
                            addViolationDataModelList = addViolationModel.getData();
                            for(int i=0;i<addViolationDataModelList.size();i++){
                                violation_id = addViolationDataModelList.get(i).getId();
                                CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Violation "+addViolationDataModelList.get(i).getVehiclenumber()+" Updated Sucessfully..");
                            }
                            hud.dismiss();

                            edit = false;
                            show();
                        } else {
                            hud.dismiss();
                            edit = true;
                            CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast(addViolationModel.getMessage());
                        }

                    } catch (Exception e)
                    {
                        edit = true;
                        hud.dismiss();
                        Log.d("Exception", e.getMessage());
                    }
                }

                @Override
                public void onFailure (Call < AddViolationModel > call, Throwable t){
                    Log.d("Failure", String.valueOf(t.getMessage()));
                    edit = true;
                    hud.dismiss();
                    CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Bad Network connection try again");
                }
            });
        } catch(
                Exception e)
        {
            Log.d("Exception", e.getMessage());
        }
    }
    /**
     * Fetches the server's image URL prefix, then loads prefix plus img_url into the photo view.
     * It dismisses the HUD but never shows it, so it relies on a caller's HUD.
     */
    public void getImageUrl(String img_url){
        RetrofitClient.getInstance().getApi().getImageUrl(RetrofitClient.BASE_URL + "reports/imageurlslits").enqueue(new Callback<GetImageUrlModel>() {
            @Override
            public void onResponse(Call<GetImageUrlModel> call, Response<GetImageUrlModel> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    GetImageUrlModel getImageUrlModel = gson.fromJson(json, GetImageUrlModel.class);
                    if (getImageUrlModel.getStatus() == 1) {
                        GetImageUrlDataModel getImageUrlDataModel = getImageUrlModel.getData();
                        IMG_URL = getImageUrlDataModel.getViolation();
                        Glide.with(ViolationHistoryActivity.this).load(IMG_URL+img_url).into(img_set_vio_capture);
                        hud.dismiss();
                    } else {
                        hud.dismiss();
                        CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast(getImageUrlModel.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetImageUrlModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
            }
        });
    }
    /**
     * Builds a separate Retrofit client on BASE_URL1 with the logging interceptor for every call.
     * The button appears only when the amount is not "0": data "150" shows the amount text for 150
     * with the button, while "0" shows zero and hides it. A status other than 1 or a failure
     * resets fine to "0".
     */
    public  void getDueAmt(String number){
        Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitClient.BASE_URL1).client(HTTPInterceptor.logInterceptor().build()).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        api.getTotalDueAmount(number).enqueue(new Callback<DueAmountModel>() {
            @Override
            public void onResponse(Call<DueAmountModel> call, Response<DueAmountModel> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    DueAmountModel dueAmountModel = gson.fromJson(json,DueAmountModel.class);
                    if(dueAmountModel.getStatus() == 1){
                        fine = dueAmountModel.getData();
                        if(!fine.equals("0")){
                            txt_total_due_amt.setText("Rs."+fine+"/-");
                            btn_collect_due_amt.setVisibility(View.VISIBLE);
                        }else {
                            txt_total_due_amt.setText("Rs."+fine+"/-");
                            btn_collect_due_amt.setVisibility(View.GONE);
                        }
                        hud.dismiss();
                    }else {
                        fine = "0";
                        btn_collect_due_amt.setVisibility(View.GONE);
                        hud.dismiss();
                    }
                }catch (Exception e){
                    Log.d("Exception",e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<DueAmountModel> call, Throwable t) {
                hud.dismiss();
                Log.d("Failure", String.valueOf(t.getMessage()));
                btn_collect_due_amt.setVisibility(View.GONE);
                fine = "0";
            }
        });
    }
    /**
     * Shows the vehicle number and due amount with two choices. "Wallet" closes the violation
     * immediately with payment type "Cash". "Card" needs a stored pass code; it then saves the
     * customer and fine into the session, with hours "0" and no slot, opens the payment screen
     * with process "Due", and finishes this activity.
     */
    private void closeBookingDialog() {

        final PrettyDialog prettyDialog = new PrettyDialog(this);
        prettyDialog
                .setTitle(vehicle_num)
                .setMessage("Due : Rs." + fine + "/-")
                .setTitleColor(R.color.colorPrimaryDark)
                .setMessageColor(R.color.colorPrimaryDark)
                .setIcon(R.drawable.bank_icon1)
                .addButton(
                        "Wallet",                     // button text
                        R.color.pdlg_color_white,      // button text color
                        R.color.pdlg_color_green,      // button background color
                        new PrettyDialogCallback() {  // button OnClick listener
                            @Override
                            public void onClick() {
                                closeViolation(vehicle_num, "Cash", fine);
                                prettyDialog.dismiss();
                            }
                        }).addButton(
                "Card",                     // button text
                R.color.pdlg_color_white,      // button text color
                R.color.colorPrimaryDark,      // button background color
                new PrettyDialogCallback() {  // button OnClick listener
                    @Override
                    public void onClick() {
                        if (TextUtils.isEmpty(sessionManagerSP.getPassCode())) {
                            CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("This feature is not activated. please contact admin");
                        } else {

                            sessionManagerSP.setCusname(txt_vio_name.getText().toString());
                            sessionManagerSP.setVehnum(vehicle_num);
                            sessionManagerSP.setMobnum(txt_vio_mob_num.getText().toString());
                            sessionManagerSP.setemail(txt_vio_email.getText().toString());
                            sessionManagerSP.setVehicletype(txt_vio_vehicle_type.getText().toString());
                            sessionManagerSP.setHours("0");
                            sessionManagerSP.setFinelamt(fine);
                            sessionManagerSP.setLotNum(txt_vio_parkinglot_name.getText().toString());
                            sessionManagerSP.setSlotavailable("");


                            Intent intent = new Intent(ViolationHistoryActivity.this, MosambeeActivity.class);
                            intent.putExtra("process", "Due");
                            startActivity(intent);
                            finish();
                        }
                        prettyDialog.dismiss();

                    }
                })
                .show();
    }
    /**
     * Sends the vehicle number, payment type, attendant id and amount, with two empty fields. On
     * success it goes back and toasts the server message; a rejected status only toasts. A network
     * failure hides the collect button and resets fine to "0".
     */
    public void closeViolation(String vehicleno, String paymenttype, String amount) {
        hud.show();
        RetrofitClient.getInstance().getApi().closeViolation(vehicleno, paymenttype, userdata.getId(), "", amount,"").enqueue(new Callback<CloseViolationModel>() {
            @Override
            public void onResponse(Call<CloseViolationModel> call, Response<CloseViolationModel> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    CloseViolationModel closeViolationModel = gson.fromJson(json,CloseViolationModel.class);
                    if(closeViolationModel.getStatus() == 1){
                        onBackPressed();
                        CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast(closeViolationModel.getMessage());
                        hud.dismiss();
                    }else {
                        hud.dismiss();
                        CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast(closeViolationModel.getMessage());
                    }
                }catch (Exception e){
                    hud.dismiss();
                    Log.d("Exception",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CloseViolationModel> call, Throwable t) {
                hud.dismiss();
                Log.d("Failure", String.valueOf(t.getMessage()));
                btn_collect_due_amt.setVisibility(View.GONE);
                fine = "0";
                CustomToast.getInstance(ViolationHistoryActivity.this).showSmallCustomToast("Bad Network connection try again");
            }
        });
    }
    /**
     * Whitespace-only input fails because of the trim, and the field then shows an inline error.
     */
    private boolean Validate_Describ(EditText editText) {
        boolean flag = true;

        if (editText.getText().toString().trim().length() > 0) {
            flag = true;
        } else {
            flag = false;
            editText.setError("Enter Describtion");
        }
        return flag;
    }
    /**
     * Renders the watermark layout to a bitmap, then round-trips it through PNG into
     * watermarkbitmap. PNG is lossless, so the 40 quality value has no effect on the result.
     */
    public void getWaterMark(LinearLayout lin_watermark) {
        Bitmap bitmap = getWebViewBitmap(lin_watermark);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, bos);
        byte[] byt = bos.toByteArray();
        watermarkbitmap = BitmapFactory.decodeByteArray(byt, 0, byt.length);
    }

    /**
     * Measures the view with its current measured size as the upper bound and lays it out at its
     * current position. It then draws it into an ARGB bitmap, shifted by its scroll offset so
     * scrolled content starts at the origin. The view must already have a non-zero measured size,
     * since createBitmap rejects a zero width or height.
     */
    private static Bitmap getWebViewBitmap(View view)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.AT_MOST));

        final int w2 = view.getLeft();
        final int h2 = view.getTop();
        final int w = view.getMeasuredWidth();
        final int h = view.getMeasuredHeight();
        final int offsetX = view.getScrollX();
        final int offsetY = view.getScrollY();

        view.layout(w2, h2, w2 + w, h2 + h);

        Bitmap bitmap =Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-offsetX, -offsetY);
        view.draw(canvas);
        return bitmap;
    }
    /**
     * Copies src into a new ARGB bitmap and draws the watermark scaled so its height equals scale
     * times the source height. Example: a 500x375 source with scale 0.2 targets 75 px; a 300x150
     * watermark gets factor 0.5, becomes 150x75 and is drawn at (350, 300).
     */
    public static Bitmap addWatermark(Bitmap src, Bitmap watermark, float scale) {

        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(src, 0, 0, paint);

        float x = h;
        float watermarkScaleFactor = (x * scale) / watermark.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(watermarkScaleFactor, watermarkScaleFactor);

        // Place the scaled watermark in the bottom-right corner
        RectF watermarkRect = new RectF(0,0, watermark.getWidth(), watermark.getHeight());
        // mapRect gives the watermark's size after scaling; the translation is added after the
        // scale so the offset is measured in output pixels.
        matrix.mapRect(watermarkRect);
        matrix.postTranslate(w - watermarkRect.width(), h - watermarkRect.height());
        canvas.drawBitmap(watermark, matrix, paint);

        return result;
    }
    /**
     * PNG keeps the stamped image lossless, so the string can be much larger than the saved JPEG.
     * Base64.DEFAULT also inserts line breaks into the output.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
    /**
     * DEFAULT decoding accepts the line breaks bitmapToBase64 produces. Invalid Base64 throws
     * IllegalArgumentException, and bytes that are not an image make BitmapFactory return null.
     */
    private Bitmap base64ToBitmap(String base64) {
        byte[] decodedString = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }
}
