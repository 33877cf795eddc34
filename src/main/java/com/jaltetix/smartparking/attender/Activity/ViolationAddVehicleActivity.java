/*
 * Records a parking violation: the form takes a vehicle number and description, optional contact
 * details, and a lot, vehicle type and parking type from spinners filled by three network
 * requests. An optional camera photo gets a rendered watermark stamped in its bottom-right corner
 * and is held as a Base64 PNG string. On submit the form is checked first. Then the latest device
 * coordinates and the chosen lot id go to a distance check, and only a status of 1 from that check
 * leads to posting the violation. State is shared through fields: spinner listeners set the
 * selection strings, LocationListener callbacks set latitude and longitude, and the camera result
 * and cancel menu item set capture_img and base64. The options menu must exist before a camera
 * result arrives, and storage must be set before captureImage runs.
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
import android.view.LayoutInflater;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.jaltetix.smartparking.attender.Adapter.ParkingLotAdapter;
import com.jaltetix.smartparking.attender.Adapter.ParkingTypesAdapter;
import com.jaltetix.smartparking.attender.Adapter.VehicleTypesAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.AddViolationModule.AddViolationDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.AddViolationModule.AddViolationModel;
import com.jaltetix.smartparking.attender.ResponseModule.CheckClockInLocationModule.CheckClockInLocationModel;
import com.jaltetix.smartparking.attender.ResponseModule.GetParkingTypesModule.GetParkingTypesDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.GetParkingTypesModule.GetParkingTypesModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotModule;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleTypesModule.GetVehicleTypesDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleTypesModule.GetVehicleTypesModel;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements LocationListener so this same instance receives the GPS and network fixes registered
 * in getLocation, and is removed from the location manager again in onDestroy.
 */
public class ViolationAddVehicleActivity extends AppCompatActivity implements LocationListener{
    //location
    LocationManager locationManager;
    /**
     * Tap target that opens the camera. It is hidden after a successful capture and shown again on
     * cancel or any non-OK camera result, always the opposite of img_set_vio_capture, which shows
     * the watermarked preview.
     */
    ImageView img_add_vio_capture;
    ChangeFont changeFont;
    /**
     * Kept from onCreateOptionsMenu so the camera result and cancel item can toggle the cancel
     * action; it is null until the options menu has been created.
     */
    Menu menu;
    ImageView img_set_vio_capture;
    String selectedPath = "";
    /**
     * Logged-in user read from SharedPrefManager; its id is sent as the operator id in the lot,
     * distance and submit requests, so it must be loaded before any of them run.
     */
    Data userdata;
    /**
     * Blocking, non-cancellable spinner. It is shown when the distance check starts and dismissed
     * on the outcomes of that check or of the submit request that follows it.
     */
    KProgressHUD hud;
    Spinner spin_add_lot_num, spin_vehicle_types, spin_parking_types;
    ParkingLotAdapter parkingLotAdapter;
    /**
     * Backing lists for the three spinners. The item-selected listeners index them by position, so
     * each list is replaced before its new adapter is attached, keeping positions in step.
     */
    List<ParkingLotData> parkingLotDataList;
    List<GetVehicleTypesDataModel> getVehicleTypesDataModelList;
    List<GetParkingTypesDataModel> getParkingTypesDataModelList;
    List<AddViolationDataModel> addViolationDataModelList;
    VehicleTypesAdapter vehicleTypesAdapter;
    ParkingTypesAdapter parkingTypesAdapter;

    Uri fileUri;
    File file;
    /**
     * One request code shared by the image-capture result and by both runtime permission requests.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Filled by getWaterMark from the inflated watermark layout, and read right after by
     * addWatermark in onActivityResult.
     */
    Bitmap watermarkbitmap;
    Button btn_add_violation;
    /**
     * True only while a watermarked photo is kept; cleared by the cancel item or a non-OK camera
     * result, and read by chechLotDistance to decide whether base64 is kept.
     */
    boolean capture_img = false;
    TextView mTitle;
    Toolbar add_violation_toolbar;
    EditText edt_vio_name, edt_add_vio_vehicle_num, edt_add_vio_mobnum, edt_vio_email, edt_add_vio_describ;
    /**
     * Selection and position state. Spinner listeners write the lot and type fields, and
     * onLocationChanged writes latitude and longitude. An empty string means nothing selected or
     * no fix yet, which the submit handler relies on for its emptiness checks.
     */
    String lotID = "", lot_name = "", lot_address = "", vehicle_types = "", parking_types = "", lotLatitiude = "",
            lotLongitude = "", latitude = "", longitude = "";
    private static final int REQUEST_CAMERA = 0;
    /**
     * Root of external storage, read once when the class is initialised; the capture click handler
     * appends the tessdata folder to it.
     */
    private static String DATA_PATH = Environment.getExternalStorageDirectory().toString();
    public static final String TESS_DATA = "/tessdata";
    /**
     * Static so the static getOutputMediaFile can read it. It is chosen on each capture tap,
     * external if writable and internal otherwise, so it must be set before captureImage builds
     * the file URI.
     */
    private static String storage;
    public static final String IMG_FOLDER = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * vehicleInStatus and vehicleInSetVechicleNum come from the launching intent. base64 holds the
     * watermarked photo as a Base64 PNG and is sent as the image value of the submit request, or
     * as an empty string when no photo is kept.
     */
    String vehicleInStatus = "", vehicleInSetVechicleNum = "", base64 = "";

    /**
     * Sets window colours, the toolbar, fonts and the progress dialog. It reads the optional
     * prefilled vehicle number from the intent, loads the user and creates the empty lists, then
     * calls initiate to wire views and start the loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_add_vehicle);
        // Draws the system bar backgrounds in the app's own colours instead of leaving the status
        // bar translucent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            w.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        add_violation_toolbar = findViewById(R.id.add_violation_toolbar);
        mTitle = (TextView) add_violation_toolbar.findViewById(R.id.add_violation_toolbar_title);
        setSupportActionBar(add_violation_toolbar);
        // The home arrow is routed to onBackPressed in onOptionsItemSelected; the built-in title
        // is hidden because the toolbar's own TextView carries the title text.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(),2);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/CALIBRIB.TTF");
        mTitle.setTypeface(custom_font);
        mTitle.setText("Add Violation");
        // Built once and reused; chechLotDistance shows it and the network callbacks dismiss it.
        hud = hud = KProgressHUD.create(ViolationAddVehicleActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        // Callers must pass the "vehicleInStatus" extra, because equals is called on it directly
        // here and again in initiate. A value of "1" means a "vehicleNum" extra is also present
        // and is used to prefill the form.
        Intent intent = getIntent();
        if (intent != null) {
            vehicleInStatus = intent.getStringExtra("vehicleInStatus");
            if(vehicleInStatus.equals("1")){
                vehicleInSetVechicleNum = intent.getStringExtra("vehicleNum");
            }
        }
        // Must be read before initiate runs, since initiate starts requests that call
        // userdata.getId().
        userdata = SharedPrefManager.getInstance(this).getUser();
        // These start empty and are replaced, not filled, by the type requests; until then the
        // type spinners have no adapter and their listeners never fire.
        getVehicleTypesDataModelList = new ArrayList<>();
        getParkingTypesDataModelList = new ArrayList<>();
        addViolationDataModelList = new ArrayList<>();
        initiate();
    }

    /**
     * Binds the form views and prefills the vehicle number. It then asks for camera, storage and
     * location permissions, prompts for GPS, starts location updates and the three spinner loads,
     * and attaches the click and selection listeners.
     */
    public void initiate() {
        img_add_vio_capture = (ImageView) findViewById(R.id.img_add_vio_capture);
        img_set_vio_capture = (ImageView) findViewById(R.id.img_set_vio_capture);

        spin_add_lot_num = (Spinner) findViewById(R.id.spin_add_lot_num);
        spin_vehicle_types = (Spinner) findViewById(R.id.spin_vehicle_types);
        spin_parking_types = (Spinner) findViewById(R.id.spin_parking_types);
        btn_add_violation = (Button) findViewById(R.id.btn_add_violation);
        edt_vio_name = (EditText) findViewById(R.id.edt_vio_name);
        edt_add_vio_vehicle_num = (EditText) findViewById(R.id.edt_add_vio_vehicle_num);
        edt_add_vio_mobnum = (EditText) findViewById(R.id.edt_add_vio_mobnum);
        edt_vio_email = (EditText) findViewById(R.id.edt_vio_email);
        edt_add_vio_describ = (EditText) findViewById(R.id.edt_add_vio_describ);
        // Relies on onCreate having already set vehicleInStatus from the intent; any value other
        // than "1" leaves the field blank.
        if(vehicleInStatus.equals("1")){
            edt_add_vio_vehicle_num.setText(vehicleInSetVechicleNum);
        }else{
            edt_add_vio_vehicle_num.setText("");
        }
        // Asks for storage and camera permissions together when any of the three is missing. The
        // dialog is asynchronous, so the capture tap later checks again through externalPermission
        // before opening the camera.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int hasWriteExternalStoragePermission = 0;
            int hasCameraPermission = 0, hasReadStoragePermission = 0;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                hasReadStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED || hasCameraPermission != PackageManager.PERMISSION_GRANTED ||
                    hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    requestPermissions(permissions, CAMERA_REQUEST);
                }
            }
        }

        // Location is requested only when both fine and coarse are denied. getLocation catches the
        // SecurityException raised while neither is granted, so on a first launch no updates are
        // registered until the submit button calls it again.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    101);
        }
        checkGPSON();
        getLocation();
        // When offline, nothing is loaded and only a toast is shown. The spinners stay empty, so
        // submission stops at the empty vehicle-type check.
        checkConnection();
        img_add_vio_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // externalPermission requests any missing permissions and returns false at once,
                // so the first tap may only show the permission dialog and the user taps again to
                // open the camera.
                if (externalPermission()) {
                    // Chooses the directory getOutputMediaFile writes into: the external root plus
                    // "/tessdata" when external storage is writable, otherwise the same folder
                    // under internal storage.
                    if (SimpleStorage.isExternalStorageWritable()) {
                        storage = DATA_PATH + "/tessdata";
                        Log.e("Test", "Writing in External" + storage);
                    } else {
                        storage = SimpleStorage.getInternalStorage(getApplicationContext()) + "/tessdata";
                        Log.e("Test", "Writing in Internal");
                    }
                    captureImage();
                }
            }
        });
        spin_add_lot_num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes parkingLotDataList, which getLot assigns before attaching the
                // adapter built from that same list.
                ParkingLotData parkingLotData = parkingLotDataList.get(position);
                lotID = parkingLotData.getId();
                lot_name = parkingLotData.getLotname();
                // Area and city are joined by a comma with no space, e.g. area "A" and city "B"
                // give "A,B"; this string is sent as the violation location.
                lot_address = parkingLotData.getArea() + "," + parkingLotData.getCity();
                lotLatitiude = parkingLotData.getLatitude();
                lotLongitude = parkingLotData.getLongitude();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spin_vehicle_types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the type's name string is kept; the submit request sends it as the vehicle
                // type.
                GetVehicleTypesDataModel getVehicleTypesDataModel = getVehicleTypesDataModelList.get(position);
                vehicle_types = getVehicleTypesDataModel.getVehicletype();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spin_parking_types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the parking type's name is kept; the empty-string check in the submit
                // handler treats "no selection yet" and "list never loaded" alike.
                GetParkingTypesDataModel getParkingTypesDataModel = getParkingTypesDataModelList.get(position);
                parking_types = getParkingTypesDataModel.getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Asks for location permission again if needed, re-prompts for GPS and re-registers
        // updates, then validates. It reaches the distance check only with non-blank vehicle
        // number and description, all three spinner selections present, and a connection.
        btn_add_violation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ViolationAddVehicleActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            101);
                }
                checkGPSON();
                // requestLocationUpdates is called again on each tap. latitude and longitude hold
                // the last fix received, or stay empty if none has arrived yet, and are sent as
                // they stand.
                getLocation();
                // The name and description are sent untrimmed; the vehicle number, mobile number
                // and email are trimmed.
                String cust_num = edt_vio_name.getText().toString();
                String vehicle_num = edt_add_vio_vehicle_num.getText().toString().trim();
                String mob_num = edt_add_vio_mobnum.getText().toString().trim();
                String email = edt_vio_email.getText().toString().trim();
                String describ = edt_add_vio_describ.getText().toString();

                // && short-circuits: with a blank vehicle number only that field gets its error,
                // and the description is not checked until a later tap.
                if (Validate_Vehicle_Num(edt_add_vio_vehicle_num) && Validate_Describ(edt_add_vio_describ)){
                    if (!TextUtils.isEmpty(vehicle_types)) {
                        // An empty lot_name means no lot was ever selected, e.g. when getLot
                        // failed or returned a non-1 status.
                        if (!TextUtils.isEmpty(lot_name)) {
                            if (!TextUtils.isEmpty(parking_types)) {
                                // Connectivity is checked here and once more inside the distance
                                // check response, before the submit request is sent.
                                if (ConnectivityReceiver.isConnected()) {
                                    chechLotDistance(cust_num, vehicle_num, mob_num, email, describ);
                                } else {
                                    CustomToast.getInstance(ViolationAddVehicleActivity.this).
                                            showSmallCustomToast("Please check your internet connection");
                                }
                            } else {
                                CustomToast.getInstance(ViolationAddVehicleActivity.this).
                                        showSmallCustomToast("Parking Types Not Available.. \n Please Try again..");
                            }
                        } else {
                            CustomToast.getInstance(ViolationAddVehicleActivity.this).
                                    showSmallCustomToast("Parking Types Not Available.. \n Please Try again..");
                        }
                    } else {
                        CustomToast.getInstance(ViolationAddVehicleActivity.this).
                                showSmallCustomToast("Vehicle Types Not Available.. \n Please Try again..");
                    }
                }

            }
        });
    }

    /**
     * The three requests are enqueued at once and may finish in any order; each fills only its own
     * spinner and list.
     */
    private void checkConnection() {
        if (ConnectivityReceiver.isConnected()) {
            getVehicelTypes();
            getLot();
            getParkingTypes();
        } else {
            CustomToast.getInstance(this).showSmallCustomToast("Please check your internet connection");
        }
    }

    /**
     * Returns true for any non-blank text; for empty or whitespace-only text it sets an inline
     * error on the field and returns false.
     */
    private boolean Validate_Describ(EditText edit) {
        String val = edit.getText().toString().trim();
        if (val.length() > 0) {
            return true;
        }
        edit.setError("Enter Describtion");
        return false;
    }

    /**
     * Same rule as Validate_Describ: trimmed length above zero passes, otherwise an inline error
     * is set and false is returned.
     */
    private boolean Validate_Vehicle_Num(EditText edit) {
        String val = edit.getText().toString().trim();
        if (val.length() > 0) {
            return true;
        }
        edit.setError("Enter Vehicle Number");
        return false;
    }

    /**
     * Asks a camera app to write the full-size photo to fileUri. onActivityResult then decodes
     * from that path and does not read a thumbnail from the returned intent.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Type 1 gives a timestamped JPEG path under storage; storage must already be set by the
        // capture click handler.
        fileUri = getOutputMediaFileUri(1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // allow passing a file:// uri to the camera app
            try {
                // disableDeathOnFileUriExposure is a hidden StrictMode method, so it is looked up
                // by name. If the lookup or call throws, the catch also skips
                // startActivityForResult and no camera opens.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);

                startActivityForResult(intent, CAMERA_REQUEST);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // start the image capture Intent
            startActivityForResult(intent, CAMERA_REQUEST);
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Creates the storage directory if needed and returns a file named "IMG_" plus the local time
     * in yyyyMMdd_HHmmss form plus ".jpg". It returns null if the directory cannot be created or
     * type is not 1. Two captures in the same second get the same name.
     */
    private static File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(storage);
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
        // Only type 1 is handled; every other type returns null.
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * On a successful capture it decodes a downsampled copy of the saved photo and renders the
     * watermark layout into a bitmap. It stamps that bitmap into the bottom-right corner, stores
     * the result as Base64 and previews it. Any other request or result code restores the capture
     * button and hides cancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
                // 275x200 are the targets handed to calculateInSampleSize. Because the factor
                // starts at 4 and doubles, the decoded size is a power-of-two fraction of the
                // photo, not exactly this size.
                Bitmap bitmap = decodeSampledBitmapFromPath(fileUri.getPath(), 275, 200);
                LayoutInflater inflater = getLayoutInflater();
                // The layout is inflated without a parent, then measured with mode 0 (UNSPECIFIED)
                // specs and laid out at its natural size. getWebViewBitmap needs those measured
                // dimensions to size its bitmap.
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.custome_watermark_layout, null, false);
                view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));

                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());


                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lin_watermark);
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                getWaterMark(linearLayout);
                // 0.2 makes the watermark's height one fifth of the photo's height; see
                // addWatermark for the scaling and placement.
                Bitmap watermarkbitmapnew = addWatermark(bitmap, watermarkbitmap, (float) .2);
                img_add_vio_capture.setVisibility(View.GONE);
                img_set_vio_capture.setVisibility(View.VISIBLE);
                capture_img = true;
                // Needs onCreateOptionsMenu to have run. If menu is null, the exception is caught
                // below and the Base64 and preview steps after this line do not run.
                menu.findItem(R.id.action_cancel).setVisible(true);
                // The preview is decoded back from the Base64 string, so the shown image is
                // exactly the data that will be submitted.
                base64 = bitmapToBase64(watermarkbitmapnew);
                Log.d("Base6444444444444", base64);
                Glide.with(ViolationAddVehicleActivity.this).load(base64ToBitmap(base64))
                        .into(img_set_vio_capture);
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

    /**
     * Writes a bitmap as a quality-100 JPEG into a gcc folder under the external storage root and
     * returns its file URI. It returns null if opening or writing the file throws.
     */
    private Uri SaveImage(Bitmap finalBitmap, String random_img_name) {

        String root = Environment.getExternalStorageDirectory().toString() + "/Folder Name/";
        File myDir = new File(root + "/gcc");
        myDir.mkdirs();
        File file = new File(myDir, random_img_name);
        // An existing file with the same name is deleted first, so a repeated name replaces the
        // old image.
        if (file.exists()) {
            file.delete();
        }
        // try-with-resources closes the stream after the return value is computed; the URI is
        // built after compress and before flush, and both happen before the close.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            Uri uri = Uri.fromFile(file);

            out.flush();

            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads a photo scaled down by calculateInSampleSize without first allocating the full-size
     * pixels. BitmapFactory.decodeFile returns null when the path cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromPath(String imagePath, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Second decode with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);

    }

    /**
     * Picks a power-of-two downsampling factor starting at 4. Example: a 4000x3000 photo with
     * targets 275x200 gives halves 2000 and 1500. 2000/4=500>275 and 1500/4=375>200, so the factor
     * doubles to 8. Then 1500/8=187 is not above 200, so the loop stops and the photo decodes at
     * 500x375.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        // Starting at 4 means even an image already within the targets, e.g. 200x100, is decoded
        // at a quarter of each side, giving 50x25.
        int inSampleSize = 4;
        if (height > reqHeight || width > reqWidth) {

            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubling continues only while both half-dimensions stay above their targets; the
            // first side to drop to or below its target ends the loop.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

        }
        return inSampleSize;
    }

    /**
     * Requires menu to be set; findItem returns null for an id that is not in the inflated menu.
     */
    private void hideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    /**
     * Same precondition as hideOption: menu must already hold the inflated violation_menu.
     */
    private void showOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }

    /**
     * Stores the menu for later toggling and starts with add, edit and cancel hidden; cancel
     * becomes visible only after a successful capture.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menulist) {
        getMenuInflater().inflate(R.menu.violation_menu, menulist);
        menu = menulist;
        menulist.findItem(R.id.action_add).setVisible(false);
        menulist.findItem(R.id.action_edit).setVisible(false);
        menulist.findItem(R.id.action_cancel).setVisible(false);
        return true;
    }

    /**
     * The edit item is consumed with no action. Cancel restores the capture button and clears
     * capture_img but leaves base64 as it is. chechLotDistance later empties base64 because
     * capture_img is false, so a cancelled photo is not sent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_edit:
                return true;
            case R.id.action_cancel:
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
     * Stops the location updates registered in getLocation so they no longer reach this activity
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Returns true when all five storage, camera and location permissions are granted, or below
     * Android M where they are granted at install. Otherwise it requests all five under
     * CAMERA_REQUEST and returns false without waiting for the user's answer.
     */
    public boolean externalPermission() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int hasWriteExternalStoragePermission = 0;
            int hasCameraPermission = 0, hasReadStoragePermission = 0, fine_location = 0, coarse_location = 0;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                hasReadStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                fine_location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                coarse_location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

            }

            String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED || hasCameraPermission != PackageManager.PERMISSION_GRANTED ||
                    hasReadStoragePermission != PackageManager.PERMISSION_GRANTED ||
                    fine_location != PackageManager.PERMISSION_GRANTED || coarse_location != PackageManager.PERMISSION_GRANTED) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    requestPermissions(permissions, CAMERA_REQUEST);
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
     * Loads the lots for the current user and replaces parkingLotDataList before attaching a new
     * adapter built on it. A Spinner given a non-empty adapter reports its first item as selected,
     * which fills the lot fields without a tap.
     */
    public void getLot() {

        RetrofitClient.getInstance().getApi().parkinggetlotnew(userdata.getId()).enqueue(new Callback<ParkingLotModule>() {
            @Override
            public void onResponse(Call<ParkingLotModule> call, Response<ParkingLotModule> response) {
                try {
                    // The body is turned into a Gson tree and back into the same class. A null
                    // body becomes a null model, and the resulting exception is caught and logged.
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(response.body());
                    ParkingLotModule parkingLotModule = gson.fromJson(jsonElement, ParkingLotModule.class);
                    // Status 1 means success; any other status shows a toast and leaves the
                    // previous list and adapter unchanged.
                    if (parkingLotModule.getStatus() == 1) {
                        parkingLotDataList = parkingLotModule.getData();
                        parkingLotAdapter = new ParkingLotAdapter(ViolationAddVehicleActivity.this, parkingLotDataList);
                        spin_add_lot_num.setAdapter(parkingLotAdapter);
                        parkingLotAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(ViolationAddVehicleActivity.this).showSmallCustomToast("Parking Lots Not Available");
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ParkingLotModule> call, Throwable t) {
                // Network failures are only logged; the spinner stays empty and the submit handler
                // later reports the missing selection.
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Builds the full URL from RetrofitClient.BASE_URL and the violations/vehicletypes path and
     * passes it to the API call instead of a fixed route.
     */
    public void getVehicelTypes() {
        String constant_vehice_types_url = RetrofitClient.BASE_URL + "violations/vehicletypes";

        RetrofitClient.getInstance().getApi().getVehicleTypes(constant_vehice_types_url).enqueue(new Callback<GetVehicleTypesModel>() {
            @Override
            public void onResponse(Call<GetVehicleTypesModel> call, Response<GetVehicleTypesModel> response) {
                try {
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(response.body());
                    GetVehicleTypesModel getVehicleTypesModule = gson.fromJson(jsonElement, GetVehicleTypesModel.class);
                    if (getVehicleTypesModule.getStatus() == 1) {
                        // The new list replaces the one from onCreate, so spin_vehicle_types
                        // positions now map onto it.
                        getVehicleTypesDataModelList = getVehicleTypesModule.getData();
                        vehicleTypesAdapter = new VehicleTypesAdapter(ViolationAddVehicleActivity.this, getVehicleTypesDataModelList);
                        spin_vehicle_types.setAdapter(vehicleTypesAdapter);
                        vehicleTypesAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(ViolationAddVehicleActivity.this).showSmallCustomToast("Vehicle Types Not Available");
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetVehicleTypesModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Same pattern as getVehicelTypes, using the violations/parkingtypes path and filling
     * spin_parking_types and its list.
     */
    public void getParkingTypes() {
        String constant_parking_types_url = RetrofitClient.BASE_URL + "violations/parkingtypes";

        RetrofitClient.getInstance().getApi().getParkingTypes(constant_parking_types_url).enqueue(new Callback<GetParkingTypesModel>() {
            @Override
            public void onResponse(Call<GetParkingTypesModel> call, Response<GetParkingTypesModel> response) {
                try {
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(response.body());
                    GetParkingTypesModel getParkingTypesModule = gson.fromJson(jsonElement, GetParkingTypesModel.class);
                    if (getParkingTypesModule.getStatus() == 1) {
                        // Replaces the list that the parking-type listener indexes, before the
                        // adapter built on it is attached.
                        getParkingTypesDataModelList = getParkingTypesModule.getData();
                        parkingTypesAdapter = new ParkingTypesAdapter(ViolationAddVehicleActivity.this, getParkingTypesDataModelList);
                        spin_parking_types.setAdapter(parkingTypesAdapter);
                        parkingTypesAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(ViolationAddVehicleActivity.this).showSmallCustomToast("Vehicle Types Not Available");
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
     * Sends the violation as a multipart form: the file at fileUri as part "vimage", plus text
     * parts for the operator id, name, vehicle number, contact, email, lot name, an empty lot id,
     * types, location and remarks. It needs fileUri from a prior capture. On status 1 it toasts
     * each returned vehicle number, dismisses the hud and leaves the screen.
     */
    public void addViolationWithImage(String cust_num, String vehicle_num, String mob_num, String email, String describ) {
        try {
            System.out.println("hggkdhfjzghfdskzuoihuodikhgjf " + fileUri.getPath());

            file = new File(fileUri.getPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part image = MultipartBody.Part.createFormData("vimage", file.getName(), requestFile);
            RequestBody operatorId = RequestBody.create(MediaType.parse("text/plain"), userdata.getId());
            RequestBody custName = RequestBody.create(MediaType.parse("text/plain"), cust_num);
            RequestBody vehicleNumber = RequestBody.create(MediaType.parse("text/plain"), vehicle_num);
            RequestBody violatorcontact = RequestBody.create(MediaType.parse("text/plain"), mob_num);
            RequestBody emailid = RequestBody.create(MediaType.parse("text/plain"), email);
            RequestBody lotname = RequestBody.create(MediaType.parse("text/plain"), lot_name);
            // The lot id part is always an empty string; the selected lotID reaches the server
            // only through the distance check.
            RequestBody lotid = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody vehicletype = RequestBody.create(MediaType.parse("text/plain"), vehicle_types);
            RequestBody parkingType = RequestBody.create(MediaType.parse("text/plain"), parking_types);
            RequestBody violotionLocation = RequestBody.create(MediaType.parse("text/plain"), lot_address);
            RequestBody remarks = RequestBody.create(MediaType.parse("text/plain"), describ);
            RetrofitClient.getInstance().getApi().addViolationWithImage(operatorId, custName, vehicleNumber, violatorcontact, emailid,
                    lotname, lotid, vehicletype, parkingType, violotionLocation, remarks, image)
                    .enqueue(new Callback<AddViolationModel>() {
                        @Override
                        public void onResponse(Call<AddViolationModel> call, Response<AddViolationModel> response) {
                            try {
                                Log.d("Ressssss ", response.toString());
                                Gson gson = new Gson();
                                JsonElement jsonElement = gson.toJsonTree(response.body());
                                AddViolationModel addViolationModel = gson.fromJson(jsonElement, AddViolationModel.class);
                                if (addViolationModel.getStatus() == 1) {
                                    addViolationDataModelList = addViolationModel.getData();
                                    // One toast per returned record; an empty data list still
                                    // dismisses the dialog and closes the screen.
                                    for (int i = 0; i < addViolationDataModelList.size(); i++) {
                                        CustomToast.getInstance(ViolationAddVehicleActivity.this)
                                                .showSmallCustomToast("Violation " + addViolationDataModelList.get(i).getVehiclenumber() + " Added Sucessfully..");
                                    }
                                    hud.dismiss();
                                    // Finishes the activity through the default back behaviour,
                                    // returning to the screen that launched it.
                                    onBackPressed();
                                } else {
                                    hud.dismiss();
                                    CustomToast.getInstance(ViolationAddVehicleActivity.this).showSmallCustomToast(addViolationModel.getMessage());
                                }
                            } catch (Exception e) {
                                Log.d("Exception", e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<AddViolationModel> call, Throwable t) {
                            Log.d("Failure", String.valueOf(t.getMessage()));
                            hud.dismiss();
                            CustomToast.getInstance(ViolationAddVehicleActivity.this).showSmallCustomToast("Bad Network connection try again");
                        }
                    });
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Sends the same fields as plain values with base64 as the image, which holds the watermarked
     * PNG when a photo is kept and is empty otherwise. Each path dismisses the hud: success, error
     * status, exception and network failure.
     */
    public void addViolationWithOutImage(String cust_num, String vehicle_num, String mob_num, String email, String describ) {
        try {
            RetrofitClient.getInstance().getApi().addViolationWithOutImage(userdata.getId(), cust_num, vehicle_num, mob_num, email, lot_name, ""
                    , vehicle_types, parking_types, lot_address, describ, base64).enqueue(new Callback<AddViolationModel>() {
                @Override
                public void onResponse(Call<AddViolationModel> call, Response<AddViolationModel> response) {
                    try {
                        Log.d("Ressssss ", response.toString());
                        Gson gson = new Gson();
                        JsonElement jsonElement = gson.toJsonTree(response.body());
                        AddViolationModel addViolationModel = gson.fromJson(jsonElement, AddViolationModel.class);
                        if (addViolationModel.getStatus() == 1) {

                            addViolationDataModelList = addViolationModel.getData();
                            for (int i = 0; i < addViolationDataModelList.size(); i++) {
                                CustomToast.getInstance(ViolationAddVehicleActivity.this)
                                        .showSmallCustomToast("Violation " + addViolationDataModelList.get(i).getVehiclenumber() + " Added Sucessfully..");
                            }
                            hud.dismiss();
                            onBackPressed();
                        } else {
                            hud.dismiss();
                            CustomToast.getInstance(ViolationAddVehicleActivity.this).showSmallCustomToast(addViolationModel.getMessage());
                        }
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
                        hud.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<AddViolationModel> call, Throwable t) {
                    // A network failure here only logs and dismisses the hud; no toast is shown.
                    Log.d("Failure", String.valueOf(t.getMessage()));
                    hud.dismiss();
                }
            });
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
            hud.dismiss();
        }
    }

    /**
     * Shows the hud and sends the user id, the latest coordinates and the selected lotID. On
     * status 1, if still connected, it submits the violation. Otherwise it dismisses the hud and
     * shows the server's message or a connection toast.
     */
    public void chechLotDistance(String cust_num, String vehicle_num, String mob_num, String email, String describ) {
        hud.show();
        RetrofitClient.getInstance().getApi().chechLotDistance(userdata.getId(), latitude,
                longitude, lotID).enqueue(new Callback<CheckClockInLocationModel>() {
            @Override
            public void onResponse(Call<CheckClockInLocationModel> call, Response<CheckClockInLocationModel> response) {
                try {
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.toJsonTree(response.body());
                    CheckClockInLocationModel checkClockInLocationModel = gson.fromJson(jsonElement, CheckClockInLocationModel.class);
                    if (checkClockInLocationModel.getStatus() == 1) {
                        if (ConnectivityReceiver.isConnected()) {
                            // Both branches submit through addViolationWithOutImage. When no photo
                            // is kept, base64 is cleared first, so an image cancelled from the
                            // menu is not sent.
                            if (capture_img) {
                                addViolationWithOutImage(cust_num, vehicle_num, mob_num, email, describ);
                            } else {
                                base64 = "";
                                addViolationWithOutImage(cust_num, vehicle_num, mob_num, email, describ);
                            }

                        } else {
                            hud.dismiss();
                            CustomToast.getInstance(ViolationAddVehicleActivity.this)
                                    .showSmallCustomToast("Please check your internet connection");
                        }
                    } else {
                        hud.dismiss();
                        CustomToast.getInstance(ViolationAddVehicleActivity.this).showSmallCustomToast(checkClockInLocationModel.getMessage());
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
                CustomToast.getInstance(ViolationAddVehicleActivity.this).showSmallCustomToast("Bad Network Connection try again");
            }
        });
    }

    /**
     * Registers this activity with both the GPS and network providers, for fixes at least 1000 ms
     * and 1 m apart. Without location permission the SecurityException is printed and no updates
     * arrive.
     */
    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, this);

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whichever provider reported last wins; coordinates are stored as decimal strings via
     * String.valueOf, e.g. 12.5 becomes "12.5".
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        System.out.println("Latitudetttt: " + latitude + "\n Longitude: " + longitude);
    }

    @Override
    public void onStatusChanged(String provider, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    /**
     * Called when either registered provider is switched off; the toast asks for both GPS and
     * network.
     */
    @Override
    public void onProviderDisabled(String s) {
        CustomToast.getInstance(this).showSmallCustomToast("Please Enable GPS and Internet");
    }

    /**
     * Checks only the GPS provider. If GPS is off it shows the settings prompt and returns false;
     * it also returns false when no location service is available.
     */
    public boolean checkGPSON() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                displayPromptForEnablingGPS(this);
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a dialog whose only button opens the system location settings screen.
     */
    public void displayPromptForEnablingGPS(final Activity activity) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Kindly turn ON Location Settings. GPS is required." +
                " Do you want open GPS setting?";

        builder.setMessage(message)
                .setPositiveButton("Location Settings",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface d, final int id) {
                                activity.startActivity(new Intent(action));
                                d.dismiss();
                            }
                        }
                );
        // Not cancellable and with no negative button, so the dialog closes only through the
        // settings button.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * True if either the GPS or the network provider is on; it also overwrites the locationManager
     * field that onDestroy uses.
     */
    private boolean isLocationEnabled() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Renders the given layout to a bitmap and round-trips it through PNG bytes to produce
     * watermarkbitmap.
     */
    public void getWaterMark(LinearLayout view) {

        Bitmap bitmap = getWebViewBitmap(view);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 40 does not change the pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, stream);
        byte[] byteArray = stream.toByteArray();
        watermarkbitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }


    /**
     * Re-measures the view with AT_MOST its current measured size and lays it out at its current
     * position. It then draws it into an ARGB_8888 bitmap of that size, shifted back by its scroll
     * offset so the content starts at the bitmap origin.
     */
    private static Bitmap getWebViewBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(),
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(),
                View.MeasureSpec.AT_MOST));

        int left = view.getLeft();
        int top = view.getTop();
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        int scrollX = view.getScrollX();
        int scrollY = view.getScrollY();
        view.layout(left, top, right, bottom);
        // A zero width or height makes Bitmap.createBitmap throw, so the view must already be
        // measured and laid out, as onActivityResult does.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.translate(-scrollX, -scrollY);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Copies src and draws the watermark scaled so its height is marginBottom times the image
     * height, aligned to the bottom-right corner.
     */
    public static Bitmap addWatermark(Bitmap src, Bitmap watermark,
                                      float marginBottom) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, paint);
        // Example: a 500x375 photo, a 300x100 watermark and 0.2 give a scale of 375*0.2/100 =
        // 0.75, so the watermark is drawn at 225x75.
        float scale = (float) h * marginBottom / (float) watermark.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        RectF r = new RectF(0, 0, watermark.getWidth(), watermark.getHeight());
        // mapRect runs before postTranslate, so r holds only the scaled size. In the example the
        // watermark is moved to (500-225, 375-75) = (275, 300), putting its corner on the photo's
        // bottom-right corner.
        matrix.mapRect(r);
        matrix.postTranslate(w - r.width(), h - r.height());
        canvas.drawBitmap(watermark, matrix, paint);
        return result;
    }

    /**
     * PNG at quality 100 keeps the image lossless; Base64.DEFAULT inserts line breaks every 76
     * characters, and these stay in the string that is submitted.
     */
    private String bitmapToBase64(Bitmap bit) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Decodes with the same DEFAULT flags, which accept the embedded line breaks; decodeByteArray
     * returns null if the bytes are not an image.
     */
    private Bitmap base64ToBitmap(String base64) {
        byte[] bytecode = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytecode, 0, bytecode.length);
    }
}
