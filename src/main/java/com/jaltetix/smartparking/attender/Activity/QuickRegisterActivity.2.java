package com.jaltetix.smartparking.attender.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.jaltetix.smartparking.attender.Adapter.CustomSpinVehicleAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.AddVehicleNumberModule.AddVehicleNumberDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotPriceDate;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotData;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.jaltetix.smartparking.attender.modules.SpinSlotModel;
import com.jaltetix.smartparking.attender.modules.VehicleTypeModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QuickRegisterActivity extends AppCompatActivity implements LocationListener {
    Menu menu;
    Toolbar toolbar;
    TextView mTitle, txt_temporary, txt_vehicle_type;
    View view;
    Spinner spin_parking_lot, quk_spin_type, quk_spin_duration, quk_available_slot_spin_, spin_reason;
    List<ParkingLotData> parkingLotDataList;
    List<ParkingLotPriceDate> lcs;
    List<ParkingSlotData> parkingSlotDataList;
    List<String> duration;
    List<SpinSlotModel> spinSlotModelList;
    List<AddVehicleNumberDataModel> addVehicleNumberDataModelList;
    List<VehicleTypeModel> vehicleModuleList;

    String vehicle_type = "";
    String vehicle_type1 = "";
    String time = "", cus_name = "", mobile_num = "";
    int amt = 0;
    String slot_available = "";
    String mjson = "", lotID = "", LotNum = "", lotLatitiude = "", lotLongitude = "";
    int position = 0;
    String vehicleTypeToken = "", durationToken = "", base64 = "";
    String vehicleInStatus = "", vehicleInSetVechicleNum = "";
    Data userdata;
    ImageView img_submit, img_un_paid, img_capture, img_quk_camera, img_gcc_logo;
    Button btn_unpaid_book_now, btn_close;
    EditText quk_edt_cus_name, quk_edt_vehicle_num, quk_edt_mobile, quk_edt_token_num;
    SessionManagerSP sessionManagerSP;
    RelativeLayout rel_btn_submit, rel_btn_un_paid;
    LinearLayout lin_registor_available_txt, lin_registor_available_spin, lin_token_num, lin_vehicle_type,
            lin_cus_name, lin_mob, lin_dis_duration, lin_spin_duration;
    KProgressHUD hud;
    CustomSpinVehicleAdapter customSpinVehicleAdapter;
    ChangeFont changeFont;
    RadioGroup groupradio;
    RadioButton radio_book, radio_optional;
    ParkingLotData parkingLotData;
    String temporary = "";
    Dialog unPaid_Dialog;
    String lotType = "2";
    boolean checkOptionalBooking = false;
    boolean checkVehicleAddBook = true, checkCameraIcon = false;
    boolean checkVehicleImage = false;
    boolean searchResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_register);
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

        Intent in = getIntent();
        if (in != null) {
            vehicleInStatus = in.getStringExtra("vehicleInStatus");
            // The launching intent must carry "vehicleInStatus", because equals() is called on it
            // directly. "vehicleNum" is read only when that status is "1"; otherwise
            // vehicleInSetVechicleNum keeps its empty default.
            if (vehicleInStatus.equals("1")) {
                vehicleInSetVechicleNum = in.getStringExtra("vehicleNum");
            }
        }
        // The progress overlay cannot be dismissed by the user and dims the screen behind it by
        // half.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        changeFont = new ChangeFont();
        // Fonts are overridden after setContentView so that the replacement reaches the inflated
        // view tree.
        changeFont.overrideFonts(this, this.getWindow().getDecorView().getRootView(), 2);


        mTitle.setText("Quick Register");
        sessionManagerSP = new SessionManagerSP(QuickRegisterActivity.this);
        // The capture flag starts at "0" for each new screen. Every mode switch and every
        // Book-mode number edit clears it again.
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

        unPaid_Dialog = new Dialog(this, R.style.full_screen_dialog);
        // A window feature has to be requested before the dialog's content view is set, or Android
        // throws.
        unPaid_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The unpaid dialog ignores back presses and outside touches, so it closes only when
        // dismissed from code.
        unPaid_Dialog.setCanceledOnTouchOutside(false);
        unPaid_Dialog.setCancelable(false);
        unPaid_Dialog.setContentView(R.layout.layout_unpaid_dialog);
        spin_reason = (Spinner) unPaid_Dialog.findViewById(R.id.spin_reason);
        btn_unpaid_book_now = (Button) unPaid_Dialog.findViewById(R.id.btn_unpaid_book_now);
        btn_close = (Button) unPaid_Dialog.findViewById(R.id.btn_close);


        groupradio = (RadioGroup) findViewById(R.id.groupradio);
        radio_book = (RadioButton) groupradio.findViewById(R.id.radio_book);
        radio_optional = (RadioButton) groupradio.findViewById(R.id.radio_optional);

        parkingLotDataList = new ArrayList<ParkingLotData>();
        parkingSlotDataList = new ArrayList<ParkingSlotData>();
        duration = new ArrayList<String>();
        addVehicleNumberDataModelList = new ArrayList<AddVehicleNumberDataModel>();
        userdata = SharedPrefManager.getInstance(this).getUser();
        vehicleModuleList = new ArrayList<VehicleTypeModel>();
        spinSlotModelList = new ArrayList<SpinSlotModel>();
        // The Book option is checked before the group listener is attached below, so the Book
        // reset branch and getCurrentTimeDetails() do not run at startup. The visibility lines
        // that follow repeat that branch's layout by hand, and checkVehicleAddBook stays true
        // until Book is chosen again.
        radio_book.setChecked(true);

        /*Default Check Book Radio Option*/
        lin_vehicle_type.setVisibility(View.GONE);
        txt_vehicle_type.setVisibility(View.GONE);
        lin_cus_name.setVisibility(View.GONE);
        lin_mob.setVisibility(View.GONE);
        rel_btn_submit.setVisibility(View.GONE);
        rel_btn_un_paid.setVisibility(View.GONE);
        img_quk_camera.setImageResource(R.drawable.search);

        // Switching options rebuilds the form from scratch: every entered value, the price, the
        // slot choice and the capture flag are reset so nothing from the other mode carries over.
        // Book then loads the time details, and Optional loads the parking lots.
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
                    case R.id.radio_optional:
                        // Optional mode uses the camera icon and shows the vehicle type, name and
                        // mobile fields. base64 is cleared here but not in Book mode.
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
                        // The options menu must already exist by the time the user picks Optional,
                        // since findItem is called on it without a check.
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


        // In Book mode, any edit to the vehicle number returns the screen to its pre-search state.
        // The submit and unpaid buttons are hidden, the icon goes back to search and the capture
        // flag is cleared, so the new number has to be searched again. Optional mode ignores edits
        // here.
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
                // The parameter named position hides the field, so the qualified name is needed to
                // store the selection. The list lookup just below uses the parameter.
                QuickRegisterActivity.this.position = spin_parking_lot.getSelectedItemPosition();
                if (parkingLotDataList != null) {
                    parkingLotData = parkingLotDataList.get(position);
                    lotID = parkingLotData.getId();
                    LotNum = parkingLotData.getLotnumber();
                    lotLatitiude = parkingLotData.getLatitude();
                    lotLongitude = parkingLotData.getLongitude();
                    lotType = parkingLotData.getLottype();
                    // Lot type "2" is entered with a token number and no duration. Any other type
                    // shows the duration fields and hides the token field. The field defaults to
                    // "2" until a lot is selected.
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
                    // The adapter and the screen share one vehicleModuleList instance. It is
                    // emptied and the old adapter is notified before refilling, so the old adapter
                    // never shows the previous lot's entries.
                    if (customSpinVehicleAdapter != null) {
                        vehicleModuleList.clear();
                        customSpinVehicleAdapter.notifyDataSetChanged();
                    }
                    Type type = new TypeToken<List<ParkingLotPriceDate>>() {
                    }.getType();
                    // Gson returns null for a null or empty price string, so size() throws and the
                    // catch below only logs it. The vehicle type spinner is then left with the
                    // cleared list.
                    lcs = new Gson().fromJson(mjson, type);
                    // An empty price list only shows the toast and keeps the existing adapter. If
                    // every entry has zero slots, the list is still non-empty, so a new adapter is
                    // built with no items and no toast appears.
                    if (lcs.size() > 0) {
                        if (checkOptionalBooking) {
                            for (int i = 0; i < lcs.size(); i++) {
                                // Only vehicle types with at least one free slot are offered.
                                if (lcs.get(i).getSlot() > 0)
                                    vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice()));
                            }
                        } else {
                            // After a search in Book mode, only the searched vehicle type
                            // (vehicle_type1) is offered. The loop stops at the first match with
                            // free slots. If there is no match, the spinner is left empty.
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
                        customSpinVehicleAdapter = new CustomSpinVehicleAdapter(QuickRegisterActivity.this, vehicleModuleList);
                        quk_spin_type.setAdapter(customSpinVehicleAdapter);
                        customSpinVehicleAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Not Available");
                    }
                } catch (Exception e) {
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
                // Positions map into the same list the adapter was built from, so this list must
                // not change between filling and selection.
                VehicleTypeModel vehicleTypeModel = vehicleModuleList.get(position);
                vehicle_type = vehicleTypeModel.getVehicle_type();
                // Both fields take the same value. vehicle_type1 also serves as the filter when
                // the lot list is rebuilt after a search.
                vehicle_type1 = vehicleTypeModel.getVehicle_type();
                // The price is stored even when offline, but the slot lookup runs only when online
                // and in Optional mode.
                amt = vehicleTypeModel.getPrice();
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

}
