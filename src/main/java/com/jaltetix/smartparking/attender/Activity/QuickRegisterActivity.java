/*
 * Drives an attender's quick vehicle registration. A parking lot spinner loads the lot's price
 * list, the vehicle type spinner is filled from it, and submit or unpaid taps run a chain of
 * checks that ends in a server distance check (chechLotDistance), which then leads to the booking
 * requests. The radio group picks one of two modes. Book mode starts by searching the typed number
 * and may ask for a plate photo, which is cropped, watermarked, uploaded as Base64 and, in
 * optional mode, read back by text recognition. Optional mode registers straight from the form.
 * Lot type "2" uses a typed token; other lots need a duration, an open booking window from the
 * server, and a payment choice. The listeners and the asynchronous Retrofit callbacks share many
 * fields, so the order in which replies arrive decides which values a request carries.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.jaltetix.smartparking.attender.Adapter.CustomSpinSlotAdapter;
import com.jaltetix.smartparking.attender.Adapter.CustomSpinVehicleAdapter;
import com.jaltetix.smartparking.attender.Adapter.ParkingLotAdapter;
import com.jaltetix.smartparking.attender.Adapter.UnPaidReasonAdapter;
import com.jaltetix.smartparking.attender.ResponseModule.AddVehicleNumberModule.AddVehicleNumberDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotPriceDate;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotData;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleModule.Datum;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.jaltetix.smartparking.attender.modules.SpinSlotModel;
import com.jaltetix.smartparking.attender.modules.VehicleTypeModel;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.kaopiz.kprogresshud.KProgressHUD;
import java.io.File;
import java.util.List;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import androidx.appcompat.app.ActionBar;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MenuItem;
import java.io.FileOutputStream;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotModule;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.pm.ResolveInfo;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import com.bumptech.glide.Glide;
import com.jaltetix.smartparking.attender.ResponseModule.BookingDurationModel.CurrentTimeDetailsModel;
import com.jaltetix.smartparking.attender.ResponseModule.CheckVehicleNumModule.CheckVehicleNumModel;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotsModule;
import com.yalantis.ucrop.UCrop;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;
import com.jaltetix.smartparking.attender.ResponseModule.AddVehicleNumberModule.AddVehicleNumberModel;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import android.content.Context;
import android.location.Location;
import android.widget.Toast;
import com.jaltetix.smartparking.attender.FireBaseNotification.SharedPreToken;
import com.jaltetix.smartparking.attender.ResponseModule.NotificationModel.NotificationModel;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.provider.Settings;
import android.util.Base64;
import android.util.SparseArray;
import com.jaltetix.smartparking.attender.ResponseModule.CheckClockInLocationModule.CheckClockInLocationModel;
import com.jaltetix.smartparking.attender.ResponseModule.DurationTokenModule.DurationTokenDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.DurationTokenModule.DurationTokenModel;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleTypeTokenModule.VehicleTypeTokenDateModel;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleTypeTokenModule.VehicleTypeTokenModel;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import java.io.ByteArrayOutputStream;

/**
 * Quick vehicle registration screen. It also listens for location updates so each request can
 * carry the attender's coordinates.
 */
// Quick registration screen: its views, adapters, data lists, camera and
// OCR state, and booking and payment flags.
public class QuickRegisterActivity extends AppCompatActivity implements LocationListener {

    /**
     * Used for two things. It is the request code for the three-permission request in initiate and
     * externalPermission, and the request code for the camera intent in captureImage.
     * onActivityResult acts on it only when the result is RESULT_OK, and then it crops the picture
     * the camera already wrote to fileUri.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int REQUEST_CAMERA = 0;
    public static final String TESS_DATA = "/tessdata";
    public static final String IMG_FOLDER = Environment.getExternalStorageDirectory() + "/DCIM";
    private static String DATA_PATH= Environment.getExternalStorageDirectory().toString();
    /**
     * Both are static, so they outlive one screen instance. captureImage rewrites imageFileName on
     * each call as IMG_ followed by a yyyyMMdd_HHmmss stamp. getOutputMediaFile uses storage as
     * the folder name under the public Pictures directory.
     */
    private static String imageFileName, storage;
    private static  int TIME_OUT = 1000;
    /**
     * bitmap holds the cropped photo after downsampling. handleCrop later replaces it with a
     * greyscale copy, so text detection and the img_capture tap both read the grey version.
     * watermarkbitmap is the rendered watermark layout that addWatermark places in the photo's
     * lower-right corner.
     */
    Bitmap bitmap, watermarkbitmap;
    //User details declaration//
    EditText quk_edt_vehicle_num, quk_edt_token_num, quk_edt_cus_name, quk_edt_mobile;
    //Submit button//
    ImageView img_quk_camera, img_submit, img_gcc_logo, img_un_paid, img_capture;
    RelativeLayout rel_btn_submit, rel_btn_un_paid;
    LinearLayout lin_registor_available_txt, lin_registor_available_spin, lin_cus_name, lin_token_num, lin_vehicle_type, lin_spin_duration, lin_dis_duration, lin_mob;
    Spinner quk_spin_type, quk_spin_duration, quk_available_slot_spin_;
    ArrayAdapter<String> dataAdapter, slot_available_adapter;
    //Pop up window declaration//
    PopupWindow pw, pw1;
    View view;
    Toolbar toolbar;
    List<Datum> data;
    RadioButton radio_book, radio_optional;
    int limit = 15;
    RadioGroup groupradio;
    TextView mTitle, txt_vehicle_type, txt_temporary;
    CustomSpinSlotAdapter customSpinSlotAdapter;
    CustomSpinVehicleAdapter customSpinVehicleAdapter;
    Menu menu;
    List<VehicleTypeModel> vehicleModuleList;
    List<SpinSlotModel> spinSlotModelList;
    List<AddVehicleNumberDataModel> addVehicleNumberDataModelList;
    List<String> duration;

    //Button
    Button btn_unpaid_book_now, btn_close;
    /**
     * Decides what chechLotDistance does after a successful distance check on a non-token lot in
     * book mode: true opens the unpaid reason dialog, false shows the confirmation popup. Submit
     * sets it false and unpaid sets it true before anything else, so the button tapped last
     * decides.
     */
    boolean checkUnPaid = false;
    //Alert
    Dialog unPaid_Dialog;
    //Image Cam
    private TessBaseAPI tessBaseAPI;
    /**
     * Written only by userRegistor, which builds it from fileUri's path to attach the photo as a
     * multipart file part.
     */
    File file;
    /**
     * Its target moves through the capture flow. captureImage points it at the empty camera output
     * file, beginCrop points it at the crop destination in the cache, and handleCrop points it at
     * the saved watermarked JPEG, or sets it to null if saving failed. The payment buttons store
     * its path and use an empty string when it is null.
     */
    Uri fileUri;
    //Response Modules
    ParkingLotData parkingLotData;
    //List to load and store the data for parking lot//
    List<ParkingLotData> parkingLotDataList;
    List<ParkingSlotData> parkingSlotDataList;
    //Adapter for parking lot//
    ParkingLotAdapter parkingLotAdapter;
    //spin Parking Lot
    //spinner declaration//
    Spinner spin_parking_lot;

    /**
     * Both hold the same vehicle type name whenever they are set. vehicle_type goes into requests,
     * amtCal and the token lookup. vehicle_type1 is what the price-list filters compare against
     * when searchResult is true, and it is shown in brackets beside the vehicle type row.
     */
    String vehicle_type = "";
    String vehicle_type1 = "";
    /**
     * Text of the selected duration row, e.g. "3 Hours". The submit and unpaid checks take its
     * first word as the hour count, and getDurationToken matches the whole text against the
     * server's labels. While it is empty, those taps stop with Select Duration.
     */
    String time = "";
    //variable
    String tokenNumber = "";
    String cus_name = "";
    String vehicle_num = "";
    String mobile_num = "";
    String email = "";
    /**
     * Per-hour price of the selected vehicle type, taken from the lot's price list. amtCal
     * multiplies it by the chosen hours to get Finelamt.
     */
    int amt = 0;
    //Payable total amount//
    int Finelamt = 0;
    //String slot number//
    String slot_available = "";
    /**
     * Recomputed on each submit or unpaid tap for non-token lots. It starts false. If one of the
     * three time strings fails to parse, the tap keeps whatever value an earlier tap left here.
     */
    boolean checkBookingTime = false;
    /**
     * Raw JSON price list of the selected lot, parsed into lcs on each lot selection.
     */
    String mjson = "";
    /**
     * Copied from the selected ParkingLotData on each lot selection. lotID and LotNum identify the
     * lot in the slot, distance and registration requests.
     */
    String lotID = "";
    String LotNum = "";
    String lotLatitiude="";
    String lotLongitude="";
    String capture="0";
    /**
     * Coordinates are kept as text and hold "0" until a value is assigned.
     */
    // GPS
    String latitude = "0";
    String longitude = "0";

    boolean capture_img = false;

    /**
     * Shared progress indicator. Several request methods replace it with a new instance before
     * showing it, so a later dismiss acts on whichever instance was stored last. searchVehicleNum,
     * getAvailabileSlot and chechLotDistance show the instance stored at that moment.
     */
    KProgressHUD hud;
    //UnPaid Dialog
    TextView txt_dig_slot_no, txt_dig_duration;
    //Pop up ui components//
    TextView txt_dig_vehicle_num, txt_dig_mobile_num, txt_dig_vehicle_type, txt_dig_amt, txt_dig_cus_name;

    //Choices-button within pop up//
    Button btn_dig_confirm, btn_dig_card;
    //Pop up dialog close button declaration//
    ImageView img_diag_cancel;
    /**
     * Read from the launching intent. "1" makes initiate copy vehicleInSetVechicleNum into the
     * vehicle number field on every resume. Each successful registration sets it to "0", so coming
     * back to the screen does not refill the old number.
     */
    String vehicleInStatus = "";
    String vehicleInSetVechicleNum = "";

    /**
     * Index of the selected parking lot. getLot passes it to setSelection after reloading, so the
     * same row index stays selected across reloads.
     */
    int position = 0;
    /**
     * Server token for the vehicle type. A search result, an added vehicle or getVehicleTypeToken
     * fills it. The registration and unpaid requests send it in place of the type name.
     */
    String vehicleTypeToken = "";

    /**
     * Price entries of the selected lot. updateVehicleType reads it directly, so a lot must have
     * been selected, and its JSON parsed, before a search or an added vehicle calls that method.
     */
    List<ParkingLotPriceDate> lcs;
    /**
     * Parsed from the first word of time on each duration-based booking.
     */
    //Lot details//
    int hours;
    /**
     * Token matching time. getDurationToken writes it when its reply arrives, and sets it empty
     * when the server reports a non-success status.
     */
    String durationToken = "";
    /**
     * Base64 text of the watermarked photo as PNG, sent with the vehicle add and some registration
     * requests. Request paths that find no captured photo set it to empty just before sending.
     */
    String base64 = "";
    /**
     * Flag sent with registrations and used to choose the unpaid dialog argument.
     * getAvailabileSlot sets "1" when slots were listed, when the request failed, or for a token
     * lot. It sets "2" when a non-token lot had no free slot, and then also shows txt_temporary.
     * Each mode switch resets it to empty.
     */
    String temporary = "";


    //Location
    LocationManager locationManager;
    //Font Change
    ChangeFont changeFont;

    /**
     * Booking window start and end plus the server's current time, each as HH:mm text from
     * getCurrentTimeDetails. Until that reply arrives they are empty, the window parse fails, and
     * a tap falls back to the previous checkBookingTime.
     */
    String checkStartBookingTime = "";
    String checkEndBookingTime = "";
    String checkCurrentBookingTime = "";
    /** When checkCurrentBookingTime was fetched, so that the time passed since is added to it. */
    long checkCurrentBookingTimeAt;
    /**
     * Starts as "2". That sends submit down the token-and-slot path and makes the unpaid button
     * refuse.
     */
    //Lot type passed on to the payment screen//
    String lotType = "2";
    /**
     * checkOptionalBooking and checkVehicleAddBook choose the booking mode. checkCameraIcon
     * decides whether the camera icon opens the camera or searches. checkVehicleImage gates
     * booking when a photo is required.
     */
    //Whether the optional booking details are in use//
    boolean checkOptionalBooking = false;
    boolean checkVehicleAddBook = true;

    boolean checkCameraIcon = false;

    boolean checkVehicleImage = false;

    /**
     * Set by the camera icon: true in optional mode, false in book mode. checkConnection runs on
     * each resume and, in book mode, reloads the lot list only when this is true. Coming back from
     * a book-mode capture therefore keeps the current lot and the narrowed vehicle type list.
     */
    boolean checkVehicleTypeRefersh = true;

    /**
     * True after a successful search or an added vehicle. While it is true, the lot listener and
     * updateVehicleType keep only the price entry for the vehicle's own type instead of every type
     * with free slots.
     */
    boolean searchResult = false;

    boolean checkWalletBtn=true;
    boolean checkNetBankBtn=true;

    /**
     * Reason text picked in the unpaid dialog. The placeholder row maps to empty, and Book Now
     * refuses an empty reason.
     */
    String unpaid_reason="";
    UnPaidReasonAdapter unPaidReasonAdapter;
    //UnPaid
    Spinner spin_reason;

    //Session declaration//
    SessionManagerSP sessionManagerSP;
    /**
     * Logged-in attender, read once in onCreate. Its id identifies the user in every server call,
     * its first and last names form the attender name field, and its unique code gates the card
     * payment button.
     */
    Data userdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_register);
        // Lets the window draw the system bar backgrounds itself, so the status and navigation bar
        // colours set next take effect.
        if (Build.VERSION.SDK_INT >= 19) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            w.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.details_toolbar_title);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // The launching intent is expected to carry vehicleInStatus. The value "1" also brings
        // vehicleNum, which initiate later copies into the vehicle number field.
        Intent in = getIntent();
        if (in != null) {
            vehicleInStatus = in.getStringExtra("vehicleInStatus");
            if (vehicleInStatus.equals("1")) {
                vehicleInSetVechicleNum = in.getStringExtra("vehicleNum");
            }
        }
        // Built here for the calls that only show and dismiss it. setCancellable(false) stops the
        // user from dismissing it while a request runs, and the dim amount darkens the screen
        // behind it by half.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, this.getWindow().getDecorView().getRootView(), 2);


        mTitle.setText("Quick Register");
        sessionManagerSP = new SessionManagerSP(QuickRegisterActivity.this);
        // Resets the shared capture flag so a photo held from an earlier visit is not treated as
        // this booking's photo. Elsewhere, "1" means a plate photo is on screen.
        sessionManagerSP.setcapture("0");
        quk_spin_type = (Spinner) findViewById(R.id.quk_spin_type);
        quk_available_slot_spin_ = (Spinner) findViewById(R.id.quk_available_slot_spin_);
        quk_spin_duration = (Spinner) findViewById(R.id.quk_spin_duration);
        img_submit = (ImageView) findViewById(R.id.img_submit);
        img_un_paid = (ImageView) findViewById(R.id.img_un_paid);
        quk_edt_cus_name = (EditText) findViewById(R.id.quk_edt_cus_name);
        quk_edt_vehicle_num = (EditText) findViewById(R.id.quk_edt_vehicle_num);
        quk_edt_mobile = (EditText) findViewById(R.id.quk_edt_mobile);
        quk_edt_token_num = (EditText) findViewById(R.id.quk_edt_token_num);
        txt_temporary = (TextView) findViewById(R.id.txt_temporary);
        img_gcc_logo = (ImageView) findViewById(R.id.img_gcc_logo);
        img_capture = (ImageView) findViewById(R.id.img_capture);
        img_quk_camera = (ImageView) findViewById(R.id.img_quk_camera);
        rel_btn_submit = (RelativeLayout) findViewById(R.id.rel_btn_submit);
        rel_btn_un_paid = (RelativeLayout) findViewById(R.id.rel_btn_un_paid);
        spin_parking_lot = (Spinner) findViewById(R.id.spin_parking_lot);
        lin_registor_available_txt = (LinearLayout) findViewById(R.id.lin_registor_available_txt);
        lin_registor_available_spin = (LinearLayout) findViewById(R.id.lin_registor_available_spin);
        lin_token_num = (LinearLayout) findViewById(R.id.lin_token_num);
        lin_vehicle_type = (LinearLayout) findViewById(R.id.lin_vehicle_type);
        lin_cus_name = (LinearLayout) findViewById(R.id.lin_cus_name);
        lin_mob = (LinearLayout) findViewById(R.id.lin_mob);
        lin_dis_duration = (LinearLayout) findViewById(R.id.lin_dis_duration);
        lin_spin_duration = (LinearLayout) findViewById(R.id.lin_spin_duration);
        txt_vehicle_type = (TextView) findViewById(R.id.txt_vehicle_type);

        // The unpaid reason dialog is built once and reused; unpaid_Reson_dialog only rebinds its
        // spinner adapter and buttons before showing it. Neither an outside touch nor back
        // dismisses it, so only its own buttons close it.
        unPaid_Dialog = new Dialog(this, R.style.full_screen_dialog);
        unPaid_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        unPaid_Dialog.setCanceledOnTouchOutside(false);
        unPaid_Dialog.setCancelable(false);
        unPaid_Dialog.setContentView(R.layout.layout_unpaid_dialog);
        spin_reason = (Spinner) unPaid_Dialog.findViewById(R.id.spin_reason);
        btn_unpaid_book_now = (Button) unPaid_Dialog.findViewById(R.id.btn_unpaid_book_now);
        btn_close = (Button) unPaid_Dialog.findViewById(R.id.btn_close);


        groupradio = (RadioGroup) findViewById(R.id.groupradio);
        radio_book = (RadioButton) groupradio.findViewById(R.id.radio_book);
        radio_optional = (RadioButton) groupradio.findViewById(R.id.radio_optional);

        // The lists exist before any listener below runs, because those listeners and the network
        // callbacks clear and append to them.
        parkingLotDataList = new ArrayList<ParkingLotData>();
        parkingSlotDataList = new ArrayList<ParkingSlotData>();
        duration = new ArrayList<String>();
        addVehicleNumberDataModelList = new ArrayList<AddVehicleNumberDataModel>();
        userdata = SharedPrefManager.getInstance(this).getUser();
        vehicleModuleList = new ArrayList<VehicleTypeModel>();
        spinSlotModelList = new ArrayList<SpinSlotModel>();
        // Checked before the change listener is attached, so the book-mode reset inside that
        // listener does not run at start-up. The visibility lines below set the same starting
        // layout by hand.
        radio_book.setChecked(true);

        /*Default Check Book Radio Option*/
        lin_vehicle_type.setVisibility(View.GONE);
        txt_vehicle_type.setVisibility(View.GONE);
        lin_cus_name.setVisibility(View.GONE);
        lin_mob.setVisibility(View.GONE);
        rel_btn_submit.setVisibility(View.GONE);
        rel_btn_un_paid.setVisibility(View.GONE);
        img_quk_camera.setImageResource(R.drawable.search);

        // Switches between book mode, which starts from a number search, and optional mode, which
        // registers straight from the form. Each switch clears the entered values, amounts and
        // tokens, so nothing from one mode is sent in the other.
        groupradio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_book:
                        // Reg Radio Checked
                        checkOptionalBooking = false;
                        checkCameraIcon = false;
                        checkVehicleAddBook = false;
                        lin_vehicle_type.setVisibility(View.GONE);
                        txt_vehicle_type.setVisibility(View.GONE);
                        lin_cus_name.setVisibility(View.GONE);
                        lin_mob.setVisibility(View.GONE);
                        lin_registor_available_txt.setVisibility(View.GONE);
                        lin_registor_available_spin.setVisibility(View.GONE);
                        rel_btn_submit.setVisibility(View.GONE);
                        rel_btn_un_paid.setVisibility(View.GONE);
                        img_quk_camera.setImageResource(R.drawable.search);
                        cus_name = "";
                        mobile_num = "";
                        vehicle_type = "";
                        vehicle_type1 = "";
                        slot_available = "";
                        vehicleTypeToken = "";
                        time = "";
                        durationToken = "";
                        amt = 0;
                        sessionManagerSP.setcapture("0");
                        rel_btn_submit.setVisibility(View.GONE);
                        rel_btn_un_paid.setVisibility(View.GONE);
                        img_quk_camera.setImageResource(R.drawable.search);
                        checkVehicleImage = false;
                        checkCameraIcon = false;
                        quk_edt_cus_name.setText("");
                        quk_edt_vehicle_num.setText("");
                        quk_edt_mobile.setText("");
                        txt_temporary.setVisibility(View.GONE);
                        temporary = "";
                        getCurrentTimeDetails();
                        break;
                    // Optional mode starts with the camera icon because the plate is photographed
                    // and read rather than searched. getLot reloads the lots, and their selection
                    // rebuilds the vehicle type list without any search filter, since optional
                    // mode ignores searchResult.
                    case R.id.radio_optional:
                        checkOptionalBooking = true;
                        checkCameraIcon = true;
                        lin_vehicle_type.setVisibility(View.VISIBLE);
                        txt_vehicle_type.setVisibility(View.GONE);
                        lin_cus_name.setVisibility(View.VISIBLE);
                        lin_mob.setVisibility(View.VISIBLE);
                        rel_btn_submit.setVisibility(View.VISIBLE);
                        rel_btn_un_paid.setVisibility(View.GONE);
                        img_quk_camera.setImageResource(R.drawable.camera_color);
                        cus_name = "";
                        mobile_num = "";
                        vehicle_type = "";
                        vehicle_type1 = "";
                        slot_available = "";
                        vehicleTypeToken = "";
                        time = "";
                        durationToken = "";
                        base64 = "";
                        amt = 0;
                        sessionManagerSP.setcapture("0");
                        img_quk_camera.setVisibility(View.VISIBLE);
                        // menu is stored by onCreateOptionsMenu, so this switch relies on the
                        // options menu having been created first.
                        menu.findItem(R.id.action_cancel).setVisible(false);
                        img_gcc_logo.setVisibility(View.VISIBLE);
                        img_capture.setVisibility(View.GONE);
                        quk_edt_cus_name.setText("");
                        quk_edt_vehicle_num.setText("");
                        quk_edt_mobile.setText("");
                        txt_temporary.setVisibility(View.GONE);
                        temporary = "";
                        getLot();
                        break;
                }
            }

        });


        // In book mode any edit to the number, including the clearing done after a registration or
        // a payment choice, hides submit and unpaid and turns the icon back into search. A changed
        // number therefore has to be searched again before booking. Optional mode leaves the form
        // as it is.
        quk_edt_vehicle_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkOptionalBooking) {
                } else {
                    rel_btn_submit.setVisibility(View.GONE);
                    rel_btn_un_paid.setVisibility(View.GONE);
                    img_quk_camera.setImageResource(R.drawable.search);
                    checkCameraIcon = false;
                    sessionManagerSP.setcapture("0");
                    img_quk_camera.setVisibility(View.VISIBLE);
                    img_gcc_logo.setVisibility(View.VISIBLE);
                    img_capture.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*Intialize Spinner Parking Lot*/
        spin_parking_lot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the position from the spinner into the activity field that getLot uses to
                // restore the selection after a reload.
                QuickRegisterActivity.this.position = spin_parking_lot.getSelectedItemPosition();
                // If the list were null, the price parse below would use the parkingLotData kept
                // from an earlier selection.
                if (parkingLotDataList != null) {
                    parkingLotData = parkingLotDataList.get(position);
                    lotID = parkingLotData.getId();
                    LotNum = parkingLotData.getLotnumber();
                    lotLatitiude = parkingLotData.getLatitude();
                    lotLongitude = parkingLotData.getLongitude();
                    lotType = parkingLotData.getLottype();
                    // Lot type "2" takes a typed token instead of a duration, so the token row
                    // replaces both duration rows. Any other type uses the duration spinner and
                    // the booking window checks.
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
                    // Clears the current list and notifies the old adapter before parsing. If
                    // parsing fails, the type spinner then no longer offers the previous lot's
                    // vehicles.
                    if (customSpinVehicleAdapter != null) {
                        vehicleModuleList.clear();
                        customSpinVehicleAdapter.notifyDataSetChanged();
                    }
                    // A TypeToken is needed because the target is a generic List, and Gson cannot
                    // learn the element type from List.class alone.
                    Type type = new TypeToken<List<ParkingLotPriceDate>>() {
                    }.getType();
                    lcs = new Gson().fromJson(mjson, type);
                    // Which entries become vehicle types depends on the mode. Optional mode, and
                    // book mode without a search result, keep every type whose slot count is above
                    // zero. Book mode after a search keeps only the first entry whose name equals
                    // vehicle_type1. Example: entries 2-Wheeler with 5 slots and 4-Wheeler with 0,
                    // searched vehicle 4-Wheeler: the list ends empty and submit reports Vehicle
                    // Type Not Available.
                    if (lcs.size() > 0) {
                        if (checkOptionalBooking) {
                            for (int i = 0; i < lcs.size(); i++) {
                                if (lcs.get(i).getSlot() > 0)
                                    vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice()));
                            }
                        } else {
                            // Unlike updateVehicleType, this filter has no MLCP alias matching;
                            // only an exact name counts.
                            if (searchResult) {
                                for (int i = 0; i < lcs.size(); i++) {
                                    if (lcs.get(i).getSlot() > 0) {
                                        if (lcs.get(i).getVehicletype().equals(vehicle_type1)) {
                                            System.out.println("vehicle_type YY" + vehicle_type1);
                                            vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice()));
                                            break;
                                        }
                                    }
                                }
                            } else {
                                for (int i = 0; i < lcs.size(); i++) {
                                    if (lcs.get(i).getSlot() > 0) {
                                        System.out.println("vehicle_type NN" + vehicle_type1);
                                        vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice()));
                                    }
                                }
                            }
                        }
                        // A fresh adapter is set each time. Setting it makes the spinner select a
                        // row, and the type listener then updates vehicle_type, vehicle_type1 and
                        // amt from that row.
                        customSpinVehicleAdapter = new CustomSpinVehicleAdapter(QuickRegisterActivity.this, vehicleModuleList);
                        quk_spin_type.setAdapter(customSpinVehicleAdapter);
                        customSpinVehicleAdapter.notifyDataSetChanged();
                    } else {
                        // An empty price list leaves the type spinner with the list just cleared
                        // and only shows a toast.
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Not Available");
                    }
                } catch (Exception e) {
                    // Any parse or data error is only logged, and the type list stays as cleared
                    // above.
                    Log.d("Excetion", e.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        /*Initizlize Spinner Type (Vehicle Type)*/
        quk_spin_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Takes the type name and per-hour price from the selected row. Only optional mode
                // fetches free slots and the booking window here. Book mode keeps the window
                // fetched when the mode was entered or the screen resumed.
                VehicleTypeModel vehicleTypeModel = vehicleModuleList.get(position);
                vehicle_type = vehicleTypeModel.getVehicle_type();
                vehicle_type1 = vehicleTypeModel.getVehicle_type();
                amt = vehicleTypeModel.getPrice();
                // Without a connection, the type and price are still stored, but no slot or window
                // data is fetched.
                if (ConnectivityReceiver.isConnected()) {
                    if (checkOptionalBooking) {
                        getAvailabileSlot();
                        getCurrentTimeDetails();
                    }
                } else {
                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your internet connection");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Runs on every resume, posted from onResume. It restores the photo preview state, re-checks
     * permissions, reloads data and location updates, and attaches every click and selection
     * listener below, replacing the ones set on the previous resume.
     */
    public void initiate() {
        // The capture flag is stored in SessionManagerSP and survives the trip to the camera and
        // crop screens, so the preview replaces the logo again when the user comes back.
        if (sessionManagerSP.getcapture().equalsIgnoreCase("1")) {
            img_capture.setVisibility(View.VISIBLE);
            img_gcc_logo.setVisibility(View.GONE);
        } else {
            img_gcc_logo.setVisibility(View.VISIBLE);
            img_capture.setVisibility(View.GONE);
        }

        if (vehicleInStatus.equals("1")) {
            quk_edt_vehicle_num.setText(vehicleInSetVechicleNum);
        }

        // 0 equals PERMISSION_GRANTED, so on versions before 23 all three stay granted and no
        // request is made.
        int permissionCheck = 0, cameracheck = 0, storagecheck = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            permissionCheck = ContextCompat.checkSelfPermission(QuickRegisterActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            cameracheck = ContextCompat.checkSelfPermission(QuickRegisterActivity.this,
                    Manifest.permission.CAMERA);
            storagecheck = ContextCompat.checkSelfPermission(QuickRegisterActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        String permission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // If any one of the three is missing, all three are requested together. The answer arrives
        // in onRequestPermissionsResult with request code CAMERA_REQUEST.
        if (permissionCheck != 0 || cameracheck != 0 || storagecheck != 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permission, CAMERA_REQUEST);
            }
        }

        // Location is requested under code 101 only when neither fine nor coarse location is
        // granted; having either one is enough.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(QuickRegisterActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
        // checkConnection reloads the duration list and the lots, checkGPSON may prompt for GPS,
        // and getLocation registers for updates again, which pairs with the removal in onPause.
        checkConnection();
        checkGPSON();
        getLocation();

        // Submit handler. Every branch that stops early re-enables the button it disabled. The
        // path that reaches chechLotDistance leaves the button disabled until that request
        // answers.
        img_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Marks this tap as a paid booking, so chechLotDistance opens the confirmation
                // popup instead of the unpaid reason dialog.
                checkUnPaid = false;

                // Asks again for location access when neither permission is granted. The current
                // tap still continues with whatever coordinates are held.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(QuickRegisterActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
                checkGPSON();
                getLocation();
                // Blocks repeat taps while the checks and the distance request run.
                img_submit.setEnabled(false);
                // Three branches: optional mode; book mode for a vehicle not yet known, which
                // needs a plate photo; and book mode for a vehicle found by search.
                if (checkOptionalBooking) {
                    if (vehicleModuleList.size() > 0) {
                        // Token lots in optional mode need a chosen slot, a token and a vehicle
                        // number. No booking window or duration is checked for them.
                        if (lotType.equals("2")) {
                            if (slot_available.length() > 0) {
                                if (Validate_token_Num(quk_edt_token_num)) {
                                    if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                        // The comparison is on trimmed text, so a token of "0" is
                                        // refused while "00" passes.
                                        if (!quk_edt_token_num.getText().toString().trim().equals("0")) {
                                            tokenNumber = quk_edt_token_num.getText().toString().trim();
                                            cus_name = quk_edt_cus_name.getText().toString();
                                            vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                            mobile_num = quk_edt_mobile.getText().toString().trim();
                                            if (ConnectivityReceiver.isConnected()) {
                                                // Blocks only when both coordinate strings are
                                                // empty. They start as "0" and are replaced by each
                                                // location update.
                                                if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                    img_submit.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                } else {
                                                    // For token lots, getVehicleTypeToken refreshes
                                                    // vehicleTypeToken when its reply arrives, and
                                                    // updateNotification re-sends this device's
                                                    // messaging token. Neither is awaited before
                                                    // chechLotDistance starts.
                                                    if (lotType.equals("2")) {
                                                        getVehicleTypeToken(vehicle_type);
                                                        updateNotification();
                                                        chechLotDistance(view);

                                                    } else {
                                                        updateNotification();
                                                        chechLotDistance(view);
                                                    }
                                                }
                                            } else {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                            }
                                        } else {
                                            img_submit.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Enter valid token number");
                                        }
                                    }
                                }
                            } else {
                                img_submit.setEnabled(true);
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Slots Not Available");
                            }
                        } else {
                            if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                if (!TextUtils.isEmpty(time)) {
                                    cus_name = quk_edt_cus_name.getText().toString();
                                    vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                    mobile_num = quk_edt_mobile.getText().toString().trim();

                                    // Booking window check. Parsing HH:mm gives times on one fixed
                                    // day, and each is moved one day on, so the three stay
                                    // comparable. The server's current time is advanced by the
                                    // seconds passed since it was fetched. Example: window 06:00
                                    // to 22:00, server time 21:58 fetched 180 seconds ago gives
                                    // 22:01, which is not before the end, so the tap reports
                                    // Booking Time Closed.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                    Date date;
                                    try {
                                        date = simpleDateFormat.parse(checkStartBookingTime);
                                        Calendar startCal = Calendar.getInstance();
                                        startCal.setTime(date);
                                        startCal.add(Calendar.DATE, 1);

                                        date = simpleDateFormat.parse(checkEndBookingTime);
                                        Calendar endCal = Calendar.getInstance();
                                        endCal.setTime(date);
                                        endCal.add(Calendar.DATE, 1);

                                        date = simpleDateFormat.parse(checkCurrentBookingTime);
                                        Calendar getCurrentCal = Calendar.getInstance();
                                        getCurrentCal.setTime(date);
                                        getCurrentCal.add(Calendar.DATE, 1);
                                        // elapsedRealtime keeps counting in deep sleep and ignores
                                        // changes to the device clock, so the added seconds are
                                        // the real time passed since the server reply.
                                        getCurrentCal.add(Calendar.SECOND, (int) ((SystemClock.elapsedRealtime() - checkCurrentBookingTimeAt) / 1000));

                                        Date x = getCurrentCal.getTime();
                                        // Both ends are exclusive: a current time equal to the
                                        // start or the end counts as outside the window.
                                        if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                            checkBookingTime = true;

                                        } else {
                                            checkBookingTime = false;
                                        }

                                    } catch (ParseException e) {
                                        // A parse failure, for instance while the window strings
                                        // are still empty, leaves checkBookingTime as the previous
                                        // tap left it.
                                        e.printStackTrace();
                                    }

                                    // time looks like "3 Hours", so the first word is the hour
                                    // count. 3 hours at an amt of 20 gives Finelamt 60 from
                                    // amtCal. The price is worked out before the window result is
                                    // used.
                                    String[] separated = time.split(" ");
                                    hours = Integer.parseInt(separated[0]);
                                    System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                    System.out.println("hourshours " + hours);
                                    amtCal(vehicle_type, hours);
                                    if (checkBookingTime) {
                                        if (ConnectivityReceiver.isConnected()) {
                                            if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                            } else {
                                                updateNotification();
                                                chechLotDistance(view);
                                            }
                                        } else {
                                            img_submit.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                        }
                                    } else {
                                        img_submit.setEnabled(true);
                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                    }
                                } else {
                                    img_submit.setEnabled(true);
                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                }
                            }
                        }
                    } else {
                        img_submit.setEnabled(true);
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                    }
                } else {
                    if (checkVehicleAddBook) {
                        // A vehicle still marked as new can be booked only while checkVehicleImage
                        // is set. handleCrop sets it after a book-mode capture, and a failed
                        // vehicle add or the cancel menu item clears it. Without it the user is
                        // asked for a plate photo.
                        if (checkVehicleImage) {
                            if (vehicleModuleList.size() > 0) {
                                // Same token-lot checks as in optional mode, except that a chosen
                                // slot is not required here.
                                if (lotType.equals("2")) {
                                    if (Validate_token_Num(quk_edt_token_num)) {
                                        if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                            // The form values are copied at tap time. The
                                            // netbanking and card buttons later store these
                                            // copies, while the Wallet requests read the form
                                            // fields again when they run.
                                            if (!quk_edt_token_num.getText().toString().trim().equals("0")) {
                                                tokenNumber = quk_edt_token_num.getText().toString().trim();
                                                cus_name = quk_edt_cus_name.getText().toString();
                                                vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                                mobile_num = quk_edt_mobile.getText().toString().trim();
                                                if (ConnectivityReceiver.isConnected()) {
                                                    if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                        img_submit.setEnabled(true);
                                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                    } else {
                                                        if (lotType.equals("2")) {
                                                            getVehicleTypeToken(vehicle_type);
                                                            updateNotification();
                                                            chechLotDistance(view);

                                                        } else {
                                                            updateNotification();
                                                            chechLotDistance(view);
                                                        }
                                                    }
                                                } else {
                                                    img_submit.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                                }
                                            } else {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Enter valid token number");
                                            }
                                        }
                                    }
                                } else {
                                    // Non-token lots in book mode go through the same duration,
                                    // window and price steps as in optional mode.
                                    if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                        if (!TextUtils.isEmpty(time)) {
                                            cus_name = quk_edt_cus_name.getText().toString();
                                            vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                            mobile_num = quk_edt_mobile.getText().toString().trim();
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                            Date date;
                                            try {
                                                date = simpleDateFormat.parse(checkStartBookingTime);
                                                Calendar startCal = Calendar.getInstance();
                                                startCal.setTime(date);
                                                startCal.add(Calendar.DATE, 1);

                                                date = simpleDateFormat.parse(checkEndBookingTime);
                                                Calendar endCal = Calendar.getInstance();
                                                endCal.setTime(date);
                                                endCal.add(Calendar.DATE, 1);

                                                date = simpleDateFormat.parse(checkCurrentBookingTime);
                                                Calendar getCurrentCal = Calendar.getInstance();
                                                getCurrentCal.setTime(date);
                                                getCurrentCal.add(Calendar.DATE, 1);
                                                getCurrentCal.add(Calendar.SECOND, (int) ((SystemClock.elapsedRealtime() - checkCurrentBookingTimeAt) / 1000));

                                                Date x = getCurrentCal.getTime();
                                                if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                                    checkBookingTime = true;

                                                } else {
                                                    checkBookingTime = false;
                                                }

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            String[] separated = time.split(" ");
                                            hours = Integer.parseInt(separated[0]);
                                            System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                            System.out.println("hourshours " + hours);
                                            amtCal(vehicle_type, hours);
                                            if (checkBookingTime) {
                                                if (ConnectivityReceiver.isConnected()) {
                                                    if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                        img_submit.setEnabled(true);
                                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                    } else {
                                                        updateNotification();
                                                        chechLotDistance(view);
                                                    }
                                                } else {
                                                    img_submit.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                                }
                                            } else {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                            }
                                        } else {
                                            img_submit.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                        }
                                    }
                                }
                            } else {
                                img_submit.setEnabled(true);
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                            }
                        } else {
                            img_submit.setEnabled(true);
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Take Vehicle Number Plate Photo");
                        }
                    } else {
                        // A vehicle found by search needs no new photo. updateVehicleType narrowed
                        // this list to the vehicle's own type, so an empty list means that type
                        // has no free slot in this lot.
                        if (vehicleModuleList.size() > 0) {
                            if (lotType.equals("2")) {
                                if (Validate_token_Num(quk_edt_token_num)) {
                                    if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                        if (!quk_edt_token_num.getText().toString().trim().equals("0")) {
                                            tokenNumber = quk_edt_token_num.getText().toString().trim();
                                            cus_name = quk_edt_cus_name.getText().toString();
                                            vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                            mobile_num = quk_edt_mobile.getText().toString().trim();
                                            if (ConnectivityReceiver.isConnected()) {
                                                if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                    img_submit.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                } else {
                                                    if (lotType.equals("2")) {
                                                        getVehicleTypeToken(vehicle_type);
                                                        updateNotification();
                                                        chechLotDistance(view);

                                                    } else {
                                                        updateNotification();
                                                        chechLotDistance(view);
                                                    }
                                                }
                                            } else {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                            }
                                        } else {
                                            img_submit.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Enter valid token number");
                                        }
                                    }
                                }
                            } else {
                                if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                    if (!TextUtils.isEmpty(time)) {
                                        cus_name = quk_edt_cus_name.getText().toString();
                                        vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                        mobile_num = quk_edt_mobile.getText().toString().trim();
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                        Date date;
                                        try {
                                            date = simpleDateFormat.parse(checkStartBookingTime);
                                            Calendar startCal = Calendar.getInstance();
                                            startCal.setTime(date);
                                            startCal.add(Calendar.DATE, 1);

                                            date = simpleDateFormat.parse(checkEndBookingTime);
                                            Calendar endCal = Calendar.getInstance();
                                            endCal.setTime(date);
                                            endCal.add(Calendar.DATE, 1);

                                            date = simpleDateFormat.parse(checkCurrentBookingTime);
                                            Calendar getCurrentCal = Calendar.getInstance();
                                            getCurrentCal.setTime(date);
                                            getCurrentCal.add(Calendar.DATE, 1);
                                            getCurrentCal.add(Calendar.SECOND, (int) ((SystemClock.elapsedRealtime() - checkCurrentBookingTimeAt) / 1000));

                                            Date x = getCurrentCal.getTime();
                                            if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                                checkBookingTime = true;

                                            } else {
                                                checkBookingTime = false;
                                            }

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        String[] separated = time.split(" ");
                                        hours = Integer.parseInt(separated[0]);
                                        System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                        System.out.println("hourshours " + hours);
                                        amtCal(vehicle_type, hours);
                                        if (checkBookingTime) {
                                            if (ConnectivityReceiver.isConnected()) {
                                                if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                    img_submit.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                } else {
                                                    updateNotification();
                                                    chechLotDistance(view);
                                                }
                                            } else {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                            }
                                        } else {
                                            img_submit.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                        }
                                    } else {
                                        img_submit.setEnabled(true);
                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                    }
                                }
                            }
                        } else {
                            img_submit.setEnabled(true);
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                        }
                    }
                }
            }
        });

        img_un_paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Marks this tap as unpaid, so a successful distance check opens the reason
                // dialog.
                checkUnPaid = true;

                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(QuickRegisterActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
                checkGPSON();
                getLocation();
                img_un_paid.setEnabled(false);
                // The button is re-enabled at once because nothing is sent for a token lot.
                if (lotType.equals("2")) {
                    img_un_paid.setEnabled(true);
                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("MLCP - Click Book Now Option");
                } else {
                    // Unpaid bookings use the same vehicle, duration, window and price checks as
                    // submit's non-token path, but never ask for a token or a slot.
                    if (checkOptionalBooking) {
                        if (vehicleModuleList.size() > 0) {
                            if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                if (!TextUtils.isEmpty(time)) {
                                    cus_name = quk_edt_cus_name.getText().toString();
                                    vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                    mobile_num = quk_edt_mobile.getText().toString().trim();

                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                    Date date;
                                    try {
                                        date = simpleDateFormat.parse(checkStartBookingTime);
                                        Calendar startCal = Calendar.getInstance();
                                        startCal.setTime(date);
                                        startCal.add(Calendar.DATE, 1);

                                        date = simpleDateFormat.parse(checkEndBookingTime);
                                        Calendar endCal = Calendar.getInstance();
                                        endCal.setTime(date);
                                        endCal.add(Calendar.DATE, 1);

                                        date = simpleDateFormat.parse(checkCurrentBookingTime);
                                        Calendar getCurrentCal = Calendar.getInstance();
                                        getCurrentCal.setTime(date);
                                        getCurrentCal.add(Calendar.DATE, 1);
                                        getCurrentCal.add(Calendar.SECOND, (int) ((SystemClock.elapsedRealtime() - checkCurrentBookingTimeAt) / 1000));

                                        Date x = getCurrentCal.getTime();
                                        if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                            checkBookingTime = true;

                                        } else {
                                            checkBookingTime = false;
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    String[] separated = time.split(" ");
                                    hours = Integer.parseInt(separated[0]);
                                    System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                    System.out.println("hourshours " + hours);
                                    // Finelamt is worked out here too. The unpaid request itself
                                    // sends the vehicle type token, the lot number and the reason
                                    // rather than an amount.
                                    amtCal(vehicle_type, hours);

                                    if (checkBookingTime) {
                                        if (ConnectivityReceiver.isConnected()) {
                                            if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                img_un_paid.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                            } else {
                                                updateNotification();
                                                chechLotDistance(view);
                                            }
                                        } else {
                                            img_un_paid.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                        }
                                    } else {
                                        img_un_paid.setEnabled(true);
                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                    }
                                } else {
                                    img_un_paid.setEnabled(true);
                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                }
                            }
                        } else {
                            img_un_paid.setEnabled(true);
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                        }
                    } else {
                        // In book mode, a vehicle still marked as new needs a photo first, exactly
                        // as on submit.
                        if (checkVehicleAddBook) {
                            if (checkVehicleImage) {
                                if (vehicleModuleList.size() > 0) {
                                    if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                        if (!TextUtils.isEmpty(time)) {
                                            cus_name = quk_edt_cus_name.getText().toString();
                                            vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                            mobile_num = quk_edt_mobile.getText().toString().trim();
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                            Date date;
                                            try {
                                                date = simpleDateFormat.parse(checkStartBookingTime);
                                                Calendar startCal = Calendar.getInstance();
                                                startCal.setTime(date);
                                                startCal.add(Calendar.DATE, 1);

                                                date = simpleDateFormat.parse(checkEndBookingTime);
                                                Calendar endCal = Calendar.getInstance();
                                                endCal.setTime(date);
                                                endCal.add(Calendar.DATE, 1);

                                                date = simpleDateFormat.parse(checkCurrentBookingTime);
                                                Calendar getCurrentCal = Calendar.getInstance();
                                                getCurrentCal.setTime(date);
                                                getCurrentCal.add(Calendar.DATE, 1);
                                                getCurrentCal.add(Calendar.SECOND, (int) ((SystemClock.elapsedRealtime() - checkCurrentBookingTimeAt) / 1000));

                                                Date x = getCurrentCal.getTime();
                                                if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                                    checkBookingTime = true;

                                                } else {
                                                    checkBookingTime = false;
                                                }

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            String[] separated = time.split(" ");
                                            hours = Integer.parseInt(separated[0]);
                                            System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                            System.out.println("hourshours " + hours);
                                            amtCal(vehicle_type, hours);
                                            if (checkBookingTime) {
                                                if (ConnectivityReceiver.isConnected()) {
                                                    if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                        img_un_paid.setEnabled(true);
                                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                    } else {
                                                        updateNotification();
                                                        chechLotDistance(view);
                                                    }
                                                } else {
                                                    img_un_paid.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                                }
                                            } else {
                                                img_un_paid.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                            }
                                        } else {
                                            img_un_paid.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                        }
                                    }
                                } else {
                                    img_un_paid.setEnabled(true);
                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                                }
                            } else {
                                img_un_paid.setEnabled(true);
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Take Vehicle Number Plate Photo");
                            }
                        } else {
                            // A searched vehicle goes straight to the duration, window and price
                            // checks.
                            if (vehicleModuleList.size() > 0) {
                                if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                    if (!TextUtils.isEmpty(time)) {
                                        cus_name = quk_edt_cus_name.getText().toString();
                                        vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                        mobile_num = quk_edt_mobile.getText().toString().trim();
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                        Date date;
                                        try {
                                            date = simpleDateFormat.parse(checkStartBookingTime);
                                            Calendar startCal = Calendar.getInstance();
                                            startCal.setTime(date);
                                            startCal.add(Calendar.DATE, 1);

                                            date = simpleDateFormat.parse(checkEndBookingTime);
                                            Calendar endCal = Calendar.getInstance();
                                            endCal.setTime(date);
                                            endCal.add(Calendar.DATE, 1);

                                            date = simpleDateFormat.parse(checkCurrentBookingTime);
                                            Calendar getCurrentCal = Calendar.getInstance();
                                            getCurrentCal.setTime(date);
                                            getCurrentCal.add(Calendar.DATE, 1);
                                            getCurrentCal.add(Calendar.SECOND, (int) ((SystemClock.elapsedRealtime() - checkCurrentBookingTimeAt) / 1000));

                                            Date x = getCurrentCal.getTime();
                                            if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                                checkBookingTime = true;

                                            } else {
                                                checkBookingTime = false;
                                            }

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        String[] separated = time.split(" ");
                                        hours = Integer.parseInt(separated[0]);
                                        System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                        System.out.println("hourshours " + hours);
                                        amtCal(vehicle_type, hours);
                                        if (checkBookingTime) {
                                            if (ConnectivityReceiver.isConnected()) {
                                                if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                    img_un_paid.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                } else {
                                                    updateNotification();
                                                    chechLotDistance(view);
                                                }
                                            } else {
                                                img_un_paid.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                            }
                                        } else {
                                            img_un_paid.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                        }
                                    } else {
                                        img_un_paid.setEnabled(true);
                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                    }
                                }
                            } else {
                                img_un_paid.setEnabled(true);
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                            }
                        }
                    }
                }
            }
        });

        quk_spin_duration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the label text of the chosen row. Each time getCurrentTimeDetails sets a
                // new adapter, the first row, 1 Hour, becomes the selection.
                time = String.valueOf(adapterView.getItemAtPosition(i));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        quk_available_slot_spin_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The slot adapter is built from spinSlotModelList, so the selected index maps
                // straight to the matching slot number.
                SpinSlotModel spinSlotModel = spinSlotModelList.get(i);
                slot_available = spinSlotModel.getSlot_num();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // In optional mode, a tap on the preview reads the plate again from the held greyscale
        // bitmap after one second. It overwrites the vehicle number field only when some text is
        // found.
        img_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkOptionalBooking) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            detectText(bitmap);
                        }
                    },1000);
                }
            }
        });

        // The icon has three roles. In optional mode it always opens the camera. In book mode it
        // opens the camera once a search or a cancel has set checkCameraIcon, and otherwise it
        // searches the typed number. When externalPermission returns false, a permission dialog
        // was raised and this tap does nothing more.
        img_quk_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkOptionalBooking) {
                    if (externalPermission()) {
                        // True lets the next resume reload the lot list; the book-mode branch
                        // below sets false to keep the narrowed list.
                        checkVehicleTypeRefersh = true;
                        captureImage();
                    }
                } else {
                    if (checkCameraIcon) {
                        if (externalPermission()) {
                            checkVehicleTypeRefersh = false;
                            captureImage();
                        }
                    } else {
                        if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                            if (ConnectivityReceiver.isConnected()) {
                                searchVehicleNum();
                            } else {
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your internet connection");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the vehicle type spinner from lcs after a search or an added vehicle. After a
     * search it also treats MLCP-4-Wheeler and 4-Wheeler as one type, and likewise the 2-Wheeler
     * pair, in both directions. Example: a searched 4-Wheeler in a lot whose list has
     * MLCP-4-Wheeler with free slots keeps that entry with its price. The first match ends the
     * scan.
     */
    public void updateVehicleType() {
        if (vehicleModuleList != null) {
            // Cleared in place, so an adapter that still holds this list sees the change.
            vehicleModuleList.clear();
        }
        if (lcs.size() > 0) {
            if (checkOptionalBooking) {
                for (int i = 0; i < lcs.size(); i++) {
                    // Entries with no free slot are skipped in every mode. The slot count and
                    // price are unboxed with intValue.
                    if (lcs.get(i).getSlot().intValue() > 0) {
                        vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                    }
                }
            } else {
                if (searchResult) {
                    for (int i = 0; i < lcs.size(); i++) {
                        if (lcs.get(i).getSlot().intValue() > 0) {
                            if (lcs.get(i).getVehicletype().equals("MLCP-4-Wheeler") && vehicle_type1.equals("4-Wheeler")) {
                                System.out.println("vehicle_type YY" + vehicle_type1);
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                                break;
                            }
                            if (lcs.get(i).getVehicletype().equals("4-Wheeler") && vehicle_type1.equals("MLCP-4-Wheeler")) {
                                System.out.println("vehicle_type YY" + vehicle_type1);
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                                break;

                            }
                            if (lcs.get(i).getVehicletype().equals("MLCP-2-Wheeler") && vehicle_type1.equals("2-Wheeler")) {
                                System.out.println("vehicle_type YY" + vehicle_type1);
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                                break;
                            }
                            if (lcs.get(i).getVehicletype().equals("2-Wheeler") && vehicle_type1.equals("MLCP-2-Wheeler")) {
                                System.out.println("vehicle_type YY" + vehicle_type1);
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                                break;
                            }
                            if (lcs.get(i).getVehicletype().equals(vehicle_type1)) {
                                System.out.println("vehicle_type YY" + vehicle_type1);
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < lcs.size(); i++) {
                        if (lcs.get(i).getSlot().intValue() > 0) {
                            System.out.println("vehicle_type NN" + vehicle_type1);
                            vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                        }
                    }
                }
            }
            customSpinVehicleAdapter = new CustomSpinVehicleAdapter(QuickRegisterActivity.this, vehicleModuleList);
            quk_spin_type.setAdapter(customSpinVehicleAdapter);
            customSpinVehicleAdapter.notifyDataSetChanged();
        } else {
            // With no price entries, the spinner keeps the list just cleared.
            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Not Available");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept in a field because many callbacks show or hide action_cancel later. It
        // starts with the print, camera and cancel items hidden.
        getMenuInflater().inflate(R.menu.details_menu, menu);
        this.menu = menu;
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_camera).setVisible(false);
        menu.findItem(R.id.action_cancel).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_camera) {
            return true;
        } else if (id == R.id.action_cancel) {
            // Cancel drops the held photo: the capture flag goes back to "0" and the logo replaces
            // the preview. In book mode the vehicle is treated as new again, so submit asks for a
            // plate photo before booking. The unpaid button is shown here whatever the lot type.
            sessionManagerSP.setcapture("0");
            img_quk_camera.setVisibility(View.VISIBLE);
            this.menu.findItem(R.id.action_cancel).setVisible(false);
            img_gcc_logo.setVisibility(View.VISIBLE);
            img_capture.setVisibility(View.GONE);
            if (!checkOptionalBooking) {
                rel_btn_submit.setVisibility(View.VISIBLE);
                rel_btn_un_paid.setVisibility(View.VISIBLE);
                img_quk_camera.setImageResource(R.drawable.camera_color);
                checkVehicleAddBook = true;
                checkVehicleImage = false;
                checkCameraIcon = true;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when write storage, camera and read storage are all granted, or when the
     * platform is older than 23, where permissions are granted at install.
     */
    public boolean externalPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = 0, res1 = 0, res2 = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = ContextCompat.checkSelfPermission(QuickRegisterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                res1 = ContextCompat.checkSelfPermission(QuickRegisterActivity.this, Manifest.permission.CAMERA);
                res2 = ContextCompat.checkSelfPermission(QuickRegisterActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // All three are requested together even if only one is missing. The outcome arrives
            // later under request code CAMERA_REQUEST, so this call returns false while the dialog is still
            // pending.
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (result == PackageManager.PERMISSION_GRANTED && res1 == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, CAMERA_REQUEST);
                }
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Builds a new bitmap of the same size and config pixel by pixel. Alpha is kept and each
     * colour is replaced with a weighted brightness. Example: pure red (255, 0, 0) gives 0.299 x
     * 255 = 76.2, cast to 76, so the pixel becomes (76, 76, 76). The source bitmap is not changed.
     */
    public static Bitmap doGreyscale(Bitmap src) {
        Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        int width, height;
        height = src.getHeight();
        width = src.getWidth();

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // Get the ARGB values of the current pixel (A is alpha value,
                // others are Red, Green, and Blue)
                int pixelColor = src.getPixel(x, y);
                int A = Color.alpha(pixelColor);
                int R = Color.red(pixelColor);
                int G = Color.green(pixelColor);
                int B = Color.blue(pixelColor);

                // Calculate the new color based on the 'weight' of each color
                final int gray = (int) ((0.299 * R) + (0.587 * G) + (0.114 * B));
                // Set the new ARGB value to the bitmap
                bmOut.setPixel(x, y, Color.argb(A, gray, gray, gray));
            }
        }
        return bmOut;
    }

    /**
     * Writes the bitmap as quality-100 JPEG into the app's external Documents folder and returns a
     * file Uri to it. On any failure it closes the stream and returns null. An existing file with
     * the same name is deleted first.
     */
    private Uri SaveImage(Bitmap finalBitmap, String filename) {
        Uri uri = null;
        File dir;
        // Every version from 10 up uses the app-specific external directory, which needs no
        // storage permission from version 19 on.
        if (Build.VERSION.SDK_INT >= 10) {
            dir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        File myPath = new File(dir, filename);
        if (myPath.exists()) {
            myPath.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(myPath);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            uri = Uri.fromFile(myPath);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        return uri;

    }

    /**
     * Reads the file twice. The first pass only fills options with the image size; the second
     * decodes at the sample size chosen from that size, so the full-size image is never held in
     * memory.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path,
                                                     int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Starts at 4, so every image shrinks at least fourfold per side. It then doubles while both
     * halved sides divided by the factor still exceed the request. Example: a 4000x3000 photo with
     * request 275x200 has halves 2000 and 1500. At 4 they give 500 and 375, both larger, so the
     * factor becomes 8. At 8 the height gives 187, not above 200, so 8 is returned and the decode
     * is 500x375.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int Height = options.outHeight;
        final int Width = options.outWidth;
        int inSampleSize = 4;
        if (Height > reqHeight || Width > reqWidth) {
            final int halfHeight = Height / 2;
            final int halfWidth = Width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    public void onBackPressed() {
        // Clears the capture flag on leaving, so the next visit starts without a preview.
        sessionManagerSP.setcapture("0");
        super.onBackPressed();
    }

    //Pop up confirmation Dialog//
    public void showConfirmDialog(View popup_layout, final String cus_name, final String vehicle_num, final String mobile_num, final String email, final String vehicle_type, final String duration, final int amount) {
        // Shows the booking summary as a bottom popup built from the passed values. Confirm leads
        // to the payment choice dialog and the card button to the card payment screen. Both read
        // activity fields such as Finelamt, slot_available and the tokens when tapped, not when
        // the popup opens.
        try {
            //initiate Layout inflater service//
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            //set pop-up content layout//
            View layout = inflater.inflate(R.layout.custom_dialog,
                    (ViewGroup) popup_layout.findViewById(R.id.popup_element));

            ChangeFont changeFont = new ChangeFont();

            changeFont.overrideFonts(this, popup_layout, 1);
            //Pop-up window creation//
            final PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pw.setAnimationStyle(R.style.Animation);
            //Display pop-up dialog at the bottom of the activity//
            pw.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

            //Load the dialog fonts//
            Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
            Typeface.createFromAsset(getAssets(), "fonts/CALIBRIB.TTF");
            //Pop up buttons//
            btn_dig_confirm = (Button) layout.findViewById(R.id.btn_dig_confirm);
            btn_dig_card = (Button) layout.findViewById(R.id.btn_dig_card);
            //Pop up text view//
            txt_dig_cus_name = layout.findViewById(R.id.txt_dig_cus_name);
            txt_dig_vehicle_num = layout.findViewById(R.id.txt_dig_vehicle_num);
            txt_dig_mobile_num = layout.findViewById(R.id.txt_dig_mobile_num);
            txt_dig_vehicle_type = layout.findViewById(R.id.txt_dig_vehicle_type);
            txt_dig_duration = layout.findViewById(R.id.txt_dig_duration);
            txt_dig_amt = layout.findViewById(R.id.txt_dig_amt);
            //slot available text//
            txt_dig_slot_no = layout.findViewById(R.id.txt_dig_slot_no);
            //Pop up dialog close button declaration//
            img_diag_cancel = layout.findViewById(R.id.img_diag_cancel);
            //Assign values to the layouts//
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
            txt_dig_duration.setText(duration);
            // An amount of 60 is shown as Rs. 60/-.
            txt_dig_amt.setText("Rs. " + amount+"/-");
            // The slot comes from the activity field, not a parameter. For non-token lots it is
            // the slot the slot spinner last chose, or empty.
            txt_dig_slot_no.setText(slot_available);
            //Confirm closes the pop up and offers the payment choices//
            btn_dig_confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup closes before the payment choice opens. The payable amount shown
                    // is Finelamt, which equals the amount passed in when chechLotDistance calls
                    // this method.
                    pw.dismiss();

                    final PrettyDialog prettyDialog = new PrettyDialog(QuickRegisterActivity.this);
                    prettyDialog
                            .setTitle("Payable Amount")
                            .setMessage("Rs."+Finelamt+"/-")
                            .setTitleColor(R.color.colorPrimaryDark)
                            .setMessageColor(R.color.colorPrimaryDark)
                            .setIcon(R.drawable.bank_icon1)
                            .addButton(
                                    "Wallet",     // button text
                                    R.color.pdlg_color_white,  // button text color
                                    R.color.pdlg_color_green,  // button background color
                                    new PrettyDialogCallback() {  // button OnClick listener
                                        @Override
                                        public void onClick() {

                                            // checkWalletBtn lets only one Wallet tap start a
                                            // registration. It is cleared only when a request
                                            // goes out, and that request sets it true again when
                                            // it ends.
                                            if(checkWalletBtn){
                                                // Optional mode registers with the slot and photo
                                                // text through userWithoutImageRegistor. Book mode
                                                // registers without them through
                                                // userNewBookingWithoutImageRegistor. In both,
                                                // temporary "1" sends check "1" and any other value,
                                                // empty included, sends "2".
                                                if(checkOptionalBooking){
                                                    if (ConnectivityReceiver.isConnected()) {
                                                        checkWalletBtn = false;
                                                        if(sessionManagerSP.getcapture().equals("1")){
                                                            if(temporary.equals("1")){
                                                                userWithoutImageRegistor("1");
                                                            } else {
                                                                userWithoutImageRegistor("2");
                                                            }
                                                        } else {
                                                          // No photo is on screen, so the text of an earlier
                                                          // capture is not sent.
                                                          base64 ="";
                                                            if(temporary.equals("1")){
                                                                userWithoutImageRegistor("1");
                                                            } else {
                                                                userWithoutImageRegistor("2");
                                                            }
                                                        }

                                                    } else {
                                                        CustomToast.getInstance(QuickRegisterActivity.this)
                                                                .showSmallCustomToast("Please check your internet connection");
                                                    }
                                                } else {
                                                    if (ConnectivityReceiver.isConnected()) {
                                                        checkWalletBtn = false;

                                                        if(temporary.equals("1")){
                                                            userNewBookingWithoutImageRegistor("1");
                                                        } else {
                                                            userNewBookingWithoutImageRegistor("2");
                                                        }

                                                    } else {
                                                        CustomToast.getInstance(QuickRegisterActivity.this)
                                                                .showSmallCustomToast("Please check your internet connection");
                                                    }
                                                }

                                            }
                                            // The dialog closes whether or not a request was
                                            // started, e.g. when offline or while checkWalletBtn
                                            // is false.
                                            prettyDialog.dismiss();

                                        }
                                    }
                            )
                            .addButton(
                                    "UPI - Netbanking",    // button text
                                    R.color.pdlg_color_white,  // button text color
                                    R.color.colorPrimaryDark,  // button background color
                                    new PrettyDialogCallback() {  // button OnClick listener
                                        @Override
                                        public void onClick() {

                                            // For UPI - Netbanking, every booking value is written
                                            // to SessionManagerSP so the payment screen can read
                                            // and submit them. The form is then cleared, which in
                                            // book mode also hides submit and unpaid through the
                                            // text watcher.
                                            userdata.getId();
                                            String uriS = "";
                                            if (fileUri != null) {
                                                uriS = fileUri.getPath();
                                            }
                                            sessionManagerSP.setUri(uriS);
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

                                            if(!checkOptionalBooking){
                                                lin_vehicle_type.setVisibility(View.GONE);
                                                txt_vehicle_type.setVisibility(View.GONE);
                                                lin_cus_name.setVisibility(View.GONE);
                                                lin_mob.setVisibility(View.GONE);
                                            }

                                            // The extras mark this as a booking with an empty
                                            // unpaid status and pass the lot type and the booking
                                            // mode.
                                            Intent intent = new Intent(QuickRegisterActivity.this, RazorpayActivity.class);
                                            intent.putExtra("process","Booking");
                                            intent.putExtra("unPaidStatus", "");
                                            intent.putExtra("lotType",lotType);
                                            intent.putExtra("checkBooking",checkOptionalBooking);
                                            startActivity(intent);
                                            prettyDialog.dismiss();

                                        }
                                    }
                            )
                            .show();
                }

            });
            btn_dig_card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    System.out.println("Unique_code1 "+userdata.getUnique_code());

                    // The card option is refused when the logged-in user has no unique code.
                    // Otherwise it stores the same session values as the netbanking button and
                    // opens the card payment screen.
                    if(TextUtils.isEmpty(userdata.getUnique_code())){
                        CustomToast.getInstance(QuickRegisterActivity.this)
                                .showSmallCustomToast("This feature is not activated. please contact admin");
                    } else {
                        userdata.getId();
                        String uriS = "";
                        if (fileUri != null) {
                            uriS = fileUri.getPath();
                        }
                        sessionManagerSP.setUri(uriS);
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

                        if(!checkOptionalBooking) {
                            lin_vehicle_type.setVisibility(View.GONE);
                            txt_vehicle_type.setVisibility(View.GONE);
                            lin_cus_name.setVisibility(View.GONE);
                            lin_mob.setVisibility(View.GONE);
                        }
                        Intent intent = new Intent(QuickRegisterActivity.this, MosambeeActivity.class);
                        intent.putExtra("process","Booking");
                        intent.putExtra("checkBooking",checkOptionalBooking);
                        startActivity(intent);
                    }

                }
            });
            //method process on click to cancel the pop up dialog//
            img_diag_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closing only dismisses the popup; chechLotDistance has already re-enabled
                    // submit and unpaid.
                    pw.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
        }

    }

    //Success Dialog//
    private void showSusscesDialog() {

        // Not cancellable, so the only way out is INVOICE, which opens DetailsActivity marked as
        // coming from the quick screen.
        final PrettyDialog prettyDialog = new PrettyDialog(this);
        prettyDialog.setCancelable(false);
        prettyDialog
                .setTitle("Register")
                .setMessage("Successfully...!!")
                .setTitleColor(R.color.colorPrimaryDark)
                .setMessageColor(R.color.pdlg_color_green)
                .setIcon(R.drawable.checked)
                .setIconTint(R.color.pdlg_color_green)
                .addButton(
                        "INVOICE",     // button text
                        R.color.pdlg_color_white,  // button text color
                        R.color.colorPrimaryDark,  // button background color
                        new PrettyDialogCallback() {  // button OnClick listener
                            @Override
                            public void onClick() {
                                prettyDialog.dismiss();
                                Intent intent = new Intent(QuickRegisterActivity.this, DetailsActivity.class);
                                intent.putExtra("mActiivty", "quick");
                                startActivity(intent);

                            }
                        }
                )
                .show();
    }

    //Validate the user given data//
    private boolean Validate_Email(EditText editText) {
        String email = editText.getText().toString();

        if (email.length() > 6) {
            return true;
        } else {
            editText.setError("Invaild email-id");
            return false;
        }
    }
    //Validate the user given data//
    private boolean Validate_Cus_name(EditText editText) {
        // Trimmed first, so a name made only of spaces fails.
        String cus_name = editText.getText().toString().trim();

        if (cus_name.length() > 0) {
            return true;
        } else {
            editText.setError("Enter Customer Name");
            return false;
        }
    }
    //Validate the user given data//
    private boolean Validate_Vehicle_Num(EditText editText) {
        // Checks only for non-blank text after trimming; no plate format is enforced.
        String vehicle_num = editText.getText().toString().trim();

        if (vehicle_num.length() > 0) {
            return true;
        } else {
            editText.setError("Enter Vehicle Number");
            // Submit and unpaid are enabled again on failure so the user can correct the field and
            // try once more.
            img_submit.setEnabled(true);
            img_un_paid.setEnabled(true);
            return false;
        }
    }
    private boolean Validate_token_Num(EditText editText) {
        String token_num = editText.getText().toString().trim();

        // Re-enables only submit, because only submit asks for a token.
        if (token_num.length() > 0) {
            return true;
        } else {
            editText.setError("Enter Token Number");
            img_submit.setEnabled(true);
            return false;
        }
    }
    //Validate the user given data//
    private boolean Validate_Mobile_number(String mobile_no) {

        // matches needs the whole string to be exactly ten digits: 0123456789 passes, while nine
        // digits, a space or a leading + fails.
        if (mobile_no.matches("[0-9]{10}"))
            return true;
        else {
            quk_edt_mobile.setError("Enter Valid Mobile number");
            return false;

        }
    }
    //Retrofit call to get all parking lot details from server//
    public void getLot() {
        // Fetches this user's lots and rebinds the lot spinner. Through its listener, the spinner
        // then reparses the prices and rebuilds the vehicle types.
        RetrofitClient.getInstance().getApi().parkinggetlotnew(userdata.getId()).enqueue(new Callback<ParkingLotModule>() {
            @Override
            public void onResponse(Call<ParkingLotModule> call, Response<ParkingLotModule> response) {
                try {
                    Gson gson = new Gson();
                    // The body is written to JSON and read back into a new object. A null body
                    // becomes a null model, getStatus then throws, and the catch below only logs
                    // it.
                    ParkingLotModule parkingLotModule = gson.fromJson(gson.toJson(response.body()), ParkingLotModule.class);
                    //Condition for successful data retrieval//
                    if (parkingLotModule.getStatus() == 1) {
                        // The old list is cleared only when an adapter was set before; the server
                        // list replaces it either way.
                        if (parkingLotAdapter != null) {
                            parkingLotDataList.clear();
                        }
                        parkingLotDataList = parkingLotModule.getData();
                        //Binding data to the spinner using adapter//
                        parkingLotAdapter = new ParkingLotAdapter(QuickRegisterActivity.this, parkingLotDataList);
                        spin_parking_lot.setAdapter(parkingLotAdapter);
                        // Restores the previously chosen lot by index.
                        spin_parking_lot.setSelection(position);
                        parkingLotAdapter.notifyDataSetChanged();
                    } else {
                        //No parking lots returned, so a message is shown//
                        CustomToast.getInstance(QuickRegisterActivity.this)
                                .showSmallCustomToast("Parking Lots Not Available");
                    }

                } catch (Exception e) {
                    //Converting or binding the response failed//
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ParkingLotModule> call, Throwable t) {
                /** Log error here since request failed */
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Looks up the typed number. A known vehicle fills name, mobile, type and type token, clears
     * checkVehicleAddBook and narrows the vehicle types to its own. An unknown one prepares the
     * form for a new vehicle, which must be photographed before booking.
     */
    public void searchVehicleNum() {
        hud.show();
        Call<CheckVehicleNumModel> call = RetrofitClient.getInstance().getApi().searchVehicleNum(quk_edt_vehicle_num.getText().toString());
        call.enqueue(new Callback<CheckVehicleNumModel>() {
            @Override
            public void onResponse(Call<CheckVehicleNumModel> call, Response<CheckVehicleNumModel> response) {
                try {
                    Gson gson = new Gson();
                    CheckVehicleNumModel checkVehicleNumModel = gson.fromJson(gson.toJson(response.body()), CheckVehicleNumModel.class);
                    if (checkVehicleNumModel.getStatus() == 1) {
                        lin_cus_name.setVisibility(View.VISIBLE);
                        lin_mob.setVisibility(View.VISIBLE);
                        img_quk_camera.setVisibility(View.VISIBLE);
                        lin_vehicle_type.setVisibility(View.VISIBLE);
                        txt_vehicle_type.setVisibility(View.VISIBLE);
                        img_quk_camera.setImageResource(R.drawable.camera_color);
                        rel_btn_submit.setVisibility(View.VISIBLE);
                        // Unpaid is offered only for lots other than type "2".
                        if (lotType.equals("2")) {
                            rel_btn_un_paid.setVisibility(View.GONE);
                        } else {
                            rel_btn_un_paid.setVisibility(View.VISIBLE);
                        }
                        // From now on the camera icon opens the camera instead of searching again.
                        checkCameraIcon = true;

                        quk_edt_cus_name.setText(checkVehicleNumModel.getData().get(0).getCustomerName());
                        quk_edt_mobile.setText(checkVehicleNumModel.getData().get(0).getCustomerMobile());
                        vehicle_type = checkVehicleNumModel.getData().get(0).getVehicleType();
                        vehicle_type1 = checkVehicleNumModel.getData().get(0).getVehicleType();
                        vehicleTypeToken = checkVehicleNumModel.getData().get(0).getVehicletypeToken();
                        txt_vehicle_type.setText("(" + vehicle_type1 + ")");
                        checkVehicleAddBook = false;
                        // TextUtils.isEmpty also covers null. A stored image of "0" also counts as
                        // no image, so the vehicle is booked without a preview.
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
                            if (checkVehicleNumModel.getData().get(0).getVehicleImage().length() <= 0 || checkVehicleNumModel.getData().get(0).getVehicleImage().equals("0")) {
                                checkVehicleImage = false;
                                sessionManagerSP.setcapture("0");
                                img_quk_camera.setVisibility(View.VISIBLE);
                                menu.findItem(R.id.action_cancel).setVisible(false);
                                img_gcc_logo.setVisibility(View.VISIBLE);
                                img_capture.setVisibility(View.GONE);
                            } else {
                                // The stored image arrives as Base64 text and is decoded to a
                                // bitmap before Glide shows it. Text that is not valid Base64
                                // throws and ends in the catch below, after the fields above were
                                // already filled.
                                Glide.with(QuickRegisterActivity.this).load(base64ToBitmap(checkVehicleNumModel.getData().get(0).getVehicleImage())).into(img_capture);

                                img_quk_camera.setVisibility(View.GONE);
                                menu.findItem(R.id.action_cancel).setVisible(true);
                                img_gcc_logo.setVisibility(View.GONE);

                                img_capture.setVisibility(View.VISIBLE);
                            }
                        }

                        // Must be set before updateVehicleType, which uses it to keep only this
                        // vehicle's type.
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
                        // The number is unknown, so the next camera capture adds it through
                        // addVehicleNumber, and submit refuses until a photo exists.
                        checkVehicleAddBook = true;
                        checkVehicleImage = false;
                        checkCameraIcon = true;

                        quk_edt_cus_name.setText("");
                        quk_edt_mobile.setText("");
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(checkVehicleNumModel.getMessage());
                        vehicle_type = "";
                        vehicle_type1 = "";
                        // With no search result, updateVehicleType lists every type that has free
                        // slots.
                        searchResult = false;
                        updateVehicleType();
                        hud.dismiss();
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CheckVehicleNumModel> call, Throwable t) {
                hud.dismiss();
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Fetches the booking window and the server's current time, records when the reply came, and
     * rebuilds the duration spinner with 1 to 15 hours.
     */
    public void getCurrentTimeDetails() {
        Call<CurrentTimeDetailsModel> call = RetrofitClient.getInstance().getApi().getCurrentTimeDetails(RetrofitClient.BASE_URL + "autos/currenttimedetail");
        call.enqueue(new Callback<CurrentTimeDetailsModel>() {
            @Override
            public void onResponse(Call<CurrentTimeDetailsModel> call, Response<CurrentTimeDetailsModel> response) {
                try {
                    Gson gson = new Gson();
                    CurrentTimeDetailsModel model = gson.fromJson(gson.toJson(response.body()), CurrentTimeDetailsModel.class);
                    if (model.getStatus() == 1) {
                        // Cleared before refilling, so repeated replies do not stack the same
                        // entries.
                        if (duration.size() > 0) {
                            duration.clear();
                        }
                        checkStartBookingTime = model.getData().get(0).getStarttime();
                        checkEndBookingTime = model.getData().get(0).getEndtime();
                        checkCurrentBookingTime = model.getData().get(0).getCurrenttime();
                        // Stored together with the server time, so later taps add the seconds
                        // passed since the reply instead of reading the device clock.
                        checkCurrentBookingTimeAt = SystemClock.elapsedRealtime();
                        // Builds 1 Hour, then 2 Hours up to 15 Hours. The number before the space
                        // is what the submit and unpaid checks parse.
                        for (int i = 1; i <= 15; i++) {
                            if (i == 1) {
                                duration.add(i + " Hour");
                            } else {
                                duration.add(i + " Hours");
                            }
                        }
                        // A new ArrayAdapter over the same list is set on every reply, using the
                        // platform's simple spinner layouts.
                        dataAdapter = new ArrayAdapter<String>(QuickRegisterActivity.this, android.R.layout.simple_spinner_item, duration);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        quk_spin_duration.setAdapter(dataAdapter);
                        dataAdapter.notifyDataSetChanged();
                    } else {
                        // A non-success reply keeps the previous window strings and duration list.
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(model.getMessage());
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

    /**
     * Every branch, the fallback included, multiplies the hours by amt, so the vehicle type name
     * does not change the result: 4 hours at 50 gives 200 for any type.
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
     * Book mode reloads the booking window and, unless a book-mode camera tap asked to keep them,
     * the lots. Optional mode reloads only the lots, because its window is fetched when a vehicle
     * type is selected.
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

    /**
     * Asks for the free slots of the selected type in the selected lot. The answer sets both the
     * slot spinner and the temporary flag sent later.
     */
    public void getAvailabileSlot() {
        hud.show();
        Call<ParkingSlotsModule> call = RetrofitClient.getInstance().getApi().slotavailable(userdata.getId(), lotID, vehicle_type, LotNum);
        call.enqueue(new Callback<ParkingSlotsModule>() {
            @Override
            public void onResponse(Call<ParkingSlotsModule> call, Response<ParkingSlotsModule> response) {
                try {
                    Gson gson = new Gson();
                    ParkingSlotsModule model = gson.fromJson(gson.toJson(response.body()), ParkingSlotsModule.class);
                    if (model.getStatus() == 1) {
                        // Both lists are emptied only when a slot adapter already exists; on the
                        // first call the model list is still empty.
                        if (customSpinSlotAdapter != null) {
                            parkingSlotDataList.clear();
                            spinSlotModelList.clear();
                        }
                        // The server list replaces the data list, and one SpinSlotModel per entry
                        // is appended in the same order, so spinner index i is slot i.
                        parkingSlotDataList = model.getData();
                        for (int i = 0; i < parkingSlotDataList.size(); i++) {
                            spinSlotModelList.add(new SpinSlotModel(
                                    parkingSlotDataList.get(i).getSlotnumber()));
                        }

                        lin_registor_available_txt.setVisibility(View.VISIBLE);
                        lin_registor_available_spin.setVisibility(View.VISIBLE);
                        txt_temporary.setVisibility(View.GONE);
                        temporary = "1";
                        customSpinSlotAdapter = new CustomSpinSlotAdapter(QuickRegisterActivity.this, spinSlotModelList);
                        quk_available_slot_spin_.setAdapter(customSpinSlotAdapter);
                        customSpinSlotAdapter.notifyDataSetChanged();
                        hud.dismiss();
                    } else {
                        // With no free slot, the chosen slot is cleared, which makes optional
                        // submit on a token lot stop with Slots Not Available.
                        slot_available = "";
                        lin_registor_available_txt.setVisibility(View.GONE);
                        lin_registor_available_spin.setVisibility(View.GONE);
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Slots Not Available");
                        // Token lots stay on flag "1"; other lots switch to "2" and show the
                        // temporary notice.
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
                // A failed request hides the slot rows and falls back to "1" without clearing
                // slot_available.
                Log.d("Failure", String.valueOf(t.getMessage()));
                lin_registor_available_txt.setVisibility(View.GONE);
                lin_registor_available_spin.setVisibility(View.GONE);
                txt_temporary.setVisibility(View.GONE);
                temporary = "1";
                hud.dismiss();
            }
        });
    }

    //capture image
    private void captureImage() {
        // Prepares an empty JPEG file in the app's Pictures folder, named IMG_ plus a timestamp,
        // and asks a camera app to write the photo there. onActivityResult then crops it.
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            imageFileName = "IMG" + "_" + timeStamp;

            String fullPath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
                    ? (this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + imageFileName + ".jpg")
                    : (Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + imageFileName + ".jpg");
            File imageFile = new File(fullPath);
            // The file must exist before FileProvider can hand out a content Uri for it. If it
            // cannot be created, the IOException is logged below and the camera is not opened.
            if (!imageFile.exists()) {
                imageFile.getParentFile().mkdirs();
                imageFile.createNewFile();
            }
            // From version 24 on, a content Uri from FileProvider is used; earlier versions pass a
            // plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
            takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // On version 24 and later, StrictMode's hidden method is invoked by reflection before
            // launch. If the lookup or the call throws, the camera is not started and nothing is
            // shown to the user.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                    startActivityForResult(takePictureIntent, CAMERA_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Four cases. Request 9162 with OK crops the Uri the result carries. Request 6709 hands
        // any result code to handleCrop. The crop library's request with OK goes to handleCrop.
        // The camera request with OK crops the file at fileUri. A cancelled camera changes
        // nothing.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            Uri sourceFileUri = intent.getData();
            beginCrop(sourceFileUri);
        } else if (requestCode == 6709) {
            handleCrop(resultCode, intent);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            handleCrop(resultCode, intent);
        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            beginCrop(fileUri);
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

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
            // If the folder cannot be created, the caller gets null.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(storage, "Oops! Failed create "
                        + storage + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        // Only type 1 yields a file: IMG_ followed by the timestamp and .jpg. Any other type
        // returns null.
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file named jpg and overwrites the previous one.
        // fileUri is switched to it in the same expression, so handleCrop and later code no longer
        // see the camera file.
        Uri destination = Uri.fromFile(new File(getApplicationContext().getCacheDir(), "jpg"));
        UCrop.of(source, fileUri = destination).start(QuickRegisterActivity.this);
    }

    private void handleCrop(int resultCode, Intent result) {
        try {
            if (resultCode == RESULT_OK) {
                Uri uri = UCrop.getOutput(result);
                // Decodes the cropped file downsampled for a 275 by 200 target. The watermark
                // layout is then rendered off screen so getWaterMark can draw it.
                bitmap = decodeSampledBitmapFromPath(uri.getPath(), 275, 200);
                LinearLayout mContent = (LinearLayout) getLayoutInflater().inflate(R.layout.custome_watermark_layout, null, false);
                // The layout is never attached to a window, so it has to be measured at its
                // natural size and laid out by hand before it can be drawn.
                mContent.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
                mContent.layout(0, 0, mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
                LinearLayout lin_watermark = (LinearLayout) mContent.findViewById(R.id.lin_watermark);
                mContent.setDrawingCacheEnabled(true);
                mContent.buildDrawingCache();
                getWaterMark(lin_watermark);
                // The watermark is scaled to a fifth of the photo height and placed in the
                // lower-right corner. The result is what gets saved, shown and encoded.
                Bitmap bitmap1 = addWatermark(bitmap, watermarkbitmap, 0.2f);
                // Saving replaces fileUri. A failed save sets it to null, and the payment buttons
                // then store an empty path.
                fileUri = SaveImage(bitmap1, "gcc_" + Math.random() + ".jpg");
                sessionManagerSP.setcapture("1");
                img_quk_camera.setVisibility(View.GONE);
                menu.findItem(R.id.action_cancel).setVisible(true);
                img_gcc_logo.setVisibility(View.GONE);
                img_capture.setVisibility(View.VISIBLE);
                // The greyscale copy is made from the unwatermarked bitmap after the watermarked
                // copy exists, so only text detection sees the grey image.
                bitmap = doGreyscale(bitmap);
                if (checkOptionalBooking)
                {
                    // Optional mode reads the plate one second later on the main thread and fills
                    // the vehicle number.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            detectText(bitmap);

                        }
                    }, 1000);
                }
                // Encoded from the watermarked colour image, so the server receives what the
                // preview shows.
                base64 = bitmapToBase64(bitmap1);
                Log.d("Base6444444444444",base64);

                if (checkOptionalBooking) {

                    Glide.with(this).load(bitmap1).into(img_capture);

                } else {

                    // In book mode the new vehicle is sent to the server at once with this photo.
                    checkVehicleImage = true;
                    Glide.with(this).load(bitmap1).into(img_capture);
                    addVehicleNumber();

                }

            } else if (resultCode == 404) {
                // A result code of 404 drops the photo and restores the camera icon. Other non-OK
                // codes, such as a cancel, leave the screen unchanged.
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

    /**
     * Multipart registration that uploads the photo file at fileUri together with the form values
     * as plain-text parts. A null fileUri throws inside the try, which dismisses the progress
     * indicator.
     */
    public void userRegistor() {
        hud = KProgressHUD.create(QuickRegisterActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        hud.show();
        try {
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
            RequestBody payment_type = RequestBody.create(MediaType.parse("text/plain"), "Cash");

            RequestBody _lat11 = RequestBody.create(MediaType.parse("text/plain"), latitude);
            RequestBody _long22 = RequestBody.create(MediaType.parse("text/plain"), longitude);

            RequestBody managerNAme = RequestBody.create(MediaType.parse("text/plain"), userdata.getFirstname() + " " + userdata.getLastname());
            RequestBody offlineStatus = RequestBody.create(MediaType.parse("text/plain"), "1");
            RequestBody parkingDate = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody parkingTime = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody parkID = RequestBody.create(MediaType.parse("text/plain"), "");

            RetrofitClient.getInstance().getApi().userregister(isregisterd, cusName, vehicleNum, custMobileNum, vehicleCost,
                    durationID, vehicleTypeID, lotNum, SlotNum, user_id, slote_id, payment_type, body, _lat11, _long22, managerNAme,
                    offlineStatus, parkingDate, parkingTime, parkID).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                    String json = null;
                    Gson gson = new Gson();
                    json = gson.toJson(response.body());
                    RegisterModule registerModule = gson.fromJson(json, RegisterModule.class);

                    // On success, every returned record is saved through RegistorSharedPreManager,
                    // the form is cleared, and DetailsActivity opens marked as coming from the
                    // quick screen.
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

                    } else {
                        Log.d("SlotsNotAvailableStatus", registerModule.getMessage());

                        hud.dismiss();
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(registerModule.getMessage());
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
     * Registers a newly photographed vehicle with its number, the selected type, name, mobile and
     * the photo as Base64. On success it takes the type and type token the server returns and
     * narrows the type list to them. Any failure returns the screen to needing a photo.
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
                    // A null body, which Retrofit gives for an error status, is handled as a
                    // failure, so the photo state is reset the same way.
                    if (addVehicleNumberModel == null) {
                        onFailure(call, new Throwable("Empty response body"));
                        return;
                    }
                    if (addVehicleNumberModel.getStatus() == 1)
                    {
                        addVehicleNumberDataModelList = addVehicleNumberModel.getData();

                        // The vehicle now exists on the server, so submit switches to the
                        // found-vehicle branch.
                        checkVehicleAddBook = false;
                        lin_vehicle_type.setVisibility(View.VISIBLE);
                        txt_vehicle_type.setVisibility(View.VISIBLE);
                        {
                                vehicle_type = addVehicleNumberDataModelList.get(0).getVehicleType();
                                vehicle_type1 = addVehicleNumberDataModelList.get(0).getVehicleType();
                                vehicleTypeToken = addVehicleNumberDataModelList.get(0).getVehicletypeToken();
                                txt_vehicle_type.setText("("+vehicle_type1+")");
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(vehicle_type+" "+addVehicleNumberModel.getMessage());
                                // Set before updateVehicleType, so the list keeps only the
                                // returned type.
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

                @Override
                public void onFailure(Call<AddVehicleNumberModel> call, Throwable t) {
                    Log.d("Failure", String.valueOf(t.getMessage()));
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
     * Registration used by the Wallet choice in optional mode. The photo travels as the Base64
     * text field rather than a file part, together with the chosen slot and the check flag taken
     * from temporary. Every outcome sets checkWalletBtn back to true, so Wallet can start another
     * registration.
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

            RetrofitClient.getInstance().getApi().userWithoutImageregister(isregisterd, cusName, vehicleNum, custMobileNum, vehicleCost,
                    durationID, vehicleTypeID, lotNum, SlotNum, user_id, slote_id, payment_type, base64, _lat11, _long22, managerNAme,
                    offlineStatus, parkingDate, parkingTime, parkID, check).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    Log.d("Ressssss ", response.toString());
                    Log.d("Ressssss ", String.valueOf(response.code()));

                    try {
                        String json = null;
                        Gson gson = new Gson();
                        json = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(json, RegisterModule.class);

                        // Success leaves the optional-mode rows visible and opens DetailsActivity
                        // after saving each returned record.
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
                    Log.d("Failure", String.valueOf(t.getMessage()));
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
     * Book-mode Wallet registration. It sends no slot and no image, and an empty wallet amount. On
     * success it also hides the name, mobile and type rows, returning the form to its search-first
     * layout.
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
                    Log.d("Failure", String.valueOf(t.getMessage()));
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
     * Fills the reason spinner and rebinds the dialog buttons each time it opens. amt1 is the
     * temporary flag chosen by chechLotDistance and is passed on to unPaidBooking.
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
                    // Row 0 is the Select Reason placeholder and maps to an empty reason, which
                    // Book Now refuses.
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
                    if (!TextUtils.isEmpty(unpaid_reason)) {
                        // The dialog closes before the connection check. Its adapter is rebuilt on
                        // the next opening, which selects the placeholder again, so the reason
                        // must be picked again.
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

            // The dialog already got its content view in onCreate, so showing it only needs the
            // rebinding above.
            unPaid_Dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
            Toast.makeText(QuickRegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends an unpaid booking with the chosen reason. Success saves the returned records, resets
     * the form to its search-first layout and opens UnPaidVehicleActivity instead of the details
     * screen.
     */
    public void unPaidBooking(String paidAmount, String reason) {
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
            String duration = String.valueOf(Finelamt);
            String payment = "Cash";
            String register_date = LotNum;
            String supervisorid = userdata.getId();
            String lotID = this.lotID;
            String lati = latitude;
            String longi = longitude;

            String attendername = userdata.getFirstname() + " " + userdata.getLastname();
            String customerfacedetection = "1";
            String cardid = "";
            String token = paidAmount;
            String reprintlatitude = latitude;
            String reprintlongitude = longitude;
            // register_date holds the lot number, token holds the paidAmount argument (the
            // temporary flag), and both coordinate pairs carry the same current latitude and
            // longitude.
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
                            lin_vehicle_type.setVisibility(View.GONE);
                            txt_vehicle_type.setVisibility(View.GONE);
                            lin_cus_name.setVisibility(View.GONE);
                            lin_mob.setVisibility(View.GONE);
                            hud.dismiss();
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(responseData.getMessage());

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
                    Log.d("Failure", String.valueOf(t.getMessage()));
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
     * Optional-mode registration for token lots. It sends the chosen slot, the photo text, the
     * typed token as the token value, the lot type, and the argument as the branch id. Success
     * also clears the token field.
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
     * Book-mode registration for token lots. It sends the same fields as the optional-mode version
     * except the slot and the image, and its branch id is empty.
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
     * Sends the optional-mode field set, slot and image included, through the
     * userWithoutImageregister form that also takes card, punch card and segment fields, with the
     * argument as the final id.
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
     * Re-sends the stored messaging token for this user with an empty id. The reply is only
     * logged, so a failure does not affect the booking.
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
                    if (responseData.getStatus() == 1) {
                        Log.d("Token Update", responseData.getMessage());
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

    @Override
    public void onResume() {
        super.onResume();
        // initiate is posted to the main thread from a short-lived background thread, so it runs
        // after onResume has returned rather than inside it.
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
    public void onPause() {
        super.onPause();
        // Stops the updates started by getLocation; the next resume registers them again.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both GPS and network updates arrive here, so the latest fix wins whichever provider or
        // accuracy it came with.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        System.out.println("Latitudetttt: " + latitude + "\n Longitude: " + longitude);
    }

    void getLocation() {
        try {
            // Registers this activity for GPS and network updates with at least 5000 ms and 5
            // metres between them. Without location permission the SecurityException is caught,
            // and no updates arrive until a later call after the grant.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    public boolean checkGPSON() {
        // Only the GPS provider counts. With GPS off, it shows the settings prompt and returns
        // false even when network location is on.
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (lm != null) {
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps_enabled) {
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
        // The prompt cannot be cancelled and has a single button, which opens the system location
        // settings screen.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Kindly turn ON Location Settings. GPS is required. Do you want open GPS setting?";
        builder.setMessage(message)
                .setPositiveButton("Location Settings",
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
        // Either provider counts here, and the call also overwrites the locationManager field.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }


    public void detectText(Bitmap bitmap) {
        // Reads text from the bitmap with the Mobile Vision recognizer and, if any is found,
        // writes a cleaned plate string into the vehicle number field. The recognizer is created
        // and released on every call.
        TextRecognizer textRecognizer = new TextRecognizer.Builder(QuickRegisterActivity.this).build();
        if (!textRecognizer.isOperational()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuickRegisterActivity.this);
            alertDialog.setMessage("Text recognizer could not be set up on your device :(").show();
        } else {
            Frame frame = new Frame.Builder().setBitmap(bitmap).build();
            SparseArray<TextBlock> origTextBlocks = textRecognizer.detect(frame);
            StringBuilder detectedText = new StringBuilder();
            List<TextBlock> textBlocks = new ArrayList<>();
            // Blocks are appended in SparseArray order with no separator between them.
            for (int i = 0; i < origTextBlocks.size(); i++) {
                TextBlock textBlock = origTextBlocks.valueAt(i);
                if (textBlock != null && textBlock.getValue() != null) {
                    detectedText.append(textBlock.getValue());
                }
            }

            // With no text found, the field keeps its current value.
            if (detectedText.length() > 0) {
                // Cleaning keeps letters, digits, spaces and hyphens, then removes hyphens, all
                // whitespace and every IND. Example: IND TN-09 AB 1234 becomes TN09AB1234.
                String regex = "[^a-zA-Z0-9 -]*";
                String text = String.valueOf(detectedText).replaceAll(regex, "");
                String regexHyphen = "-";
                String textHyphen = text.replaceAll(regexHyphen, "");
                String removeSpace = textHyphen.replaceAll("\\s+", "");
                String removeIND = removeSpace.replaceAll("IND", "");
                quk_edt_vehicle_num.setText(removeIND.trim());
            }
        }
        textRecognizer.release();
    }

    public void chechLotDistance(View v) {
        // Asks the server whether the current coordinates are close enough to the selected lot,
        // then routes the tap. Token lots register at once, unpaid taps open the reason dialog,
        // and other taps show the confirmation popup. Submit and unpaid are re-enabled on every
        // outcome.
        hud.show();
        RetrofitClient.getInstance().getApi()
                .chechLotDistance(userdata.getId(), latitude, longitude, lotID)
                .enqueue(new Callback<CheckClockInLocationModel>() {
                    @Override
                    public void onResponse(Call<CheckClockInLocationModel> call, Response<CheckClockInLocationModel> response) {
                        try {
                            Gson gson = new Gson();
                            CheckClockInLocationModel model = gson.fromJson(gson.toJson(response.body()), CheckClockInLocationModel.class);
                            if (model.getStatus() == 1) {
                                hud.dismiss();
                                if (checkOptionalBooking) {
                                    if (lotType.equals("2")) {
                                        if (ConnectivityReceiver.isConnected()) {
                                            // With capture flag "1", the held photo text is sent.
                                            // Otherwise base64 is emptied first, so no earlier
                                            // photo goes out.
                                            if (sessionManagerSP.getcapture().equals("1")) {
                                                userWithoutImageMlcpRegistor("1");
                                            } else {
                                                base64 = "";
                                                userWithoutImageMlcpRegistor("1");
                                            }
                                        } else {
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your internet connection");
                                        }
                                    } else {
                                        // The type and duration tokens are fetched while the popup
                                        // is on screen, and the payment buttons read them only
                                        // when tapped.
                                        getVehicleTypeToken(vehicle_type);
                                        getDurationToken(time);
                                        showConfirmDialog(v, cus_name, vehicle_num, mobile_num, email, vehicle_type, time, Finelamt);
                                    }
                                } else {
                                    if (lotType.equals("2")) {
                                        if (ConnectivityReceiver.isConnected()) {

                                            if (sessionManagerSP.getcapture().equals("1")) {
                                                userWithoutImageNewMlcpRegistor("1");
                                            } else {
                                                base64 = "";
                                                userWithoutImageNewMlcpRegistor("1");
                                            }
                                        } else {
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your internet connection");
                                        }
                                    } else {
                                        if (checkUnPaid) {
                                            if (ConnectivityReceiver.isConnected()) {
                                                // temporary "1" opens the dialog with "1"; any other
                                                // value, empty included, opens it with "2".
                                                if (temporary.equals("1")) {
                                                    unpaid_Reson_dialog("1");
                                                } else {
                                                    unpaid_Reson_dialog("2");
                                                }
                                            } else {
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your internet connection");
                                            }


                                        } else {
                                            getVehicleTypeToken(vehicle_type);
                                            getDurationToken(time);
                                            showConfirmDialog(v, cus_name, vehicle_num, mobile_num, email, vehicle_type, time, Finelamt);
                                        }

                                    }
                                }
                                img_submit.setEnabled(true);
                                img_un_paid.setEnabled(true);
                            } else {
                                hud.dismiss();
                                img_submit.setEnabled(true);
                                img_un_paid.setEnabled(true);
                                // The server's message is shown as it came.
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(model.getMessage());

                            }
                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                            hud.dismiss();
                            img_submit.setEnabled(true);
                            img_un_paid.setEnabled(true);
                        }

                    }

                    @Override
                    public void onFailure(Call<CheckClockInLocationModel> call, Throwable t) {
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        hud.dismiss();
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Bad Network Connection try again");
                        img_submit.setEnabled(true);
                        img_un_paid.setEnabled(true);
                    }
                });
    }

    public void getVehicleTypeToken(String vehicletype) {
        // Downloads the vehicle type list and keeps the token of the entry whose name matches; if
        // several match, the last one wins. A non-success status empties the token, and a failed
        // request leaves it unchanged.
        RetrofitClient.getInstance().getApi()
                .getVehicleTypeToken("vehicletypes/view")
                .enqueue(new Callback<VehicleTypeTokenModel>() {
                    @Override
                    public void onResponse(Call<VehicleTypeTokenModel> call, Response<VehicleTypeTokenModel> response) {
                        try {
                            Gson gson = new Gson();
                            VehicleTypeTokenModel model = gson.fromJson(gson.toJson(response.body()), VehicleTypeTokenModel.class);

                            if (model.getStatus() == 1) {
                                List<VehicleTypeTokenDateModel> dateModelList = model.getData();
                                for (int i = 0; i < dateModelList.size(); i++) {
                                    // matches treats the argument as a regular expression that
                                    // must cover the whole name. A name like 2-Wheeler has no
                                    // special characters, so this works as an exact comparison.
                                    if (dateModelList.get(i).getVehicletype().matches(vehicletype)) {
                                        vehicleTypeToken = dateModelList.get(i).getVehicletypeToken();
                                    }
                                }
                            } else {
                                vehicleTypeToken = "";
                            }
                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<VehicleTypeTokenModel> call, Throwable t) {
                        Log.d("Failure", String.valueOf(t.getMessage()));
                    }
                });
    }

    public void getDurationToken(String duration) {
        // Same pattern for durations: the token whose label matches the selected text, e.g. 3
        // Hours, is kept, and the last match wins.
        RetrofitClient.getInstance().getApi()
                .getDurationToken("customers/totalhours")
                .enqueue(new Callback<DurationTokenModel>() {
                    @Override
                    public void onResponse(Call<DurationTokenModel> call, Response<DurationTokenModel> response) {
                        try {
                            Gson gson = new Gson();
                            DurationTokenModel model = gson.fromJson(gson.toJson(response.body()), DurationTokenModel.class);
                            if (model.getStatus() == 1) {
                                List<DurationTokenDataModel> dataModelList = model.getData();
                                for (int i = 0; i < dataModelList.size(); i++) {
                                    if (dataModelList.get(i).getTokenText().matches(duration)) {
                                        durationToken = dataModelList.get(i).getToken();
                                    }
                                }
                            } else {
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

    public void VerifyMobDialog() {
        // Shows a full-screen popup from the verify_mob_custom_diolog layout and dims the window
        // behind it by updating the layout flags of the popup's parent view. Any failure is only
        // logged.
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.verify_mob_custom_diolog,
                    (ViewGroup) view.findViewById(R.id.verify_mob_popup));
            EditText edt_describle = layout.findViewById(R.id.edt_add_booking_violation_describ);
            Button btn_resend = layout.findViewById(R.id.btn_add_booking_violation);

            new ChangeFont().overrideFonts(this, layout, 1);

            pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);


            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.Animation);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // Dim the window behind the popup
            View container = (View) pw.getContentView().getParent();
            WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());

        }
    }


    private void deleteImage(File file) {


        // Finds the media store row whose DATA column equals the file's path and deletes it
        // through its content Uri. When no row matches, nothing is deleted.
        String[] projection = {MediaStore.Images.Media._ID};

        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {file.getAbsolutePath()};

        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // We found the ID. Deleting the item via the content provider will also remove the file
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        c.close();

    }


    public void getWaterMark(LinearLayout camera_layout) {

        // Renders the watermark layout to a bitmap, then passes it through PNG bytes and back. PNG
        // ignores the quality value 40, so watermarkbitmap ends up as a separate copy of the same
        // pixels.
        Bitmap bitmap = getWebViewBitmap(camera_layout);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, stream);
        byte[] byteArray = stream.toByteArray();
        watermarkbitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

    }

    private static Bitmap getWebViewBitmap(View WebView) {
        // Re-measures the view with its current size as the upper bound, lays it out in place, and
        // draws it into a new ARGB_8888 bitmap shifted by its scroll offset, so the visible part
        // lands at the origin. A zero width or height makes createBitmap throw.
        WebView.measure(

                View.MeasureSpec.makeMeasureSpec(WebView.getMeasuredWidth(),

                        View.MeasureSpec.AT_MOST),

                View.MeasureSpec.makeMeasureSpec(WebView.getMeasuredHeight(),

                        View.MeasureSpec.AT_MOST));

        int mLayoutWidth = WebView.getMeasuredWidth();

        int mLayoutHeight = WebView.getMeasuredHeight();


        WebView.layout(WebView.getLeft(), WebView.getTop(),

                WebView.getLeft() + mLayoutWidth,

                WebView.getTop() + mLayoutHeight);

        int x = WebView.getScrollX();

        int y = WebView.getScrollY();

        Bitmap b = Bitmap.createBitmap(WebView.getWidth(), WebView.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);

        c.translate(-x, -y);

        WebView.draw(c);

        return b;

    }

    public static Bitmap addWatermark(Bitmap src, Bitmap watermark, float watermarkSize) {
        // Copies src into a new bitmap and draws the watermark scaled so its height is
        // watermarkSize times the photo height, against the lower-right corner. Example: a 500x375
        // photo, size 0.2 and a 300x100 watermark give ratio 0.75, so the watermark becomes 225x75
        // and is placed at (275, 300).
        int w = src.getWidth();
        int h = src.getHeight();

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, paint);

        float ratio = watermarkSize * h / watermark.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);

        RectF watermarkBounds = new RectF(0, 0, watermark.getWidth(), watermark.getHeight());
        // The scaled bounds give the width and height used to push the watermark flush against the
        // right and bottom edges.
        matrix.mapRect(watermarkBounds);
        matrix.postTranslate(w - watermarkBounds.width(), h - watermarkBounds.height());

        canvas.drawBitmap(watermark, matrix, paint);
        return result;
    }

    /**
     * Provider status changes are ignored; the updates registered in getLocation keep coming from
     * whichever providers are on.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect. Base64.DEFAULT wraps lines every 76
        // characters, so the text contains line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    private Bitmap base64ToBitmap(String base64) {
        // Invalid Base64 text throws IllegalArgumentException. Bytes that do not form a decodable
        // image give null.
        byte[] decodedString = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

}
