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

// Quick registration screen: its views, adapters, data lists, camera and
// OCR state, and booking and payment flags.
public class QuickRegisterActivity extends AppCompatActivity implements LocationListener {

    private static final int CAMERA_REQUEST = 1888;
    private static final int REQUEST_CAMERA = 0;
    public static final String TESS_DATA = "/tessdata";
    /**
     * Both paths are built once, when the class is first loaded. A later change to the external
     * storage directory is not picked up here.
     */
    public static final String IMG_FOLDER = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * Unlike TESS_DATA and IMG_FOLDER, this field is not final, so any code can repoint it for all
     * instances at once.
     */
    private static String DATA_PATH= Environment.getExternalStorageDirectory().toString();
    /**
     * These are static, so every instance of this screen shares the same names. They also survive
     * a recreated activity within the same process.
     */
    private static String imageFileName, storage;
    /**
     * This is static and not final, so a change made by one instance applies to every instance.
     */
    private static  int TIME_OUT = 1000;
    Bitmap bitmap, watermarkbitmap;
    EditText quk_edt_vehicle_num, quk_edt_token_num, quk_edt_cus_name, quk_edt_mobile;
    ImageView img_quk_camera, img_submit, img_gcc_logo, img_un_paid, img_capture;
    RelativeLayout rel_btn_submit, rel_btn_un_paid;
    LinearLayout lin_registor_available_txt, lin_registor_available_spin, lin_cus_name, lin_token_num, lin_vehicle_type, lin_spin_duration, lin_dis_duration, lin_mob;
    Spinner quk_spin_type, quk_spin_duration, quk_available_slot_spin_;
    ArrayAdapter<String> dataAdapter, slot_available_adapter;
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
     * This starts false, so the unpaid path stays off until it is explicitly set.
     */
    boolean checkUnPaid = false;
    //Alert
    Dialog unPaid_Dialog;
    //Image Cam
    private TessBaseAPI tessBaseAPI;
    File file;
    Uri fileUri;
    //Response Modules
    ParkingLotData parkingLotData;
    List<ParkingLotData> parkingLotDataList;
    List<ParkingSlotData> parkingSlotDataList;
    ParkingLotAdapter parkingLotAdapter;
    //spin Parking Lot
    Spinner spin_parking_lot;

    /**
     * Text fields start as empty strings rather than null, so they can be concatenated or compared
     * before any input is stored in them.
     */
    String vehicle_type = "";
    String vehicle_type1 = "";
    String time = "";
    String tokenNumber = "";
    String cus_name = "";
    String vehicle_num = "";
    String mobile_num = "";
    String email = "";
    int amt = 0;
    int Finelamt = 0;
    String slot_available = "";
    boolean checkBookingTime = false;
    String mjson = "";
    String lotID = "";
    String LotNum = "";
    String lotLatitiude="";
    String lotLongitude="";
    String capture="0";
    /**
     * Coordinates are kept as text and hold "0" until a value is assigned.
     */
    String latitude = "0";
    String longitude = "0";

    boolean capture_img = false;

    KProgressHUD hud;
    //UnPaid Dialog
    TextView txt_dig_slot_no, txt_dig_duration;
    TextView txt_dig_vehicle_num, txt_dig_mobile_num, txt_dig_vehicle_type, txt_dig_amt, txt_dig_cus_name;

    Button btn_dig_confirm, btn_dig_card;
    ImageView img_diag_cancel;
    String vehicleInStatus = "";
    String vehicleInSetVechicleNum = "";

    int position = 0;
    String vehicleTypeToken = "";

    List<ParkingLotPriceDate> lcs;
    int hours;
    String durationToken = "";
    String base64 = "";
    String temporary = "";


    //Location
    LocationManager locationManager;
    //Font Change
    ChangeFont changeFont;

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

    boolean checkWalletBtn=true;
    boolean checkNetBankBtn=true;

    String unpaid_reason="";
    UnPaidReasonAdapter unPaidReasonAdapter;
    Spinner spin_reason;

    SessionManagerSP sessionManagerSP;
    Data userdata;

}
