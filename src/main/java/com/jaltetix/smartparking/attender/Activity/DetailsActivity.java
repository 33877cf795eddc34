package com.jaltetix.smartparking.attender.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.jaltetix.smartparking.attender.Adapter.CustomSpinSlotAdapter;
import com.jaltetix.smartparking.attender.Adapter.ParkingLotAdapter;
import com.jaltetix.smartparking.attender.Adapter.UnPaidReasonAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.AddViolationModule.AddViolationDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.AddViolationModule.AddViolationModel;
import com.jaltetix.smartparking.attender.ResponseModule.BaseImageModule.BaseDataImageModel;
import com.jaltetix.smartparking.attender.ResponseModule.BaseImageModule.BaseImageModel;
import com.jaltetix.smartparking.attender.ResponseModule.BookingCloseModule;
import com.jaltetix.smartparking.attender.ResponseModule.BookingConfirmModule;
import com.jaltetix.smartparking.attender.ResponseModule.BookingFailureModule.BookingFailureModel;
import com.jaltetix.smartparking.attender.ResponseModule.CheckActiveBookingViolationModule.CheckActiveBookingViolationModel;
import com.jaltetix.smartparking.attender.ResponseModule.CloseViolationModel;
import com.jaltetix.smartparking.attender.ResponseModule.DueAmountModel;
import com.jaltetix.smartparking.attender.ResponseModule.GetMlcpBookingDetails.GetMlcpBookingDetailModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotModule;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotsModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.ResponseModule.UpdateInvoice;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.Api;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.HTTPInterceptor;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.jaltetix.smartparking.attender.helper.QRCodeHelper;
import com.jaltetix.smartparking.attender.modules.QrData;
import com.jaltetix.smartparking.attender.modules.SpinSlotModel;
import com.google.gson.Gson;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implementing LocationListener lets getLocation register this activity with both location
 * providers; onLocationChanged keeps the newest fix in latitude and longitude, and onDestroy
 * removes the registration so the manager stops calling back into a finished activity.
 */
public class DetailsActivity extends AppCompatActivity implements LocationListener{

    Toolbar toolbar;
    ScrollView scroll;
    ProgressBar progress,progress1;
    LinearLayout lin_details_contect,lin_progress,lin_worng_parking,no_internent,lin_details_vehicle_in_out,lin_details_update_close,lin_details_update_open,lin_details_address;
    TextView mTitle,txt_collect_fine,txt_worng_parking_type,txt_worng_vehicle_in_out,txt_worng_vehicle_num,
        txt_worng_slot_num,txt_worng_lot_name,txt_details_vehicle_in_out,txt_invoice_empty,txt_content,txt_error_display,
        txt_invoice_time,txt_disclaimer,txt_projrct_name;
    ImageView img_details_qrcode,img_update,img_update_cancel,img_vehicle,img_diag_cancel;
    /**
     * fine starts at "0", which showUpdate shows as nothing due, and status and lotType stay empty
     * until Details reads them from the stored booking, so UpdateSlots run before that lands in
     * its final branch. invoice later holds only the part of the stored invoice after its first
     * hyphen, while mToken holds the whole stored invoice for the QR code.
     */
    String activity = "",mToken = "",mlcpToken = "",lotType = "",status = "",invoice = "",cus_name = "",fine = "0" ;
    Button btn_wrng_in_reg,btn_wrng_in_violation,btn_close, btn_unpaid_book_now ;
    Data data;
    TextView txt_details_parkinglot_no,txt_details_parking_slot_no,txt_details_satrt_time,txt_details_end_time,
            txt_details_invoice_no,txt_details_name,txt_details_vehicle_number,txt_details_vehicle_type,
            txt_details_fees,txt_details_duration,txt_details_fine,txt_details_total_due,txt_details_customer_address,
            txt_details_amt,txt_details_payment_status, txt_details_mobile_num,txt_booking_close;
    Spinner spin_reason, spin_parking_lot,quk_available_slot_spin_;
    CustomSpinSlotAdapter customSpinSlotAdapter;
    SessionManagerSP sessionManagerSP;
    List<ParkingLotData>parkingLotDataList;
    List<SpinSlotModel> spinSlotModelList;
    List<ParkingSlotData>parkingSlotDataList;
    List<AddViolationDataModel> addViolationDataModelList;
    ParkingLotAdapter parkingLotAdapter;
    RelativeLayout rel_show_fine_close_lay;
    UnPaidReasonAdapter unPaidReasonAdapter;
    TextView txt_dig_cus_name, txt_dig_vehicle_num, txt_dig_mobile_num, txt_dig_vehicle_type,
             txt_dig_duration, txt_dig_amt, txt_dig_slot_no;
    Button btn_dig_confirm, btn_dig_card, btn_cancel_booking;
    List<BaseDataImageModel> baseDataImageModelList;
    /**
     * Set from the server's answer in checkActiveBookingViolation, true on status 1 and false on
     * any other status or on a parse error.
     */
    boolean add_violation_status = false;
    KProgressHUD hud;
    String mActiivty = "",notification_invoice = "", messageBody = "",messageTitle = "",spl_messageTitle = "";
    String vehicle_number = "",slotnumber = "",lotname = "",noti_data = "",currentTime = "",lotID = "",LotNum ="",slot_available ="";
    /**
     * confirm_update is the mode showUpdate reads: "1" shows a Confirm button, "2" makes the
     * button send the picked slot to updateInvoice, and any other value, including the starting
     * "3", shows the due amount with a close dialog on tap.
     */
    String vehicleType = "",confirm_update = "3",IMG_URL = "";
    /**
     * Becomes true only after SendInvoiceDetails or checkAvailability has loaded a booking; from
     * then on onResume rewrites the fine label from the due amount stored in sessionManagerSP each
     * time the activity returns to the foreground.
     */
    boolean activiateResumefun = false;
    /**
     * Shared popup reference assigned by showConfirmDialog and sharePdfDialog; addViolation
     * dismisses it on success, so it must still hold the violation popup when that request
     * returns. showMlcpDialog declares its own local popup with the same name and does not touch
     * this field.
     */
    PopupWindow pw;
    ChangeFont changeFont;
    Menu menu;
    File filePath;
    /**
     * Static so the rendered page is held outside this instance; the share menu item fills it from
     * the scroll view and createPdf draws it onto the PDF page and may replace it with a scaled
     * copy.
     */
    public static Bitmap bitScroll;
    LocationManager locationManager;
    /**
     * latitude and longitude stay empty until the first fix; the close button treats both being
     * empty as no fix yet. bottomContent holds the disclaimer text Details chooses by lot type.
     */
    String latitude = "", longitude = "",bottomContent = "";
    /**
     * Guards the Wallet button in showMlcpDialog against a second request: it is cleared as soon
     * as updateMlcpBooking is started and set back to true in every outcome of that call.
     */
    boolean checkWalletBtn = true;
    /**
     * Built once in onCreate and reused by unpaidReasonDialog, which rewires its adapter and
     * buttons on each opening.
     */
    Dialog unPaid_Dialog;
    /**
     * Empty means no reason chosen; the first spinner entry maps to empty, and the cancel button
     * refuses to proceed while it is empty.
     */
    String unpaid_reason = "";

    /**
     * Builds the screen, then dispatches on the mActiivty extra to decide whether the booking is
     * fetched or read from storage, wires the slot-update and close controls, and starts location
     * updates. The order matters: views and lists must exist before the dispatch, because the
     * fetch callbacks and Details write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status and navigation bar colours only take effect when the window draws its own
            // system bar backgrounds and the translucent status flag is cleared, so both flags are
            // changed before the colours are set.
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));

            window.setNavigationBarColor(this.getResources().getColor(R.color.main_nav_clr));
        }

        //toolbar
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        mTitle=(TextView)toolbar.findViewById(R.id.details_toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // sessionManagerSP carries the due amount and the booking values handed to the payment
        // screens. data below is the logged-in attender; its id and names are sent with the
        // confirm, wallet, lot, slot and violation calls, so those calls need a stored user.
        sessionManagerSP     = new SessionManagerSP(DetailsActivity.this);

        //get preference data
        data = SharedPrefManager.getInstance(DetailsActivity.this).getUser();

        //initlize
        progress                    =  findViewById(R.id.progress);
        progress1                    =  findViewById(R.id.progress1);
        lin_details_contect        =  findViewById(R.id.lin_details_contect);
        lin_details_address        =  findViewById(R.id.lin_details_address);
        lin_worng_parking        =  findViewById(R.id.lin_worng_parking);
        lin_details_vehicle_in_out        =  findViewById(R.id.lin_details_vehicle_in_out);
        lin_details_update_close        =  findViewById(R.id.lin_details_update_close);
        lin_details_update_open        =  findViewById(R.id.lin_details_update_open);

        lin_progress                =  findViewById(R.id.lin_progress);
        // Both the empty/no-network panel and the progress area start hidden; each dispatch branch
        // and each fetch callback decides which of them to show.
        no_internent = (LinearLayout) findViewById(R.id.no_internent);
        no_internent.setVisibility(View.GONE);
        lin_progress.setVisibility(View.GONE);
        scroll                      =  findViewById(R.id.scroll);
        txt_content                 =  findViewById(R.id.txt_content);
        img_details_qrcode          =  findViewById(R.id.img_details_qrcode);
        img_update                  =  findViewById(R.id.img_update);
        img_update_cancel           =  findViewById(R.id.img_update_cancel);
        img_vehicle                 =  findViewById(R.id.img_vehicle);
        btn_wrng_in_reg             =  findViewById(R.id.btn_wrng_in_reg);
        btn_wrng_in_violation       =  findViewById(R.id.btn_wrng_in_violation);
        txt_details_parkinglot_no   =  findViewById(R.id.txt_details_parkinglot_no);
        txt_details_parking_slot_no =  findViewById(R.id.txt_details_parking_slot_no);
        txt_details_satrt_time      =  findViewById(R.id.txt_details_satrt_time);
        txt_details_end_time        =  findViewById(R.id.txt_details_end_time);
        txt_details_invoice_no      =  findViewById(R.id.txt_details_invoice_no);
        txt_details_name            =  findViewById(R.id.txt_details_name);
        txt_details_vehicle_number  =  findViewById(R.id.txt_details_vehicle_number);
        txt_details_vehicle_type    =  findViewById(R.id.txt_details_vehicle_type);
        txt_details_mobile_num      =  findViewById(R.id.txt_details_mobile_num);
        spin_parking_lot            =  findViewById(R.id.spin_parking_lot);
        quk_available_slot_spin_    =  findViewById(R.id.quk_available_slot_spin_);
        // The lists start empty rather than null so that the clear calls in getLot and
        // getAvailabileSlot, and the first fill of spinSlotModelList, always have a list to work
        // on.
        parkingLotDataList          =  new ArrayList<>();
        spinSlotModelList           =   new ArrayList<>();
        parkingSlotDataList         =   new ArrayList<>();
        addViolationDataModelList   =   new ArrayList<>();
        baseDataImageModelList      =   new ArrayList<>();
        txt_details_fees            =   findViewById(R.id.txt_details_fees);
        txt_details_duration        =   findViewById(R.id.txt_details_duration);
        txt_details_fine            =   findViewById(R.id.txt_details_fine);
        txt_details_total_due       =   findViewById(R.id.txt_details_total_due);
        txt_details_customer_address=   findViewById(R.id.txt_details_customer_address);
        txt_details_amt             =   findViewById(R.id.txt_details_amt);
        txt_details_payment_status  =   findViewById(R.id.txt_details_payment_status);
        txt_booking_close           =   findViewById(R.id.txt_booking_close);
        txt_collect_fine            =   findViewById(R.id.txt_collect_fine);
        txt_invoice_empty           =   findViewById(R.id.txt_invoice_empty);
        txt_invoice_time            =   findViewById(R.id.txt_invoice_time);
        txt_worng_parking_type      =   findViewById(R.id.txt_worng_parking_type);
        txt_worng_vehicle_num       =   findViewById(R.id.txt_worng_vehicle_num);
        txt_worng_slot_num          =   findViewById(R.id.txt_worng_slot_num);
        txt_worng_lot_name          =   findViewById(R.id.txt_worng_lot_name);
        txt_worng_vehicle_in_out    =   findViewById(R.id.txt_worng_vehicle_in_out);
        txt_details_vehicle_in_out  =   findViewById(R.id.txt_details_vehicle_in_out);
        txt_error_display           =   findViewById(R.id.txt_error_display);
        rel_show_fine_close_lay     =   findViewById(R.id.rel_show_fine_close_lay);
        txt_projrct_name            =   findViewById(R.id.txt_projrct_name);
        txt_disclaimer              =   findViewById(R.id.txt_disclaimer);

        // Unpaid Dialog
        unPaid_Dialog                  = new Dialog(DetailsActivity.this, R.style.full_screen_dialog);
        // The unpaid-reason dialog is prepared here once, full screen and without a title, and
        // made non-cancelable both by touch outside and by back, so only its own CANCEL and close
        // buttons can dismiss it.
        unPaid_Dialog .requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes the activity's own window to match the parent in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        unPaid_Dialog.setCanceledOnTouchOutside(false);
        unPaid_Dialog.setCancelable(false);
        unPaid_Dialog.setContentView(R.layout.layout_unpaid_dialog);
        // These views live in the dialog's content, so they are looked up on the dialog rather
        // than the activity; unpaidReasonDialog fills and wires them each time it opens.
        spin_reason                 =   unPaid_Dialog.findViewById(R.id.spin_reason);
        btn_unpaid_book_now         =   unPaid_Dialog.findViewById(R.id.btn_unpaid_book_now);
        btn_close                   =   unPaid_Dialog.findViewById(R.id.btn_close);


        //set font
        changeFont = new ChangeFont();
        // Runs before the explicit setTypeface calls below, so the toolbar title and the
        // wrong-parking and in/out labels end up in the bold asset font whatever overrideFonts
        // gave them.
        changeFont.overrideFonts(DetailsActivity.this, getWindow().getDecorView().getRootView(), 1);
        Typeface type=Typeface.createFromAsset(getAssets(),"fonts/CALIBRIB.TTF");
        mTitle.setTypeface(type);
        txt_worng_parking_type.setTypeface(type);
        txt_worng_vehicle_in_out.setTypeface(type);
        txt_worng_vehicle_num.setTypeface(type);
        txt_worng_slot_num.setTypeface(type);
        txt_worng_lot_name.setTypeface(type);
        txt_details_vehicle_in_out.setTypeface(type);
        txt_disclaimer.setTypeface(type);

        // set progress
        hud = KProgressHUD.create(DetailsActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setDimAmount(0.5f);

        // get intent values
        Bundle b = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, so any of these fields can become null
        // here even though they were declared as empty strings.
        if (b != null){
            mActiivty = b.getString("mActiivty");
            notification_invoice = b.getString("invoice");
            vehicle_number = b.getString("vehicle_number");
            slotnumber = b.getString("slotnumber");
            lotname = b.getString("lotname");
            if (vehicle_number!=null){
                // spl_messageTitle keeps only the text before the first "(" of the
                // vehicle_number extra. For example, "Vehicle In(X)" gives "Vehicle In".
                // SendInvoiceDetails later compares it to decide whether to show the in/out
                // banner.
                String[] slipt_s =  vehicle_number.split("\\(");
                spl_messageTitle = slipt_s[0];
            }
        } else {
            // Without extras mActiivty keeps its empty value, so the dispatch below falls to its
            // final branch and shows the error panel.
            no_internent.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty also covers a null mActiivty. "wallet", "quick" and
        // "TrancactionHistory" draw the stored booking through Details; "scan" and "User" fetch by
        // invoice through SendInvoiceDetails; "Parking" fetches by slot through checkAvailability;
        // "noti" fetches only when its invoice is usable and otherwise shows the wrong-parking
        // notice. A value matching none of these leaves the screen without content.
        if (! TextUtils.isEmpty(mActiivty)) {

            if (mActiivty.equalsIgnoreCase("wallet")) {

                Details();
                // Scrolling in either direction makes the bottom action bar visible and slides it
                // in from one view height below over 500 ms; setFillAfter keeps it at the end
                // position. The same listener is installed in the scan, Parking, noti and User
                // branches.
                scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollY > oldScrollY) {
                            rel_show_fine_close_lay.setVisibility(View.VISIBLE);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
                            animate.setDuration(500);
                            animate.setFillAfter(true);
                            rel_show_fine_close_lay.startAnimation(animate);
                        }
                        if (scrollY < oldScrollY) {
                            rel_show_fine_close_lay.setVisibility(View.VISIBLE);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
                            animate.setDuration(500);
                            animate.setFillAfter(true);
                            rel_show_fine_close_lay.startAnimation(animate);

                        }
                    }
                });

            } else

            if (mActiivty.equalsIgnoreCase("scan")) {
                // Offline, the progress area is still made visible but with its spinner hidden, so
                // txt_error_display can show the connection message in its place and the bottom
                // bar stays hidden.
                if (ConnectivityReceiver.isConnected()) {
                    SendInvoiceDetails(notification_invoice);
                } else {
                    rel_show_fine_close_lay.setVisibility(View.GONE);
                    lin_progress.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    txt_error_display.setVisibility(View.VISIBLE);
                    txt_error_display.setText("Please check your internet connection");
                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                }

                scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollY > oldScrollY) {
                            rel_show_fine_close_lay.setVisibility(View.VISIBLE);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
                            animate.setDuration(500);
                            animate.setFillAfter(true);
                            rel_show_fine_close_lay.startAnimation(animate);
                        }
                        if (scrollY < oldScrollY) {
                            rel_show_fine_close_lay.setVisibility(View.VISIBLE);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
                            animate.setDuration(500);
                            animate.setFillAfter(true);
                            rel_show_fine_close_lay.startAnimation(animate);

                        }
                    }
                });


            } else

            if(mActiivty.equalsIgnoreCase("quick")){
                // updateMlcpBooking and updateUnPaidWalletBooking restart this activity with
                // "quick" after saving the updated booking, so this path redraws from storage with
                // no fetch. The bottom bar is hidden and no scroll listener is installed, so
                // nothing in this branch shows it again.
                rel_show_fine_close_lay.setVisibility(View.GONE);
                Details();

            }else if (mActiivty.equalsIgnoreCase("Parking")){

                if (ConnectivityReceiver.isConnected()) {
                    // The slot number extra is the lookup key here; checkAvailability saves
                    // whatever booking the server returns for that slot and then draws it.
                    checkAvailability(slotnumber);
                } else {
                    rel_show_fine_close_lay.setVisibility(View.GONE);
                    lin_progress.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    txt_error_display.setVisibility(View.VISIBLE);
                    txt_error_display.setText("Please check your internet connection");
                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                }

                scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollY > oldScrollY) {
                            rel_show_fine_close_lay.setVisibility(View.VISIBLE);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
                            animate.setDuration(500);
                            animate.setFillAfter(true);
                            rel_show_fine_close_lay.startAnimation(animate);
                        }
                        if (scrollY < oldScrollY) {
                            rel_show_fine_close_lay.setVisibility(View.VISIBLE);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
                            animate.setDuration(500);
                            animate.setFillAfter(true);
                            rel_show_fine_close_lay.startAnimation(animate);

                        }
                    }
                });


            } else

            if (mActiivty.equalsIgnoreCase("noti")) {

                // Only a non-empty invoice other than "0" is fetched; otherwise the extras are
                // read as a wrong-parking notice and parsed below instead of loading a booking.
                if ( !TextUtils.isEmpty(notification_invoice) && !notification_invoice.equals("0") && notification_invoice != null) {
                    if (ConnectivityReceiver.isConnected()) {
                        SendInvoiceDetails(notification_invoice);
                    } else {
                        rel_show_fine_close_lay.setVisibility(View.GONE);
                        no_internent.setVisibility(View.VISIBLE);
                        lin_details_vehicle_in_out.setVisibility(View.GONE);
                        lin_worng_parking.setVisibility(View.GONE);
                        txt_invoice_empty.setText("Please check your internet connection");
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                    }
                } else {

                    no_internent.setVisibility(View.VISIBLE);
                    txt_invoice_empty.setVisibility(View.GONE);
                    lin_worng_parking.setVisibility(View.VISIBLE);
                    rel_show_fine_close_lay.setVisibility(View.GONE);

                    // lotname and vehicle_number are read in the form label(value): the text
                    // before "(" is the label and the text between "(" and ")" is the value. For
                    // example "Vehicle In(AB1234)" gives the label "Vehicle In" and the number
                    // "AB1234", and "Zone(7)" gives the type "Zone" and the lot "7". This branch
                    // requires that form; without a "(" the index 1 lookups raise
                    // ArrayIndexOutOfBoundsException.
                    String[] str_spilt = lotname.split("\\(");
                    String lot_type = str_spilt[0];
                    txt_worng_parking_type.setText(lot_type);
                    String temp_spl = vehicle_number.split("\\(")[0];
                    txt_worng_vehicle_in_out.setText(temp_spl);
                    String vehicle_number_1 = vehicle_number.split("\\(")[1];
                    String vehicle_number_2 = vehicle_number_1.split("\\)")[0];
                    vehicle_number = vehicle_number_2;

                    // The literal text "undefined" inside the parentheses is shown, and passed on
                    // to the next screens, as "0".
                    if (vehicle_number.equals("undefined") || vehicle_number == null) {
                        vehicle_number = "0";
                        txt_worng_vehicle_num.setText("Vehicle Number : "+vehicle_number);
                    } else {
                        txt_worng_vehicle_num.setText("Vehicle Number : " + vehicle_number);
                    }

                    String[] str_spilt_lot = lotname.split("\\(");
                    String lotname_lot = str_spilt_lot[1];
                    String lotname_lot_1 = lotname_lot.split("\\)")[0];
                    lotname = lotname_lot_1;
                    // The lot line is hidden when the parsed lot value is empty or "0".
                    if (TextUtils.isEmpty(lotname) || lotname.equals("0") || lotname == null) {
                        txt_worng_lot_name.setVisibility(View.GONE);
                    } else {
                        txt_worng_lot_name.setVisibility(View.VISIBLE);
                        txt_worng_lot_name.setText("Lot : " + lotname);
                    }
                    // An empty slot number extra is shown as "-" rather than left blank.
                    if (slotnumber.length() > 0) {
                        txt_worng_slot_num.setText("Slot Number : " + slotnumber);
                    } else {
                        txt_worng_slot_num.setText("Slot Number : -");
                    }

                    // The label chooses the actions: "Vehicle In" offers temporary registration
                    // and a violation, "Booking Repay" offers a single Re-Pay button, and any
                    // other label hides both buttons.
                    if (temp_spl.equals("Vehicle In")) {
                        btn_wrng_in_reg.setVisibility(View.VISIBLE);
                         /*Temp register*/
                        btn_wrng_in_reg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both buttons pass vehicleInStatus "1" and the parsed vehicle
                                // number to the next screen and finish this one, so back does not
                                // return to the notice.
                                Intent vehicle_info = new Intent(DetailsActivity.this, QuickRegisterActivity.class);
                                vehicle_info.putExtra("vehicleInStatus", "1");
                                vehicle_info.putExtra("vehicleNum", vehicle_number);
                                startActivity(vehicle_info);
                                finish();
                            }
                        });

                   /*Temp violation*/
                        btn_wrng_in_violation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent vehicle_info = new Intent(DetailsActivity.this, ViolationAddVehicleActivity.class);
                                vehicle_info.putExtra("vehicleInStatus", "1");
                                vehicle_info.putExtra("vehicleNum", vehicle_number);
                                startActivity(vehicle_info);
                                finish();
                            }
                        });
                    } else if (temp_spl.equals("Booking Repay")) {
                        // INVISIBLE rather than GONE keeps the violation button's space, so the
                        // Re-Pay button stays where the layout places it.
                        btn_wrng_in_reg.setVisibility(View.VISIBLE);
                        btn_wrng_in_violation.setVisibility(View.INVISIBLE);
                        btn_wrng_in_reg.setText("Re-Pay");
                      /*  UNPAID*/
                        btn_wrng_in_reg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ConnectivityReceiver.isConnected()) {
                                    // pendingPayment shows a waiting dialog and asks
                                    // getFailureBooking for the failed booking matching this slot
                                    // and parsed vehicle number.
                                    pendingPayment("Payment Processing..", "Please wait..", slotnumber, vehicle_number);
                                } else {
                                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                                }

                            }
                        });

                    } else {
                        btn_wrng_in_reg.setVisibility(View.GONE);
                        btn_wrng_in_violation.setVisibility(View.GONE);
                    }

                }

                scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollY > oldScrollY) {
                            rel_show_fine_close_lay.setVisibility(View.VISIBLE);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
                            animate.setDuration(500);
                            animate.setFillAfter(true);
                            rel_show_fine_close_lay.startAnimation(animate);
                        }
                        if (scrollY < oldScrollY) {
                            rel_show_fine_close_lay.setVisibility(View.VISIBLE);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
                            animate.setDuration(500);
                            animate.setFillAfter(true);
                            rel_show_fine_close_lay.startAnimation(animate);

                        }
                    }
                });

            } else if (mActiivty.equalsIgnoreCase("User")) {

                // Same flow as "scan": fetch by invoice when online, otherwise show the connection
                // message in the progress area.
                if (ConnectivityReceiver.isConnected()) {
                    SendInvoiceDetails(notification_invoice);
                } else {
                    rel_show_fine_close_lay.setVisibility(View.GONE);
                    lin_progress.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    txt_error_display.setVisibility(View.VISIBLE);
                    txt_error_display.setText("Please check your internet connection");
                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                }

                scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollY > oldScrollY) {
                            rel_show_fine_close_lay.setVisibility(View.VISIBLE);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
                            animate.setDuration(500);
                            animate.setFillAfter(true);
                            rel_show_fine_close_lay.startAnimation(animate);
                        }
                        if (scrollY < oldScrollY) {
                            rel_show_fine_close_lay.setVisibility(View.VISIBLE);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, v.getHeight(), 0);
                            animate.setDuration(500);
                            animate.setFillAfter(true);
                            rel_show_fine_close_lay.startAnimation(animate);

                        }
                    }
                });

            } else if(mActiivty.equalsIgnoreCase("TrancactionHistory")){
                // Same as "quick": the booking already stored is drawn directly and the bottom bar
                // stays hidden.
                rel_show_fine_close_lay.setVisibility(View.GONE);
                Details();

            }

        }else {
            // Reached when mActiivty is empty or null, for example when the activity started
            // without extras.
            lin_progress.setVisibility(View.GONE);
            rel_show_fine_close_lay.setVisibility(View.GONE);
            lin_details_vehicle_in_out.setVisibility(View.GONE);
            no_internent.setVisibility(View.VISIBLE);
            lin_worng_parking.setVisibility(View.GONE);
            txt_invoice_empty.setText("Bad Network connection try again");
        }


        //img update
        img_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_details_update_close.setVisibility(View.GONE);
                lin_details_update_open.setVisibility(View.VISIBLE);

                if (ConnectivityReceiver.isConnected()){
                    getLot();
                }else {
                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                }

                confirm_update = "2";
                showUpdate();
            }
        });

        //img update cancel
        img_update_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm_update = "1";
                showUpdate();
            }
        });

        //spin parking lot onclick
        spin_parking_lot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ParkingLotData ppkg = parkingLotDataList.get(position);
                lotID = ppkg.getId();
                LotNum = ppkg.getLotnumber();

                if (ConnectivityReceiver.isConnected()){
                    vehicleType =  txt_details_vehicle_type.getText().toString().trim();
                    getAvailabileSlot(vehicleType); // get available parkingslots
                }else {
                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //spin slot available onclick
        quk_available_slot_spin_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // slot_available is what mode "2" sends to updateInvoice; getAvailabileSlot clears
                // it to empty when no slot is available.
                SpinSlotModel spinSlotModel = spinSlotModelList.get(position);
                slot_available = spinSlotModel.getSlot_num();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //location
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions returns at once, so on a first run getLocation below runs before
            // the user answers; without the permission its SecurityException is caught and no
            // updates are registered until getLocation runs again, as the close button does.
            ActivityCompat.requestPermissions(DetailsActivity.this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }

        // checkGPSON opens a settings prompt when the GPS provider is off; getLocation still
        // registers both providers either way.
        checkGPSON();        //gps on off
        getLocation(); //get lat lon location

        //close button
        txt_booking_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on lotType and status: lotType "2" first needs a location fix
                // and then asks getMlcpBookingDetails for the payable amount; other lots with
                // status "11" call getUnpaidBookingDetail whether or not a fix exists; every other
                // booking is closed directly through closeBooking. The button is disabled while a
                // request runs and the callbacks enable it again.
                if (ConnectivityReceiver.isConnected()){
                    if (lotType.equals("2")){
                        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(DetailsActivity.this, new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                        }
                        checkGPSON();        //gps on off
                        getLocation(); //get lat lon location
                        // Both coordinates empty means onLocationChanged has not fired yet; the
                        // button stays enabled so the attender can tap again once a fix arrives.
                        if (latitude.isEmpty() && longitude.isEmpty()){

                            txt_booking_close.setEnabled(true);
                            CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please wait to update your location");

                        }else {
                          getMlcpBookingDetails(v);
                        txt_booking_close.setEnabled(false);

                        }
                    } else {
                        if (status.equals("11")){
                            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(DetailsActivity.this, new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                            }
                            checkGPSON();        //gps on off
                            getLocation(); //get lat lon location
                            // Both sides make the same request; the only difference is the extra
                            // message when no fix has arrived yet.
                            if (latitude.isEmpty() && longitude.isEmpty()){
                                getUnpaidBookingDetail(v);
                                txt_booking_close.setEnabled(false);
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please wait to update your location");

                            }else {
                                  getUnpaidBookingDetail(v);
                                  txt_booking_close.setEnabled(false);
                            }

                        }else {
                            // closeBooking sends only the stored slot number, and its callbacks
                            // enable the button again.
                            closeBooking();
                            txt_booking_close.setEnabled(false);
                        }

                    }
                } else {
                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                }
            }
        });

    }// oncreate


    /**
     * Draws the view into a new ARGB bitmap of the given size; the share path passes the scroll
     * child's full height and width. Both sizes must be positive, because Bitmap.createBitmap
     * rejects zero.
     */
    private Bitmap getBitmapFromView(View view, int lastScrollHeight, int lastScrollWidth) {

        Bitmap returnBitmap = Bitmap.createBitmap(lastScrollWidth, lastScrollHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background is painted first, or plain white when the view has none, because
        // view.draw paints the content on top and would otherwise leave transparent areas in the
        // image.
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnBitmap;
    }

    /**
     * Writes the bitmap to the external storage root under a name built from Date.toString() and
     * toasts the full path; write errors are only logged.
     */
    public void saveBitmap(Bitmap bitmap) {
        Date date = new Date();
        //set Note time
        CharSequence dateFormat1 = DateFormat.format("yyyy-MM-dd_hh:mm:ss", date);
        String imagePath = Environment.getExternalStorageDirectory().toString() + "/" + date + ".jpeg";
        File imageFile = new File(imagePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(getApplicationContext(), "" + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            Log.e("ImageSave", "Saveimage");
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }

    }


    /**
     * Both helpers use the menu saved in onCreateOptionsMenu, so they can only run after the menu
     * has been created.
     */
    private void hideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    /**
     * Counterpart of hideOption for the same saved menu.
     */
    private void showOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }
    /*
    Menu
    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.details_menu_new, menu);
        // The menu is kept for hideOption and showOption. Print and share are hidden only when the
        // invoice extra is exactly "0"; a missing extra (null) leaves them visible, and cancel and
        // camera are always hidden.
        this.menu = menu;
        if (notification_invoice != null && notification_invoice.equals("0")){
            menu.findItem(R.id.action_print).setVisible(false);
            menu.findItem(R.id.action_share).setVisible(false);
        } else {
            menu.findItem(R.id.action_print).setVisible(true);
            menu.findItem(R.id.action_share).setVisible(true);
        }
        menu.findItem(R.id.action_cancel).setVisible(false);
        menu.findItem(R.id.action_camera).setVisible(false);
        return true;
    }

    /*
   Menu Options
    */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled as a back press.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();

            return true;
        }


        // PrintActivity receives only the lot type through the intent.
        if (id == R.id.action_print) {
            Intent intent = new Intent(DetailsActivity.this, PrintActivity.class);
            intent.putExtra("lotType", lotType);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_share) {

            // Renders the scroll view at its child's full size, writes that image into a PDF, and
            // opens the share popup only when createPdf kept filePath. createPdf sets filePath to
            // null when writing fails, which is what the check below relies on.
            bitScroll = getBitmapFromView(scroll, scroll.getChildAt(0).getHeight()
                    , scroll.getChildAt(0).getWidth());
            createPdf();
            if (filePath != null) {
                sharePdfDialog();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Several callbacks call this after a successful request to leave the screen.
        super.onBackPressed();
    }

    /**
     * Builds the QR bitmap with error correction level Q and a margin of 2 and shows it in the
     * details.
     */
    void setImageBitmap(String qrcode) {
        QRCodeHelper mQRCodeHelper = QRCodeHelper.newInstance(this);
        mQRCodeHelper.setContent(qrcode);
        mQRCodeHelper.setErrorCorrectionLevel(ErrorCorrectionLevel.Q);
        mQRCodeHelper.setMargin(2);
        Bitmap myBitmap;
        myBitmap = mQRCodeHelper.getQRCOde();
        img_details_qrcode.setImageBitmap(myBitmap);
    }

    /**
     * Fills the screen from the booking stored by RegistorSharedPreManager and derives the state
     * the rest of the activity reads: invoice is the part after the first hyphen of the stored
     * invoice, so "AB-1042" gives "1042", and mToken is the whole value. The stored invoice must
     * contain a hyphen, or the index 1 lookup throws. mlcpToken, lotType and status are read here
     * too, and status must be set before the UpdateSlots call at the end.
     */
    public void Details(){

        invoice = RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice().split("-")[1];
        mToken = RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice();
        mlcpToken =  RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getMlcptoken();
        lotType =  RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getBookinglottype();
        txt_details_parkinglot_no.setText(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getArea());
        txt_details_parking_slot_no.setText("Slot No : "+RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getSlotnumber());
        txt_details_satrt_time.setText("Start : "+RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getStartTime());
        txt_details_end_time.setText("End : "+RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getEndTime());

        System.out.println("lotType "+lotType);

        // A lotType of "2" with status "1" shows the stored token number under the title TOKEN;
        // every other combination shows the shortened invoice under INVOICE. The disclaimer text
        // depends only on lotType.
        if (lotType.equals("2")){
            if ( RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getStatus().equals("1")){
                txt_details_invoice_no.setText("TOKEN NO : "+mlcpToken);
                mTitle.setText("TOKEN");
                bottomContent = "Management is not responsible for the belongings they leave in the vehicle." +
                        "\n\n" +"வாகனத்தில் தாங்கள் விட்டுச்செல்லும் உடமைகளுக்கு நிர்வாகம் பொறுப்பல்ல.";
            } else {
                txt_details_invoice_no.setText("INVOICE NO : "+invoice);
                mTitle.setText("INVOICE");
                bottomContent = "Management is not responsible for the belongings they leave in the vehicle." +
                        "\n\n" +"வாகனத்தில் தாங்கள் விட்டுச்செல்லும் உடமைகளுக்கு நிர்வாகம் பொறுப்பல்ல.";
            }
        }else {
            txt_details_invoice_no.setText("INVOICE NO : "+invoice);
            mTitle.setText("INVOICE");
            bottomContent = "While every effort is made to provide you with an excellant Smart Parking Service &amp; better experience," +
                    " customers shall also note the following Terms with care. Vehicles and their contents are at the owner's own risk. " +
                    "GCC and the Service Provider does not accept any liability for any theft/ loss or accidents/ personal injuries or" +
                    " damage to any vehicles or their contents in the Parking Premises.";
        }

        // An empty name or mobile number is shown as "-" rather than left blank.
        if (RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getName().length() > 0){
            txt_details_name.setText(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getName());
        } else {
            txt_details_name.setText("-");
        }

        txt_details_vehicle_number.setText(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleNumber());
        txt_details_vehicle_type.setText( RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleType());
         if (RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getMobileNumber().length() > 0){
            txt_details_mobile_num.setText( RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getMobileNumber());
         } else {
             txt_details_mobile_num.setText("-");
         }

        // Address type "1" hides the address block, "2" shows it with the stored address, and any
        // other type hides it.
        if (RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getType().equalsIgnoreCase("1")){
             lin_details_address.setVisibility(View.GONE);
        } else if (RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getType().equalsIgnoreCase("2")){
            lin_details_address.setVisibility(View.VISIBLE);
            txt_details_customer_address.setText(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getAddress());
        } else {
            lin_details_address.setVisibility(View.GONE);
        }

        txt_details_fees.setText("Rs."+RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getAmount());
        txt_details_duration.setText(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getDuration());
        // The stored fine is copied into sessionManagerSP first and the label reads it back, so
        // this label and the onResume refresh show the same stored value.
        sessionManagerSP.setDueAmt(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getFine());
        txt_details_fine.setText("Rs."+ sessionManagerSP.getDueAmt());
        // Offline only produces a warning; the screen still fills from storage.
        if (!ConnectivityReceiver.isConnected()) {
            CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
        }
        txt_details_amt.setText("₹ "+RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getAmount());
        // status must be assigned before UpdateSlots, which branches on it.
        status = RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getStatus();
        UpdateSlots();

        // The QR code encodes the JSON of a QrData built from the full stored invoice.
        QrData mData = new QrData(mToken);
        setImageBitmap(new Gson().toJson(mData));
        txt_content.setText(bottomContent);
    }

    /**
     * Sets the payment label from status and picks the mode for showUpdate. Status "1" shows
     * "Paid" unless lotType is "2" with an end time of "0", which shows "Payment Pending"; "11"
     * shows "Payment Pending" and "8" shows "Waiting for capture". For these three, a confirm
     * status of "0" selects mode "1" and any other value selects "3". Every other status selects
     * "3", disables and greys the close button and shows "Payment Closed". Several callbacks call
     * this again after changing fine.
     */
    public void UpdateSlots(){
        if (status.equalsIgnoreCase("1")){
            // An end time of exactly "0" on a lotType "2" booking is shown as pending even though
            // status is "1".
            if (lotType.equals("2") && RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getEndTime().equals("0")){

                txt_details_payment_status.setBackgroundColor(Color.YELLOW);
                txt_details_payment_status.setText("Payment Pending");
                txt_details_payment_status.setTextColor(Color.BLACK);

            } else {
                txt_details_payment_status.setText("Paid");
            }

            if (RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getConfirmStatus().equalsIgnoreCase("0")){
                confirm_update = "1";
                showUpdate();
            } else {
                confirm_update = "3";
                showUpdate();
            }
        } else

        if (status.equals("11")){
            txt_details_payment_status.setBackgroundColor(Color.YELLOW);
            txt_details_payment_status.setText("Payment Pending");
            txt_details_payment_status.setTextColor(Color.BLACK);
            if (RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getConfirmStatus().equalsIgnoreCase("0")){
                confirm_update = "1";
                showUpdate();
            } else {
                confirm_update = "3";
                showUpdate();
            }
        } else

        if (status.equalsIgnoreCase("8")){
            txt_details_payment_status.setBackgroundColor(Color.YELLOW);
            txt_details_payment_status.setText("Waiting for capture");
            txt_details_payment_status.setTextColor(Color.BLACK);

             if (RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getConfirmStatus().equalsIgnoreCase("0")){
                 confirm_update = "1";
                 showUpdate();
             } else {
                 confirm_update = "3";
                 showUpdate();
             }
        } else {
            // showUpdate runs first and sets the bottom button; the close button is then turned
            // into a disabled grey "Close Slot".
            confirm_update = "3";
            showUpdate();
            txt_booking_close.setEnabled(false);
            txt_booking_close.setBackgroundColor(Color.GRAY);
            txt_booking_close.setText("Close Slot");
            txt_details_payment_status.setBackgroundColor(Color.RED);
            txt_details_payment_status.setText("Payment Closed");
        }
    }

    /**
     * Applies confirm_update to the bottom button txt_collect_fine. Each call installs a new click
     * listener that replaces the previous one, so the last mode applied decides what a tap does.
     */
    public void showUpdate(){

        // Mode "1" enables the button even if an earlier pass disabled it, shows the closed panel,
        // and sends confirmBooking on tap.
        if (confirm_update.equals("1")){
            txt_collect_fine.setEnabled(true);
            txt_collect_fine.setText("Confirm");
            txt_collect_fine.setBackgroundColor(Color.parseColor("#388E3C"));

            lin_details_update_close.setVisibility(View.VISIBLE);
            lin_details_update_open.setVisibility(View.GONE);

            txt_collect_fine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectivityReceiver.isConnected()){
                        confirmBooking();
                    } else {
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                    }
                }
            });
        } else

        if (confirm_update.equals("2")){
            txt_collect_fine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectivityReceiver.isConnected()){
                        updateInvoice(slot_available);
                    } else {
                        // Offline, the details are swapped for the no-connection panel; the toast
                        // after this block shows slot_available whether or not the request was
                        // sent.
                        rel_show_fine_close_lay.setVisibility(View.GONE);
                        no_internent.setVisibility(View.VISIBLE);
                        lin_details_vehicle_in_out.setVisibility(View.GONE);
                        lin_worng_parking.setVisibility(View.GONE);
                        txt_invoice_empty.setText("Please check your internet connection");
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                    }
                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(slot_available);
                }
            });
        }else {

            // Only status "1" shows the real fine: "0" greys and disables the button, while any
            // other value turns it green and leaves its enabled state as it was. For example fine
            // "50" shows "Due : Rs.50/-". Every other status shows "Due : Rs.0/-" disabled.
            // img_update is hidden in this mode, so the slot picker cannot be reopened.
            if (status.equals("1")){
                if (fine.equals("0")){
                    txt_collect_fine.setBackgroundColor(Color.GRAY);
                    txt_collect_fine.setEnabled(false);
                    txt_collect_fine.setText("Due : Rs." + fine + "/-");

                } else {
                    txt_collect_fine.setBackgroundColor(Color.parseColor("#388E3C"));
                    txt_collect_fine.setText("Due : Rs." + fine + "/-");
                }
            } else {
                txt_collect_fine.setBackgroundColor(Color.GRAY);
                txt_collect_fine.setEnabled(false);
                txt_collect_fine.setText("Due : Rs.0" + "/-");
            }

            lin_details_update_close.setVisibility(View.VISIBLE);
            lin_details_update_open.setVisibility(View.GONE);
            img_update.setVisibility(View.GONE);
            // A tap opens the payment-method dialog for the current fine; a disabled button
            // receives no tap.
            txt_collect_fine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  closeBookingDialog();
                }
            });
        }

    }

    /*
       Get Due Amount
    */
    public void getDueAmt(String vehicle_number){
        // Fetches the total due for a vehicle through its own Retrofit instance built on BASE_URL1
        // with the logging client, instead of RetrofitClient. Both status outcomes take fine from
        // the response data, show it as the total due and rerun UpdateSlots so the bottom button
        // shows it; a network failure sets fine to "0" first. A body that cannot be read only
        // dismisses the hud.
        hud.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitClient.BASE_URL1)
                .client(HTTPInterceptor.logInterceptor().build())
                .addConverterFactory(GsonConverterFactory.create()).build();

        Api api = retrofit.create(Api.class);
        Call<DueAmountModel> call = api.getTotalDueAmount(vehicle_number);
        call.enqueue(new Callback<DueAmountModel>() {
            @Override
            public void onResponse(Call<DueAmountModel> call, Response<DueAmountModel> response) {

                try {

                    Gson gson = new Gson();
                    // The body is converted to JSON and back into the model; a null body, such as
                    // on an HTTP error response, comes back as null, so getStatus throws and the
                    // catch block handles it. Every other callback in this activity reads its
                    // response the same way.
                    DueAmountModel dueAmountModel = gson.fromJson(gson.toJson(response.body()), DueAmountModel.class);
                    if (dueAmountModel.getStatus() == 1) {

                        // fine is stored before UpdateSlots runs, because showUpdate builds the
                        // due label from it.
                        fine = dueAmountModel.getData(); // get total due amt
                        txt_details_total_due.setText("Rs."+fine);
                        UpdateSlots(); // show call amt and update confirm
                        hud.dismiss();

                    } else {

                        fine = dueAmountModel.getData(); // get total due amt
                        txt_details_total_due.setText("Rs."+dueAmountModel.getData());
                        UpdateSlots(); // show call amt and update confirm
                        hud.dismiss();
                    }

                } catch (Exception e) {
                    hud.dismiss();
                    Log.d("Exception", e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<DueAmountModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                // On failure the total due and the bottom button both show zero rather than a
                // stale amount.
                fine = "0";
                txt_details_total_due.setText("Rs."+fine);
                UpdateSlots(); // show call amt and update confirm
                hud.dismiss();
            }
        });
    }

    /*
      Mlcp Booking Details
    */
    public void getMlcpBookingDetails(View v){
        // Asks the server for the payable hours, amount and end time of the stored invoice and, on
        // status 1, opens showMlcpDialog anchored on the tapped view with those values plus the
        // stored customer fields; only the first data entry is read. The click handler disables
        // the close button right after this method returns, and because the callback runs later on
        // the main thread, its re-enable always comes after that.
        hud.show();
        RetrofitClient.getInstance().getApi().getMlcpBookingDetail(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice())
                .enqueue(new Callback<GetMlcpBookingDetailModel>() {
                    @Override
                    public void onResponse(Call<GetMlcpBookingDetailModel> call, Response<GetMlcpBookingDetailModel> response) {
                    try {
                        Gson gson = new Gson();
                        GetMlcpBookingDetailModel model = gson.fromJson(gson.toJson(response.body()), GetMlcpBookingDetailModel.class);
                        // Any status other than 1 shows the server's message and leaves the dialog
                        // closed.
                        if (model.getStatus() == 1) {
                        hud.dismiss();
                        showMlcpDialog(v,
                        RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getName(),
                        RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleNumber(),
                        RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getMobileNumber(),
                        RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getEmail(),
                        RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleType(),
                        model.getData().get(0).getHours(),
                        model.getData().get(0).getAmount(),
                        model.getData().get(0).getEndTime(),
                        RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getSlotnumber());
                        // The close button is enabled again once the dialog is open, so cancelling
                        // the dialog leaves it usable.
                        txt_booking_close.setEnabled(true);
                        } else {
                        hud.dismiss();
                        txt_booking_close.setEnabled(true);
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(model.getMessage());
                        }
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
                        hud.dismiss();
                        txt_booking_close.setEnabled(true);
                    }
                    }

                    @Override
                    public void onFailure(Call<GetMlcpBookingDetailModel> call, Throwable t) {
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Bad Network Connection try again");
                        hud.dismiss();
                        txt_booking_close.setEnabled(true);
                    }
                });
    }

    /*
    Unpaid Booking
     */
    public void getUnpaidBookingDetail(View v) {
        // Same flow as getMlcpBookingDetails against the unpaid-booking endpoint; the dialog it
        // opens shows the cancel button instead of card payment because status is "11" on this
        // path.
        hud.show();
        RetrofitClient.getInstance().getApi().getUnpaidBookingDetail(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice())
                .enqueue(new Callback<GetMlcpBookingDetailModel>() {
                    @Override
                    public void onResponse(Call<GetMlcpBookingDetailModel> call, Response<GetMlcpBookingDetailModel> response) {
                    try {
                        Gson gson = new Gson();
                        GetMlcpBookingDetailModel model = gson.fromJson(gson.toJson(response.body()), GetMlcpBookingDetailModel.class);
                        // As above, only the first data entry is read and an empty list makes
                        // get(0) throw into the catch block.
                        if (model.getStatus() == 1) {

                            hud.dismiss();
                            showMlcpDialog(v,
                            RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getName(),
                            RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleNumber(),
                            RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getMobileNumber(),
                            RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getEmail(),
                            RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleType(),
                            model.getData().get(0).getHours(),
                            model.getData().get(0).getAmount(),
                            model.getData().get(0).getEndTime(),
                            RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getSlotnumber());
                            txt_booking_close.setEnabled(true);

                        } else {
                            hud.dismiss();
                            txt_booking_close.setEnabled(true);
                            CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(model.getMessage());
                        }
                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());
                        hud.dismiss();
                        txt_booking_close.setEnabled(true);
                    }

                    }

                    @Override
                    public void onFailure(Call<GetMlcpBookingDetailModel> call, Throwable t) {

                        Log.d("Failure", String.valueOf(t.getMessage()));
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Bad Network Connection try again");
                        hud.dismiss();
                        txt_booking_close.setEnabled(true);
                    }
                });
    }

    /*
      Mlcp Booking Dialog
     */

    public void showMlcpDialog(View v,String cus_name,String vehicle_num,String mobile_num,String email,String vehicle_type,String time,String amt,String endTime,String related_to_slot_id){
        // Shows the payable booking as a popup at the bottom of the screen with buttons to pay,
        // cancel or close. The popup is a local PopupWindow named pw that shadows the field, so
        // only this dialog's own buttons dismiss it.
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.custom_dialog,
                    (ViewGroup) v.findViewById(R.id.popup_element));
            //set font
            new ChangeFont().overrideFonts(DetailsActivity.this, view, 1);

            // The popup takes focus, so taps go to its buttons rather than the screen behind it.
            PopupWindow pw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            pw.setAnimationStyle(R.style.Animation);
            pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            btn_dig_confirm         = (Button) view.findViewById(R.id.btn_dig_confirm);
            btn_dig_card            = (Button) view.findViewById(R.id.btn_dig_card);
            btn_cancel_booking      = (Button) view.findViewById(R.id.btn_cancel_booking);
            txt_dig_cus_name        = (TextView) view.findViewById(R.id.txt_dig_cus_name);
            txt_dig_vehicle_num     = (TextView) view.findViewById(R.id.txt_dig_vehicle_num);
            txt_dig_mobile_num      = (TextView) view.findViewById(R.id.txt_dig_mobile_num);
            txt_dig_vehicle_type    = (TextView) view.findViewById(R.id.txt_dig_vehicle_type);
            txt_dig_duration        = (TextView) view.findViewById(R.id.txt_dig_duration);
            txt_dig_amt             = (TextView) view.findViewById(R.id.txt_dig_amt);
            txt_dig_slot_no         = (TextView) view.findViewById(R.id.txt_dig_slot_no);
            img_diag_cancel         = (ImageView) view.findViewById(R.id.img_diag_cancel);

            // Status "11" swaps the card button for the cancel-booking button; every other status
            // offers card payment.
            if (status.equals("11")){
                btn_dig_card.setVisibility(View.GONE);
                btn_cancel_booking.setVisibility(View.VISIBLE);
            } else {
                btn_dig_card.setVisibility(View.VISIBLE);
                btn_cancel_booking.setVisibility(View.GONE);
            }


            // An empty customer name or mobile number is shown as "-".
            if (cus_name.length() > 0){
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
            txt_dig_amt.setText("Rs. "+amt+"/-");
            txt_dig_slot_no.setText(related_to_slot_id);

                /*
                confirm button
                 */
            btn_dig_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes first, then a second dialog shows the amount and offers
                    // Wallet or UPI - Netbanking.
                    pw.dismiss();
                    final PrettyDialog prettyDialog = new PrettyDialog(DetailsActivity.this);
                    prettyDialog.setTitle("Payable Amount")
                            .setMessage("Rs."+amt+"/-")
                            .setTitleColor(R.color.colorPrimaryDark)
                            .setMessageColor(R.color.colorPrimaryDark)
                            .setIcon(R.drawable.bank_icon1)
                            .addButton(
                                    "Wallet",        // button text
                                    R.color.pdlg_color_white,      // button text color
                                    R.color.pdlg_color_green,      // button background color
                                    new PrettyDialogCallback() {    // button OnClick listener
                                        @Override
                                        public void onClick() {
                                            if (ConnectivityReceiver.isConnected()){
                                                // Wallet sends updateMlcpBooking for any status;
                                                // checkWalletBtn stops a second tap from sending
                                                // another request until the first one finishes.
                                                if (checkWalletBtn){
                                                    updateMlcpBooking();
                                                    checkWalletBtn = false;
                                                }

                                            } else {
                                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                                            }
                                            prettyDialog.dismiss();
                                        }
                                    }
                            )
                        .addButton("UPI - Netbanking",        // button text
                                    R.color.pdlg_color_white,      // button text color
                                    R.color.colorPrimaryDark,      // button background color
                                    new PrettyDialogCallback() {    // button OnClick listener
                                        @Override
                                        public void onClick() {
                                            // The booking and the current location are copied into
                                            // sessionManagerSP before RazorpayActivity starts, and
                                            // the extras pass the process, lot type, status and
                                            // full invoice; this activity then finishes.
                                            sessionManagerSP.setCusname(cus_name);
                                            sessionManagerSP.setVehnum(vehicle_num);
                                            sessionManagerSP.setMobnum(mobile_num);
                                            sessionManagerSP.setemail(email);
                                            sessionManagerSP.setVehicletype(vehicle_type);
                                            sessionManagerSP.setHours(time);
                                            sessionManagerSP.setFinelamt(amt);
                                            sessionManagerSP.setLotNum(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getLotnumber());
                                            sessionManagerSP.setSlotavailable(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getSlotnumber());
                                            sessionManagerSP.setlatitude(latitude);
                                            sessionManagerSP.setlongitude(longitude);
                                            Intent intent = new Intent(DetailsActivity.this,RazorpayActivity.class);
                                            intent.putExtra("process","Booking");
                                            intent.putExtra("lotType", lotType);
                                            intent.putExtra("unPaidStatus", status);
                                            intent.putExtra("invoice", RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice());
                                            startActivity(intent);
                                            finish();
                                            prettyDialog.dismiss();
                                        }
                                    }
                            );

                    prettyDialog.show();

                }
            });

                /*
                pay with card
                 */
            btn_dig_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    //card
                    if (TextUtils.isEmpty(sessionManagerSP.getPassCode())){
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("This feature is not activated. please contact admin");
                    } else {
                        sessionManagerSP.setCusname(cus_name);
                        sessionManagerSP.setVehnum(vehicle_num);
                        sessionManagerSP.setMobnum(mobile_num);
                        sessionManagerSP.setemail(email);
                        sessionManagerSP.setVehicletype(vehicle_type);
                        sessionManagerSP.setHours(time);
                        sessionManagerSP.setFinelamt(amt);
                        sessionManagerSP.setLotNum(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getLotnumber());
                        sessionManagerSP.setSlotavailable(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getSlotnumber());
                        sessionManagerSP.setlatitude(latitude);
                        sessionManagerSP.setlongitude(longitude);
                        Intent card = new Intent(DetailsActivity.this, MosambeeActivity.class);
                        card.putExtra("process","cardUpdate");
                        card.putExtra("invoice", RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice());
                        startActivity(card);
                    }

                }
            });

            btn_cancel_booking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling needs a reason, so the reason dialog opens after the popup
                    // closes.
                    pw.dismiss();
                    unpaidReasonDialog();
                }
            });

                /*
                Cancel
                 */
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

    /*
    While Unpaid  Reason
     */

    public void unpaidReasonDialog() {
        // Reuses the dialog built in onCreate; every opening installs a fresh adapter and fresh
        // listeners, so nothing from an earlier opening stays attached.
        try {
            btn_unpaid_book_now.setText("CANCEL");

            // Position 0 is the prompt "Select Reason"; the other three entries are sent to the
            // server as the reason text.
            List<String> unPaidReasonList = new ArrayList<>();
            unPaidReasonList.add("Select Reason");
            unPaidReasonList.add("Political / Press / Advocate");
            unPaidReasonList.add("Government / Corporation / Police");
            unPaidReasonList.add("Customer not willing to pay");
            unPaidReasonAdapter = new UnPaidReasonAdapter(DetailsActivity.this, unPaidReasonList);
            spin_reason.setAdapter(unPaidReasonAdapter);
            unPaidReasonAdapter.notifyDataSetChanged();

            spin_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        // The prompt entry maps to an empty reason, which the CANCEL button
                        // rejects.
                        if (position == 0){
                            unpaid_reason = "";
                        } else {
                            unpaid_reason = unPaidReasonList.get(position);
                        }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            btn_unpaid_book_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog closes before the request; offline, only a toast appears and the
                    // attender has to open the dialog again.
                    if (!TextUtils.isEmpty(unpaid_reason)){
                        unPaid_Dialog.dismiss();

                        if (ConnectivityReceiver.isConnected()){
                           cancelUnPaidBooking();
                        } else {
                            CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                        }

                    } else {
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Select Reason");
                    }

                }
            });

            // Closing keeps whatever reason was picked, but the next opening installs a new
            // adapter.
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unPaid_Dialog.dismiss();
                }
            });


            unPaid_Dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
            Toast.makeText(DetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     Cancel unPaid booking
      */
    public void cancelUnPaidBooking(){
        // Cancels the unpaid booking with the stored slot, invoice, temp type, attender id and
        // attendee name plus the chosen reason; on success the activity goes back. Every outcome
        // enables the close button again.
        hud.show();
        RetrofitClient.getInstance().getApi().cancelUnpaidBooking(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getSlotnumber(),RegistorSharedPreManager.getInstance(this).getRegister().getInvoice(),
                RegistorSharedPreManager.getInstance(this).getRegister().getTemptype(),
                RegistorSharedPreManager.getInstance(this).getRegister().getAttenderid(),
                RegistorSharedPreManager.getInstance(this).getRegister().getAttendeename(),
                unpaid_reason)
                .enqueue(new Callback<BookingCloseModule>() {
                    @Override
                    public void onResponse(Call<BookingCloseModule> call, Response<BookingCloseModule> response) {

                        try {
                            Gson gson = new Gson();
                            BookingCloseModule closeModule = gson.fromJson(gson.toJson(response.body()), BookingCloseModule.class);
                            // Any status other than 1 shows the server's message and keeps the
                            // screen open.
                            if (closeModule.getStatus() == 1) {
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Successfully Closed..!!");
                                hud.dismiss();
                                txt_booking_close.setEnabled(true);
                                onBackPressed();
                            } else {
                                hud.dismiss();
                                txt_booking_close.setEnabled(true);
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(closeModule.getMessage());
                            }

                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                            hud.dismiss();
                            txt_booking_close.setEnabled(true);
                        }

                    }

                    @Override
                    public void onFailure(Call<BookingCloseModule> call, Throwable t) {
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        hud.dismiss();
                        txt_booking_close.setEnabled(true);
                    }
                });
    }

    /*
   Mlcp Wallet Update
    */
    public void updateMlcpBooking() {
        // Pays the stored invoice from the wallet in the attender's name, given as first name, a
        // space, then last name. A new hud replaces the shared one before it is shown. The outer
        // catch covers building the request, such as a missing attender record.
        hud = KProgressHUD.create(DetailsActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setDimAmount(0.5f);
        hud.show();
        try {
            String userid       = data.getId();
            String attender_name =  data.getFirstname() + " " + data.getLastname();

            RetrofitClient.getInstance().getApi().updateMlcpWalletBooking(userid, attender_name,
                    RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice())
                    .enqueue(new Callback<RegisterModule>() {
                        @Override
                        public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                            try {
                                Gson gson = new Gson();
                                RegisterModule registerModule = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                                if (registerModule.getStatus() == 1) {

                                    List<RegisterDataModule> registerDataModule = registerModule.getData();
                                    // Each returned record is passed to saveRegister in order
                                    // before the activity restarts itself with "quick", so Details
                                    // redraws from the updated booking.
                                    for (int i = 0; i < registerDataModule.size(); i++) {
                                        RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(registerDataModule.get(i));
                                    }
                                    // checkWalletBtn is set back to true in every outcome, so the
                                    // Wallet button works again after success, refusal, parse
                                    // error or network failure.
                                    checkWalletBtn = true;
                                    hud.dismiss();
                                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(registerModule.getMessage());
                                    Intent register = new Intent(DetailsActivity.this, DetailsActivity.class);
                                    register.putExtra("mActiivty", "quick");
                                    startActivity(register);
                                    finish();

                                } else {
                                    Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                                    hud.dismiss();
                                    checkWalletBtn = true;
                                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(registerModule.getMessage());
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
                            CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Bad Network Connection try again");
                        }
                    });
        } catch (Exception e){
            Log.d("Excetion",e.getMessage());
            hud.dismiss();
            checkWalletBtn = true;
        }
    }

    /*
    Unpaid Wallet Update
     */
    public void updateUnPaidWalletBooking() {
        // Same flow as updateMlcpBooking against the unpaid wallet endpoint, with the same restart
        // with "quick" on success and the same checkWalletBtn reset in every outcome.
        hud = KProgressHUD.create(DetailsActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setDimAmount(0.5f);
        hud.show();
        try {
            String userid       = data.getId();
            String attender_name =  data.getFirstname() + " " + data.getLastname();

            RetrofitClient.getInstance().getApi().updateUnPaidWalletBooking(userid, attender_name,
                    RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice())
                    .enqueue(new Callback<RegisterModule>() {
                        @Override
                        public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                            try {
                                Gson gson = new Gson();
                                RegisterModule registerModule = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                                if (registerModule.getStatus() == 1) {

                                    List<RegisterDataModule> registerDataModule = registerModule.getData();
                                    for (int i = 0; i < registerDataModule.size(); i++) {
                                        RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(registerDataModule.get(i));
                                    }
                                    checkWalletBtn = true;
                                    hud.dismiss();
                                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(registerModule.getMessage());
                                    Intent register = new Intent(DetailsActivity.this, DetailsActivity.class);
                                    register.putExtra("mActiivty", "quick");
                                    startActivity(register);
                                    finish();

                                } else {
                                    Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                                    hud.dismiss();
                                    checkWalletBtn = true;
                                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(registerModule.getMessage());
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
                            CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Bad Network Connection try again");
                        }
                    });
        } catch (Exception e){
            Log.d("Excetion",e.getMessage());
            hud.dismiss();
            checkWalletBtn = true;
        }
    }

    /*
       Check activeBooking Violation
       */
    public void checkActiveBookingViolation(String slot_num) {
        // Asks whether the stored invoice at the given slot already has a violation, stores the
        // answer in add_violation_status and reruns UpdateSlots so the bottom button is refreshed.
        RetrofitClient.getInstance().getApi().checkActiveBookingViolation(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice(), slot_num)
                .enqueue(new Callback<CheckActiveBookingViolationModel>() {
                    @Override
                    public void onResponse(Call<CheckActiveBookingViolationModel> call, Response<CheckActiveBookingViolationModel> response) {

                        try {
                            Gson gson = new Gson();
                            CheckActiveBookingViolationModel model = gson.fromJson(gson.toJson(response.body()), CheckActiveBookingViolationModel.class);
                            if (model.getStatus() == 1) { // activieBookingViolation Status

                                add_violation_status = true;
                                UpdateSlots(); // show call amt and update confirm
                                hud.dismiss();

                            } else {
                                add_violation_status = false;
                                UpdateSlots(); // show call amt and update confirm
                                hud.dismiss();
                            }

                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                            add_violation_status = false;
                            UpdateSlots();
                            hud.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<CheckActiveBookingViolationModel> call, Throwable t) {
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        // On failure UpdateSlots runs before fine is reset, so the bottom button
                        // keeps showing the previous fine until something redraws it.
                        UpdateSlots();
                        fine = "0";
                        hud.dismiss();
                    }
                });
    }

    /*
     Add Violator Collect Fine Dialog
   */
    public void showConfirmDialog(View v) {
        // Opens a full-screen popup where the attender describes an overtime violation for the
        // stored booking; the popup is kept in the pw field so that addViolation can dismiss it on
        // success.
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.add_violation_custom_diolog,
                    (ViewGroup) v.findViewById(R.id.add_violation_popup));

            EditText edt_add_booking_violation_describ  = view.findViewById(R.id.edt_add_booking_violation_describ);

            Button btn_add_violation = view.findViewById(R.id.btn_add_booking_violation);
            //set font
            new ChangeFont().overrideFonts(DetailsActivity.this, view, 1);

            pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.Animation);
            pw.showAtLocation(view, Gravity.CENTER, 0, 0);

            // The content's parent is the popup's own window root, whose layout params are
            // WindowManager.LayoutParams; assigning FLAG_DIM_BEHIND with 0.5 and updating the
            // layout dims the screen behind the popup. The assignment replaces any flags the popup
            // had set.
            View container = (View) pw.getContentView().getParent();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);

            btn_add_violation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String invoice           = RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice();
                    String vehicle_number    = RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleNumber();

                    // The violation name is always "Over Time Parking", and the attender id goes
                    // into addViolation's type parameter.
                    if (Validate_Describ(edt_add_booking_violation_describ)) {
                        if (ConnectivityReceiver.isConnected()){
                            addViolation(invoice, vehicle_number, data.getId(),"Over Time Parking",edt_add_booking_violation_describ.getText().toString());
                        } else {
                            CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                        }

                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
        }
    }

    /*
       Update Booking
        */
    public void confirmBooking(){
        // Marks the stored booking as confirmed by this attender; the first and last names are
        // joined with no space. On status 1 the server message is shown and the activity goes
        // back.
        hud.show();
        RetrofitClient.getInstance().getApi().bookingConfirm(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice(), data.getId(),
                data.getFirstname()+data.getLastname()).enqueue(new Callback<BookingConfirmModule>() {
            @Override
            public void onResponse(Call<BookingConfirmModule> call, Response<BookingConfirmModule> response) {

                try {
                    Gson gson = new Gson();
                    BookingConfirmModule bookingConfirmModule = gson.fromJson(gson.toJson(response.body()), BookingConfirmModule.class);
                    if (bookingConfirmModule.getStatus() == 1) {

                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(bookingConfirmModule.getMessage());
                        hud.dismiss();
                        onBackPressed();

                    } else {
                        hud.dismiss();
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(bookingConfirmModule.getMessage());
                    }

                } catch (Exception e){
                    hud.dismiss();
                    Log.d("Excetion",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BookingConfirmModule> call, Throwable t) {
                Log.d("Failure",String.valueOf(t.getMessage()));
                hud.dismiss();
            }
        });
    }

    /*
     Mlcp Wallet Booking Close
     */
    public void closeBooking(){
        // Closes the booking by its stored slot number alone; on success the activity goes back,
        // and every outcome enables the close button again.
        hud.show();
        RetrofitClient.getInstance().getApi().bookingClose(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getSlotnumber())
                .enqueue(new Callback<BookingCloseModule>() {
                    @Override
                    public void onResponse(Call<BookingCloseModule> call, Response<BookingCloseModule> response) {

                        try {
                            Gson gson = new Gson();
                            BookingCloseModule closeModule = gson.fromJson(gson.toJson(response.body()), BookingCloseModule.class);
                            if (closeModule.getStatus() == 1) {
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Successfully Closed..!!");
                                hud.dismiss();
                                txt_booking_close.setEnabled(true);
                                onBackPressed();
                            } else {
                                hud.dismiss();
                                txt_booking_close.setEnabled(true);
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(closeModule.getMessage());
                            }

                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                            hud.dismiss();
                            txt_booking_close.setEnabled(true);
                        }

                    }

                    @Override
                    public void onFailure(Call<BookingCloseModule> call, Throwable t) {
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        hud.dismiss();
                        txt_booking_close.setEnabled(true);
                    }
                });
    }

    /*
       Close Dialog
        */
    private void closeBookingDialog(){
        // Offers the two ways to settle the current fine: Wallet sends closeViolation with payment
        // mode "Cash" and the fine, while Card needs a stored pass code and then hands the booking
        // to MosambeeActivity with process "Due".
        final PrettyDialog prettyDialog = new PrettyDialog(DetailsActivity.this);
        prettyDialog.setTitle(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleNumber())
                .setMessage("Due : Rs."+fine+"/-")
                .setTitleColor(R.color.colorPrimaryDark)
                .setMessageColor(R.color.colorPrimaryDark)
                .setIcon(R.drawable.bank_icon1)
                .addButton(
                        "Wallet",        // button text
                        R.color.pdlg_color_white,      // button text color
                        R.color.pdlg_color_green,      // button background color
                        new PrettyDialogCallback() {    // button OnClick listener
                            @Override
                            public void onClick() {
                                if (ConnectivityReceiver.isConnected()){
                                    // fine is read when the button is pressed, which is the value
                                    // UpdateSlots last used for the due label.
                                    closeViolation(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleNumber(),"Cash",fine);
                                } else {
                                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
                                }

                                prettyDialog.dismiss();
                            }
                        }
                )
                .addButton("Card",        // button text
                        R.color.pdlg_color_white,      // button text color
                        R.color.colorPrimaryDark,      // button background color
                        new PrettyDialogCallback() {    // button OnClick listener
                            @Override
                            public void onClick() {
                                // The lot number handed to the card screen is the stored area
                                // value, not the stored lot number.
                                if (TextUtils.isEmpty(sessionManagerSP.getPassCode())){
                                    CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("This feature is not activated. please contact admin");
                                } else {
                                    sessionManagerSP.setCusname(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getName());
                                    sessionManagerSP.setVehnum(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleNumber());
                                    sessionManagerSP.setMobnum(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getMobileNumber());
                                    sessionManagerSP.setemail(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getEmail());
                                    sessionManagerSP.setVehicletype(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleType());
                                    sessionManagerSP.setHours(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getDuration());
                                    sessionManagerSP.setFinelamt(fine);
                                    sessionManagerSP.setLotNum(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getArea());
                                    sessionManagerSP.setSlotavailable(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getSlotnumber());
                                    Intent card = new Intent(DetailsActivity.this, MosambeeActivity.class);
                                    card.putExtra("process", "Due");
                                    startActivity(card);
                                }
                                prettyDialog.dismiss();
                            }
                        }
                );

        prettyDialog.show();
    }

    /*
    Close Violation
     */
    public void closeViolation(String vehicle_no,String payment_mode,String paid_amt){
        // Settles the vehicle's violation with the given payment mode and amount; the two empty
        // strings are passed as they are.
        hud.show();
        RetrofitClient.getInstance().getApi().closeViolation(vehicle_no, payment_mode, data.getId(),"",
                paid_amt,"")
                .enqueue(new Callback<CloseViolationModel>() {
                    @Override
                    public void onResponse(Call<CloseViolationModel> call, Response<CloseViolationModel> response) {

                        try {
                            Gson gson = new Gson();
                            CloseViolationModel closeViolationModel = gson.fromJson(gson.toJson(response.body()), CloseViolationModel.class);
                            if (closeViolationModel.getStatus() == 1) {
                                // On success the stored due is reset to "0" and shown, then
                                // getDueAmt fetches the server's remaining total, whose callback
                                // updates fine and reruns UpdateSlots.
                                sessionManagerSP.setDueAmt("0");
                                txt_details_fine.setText("Rs."+ sessionManagerSP.getDueAmt());
                                getDueAmt(RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getVehicleNumber()); // get due amt
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(closeViolationModel.getMessage());
                                hud.dismiss();

                            } else {
                                hud.dismiss();
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(closeViolationModel.getMessage());
                            }

                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                            hud.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<CloseViolationModel> call, Throwable t) {
                        hud.dismiss();
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Bad Network connection try again");
                    }
                });
    }

    /**
     * Starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an
     * existing MainActivity in the task, then finishes this one.
     */
    public void refreshActivity(){
        Intent refreshIntent = new Intent(DetailsActivity.this, MainActivity.class);
        refreshIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(refreshIntent);
        finish();
    }

    /*
     Invoice Details Send to Server
      */
    public void SendInvoiceDetails(String str_r_invoice){

        // Looks up a booking by invoice with "1" as the second argument, showing the progress area
        // while it runs and hiding the bottom bar until the result is known.
        lin_progress.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        txt_error_display.setVisibility(View.GONE);
        rel_show_fine_close_lay.setVisibility(View.GONE);

        RetrofitClient.getInstance().getApi().scanToken(str_r_invoice,"1")
                .enqueue(new Callback<RegisterModule>() {
                    @Override
                    public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                        try {
                            Gson gson = new Gson();
                            RegisterModule registerModule = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                            // On status 1 the returned records are saved through
                            // RegistorSharedPreManager, because Details reads only from storage.
                            if (registerModule.getStatus() == 1) {

                                List<RegisterDataModule> registerDataModule = registerModule.getData();
                                for (int i = 0; i < registerDataModule.size(); i++) {
                                    RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(registerDataModule.get(i));
                                }

                                // Details runs before the bottom bar is shown, so the bar appears
                                // with the button state UpdateSlots just set. The flag set next
                                // turns on the fine refresh in onResume.
                                Details();
                                activiateResumefun = true;

                                // The in/out banner is shown only when the event of the
                                // vehicle extra equals one of these labels.
                                if (spl_messageTitle.equalsIgnoreCase("Vehicle In") || spl_messageTitle.equalsIgnoreCase("Vehicle Out")) {
                                    lin_details_vehicle_in_out.setVisibility(View.VISIBLE);
                                    txt_details_vehicle_in_out.setText(spl_messageTitle);
                                } else {
                                    lin_details_vehicle_in_out.setVisibility(View.GONE);
                                }
                                lin_progress.setVisibility(View.GONE);
                                progress.setVisibility(View.GONE);
                                rel_show_fine_close_lay.setVisibility(View.VISIBLE);

                            } else {
                                // Any other status shows "Invoice is Empty" with the server's
                                // message instead of the details.
                                lin_progress.setVisibility(View.GONE);
                                progress.setVisibility(View.GONE);
                                rel_show_fine_close_lay.setVisibility(View.GONE);
                                lin_details_vehicle_in_out.setVisibility(View.GONE);
                                no_internent.setVisibility(View.VISIBLE);
                                lin_worng_parking.setVisibility(View.GONE);
                                txt_invoice_empty.setText("Invoice is Empty");
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(registerModule.getMessage());
                            }

                        } catch (Exception e) {
                            // A parse error only hides the progress area.
                            Log.d("Excetion", e.getMessage());
                            lin_progress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterModule> call, Throwable t) {
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        lin_progress.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        no_internent.setVisibility(View.VISIBLE);
                        rel_show_fine_close_lay.setVisibility(View.GONE);
                        lin_worng_parking.setVisibility(View.GONE);
                        txt_invoice_empty.setText("Invoice is Empty");
                    }
                });


    }

    /*
  Get Lot
   */

    public void getLot(){

        // Loads the attender's parking lots into spin_parking_lot; setting the adapter selects the
        // first lot, and that selection triggers getAvailabileSlot.
        hud.show();
        RetrofitClient.getInstance().getApi().parkinggetlotnew(data.getId())
                .enqueue(new Callback<ParkingLotModule>() {
                             @Override
                             public void onResponse(Call<ParkingLotModule> call, Response<ParkingLotModule> response) {

                                 try {

                                     Gson gson = new Gson();
                                     ParkingLotModule parkingLotModule = gson.fromJson(gson.toJson(response.body()), ParkingLotModule.class);
                                     if (parkingLotModule.getStatus() == 1) {

                                         // clear empties only the old list held by the old
                                         // adapter; the field is then pointed at the response's
                                         // list and a new adapter is built on it.
                                         if (parkingLotAdapter != null){
                                             parkingLotDataList.clear();
                                         }

                                         // The response list is taken as is, so an empty data list
                                         // gives an empty spinner without a toast.
                                         parkingLotDataList = parkingLotModule.getData();
                                         hud.dismiss();
                                         parkingLotAdapter = new ParkingLotAdapter(DetailsActivity.this, parkingLotDataList);
                                         spin_parking_lot.setAdapter(parkingLotAdapter);
                                         parkingLotAdapter.notifyDataSetChanged();

                                     } else {

                                         hud.dismiss();
                                         CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Parking Lots Not Available");

                                     }

                                 } catch (Exception e) {
                                     Log.d("Exception", e.getMessage());
                                     hud.dismiss();
                                     CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Parking Lots Not Available");
                                 }

                             }

                             @Override
                             public void onFailure(Call<ParkingLotModule> call, Throwable t) {
                                 Log.d("Failure",  String.valueOf(t.getMessage()));
                                 hud.dismiss();
                                 CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Parking Lots Not Available");
                             }
                         }

                );
    }

    /*
 getAvailabileSlot
  */
    public void getAvailabileSlot(String vehicleType){

        // Requests free slots for the chosen lot (lotID and LotNum) and vehicle type, fills the
        // slot spinner and turns the bottom button into an enabled green Update. With three slots
        // returned, the spinner lists three numbers and picking one stores it in slot_available.
        hud.show();
        RetrofitClient.getInstance().getApi().slotavailable(data.getId(), lotID,vehicleType, LotNum)
                .enqueue(new Callback<ParkingSlotsModule>() {
                             @Override
                             public void onResponse(Call<ParkingSlotsModule> call, Response<ParkingSlotsModule> response) {

                                 try {

                                     Gson gson = new Gson();
                                     ParkingSlotsModule slotsModule = gson.fromJson(gson.toJson(response.body()), ParkingSlotsModule.class);
                                     if (slotsModule.getStatus() == 1) {

                                         // On the first response customSpinSlotAdapter is still
                                         // null and spinSlotModelList is the empty list from
                                         // onCreate, so skipping the clear loses nothing; on later
                                         // responses the clear stops old slots from staying in the
                                         // list.
                                         if (customSpinSlotAdapter != null){
                                             parkingSlotDataList.clear(); // spinner first clear while adapter on
                                             spinSlotModelList.clear();
                                         }

                                         parkingSlotDataList = slotsModule.getData(); // get response in slots
                                         // One SpinSlotModel is built per returned slot, holding
                                         // only its slot number.
                                         for (int i=0; i<parkingSlotDataList.size(); i++){
                                             spinSlotModelList.add(new SpinSlotModel(parkingSlotDataList.get(i).getSlotnumber())); // while adapter on, keep slots
                                         }
                                         hud.dismiss();
                                         txt_collect_fine.setEnabled(true);
                                         txt_collect_fine.setBackgroundColor(Color.parseColor("#388E3C"));
                                         txt_collect_fine.setText("Update");
                                         customSpinSlotAdapter = new CustomSpinSlotAdapter(DetailsActivity.this, spinSlotModelList);
                                         quk_available_slot_spin_.setAdapter(customSpinSlotAdapter);
                                         customSpinSlotAdapter.notifyDataSetChanged();

                                     } else {
                                         // slot_available is cleared so mode "2" cannot send a
                                         // slot from an earlier lot, and the button is greyed and
                                         // disabled.
                                         hud.dismiss();
                                         slot_available = "";
                                         txt_collect_fine.setEnabled(false);
                                         txt_collect_fine.setBackgroundColor(Color.GRAY);
                                         txt_collect_fine.setText("Update");
                                         CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(vehicleType+" Slot Not Available");
                                     }

                                 } catch (Exception e) {
                                     Log.d("Exception", e.getMessage());
                                     hud.dismiss();
                                     CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(vehicleType+" Slot Not Available");
                                 }

                             }

                             @Override
                             public void onFailure(Call<ParkingSlotsModule> call, Throwable t) {
                                 Log.d("Failure",  String.valueOf(t.getMessage()));
                                 txt_collect_fine.setEnabled(false);
                                 txt_collect_fine.setBackgroundColor(Color.GRAY);
                                 txt_collect_fine.setText("Update");
                                 hud.dismiss();
                                 CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(vehicleType+" Slot Not Available");
                             }
                         }

                );
    }

    /*
       Update Invoice
        */
    public void   updateInvoice(String slot_av){
        // Moves the stored invoice to the picked lot and slot with "1" as the last argument; on
        // status 1 the server message is shown and the activity goes back. slot_av is sent as it
        // is, including empty when no slot was available.
        hud.show();
        // The lot number sent is the one picked in the lot spinner, together with the newly
        // picked slot.
        RetrofitClient.getInstance().getApi().updateInvoice(RegistorSharedPreManager.getInstance(this).getRegister().getInvoice(),
                LotNum,
                slot_av,"1")
                .enqueue(new Callback<UpdateInvoice>() {
                    @Override
                    public void onResponse(Call<UpdateInvoice> call, Response<UpdateInvoice> response) {

                        try {
                            Gson gson = new Gson();
                            UpdateInvoice invoice = gson.fromJson(gson.toJson(response.body()), UpdateInvoice.class);
                            if (invoice.getStatus() == 1) {
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(invoice.getMessage());
                                hud.dismiss();
                                onBackPressed();
                            } else {
                                hud.dismiss();
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(invoice.getMessage());
                            }

                        } catch (Exception e) {
                            Log.d("Excetion", e.getMessage());
                            hud.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<UpdateInvoice> call, Throwable t) {
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        hud.dismiss();
                    }
                });
    }

    /**
     * Encodes mToken as QrData JSON and draws it, the same content Details puts in the QR code;
     * the JSON is also parsed back into a QrData.
     */
    public void qrInvooice() {

        QrData mData = new QrData(mToken);
        Gson mGson = new Gson();
        String json = mGson.toJson(mData);
        setImageBitmap(json);

        QrData mdaData1 = mGson.fromJson(json, QrData.class);

    }

    /*
        Check Connection
         */
    private void checkConnection(String token) {
        // Requests the vehicle image only when online; otherwise shows the connection message.
        if (ConnectivityReceiver.isConnected()) {
            getBaseImage(token);

        } else {
            CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
        }
    }

        /*
   Get Vehicle Image Image
    */

    public void getBaseImage(String invoice) {
        // Requests the proof image of an invoice with "20" as the second argument and shows the
        // first entry through Glide after decoding it from Base64.
        RetrofitClient.getInstance().getApi().getBaseImage(invoice,"20").enqueue(new Callback<BaseImageModel>() {
            @Override
            public void onResponse(Call<BaseImageModel> call, Response<BaseImageModel> response) {
                try {
                    Gson gson = new Gson();
                    BaseImageModel model = gson.fromJson(gson.toJson(response.body()), BaseImageModel.class);
                    if (model.getStatus() == 1) {

                        baseDataImageModelList = model.getData();

                        // A proof that is empty or exactly "0" hides the image view instead of
                        // loading it; parse and network failures hide it too.
                        if (baseDataImageModelList.get(0).getProof().length() > 0 && !baseDataImageModelList.get(0).getProof().equals("0")){
                            Glide.with(DetailsActivity.this).load(base64ToBitmap(baseDataImageModelList.get(0).getProof())).into(img_vehicle);
                        } else {
                            img_vehicle.setVisibility(View.GONE);
                        }

                    } else {
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(model.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    img_vehicle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BaseImageModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                img_vehicle.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        // After a successful fetch, each return to the foreground redraws the fine label from the
        // due amount in sessionManagerSP; offline, only a warning is shown.
        super.onResume();

        if (activiateResumefun){
             if (ConnectivityReceiver.isConnected()){
                 txt_details_fine.setText("Rs."+ sessionManagerSP.getDueAmt());
             } else {
                 CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Please check your internet connection");
             }
        }

    }

    @Override
    protected void onDestroy() {
        // locationManager stays null only if neither getLocation nor isLocationEnabled has run;
        // otherwise the updates registered for this activity are removed before it is destroyed.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Same flow as SendInvoiceDetails, but the booking is looked up by slot number; on refusal or
     * failure the progress area stays visible with the error text in place of the spinner.
     */
    public void checkAvailability(String slot_number){

        lin_progress.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        txt_error_display.setVisibility(View.GONE);
        rel_show_fine_close_lay.setVisibility(View.GONE);

        RetrofitClient.getInstance().getApi().checkAvailability(slot_number,"1")
                .enqueue(new Callback<RegisterModule>() {
                    @Override
                    public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                        try {
                            Gson gson = new Gson();
                            RegisterModule registerModule = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                            if (registerModule.getStatus() == 1) {

                                List<RegisterDataModule> registerDataModule = registerModule.getData();
                                for (int i = 0; i < registerDataModule.size(); i++) {
                                    RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(registerDataModule.get(i));
                                }

                                Details();
                                activiateResumefun = true;
                                lin_progress.setVisibility(View.GONE);
                                progress.setVisibility(View.GONE);
                                rel_show_fine_close_lay.setVisibility(View.VISIBLE);

                            } else {
                                // Any status other than 1 logs and shows the server's message and
                                // keeps the bottom bar hidden.
                                Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                                rel_show_fine_close_lay.setVisibility(View.GONE);
                                lin_progress.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                                txt_error_display.setVisibility(View.VISIBLE);
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(registerModule.getMessage());
                            }

                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                            rel_show_fine_close_lay.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            txt_error_display.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterModule> call, Throwable t) {
                        Log.d("Exception", String.valueOf(t.getMessage()));
                        rel_show_fine_close_lay.setVisibility(View.GONE);
                        lin_progress.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        txt_error_display.setVisibility(View.VISIBLE);
                    }
                });

    }

  /*
  Add Violation
   */
    public void addViolation(final String invoice, final String vehicle_number,
                             String type,final String violation_name, final String description) {
        // Records a violation for the stored booking; on success it shows one toast per returned
        // record, closes the popup held in pw and relabels the close button "Close Slot".
        hud.show();
        try {

            RetrofitClient.getInstance().getApi().activieBookingViolaton(invoice, vehicle_number, type, violation_name, description)
                    .enqueue(new Callback<AddViolationModel>() {
                                 @Override
                                 public void onResponse(Call<AddViolationModel> call, Response<AddViolationModel> response) {
                                     try {

                                         Log.d("Ressssss ", response.toString());
                                         Gson gson = new Gson();
                                         AddViolationModel addViolationModel = gson.fromJson(gson.toJson(response.body()), AddViolationModel.class);
                                         if (addViolationModel.getStatus() == 1) {

                                             addViolationDataModelList = addViolationModel.getData();
                                             for (int i = 0; i < addViolationDataModelList.size(); i++) {
                                                 CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Violation " + addViolationDataModelList.get(i).getVehiclenumber()
                                                         + " Added Sucessfully..");
                                             }
                                             hud.dismiss();
                                             // pw must still be the violation popup from
                                             // showConfirmDialog at this point; a later
                                             // sharePdfDialog would have replaced it.
                                             pw.dismiss();
                                             txt_booking_close.setText("Close Slot");

                                         } else {
                                             hud.dismiss();
                                             CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(addViolationModel.getMessage());
                                         }

                                     } catch (Exception ex) {
                                         Log.d("Exception", ex.getMessage());
                                         hud.dismiss();
                                     }

                                 }

                                 @Override
                                 public void onFailure(Call<AddViolationModel> call, Throwable t) {
                                     Log.d("Failure", String.valueOf(t.getMessage()));
                                     hud.dismiss();
                                 }
                             }

                    );

        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
            hud.dismiss();
        }
    }

    /*
    Pending payment dialog
    */
    private void pendingPayment(String title,String message,final String slotnumber,final  String vehicle_num){
        // The dialog cannot be cancelled by the user, so it stays until getFailureBooking
        // dismisses it in one of its outcomes.
        final PrettyDialog prettyDialog = new PrettyDialog(DetailsActivity.this);
        prettyDialog.setTitle(title)
                .setMessage(message)
                .setTitleColor(R.color.colorPrimaryDark)
                .setMessageColor(R.color.colorPrimaryDark)
                .setIcon(R.drawable.bank_icon1)
                .setCancelable(false);
        getFailureBooking(slotnumber,vehicle_num,prettyDialog);
        prettyDialog.show();
    }

    /*
         Failure return booking
          */
    public void getFailureBooking(String slotNumber,String vehicle_num,PrettyDialog prettyDialog) {

        // Fetches the failed booking for this slot and vehicle with "1" as the first argument,
        // stores its first record in sessionManagerSP, and starts RazorpayActivity with process
        // "RePay" and that record's invoice, then finishes this activity.
        RetrofitClient.getInstance().getApi().getBookingFailure("1",  slotNumber, vehicle_num)
                .enqueue(new Callback<BookingFailureModel>() {
                    @Override
                    public void onResponse(Call<BookingFailureModel> call, Response<BookingFailureModel> response) {

                        try {
                            Gson gson = new Gson();
                            BookingFailureModel failureModel = gson.fromJson(gson.toJson(response.body()), BookingFailureModel.class);
                            // Any status other than 1 closes the waiting dialog and shows the
                            // server's message.
                            if (failureModel.getStatus() == 1) {

                                sessionManagerSP.setImg("");
                                sessionManagerSP.setCusname(failureModel.getData().get(0).getName());
                                sessionManagerSP.setVehnum(failureModel.getData().get(0).getVehicleNumber());
                                sessionManagerSP.setMobnum(failureModel.getData().get(0).getMobileNumber());
                                sessionManagerSP.setemail(failureModel.getData().get(0).getEmail());
                                sessionManagerSP.setVehicletype(failureModel.getData().get(0).getVehicleType());
                                sessionManagerSP.setHours(failureModel.getData().get(0).getDuration());
                                sessionManagerSP.setFinelamt(failureModel.getData().get(0).getAmount());
                                sessionManagerSP.setLotNum(failureModel.getData().get(0).getLotnumber());
                                sessionManagerSP.setSlotavailable(failureModel.getData().get(0).getSlotnumber());
                                // lotID comes from this activity, not the response, and stays
                                // empty unless a lot was picked in the spinner; the image and the
                                // two token fields are cleared and temp is set to "1".
                                sessionManagerSP.setLotID(lotID);
                                sessionManagerSP.setlatitude(failureModel.getData().get(0).getLatitude());
                                sessionManagerSP.setlongitude(failureModel.getData().get(0).getLongitude());
                                sessionManagerSP.setVehicleTypeToken("");
                                sessionManagerSP.setDurationToken("");
                                sessionManagerSP.setTemp("1");
                                prettyDialog.dismiss();
                                Intent intent = new Intent(DetailsActivity.this, RazorpayActivity.class);
                                intent.putExtra("process","RePay");
                                intent.putExtra("invoice", failureModel.getData().get(0).getInvoice());
                                startActivity(intent);
                                finish();

                            } else {
                                prettyDialog.dismiss();
                                CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast(failureModel.getMessage());
                            }

                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                            prettyDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<BookingFailureModel> call, Throwable t) {
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        prettyDialog.dismiss();
                        CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Bad Network Connection try again");
                    }
                });
    }

    /**
     * Any non-empty text passes, including text made only of spaces; empty text sets an error on
     * the field.
     */
    private boolean Validate_Describ(EditText edt_describ) {
        boolean valid = true;
        if (edt_describ.getText().toString().length() > 0) {
            valid = true;

        } else {
            valid = false;
            edt_describ.setError("Enter Describtion");
        }
        return valid;
    }

    /**
     * Base64.decode throws IllegalArgumentException for malformed input and decodeByteArray
     * returns null for bytes that are not an image, so callers catch errors around this.
     */
    private Bitmap base64ToBitmap(String b64) {
        byte[] imageAsBytes = Base64.decode(b64.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    /**
     * Writes bitScroll as a single PDF page sized exactly to the bitmap, so the page keeps the
     * rendered content's proportions.
     */
    private void createPdf() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int hight = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        PdfDocument document = new PdfDocument();

        // Page size comes only from the bitmap; a null bitScroll makes this line throw.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitScroll.getWidth(), bitScroll.getHeight(), 1).create();

        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawPaint(paint);
        bitScroll = Bitmap.createScaledBitmap(bitScroll, bitScroll.getWidth(), bitScroll.getHeight(), true);
        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitScroll, 0, 0, null);
        document.finishPage(page);

        // write the document content
        String directory_path = Environment.getExternalStorageDirectory().toString();

        // The file goes in the external storage root named after the shortened invoice; for "1042"
        // it is "Smart_Parking_Invoice 1042.pdf".
        String targetPdf = directory_path + "/Smart_Parking_Invoice " + invoice + ".pdf";
        filePath = new File(targetPdf);
        // try-with-resources closes the stream before the document; on IOException the partial
        // file is deleted and filePath set to null, which stops the share popup from opening.
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            document.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            filePath.delete();
            filePath = null;
            CustomToast.getInstance(DetailsActivity.this).showSmallCustomToast("Unable to create PDF");
        }

        // close the document
        document.close();
    }

    /**
     * Shares the PDF in filePath either directly into a messaging conversation with a given number
     * or through the system chooser.
     */
    public void openWhatsAppConversation(String camefrom, String phoneNumber) {

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", filePath);
        } else {
            uri = Uri.fromFile(filePath);
        }

        boolean isWhatsappInstalled = appInstalledOrNot("com.whatsapp");
        if (camefrom.equals("whatsapp")) {
            if (isWhatsappInstalled) {

                try {

                    // The 10-digit number is prefixed with "91", so "9876543210" becomes
                    // "919876543210", which is then sent as the jid together with the PDF stream
                    // and read permission.
                    String full_phone_number = "91" + phoneNumber;


                    Intent sendIntent = new Intent("android.intent.action.MAIN");

                    sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(full_phone_number) + "@s.whatsapp.net");
                    sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                    sendIntent.setType("application/pdf");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();

                }

            } else {
                Toast.makeText(this, "WhatsApp is not Installed!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any app that accepts application/pdf can take the file through the chooser.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share"));
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, which this
     * maps to false.
     */
    public boolean appInstalledOrNot(String url) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Offers the PDF for sharing with the stored invoice shown and the stored mobile number
     * prefilled; the popup is kept in pw like the violation popup.
     */
    public void sharePdfDialog() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.share_pdf_dialog,
                    (ViewGroup) getWindow().getDecorView().findViewById(R.id.share_pdf_popup));
            TextView txt_share_pdf_invoice      = view.findViewById(R.id.txt_share_pdf_invoice);
            EditText edt_share_pdf_mob          = view.findViewById(R.id.edt_share_pdf_mob);
            Button btn_share_pdf_chooser        = view.findViewById(R.id.btn_share_pdf_chooser);
            Button btn_share_pdf_whatsapp       = view.findViewById(R.id.btn_share_pdf_whatsapp);
            //set font
            new ChangeFont().overrideFonts(DetailsActivity.this, view, 1);

            pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.Animation);
            pw.showAtLocation(view, Gravity.CENTER, 0, 0);

            // Same dim-behind setup as in showConfirmDialog.
            View container = (View) pw.getContentView().getParent();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);

            String invoice           = RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getInvoice();
            String mob               = RegistorSharedPreManager.getInstance(DetailsActivity.this).getRegister().getMobileNumber();
            txt_share_pdf_invoice.setText("Invoice : "+invoice);
            edt_share_pdf_mob.setText(mob);

            btn_share_pdf_chooser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWhatsAppConversation("chooser","");
                    pw.dismiss();
                }
            });

            btn_share_pdf_whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes whether or not the number passes, so the error set on the
                    // field is not seen afterwards.
                    if (Validate_Mobile_number(edt_share_pdf_mob)) {
                        openWhatsAppConversation("whatsapp",edt_share_pdf_mob.getText().toString());
                    }
                    pw.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
            Toast.makeText(DetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires exactly ten digits: "9876543210" passes, while "98765 43210" or an eleven-digit
     * number fails.
     */
    private boolean Validate_Mobile_number(EditText edt_support_mobilenum) {
        boolean valid = true;
        String Mobile_str = edt_support_mobilenum.getText().toString();

        // String.matches checks the whole text against the pattern, not just a part of it.
        if (Mobile_str.matches("[0-9]{10}")) {
            valid = true;

        } else {
            valid = false;
            edt_support_mobilenum.setError("Enter Valid Mobile number");
        }
        return valid;
    }

    /**
     * Returns true only when the GPS provider is on; it returns false both when GPS is off, after
     * showing the prompt, and when there is no LocationManager.
     */
    public boolean checkGPSON() {
        boolean success = false;

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                displayPromptForEnablingGPS(this);
            } else {
                success = true;
            }
        }
        return success;
    }

    /**
     * The prompt cannot be cancelled and has only one button, so it closes only by opening the
     * location settings screen. Each call with GPS off opens another prompt, which includes every
     * tap on the close button.
     */
    public void displayPromptForEnablingGPS(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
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
        // Without a negative button or cancel, the attender cannot dismiss the prompt and stay on
        // this screen.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * True when either the GPS or the network provider is on; it also assigns the locationManager
     * field.
     */
    private boolean isLocationEnabled() {

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Registers both providers with this activity as listener, asking for updates at most every
     * 1000 ms and after at least 1 m of movement.
     */
    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // A second call with the same listener replaces the earlier request for each provider
            // rather than adding another, so the repeated calls from the close button do not pile
            // up.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // Fixes from either provider overwrite the same two strings, so the newest fix wins; both
        // stay empty until the first one arrives.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        System.out.println("Latitudetttt: " + latitude +"\n Longitude: "+longitude);

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

}
