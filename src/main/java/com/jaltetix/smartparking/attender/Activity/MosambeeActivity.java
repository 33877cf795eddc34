/*
 * Takes a parking charge that is already stored in the session, shows its summary, collects it
 * through the Mosambee SDK as a card transaction or a Bharat QR code, and reports the result to
 * the parking backend. A button tap calls the inner JARClassImplementation.startProcess. The SDK
 * then calls back onCommand with progress text and onResult with outcomes. setData routes each
 * outcome by the "process" intent extra to violation closing, a card-booking update, or one of two
 * booking-registration calls. For a QR payment the decoded image is shown, and the status is
 * polled on the shared Timer every ten seconds until a reply other than the generation reply
 * arrives or the screen is left. Most state lives in mutable fields (payType, payment, status,
 * timer) shared by click handlers, SDK callbacks and network callbacks, so startProcess must run
 * before any result handling reads them.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.CloseViolationModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.MosambeeModule.MosambeeQrTransactionModel;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.Api;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.HTTPInterceptor;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mosambee.lib.Currency;
import com.mosambee.lib.MosCallback;
import com.mosambee.lib.ResultData;
import com.mosambee.lib.TransactionResult;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MosambeeActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView mTitle;
    ChangeFont changeFont;
    ImageView img_qr;
    TextView txt_trans_amt,txt_mos_cus_name,txt_mos_lot_name,txt_mos_slot_name,txt_mos_duration,txt_mos_vehicle_num;
    /**
     * Request code sent with the runtime permission request in onCreate;
     * onRequestPermissionsResult reacts only to this code and ignores any other.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    private FrameLayout container;
    /**
     * Static, and written from setCommand, setData and onResult; it is the single status line that
     * shows SDK progress, the success text or a decline reason.
     */
    static TextView textView;
    Button buttonABORT, btnPayment,btn_Qr;
    private Button buttonPS;
    String user = "";
    String pswd = "";
    /**
     * Amount, CBAmount and slotNum are reloaded from the session on every tap of either payment
     * button, so they hold the values stored at tap time, not at screen creation.
     */
    String Amount = "";
    String CBAmount = "";
    String InvoiceNum = "";
    String slotNum = "";
    String capture = "";
    String cus_name = "";
    String veh_num = "";
    String mob_num = "";
    String email = "";
    String vehicletype = "";
    String hours = "";
    String Finelamt = "";
    String LotNum = "";
    String slotavailable = "";
    String lotID = "";
    String latitude = "";
    String longitude = "";
    /**
     * Value of the "process" extra. onCreate and setData compare it with "Due" and "cardUpdate";
     * any other value is treated as a booking payment.
     */
    String process = "";
    /**
     * Invoice number from the "invoice" extra. It is read only when process is "cardUpdate" and is
     * later sent by updateMlcpCardBooking.
     */
    String invoiceNum = "";
    /**
     * setData sets status to "1" after an approved result and "2" after a declined one. reason,
     * transactionid and transactiondata are copied from the same ResultData and forwarded to the
     * backend calls.
     */
    String status = "";
    String reason = "";
    String transactionid = "";
    String transactiondata = "";
    /**
     * Holds "card" or "Qr", set by whichever button was tapped last. onResult reads it to tell a
     * QR generation or status reply from a card outcome.
     */
    String payType="";
    String displayToDate = "";
    String merchatId ="YOUR_MERCHANT_ID";
    String userKey ="YOUR_USER_KEY";
    /**
     * Transaction id of the most recent successful QR generation, taken from the SDK result in
     * onResult.
     */
    String QrTransactioId = "";
    /**
     * Filled by checkSum with a lower-case hexadecimal SHA-512 string.
     */
    String QrCheckSum = "";
    /**
     * Payment-method label set at the start of setData and sent by closeViolation and both
     * form-field registration calls.
     */
    String payment ="";
    /**
     * Taken from the "checkBooking" extra, defaulting to false. When true, setData sends results
     * to userWithoutImageRegistor instead of userNewBookingWithoutImageRegistor.
     */
    boolean checkOptionalBooking = false;

    JARClassImplementation jarClass;

    /**
     * Created on the main thread in onCreate, so Runnables posted to it run on the UI thread;
     * setCommand depends on this.
     */
    private static Handler handler;
    private static Context context;

    KProgressHUD hud;
    String userId;
    Data userdata;
    /**
     * Shared by onBackPressed, the QR button, startQrCheckStatus and the status handlers. A
     * java.util.Timer cannot take new tasks after cancel(), which is why the QR button replaces it
     * before each attempt.
     */
    Timer timer;
    File file;
    Uri fileUri;
    PopupWindow pw;

    Menu menu;

    SessionManagerSP sessionManagerSP;

    /**
     * The order of this array must stay in step with grantResults indices 0 to 6 in
     * onRequestPermissionsResult and with the index checks in onCreate.
     */
    String[] mPermission = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN};

    /**
     * Assigned only here in this class, so both button handlers take their "SERVICE" branch;
     * "cbwp" and "pwcb" are the other values the handlers accept.
     */
    private String transType = "SERVICE";

    /**
     * Row holding the two payment buttons. It is hidden while a QR image is on screen and shown
     * again when QR generation returns no image, so the user can retry.
     */
    LinearLayout lin_bottom_btns;

    protected void onResume() {
        super.onResume();

    }

    /**
     * Answers the request made in onCreate with a single toast. Success is reported only when all
     * seven results, in mPermission order, equal PERMISSION_GRANTED; any denial gives the failure
     * toast, and the payment buttons stay usable either way.
     */
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("Req Code for permission", "" + requestCode);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                if (grantResults.length > 0
                        //0 permission : READ_PHONE_STATE
                        && grantResults[0] == getPackageManager().PERMISSION_GRANTED &&
                        //1 permission : INTERNET
                        grantResults[1] == getPackageManager().PERMISSION_GRANTED &&
                        //2 permission : ACCESS_COARSE_LOCATION
                        grantResults[2] == getPackageManager().PERMISSION_GRANTED &&
                        //3 permission : ACCESS_FINE_LOCATION
                        grantResults[3] == getPackageManager().PERMISSION_GRANTED &&
                        //4 permission : ACCESS_NETWORK_STATE
                        grantResults[4] == getPackageManager().PERMISSION_GRANTED &&
                        //5 permission : BLUETOOTH
                        grantResults[5] == getPackageManager().PERMISSION_GRANTED &&
                        //6 permission : BLUETOOTH_ADMIN
                        grantResults[6] == getPackageManager().PERMISSION_GRANTED
                        ) {
                    CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast("Permissions granted!!!");
                } else {
                    CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast("Permission not granted!!!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosambee);

        // setStatusBarColor and setNavigationBarColor only take effect once the translucent-status
        // flag is cleared and the system-bar-background flag is set, so these three steps go
        // together.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // Colored status and navigation bars
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }


        toolbar = (Toolbar) findViewById(R.id.mosambee_toolbar);
        mTitle = toolbar.findViewById(R.id.mosambee_toolbar_title);
        // The toolbar becomes the action bar with an Up arrow. Its built-in title is hidden
        // because the custom mTitle view shows "Payment" in its own font.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        try {
            // Runtime permissions exist from API 23. A single request for all seven is made when
            // any one is missing, and the answer arrives in onRequestPermissionsResult with
            // REQUEST_CODE_PERMISSION.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(this, mPermission[0]) != getPackageManager().PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, mPermission[1]) != getPackageManager().PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, mPermission[2]) != getPackageManager().PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, mPermission[3]) != getPackageManager().PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, mPermission[4]) != getPackageManager().PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, mPermission[5]) != getPackageManager().PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, mPermission[6]) != getPackageManager().PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, mPermission, REQUEST_CODE_PERMISSION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The launching intent must carry a "process" extra, because it is compared with equals
        // here and in setData. "cardUpdate" also reads "invoice", and every other process reads
        // "checkBooking".
        Intent checkIntent = getIntent();
        if(checkIntent !=null){
            process = checkIntent.getStringExtra("process");
            if(process.equals("cardUpdate")){
                invoiceNum = checkIntent.getStringExtra("invoice");
            }else{
                checkOptionalBooking = checkIntent.getBooleanExtra("checkBooking",false);
            }
        }

        // A first Timer exists from creation so that onBackPressed and the cancel calls have an
        // instance to cancel even if no QR payment was started.
        timer = new Timer();


        container = (FrameLayout) findViewById(R.id.frameContainer);
        textView = (TextView) findViewById(R.id.textView1);
        txt_trans_amt = findViewById(R.id.txt_trans_amt);
        txt_mos_cus_name = findViewById(R.id.txt_mos_cus_name);
        txt_mos_lot_name = findViewById(R.id.txt_mos_lot_name);
        txt_mos_slot_name = findViewById(R.id.txt_mos_slot_name);
        txt_mos_duration = findViewById(R.id.txt_mos_duration);
        txt_mos_vehicle_num = findViewById(R.id.txt_mos_vehicle_num);
        btnPayment = (Button) findViewById(R.id.button1);
        btn_Qr = (Button) findViewById(R.id.btn_Qr);
        img_qr = findViewById(R.id.img_qr);
        lin_bottom_btns = findViewById(R.id.lin_bottom_btns);
        context = getApplicationContext();
        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 1);


        mTitle.setText("Payment");
        Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/CALIBRIB.TTF");
        mTitle.setTypeface(myfont);

        sessionManagerSP = new SessionManagerSP(this);
        userdata = SharedPrefManager.getInstance(this).getUser();

        // Shows the stored fine with a rupee sign and a space; for example, a stored "50" is shown
        // as "₹ 50".
        txt_trans_amt.setText("\u20b9" +" " +sessionManagerSP.getFinelamt());

        // An empty stored customer name is shown as "-" instead of a blank field.
        if(sessionManagerSP.getCusname().length()>0){

            txt_mos_cus_name.setText(sessionManagerSP.getCusname());

        }else{

            txt_mos_cus_name.setText("-");
        }


        // Joins vehicle number and type with " | "; for example, number "X1" and type "Car" give
        // "X1 | Car".
        txt_mos_vehicle_num.setText(sessionManagerSP.getVehnum() +" | "+ sessionManagerSP.getVehicletype());
        txt_mos_lot_name.setText(sessionManagerSP.getLotNum());
        txt_mos_slot_name.setText(sessionManagerSP.getSlotavailable());

        // For a due payment the stored hours text can span several lines, and only the first line
        // is shown. For example, "2\nmore" shows "2". split always returns at least one element,
        // so arr[0] exists even for an empty string. Other processes append " Hours", so "3" is
        // shown as "3 Hours".
        if(process.equals("Due")){
            String duration = sessionManagerSP.getHours();
            String[] arr = duration.split("\\n");
            txt_mos_duration.setText(arr[0]);

        }else{
            txt_mos_duration.setText(sessionManagerSP.getHours()+ " Hours");

        }

        // Today's date as year-month-day. It is later passed as the date argument of every QR
        // status check in startQrCheckStatus.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calobj = Calendar.getInstance();
        displayToDate = simpleDateFormat.format(calobj.getTime());
        System.out.println("displayToDate "+displayToDate);

        // Helper that drives the Mosambee SDK
        jarClass = new JARClassImplementation();
        // Must be created here, on the main thread, before any SDK callback can reach setCommand.
        handler = new Handler();

        // Card payment: the operator pass code, amount and slot are reloaded from the session, and
        // the cash-back amount is fixed at "0". The frame container is made visible because
        // startProcess has the SDK draw its signature view into it.
        btnPayment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                user = sessionManagerSP.getPassCode();
                pswd = "YOUR_MOSAMBEE_PIN";
                Amount = sessionManagerSP.getFinelamt();
                CBAmount = "0";
                slotNum = sessionManagerSP.getSlotavailable();
                // pswd was just set to a non-empty literal, so this check passes on every tap and
                // the branch is chosen only by transType.
                if (pswd.length() > 0 ) {
                    if (transType.equals("cbwp") || transType.equals("pwcb")) {
                        textView.setTextColor(Color.parseColor("#5e006c"));//purple
                        textView.setText(R.string.transaction);
                        container.setVisibility(View.VISIBLE);
                         payType = "card";
                        jarClass.startProcess(user, pswd, transType, container, slotNum,Amount, CBAmount,payType);
                    } else if (transType.equals("SERVICE")) {
                        textView.setTextColor(Color.parseColor("#5e006c"));//purple
                        textView.setText(R.string.transaction);
                        container.setVisibility(View.VISIBLE);
                        payType = "card";
                        jarClass.startProcess(user, pswd, transType, container, slotNum,Amount, CBAmount,payType);
                    }
                }
            }
        });

        // QR payment: takes the same inputs as the card button, but creates a fresh Timer first.
        // An earlier QR attempt or a back press may have cancelled the old one, and scheduling on
        // a cancelled Timer throws IllegalStateException. The container stays hidden because the
        // QR image goes into img_qr instead.
        btn_Qr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                user = sessionManagerSP.getPassCode();
                pswd = "YOUR_MOSAMBEE_PIN";
                timer = new Timer();

                Amount = sessionManagerSP.getFinelamt();
                CBAmount = "0";
                slotNum = sessionManagerSP.getSlotavailable();

                if (pswd.length() > 0 ) {

                    if (transType.equals("cbwp") || transType.equals("pwcb")) {
                        textView.setTextColor(Color.parseColor("#5e006c"));//purple
                        textView.setText(R.string.transaction);
                        payType = "Qr";
                        jarClass.startProcess(user, pswd, transType, container, slotNum,Amount, CBAmount,payType);
                    } else if (transType.equals("SERVICE")) {
                        textView.setTextColor(Color.parseColor("#5e006c"));//purple
                        textView.setText(R.string.transaction);

                        payType = "Qr";
                        jarClass.startProcess(user, pswd, transType, container, slotNum,Amount, CBAmount,payType);
                    }
                }
            }
        });

    }

    /**
     * Final step for a payment outcome: sets the status text and colour, then reports the result
     * to the backend by process. Null clears the text and sends nothing. Network calls are made
     * only while ConnectivityReceiver reports a connection; otherwise a toast is shown and the
     * result is not reported.
     */
    public void setData(ResultData result) {
        if (result == null) {
            textView.setText("");
        } else {

            if(payType.equals("Qr")){
                payment = "Card";
            }else{
                payment = "Card";
            }
            // Approved result: status becomes "1". "Due" closes the violation using the stored
            // vehicle number and fine. "cardUpdate" updates the booking named by invoiceNum. Any
            // other process registers the booking, through the optional-booking call or the
            // new-booking call depending on checkOptionalBooking.
            if (result.getResult()) {
                textView.setTextColor(Color.parseColor("#388E3C"));
                textView.setText("Payment Successfully..!!");
                status = "1";
                reason = result.getReason();
                transactionid = result.getTransactionId();
                transactiondata = result.getTransactionData();
                if(process.equals("Due")){
                    closeViolation(sessionManagerSP.getVehnum(),payment,result.getTransactionData(),sessionManagerSP.getFinelamt(),result.getTransactionId());
                }else if(process.equals("cardUpdate")){
                    if (ConnectivityReceiver.isConnected()) {
                        updateMlcpCardBooking(status,reason,transactionid,transactiondata);
                    } else {
                        CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast("Please check your internet connection");
                    }
                }
                else if(checkOptionalBooking){
                    if (ConnectivityReceiver.isConnected()) {
                        // When the capture flag is not "1", the stored image string is cleared
                        // first so that no earlier photo goes out with this booking. The last
                        // argument is "1" when getTemp() is "1" and "2" otherwise.
                        if(sessionManagerSP.getcapture().equals("1")){
                            if(sessionManagerSP.getTemp().equals("1")){
                                userWithoutImageRegistor(status,reason,transactionid,transactiondata,"1");
                            }else{
                                userWithoutImageRegistor(status,reason,transactionid,transactiondata,"2");
                            }

                        }else{
                            sessionManagerSP.setImg("");
                            if(sessionManagerSP.getTemp().equals("1")){
                                userWithoutImageRegistor(status,reason,transactionid,transactiondata,"1");
                            }else{
                                userWithoutImageRegistor(status,reason,transactionid,transactiondata,"2");
                            }
                        }
                    } else {
                        CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast("Please check your internet connection");
                    }

                }
                else{
                    // New-booking path: it uses the same capture and temp rules as the
                    // optional-booking branch above, but calls userNewBookingWithoutImageRegistor.
                    if (ConnectivityReceiver.isConnected()) {

                        if(sessionManagerSP.getcapture().equals("1")){
                            if(sessionManagerSP.getTemp().equals("1")){
                                userNewBookingWithoutImageRegistor(status,reason,transactionid,transactiondata,"1");
                            }else{
                                userNewBookingWithoutImageRegistor(status,reason,transactionid,transactiondata,"2");
                            }

                        }else{
                            sessionManagerSP.setImg("");
                            if(sessionManagerSP.getTemp().equals("1")){
                                userNewBookingWithoutImageRegistor(status,reason,transactionid,transactiondata,"1");
                            }else{
                                userNewBookingWithoutImageRegistor(status,reason,transactionid,transactiondata,"2");
                            }
                        }
                    } else {
                        CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast("Please check your internet connection");
                    }
                }
            } else {
                if(process.equals("cardUpdate")){
                    textView.setTextColor(Color.parseColor("#d50000"));
                    textView.setText(result.getReason());
                }else{
                    textView.setTextColor(Color.parseColor("#d50000"));
                    textView.setText(result.getReason());
                    status = "2";
                    reason = result.getReason();
                    transactionid = result.getTransactionId();
                    transactiondata = result.getTransactionData();
                    if(checkOptionalBooking){
                        if (ConnectivityReceiver.isConnected()) {

                            if(sessionManagerSP.getcapture().equals("1")){
                                if(sessionManagerSP.getTemp().equals("1")){
                                    userWithoutImageRegistor(status,reason,transactionid,transactiondata,"1");
                                }else {
                                    userWithoutImageRegistor(status, reason, transactionid, transactiondata, "2");
                                }

                            }else{
                                sessionManagerSP.setImg("");
                                if(sessionManagerSP.getTemp().equals("1")){
                                    userWithoutImageRegistor(status,reason,transactionid,transactiondata,"1");
                                }else{
                                    userWithoutImageRegistor(status,reason,transactionid,transactiondata,"2");
                                }
                            }
                        } else {
                            CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast("Please check your internet connection");
                        }

                    }else{

                        if (ConnectivityReceiver.isConnected()) {
                            if(sessionManagerSP.getcapture().equals("1")){
                                if(sessionManagerSP.getTemp().equals("1")){

                                    userNewBookingWithoutImageRegistor(status,reason,transactionid,transactiondata,"1");
                                }else{
                                    userNewBookingWithoutImageRegistor(status,reason,transactionid,transactiondata,"2");
                                }

                            }else{
                                sessionManagerSP.setImg("");
                                if(sessionManagerSP.getTemp().equals("1")){

                                    userNewBookingWithoutImageRegistor(status,reason,transactionid,transactiondata,"1");
                                }else{
                                    userNewBookingWithoutImageRegistor(status,reason,transactionid,transactiondata,"2");
                                }

                            }
                        } else {
                            CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast("Please check your internet connection");
                        }
                    }

                }
            }
        }
    }




    /**
     * Called by JARClassImplementation.onCommand with SDK progress text. The worker thread only
     * posts to the main-thread handler, so the TextView is always changed on the UI thread,
     * whatever thread the SDK calls from.
     */
    public void setCommand(final String command) {
        Runnable run = new Runnable() {
            public void run() {

                handler.post(new Runnable() {
                    public void run() {
                        textView.setText(command);
                    }
                });
            }

        };

        Thread th = new Thread(run);
        th.start();
    }


    /**
     * menu is set only in onCreateOptionsMenu, so hideOption and showOption work only after the
     * options menu has been created; the id must exist in details_menu.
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
     * Reuses the details menu and hides its print, cancel and camera items on this screen. The
     * menu reference is kept so hideOption and showOption can change it later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_menu, menu);
        this.menu = menu;
        hideOption(R.id.action_print);
        hideOption(R.id.action_cancel);
        hideOption(R.id.action_camera);
        return true;
    }

    /**
     * Up navigation goes through onBackPressed so that the QR timer is cancelled. The print item
     * is consumed with no action, and other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_print:

                return true;

            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops QR polling before leaving; otherwise the Timer thread would keep calling
     * checkBharatQRStatus after the screen closes. closeViolation and the popup's close icon also
     * leave through this method.
     */
    @Override
    public void onBackPressed() {
        timer.cancel();
        super.onBackPressed();
    }

    /**
     * Adapter between the activity and the Mosambee SDK. startProcess starts a card or QR
     * transaction with this object as the TransactionResult listener. The SDK reports progress
     * through onCommand and outcomes through onResult, which write into the activity's fields and
     * views and pass final results on to setData.
     */
    public class JARClassImplementation implements TransactionResult {

        private Context context = null;
        private Activity _activity;
        MosCallback moscCallback;

        /**
         * Sets up the SDK in a fixed order: initialise with credentials and this listener,
         * internal UI, signature view inside the given container, then transaction fields. Only
         * after that does it start either QR generation or a card transaction, chosen by payType.
         */
        public void startProcess(String user, String pswd, String transType,
                                 FrameLayout container, String slotNum, String amount, String cbAmount,String payType) {


            // The same false auto-cancel flag is passed to both setInternalUi and
            // initialiseFields.
            boolean autoCancelFlag = false;
            // JAR call object by passing activity instance
            moscCallback = new MosCallback(MosambeeActivity.this);
            moscCallback.initialise(user, pswd, this);
            moscCallback.setInternalUi(MosambeeActivity.this, autoCancelFlag);
            moscCallback.initializeSignatureView(container, "#55004A", "#750F5A");

            moscCallback.initialiseFields(transType, user, "", autoCancelFlag, "merchant@example.com", "merchantRef1", "bt",
                    "", cbAmount);

            // amount is parsed with Double.parseDouble; for example, "150" becomes 150.0. An empty
            // or non-numeric fine throws NumberFormatException here, before the SDK is called.
            if(payType.equals("Qr")){
                moscCallback.generateBharatQR(Double.parseDouble(amount),slotNum,mob_num,false);
            }else{
                // For a card payment the same parsed amount is passed in both amount positions,
                // with slotNum as the first argument and Indian rupees as the currency.
                moscCallback.processTransaction(slotNum, transType, Double.parseDouble(amount),
                        Double.parseDouble(amount), "", Currency.INR);

            }

        }

        /**
         * Resets the POS through a newly created MosCallback instead of the instance held from
         * startProcess, and then keeps the new one in the field.
         */
        public void stopProcess(){

            moscCallback  = new MosCallback(MosambeeActivity.this);
            moscCallback.posReset();

        }

        public JARClassImplementation() {
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setActivity(Activity activity) {
            _activity = activity;
        }

        /**
         * Forwards SDK progress text to the activity's status line through setCommand.
         */
        public void onCommand(String command) {
            setCommand(command);
        }


        /**
         * Routes each SDK outcome by payType. Card outcomes go straight to setData. QR outcomes
         * are split by their reason text into the generation reply, later status replies and
         * failures.
         */
        public void onResult(ResultData result) {

            System.out.println("\n-----Result : " + result.getResult()
                    + "\n-----Reason : " + result.getReason() + "\n-----TransactionId : "
                    + result.getTransactionId() + "\n-----TransactionAmount : "
                    + result.getAmount() + "\n-----TransactionData : " + result.getTransactionData()
            );
            if(payType.equals("Qr")) {
                if (result.getResult()) {
                    try {
                        // The exact reason text separates the generation reply from status-check
                        // replies, which also arrive here. The JSON "message" field carries the QR
                        // image as base64, and its decoded bytes are handed to Glide.
                        if (result.getReason().equals("Qr Generated successfully.")) {
                            JSONObject object = new JSONObject(result.getTransactionData());
                            String qr_data = object.getString("message");

                            if(!TextUtils.isEmpty(qr_data)){
                                img_qr.setVisibility(View.VISIBLE);
                                lin_bottom_btns.setVisibility(View.GONE);
                                Glide.with(MosambeeActivity.this).load(Base64.decode(qr_data, Base64.DEFAULT)).into(img_qr);
                                QrTransactioId = result.getTransactionId();

                                // Waits 10 seconds after showing the QR before polling starts.
                                // With the 5 ms first delay and 10 second period in
                                // startQrCheckStatus, checks run about 10, 20 and 30 seconds after
                                // generation, and so on. If the timer was cancelled in the
                                // meantime, for example by a back press, schedule throws
                                // IllegalStateException, which is caught here.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        System.out.println("Check BQR Status**** ");
                                        try {
                                            startQrCheckStatus(moscCallback,result.getAmount(),displayToDate,slotNum,result.getTransactionId());
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }, 10000L);

                            }else{
                                img_qr.setVisibility(View.GONE);
                                lin_bottom_btns.setVisibility(View.VISIBLE);
                                textView.setTextColor(Color.parseColor("#d50000"));
                                textView.setText(object.getString("result"));
                            }

                        } else {
                            timer.cancel();
                            result.getResult();
                            setData(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    textView.setTextColor(Color.parseColor("#d50000"));
                    textView.setText(result.getReason());
                    System.out.println("xxxxxxxxxxxxx "+result.getReason());
                }
            }else{
                // Card outcome: the signature frame is hidden before setData reports the result.
                container.setVisibility(View.GONE);
                result.getResult();
                setData(result);
            }

        }
    }

    /**
     * Joins the five strings in argument order, hashes their default-charset bytes with SHA-512
     * and stores lower-case hex in QrCheckSum; nothing is returned. A 64-byte digest gives 128 hex
     * characters. Adding 0x100 forces three hex digits, and the first is dropped to keep a leading
     * zero. For example, byte 0x0A gives 266, then "10a", then "0a"; byte -1 gives 255+256=511,
     * then "1ff", then "ff".
     */
    public void checkSum(String qrStraing,String merchat_key,String spl_key,String QrTransactioId,String key){

        try {
            String premd = qrStraing + merchat_key + spl_key + QrTransactioId + key ;
            MessageDigest mda = MessageDigest.getInstance("SHA-512");
            byte[] digest = mda.digest(premd.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
            }

            QrCheckSum = sb.toString();
            System.out.println(sb);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules repeated SDK status checks on the shared timer; the first runs after 5 ms and
     * later ones every 10 seconds. Replies come back through JARClassImplementation.onResult,
     * which cancels the timer on the first successful status reply.
     */
    public void startQrCheckStatus(final MosCallback moscCallback, final String amount,
                                   final String date,final String billNum,final String transactionid) {

        //remember to cancel it at right time.
        //Actually when transaction status is not received
        //with in given time-frame or user cancelled the screen,

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                moscCallback.checkBharatQRStatus(Double.parseDouble(amount), date, billNum, transactionid);
            }
        }, 5, 10000);// 5 ms delay for the first time and 10 sec between later checks.

    }
    /**
     * Asks the payment server directly for a QR transaction's status, using a separate Retrofit
     * instance built on MOSAMBEE_QR_CHECK_STATUS with the fields sent as one map. Every outcome
     * cancels the timer: Approved, any other transaction status, a non-200 status, a parsing
     * exception or a network failure. A single reply therefore ends the polling.
     */
    public void checkQrTransactionStatus(String billNumber, String merchantId, String transactionId, String brandIdentifier, String userId, String checksum) {
        Api api = new Retrofit.Builder()
                .baseUrl(RetrofitClient.MOSAMBEE_QR_CHECK_STATUS)
                .client(HTTPInterceptor.logInterceptor().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);

        Map<String, Object> params = new HashMap<>();
        params.put("billNumber",billNumber);
        params.put("merchantId",merchantId);
        params.put("transactionId",transactionId);
        params.put("brandIdentifier",brandIdentifier);
        params.put("userId",userId);
        params.put("checksum",checksum);

        api.checkQrTranactionStatus(params).enqueue(new Callback<MosambeeQrTransactionModel>() {
            @Override
            public void onResponse(Call<MosambeeQrTransactionModel> call, Response<MosambeeQrTransactionModel> response) {
                try {

                    // The body is serialised and parsed back into the same type. A null body
                    // becomes a null model, getStatus then throws, and the catch block cancels the
                    // timer.
                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    MosambeeQrTransactionModel quickParkingModel = gson.fromJson(data, MosambeeQrTransactionModel.class);
                    if (quickParkingModel.getStatus() == 200) {
                       if(quickParkingModel.getTransactionStatus().equals("Approved")){
                           timer.cancel();

                       }else{
                            //failed ,pending,cancalled timer cancel
                           timer.cancel();
                       }
                    } else {
                       //timer cancel by defaut
                        timer.cancel();
                    }

                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    timer.cancel();
                }
            }

            @Override
            public void onFailure(Call<MosambeeQrTransactionModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                timer.cancel();
            }
        });
    }


    /**
     * Registers a booking with the captured photo as a multipart upload. The photo comes from the
     * file path stored in the session, the capture flag is fixed at "1" and the payment method at
     * "Card". The other text parts come from the session and the logged-in operator.
     */
    public void userRegistor(String status, String reason, String transactionid, String transactiondata) {

        hud = KProgressHUD.create(MosambeeActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setDimAmount(0.5f);
        hud.show();

        try {

            file = new File(sessionManagerSP.getUri());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            // The image part is sent under the form name given here, with the local file's own
            // name as its filename.
            MultipartBody.Part imageFileBody = MultipartBody.Part.createFormData("_o3pr_", file.getName(), requestFile);
            RequestBody Capture = RequestBody.create(MediaType.parse("text/plain"), "1");
            RequestBody CusName = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getCusname());
            RequestBody Vehnum = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getVehnum());
            RequestBody MobNum = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getMobnum());
            RequestBody Email = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getemail());
            RequestBody Vehtype = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getVehicleTypeToken());
            RequestBody Duration = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getDurationToken());
            RequestBody Fineamt = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getFinelamt());
            RequestBody LotNum = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getLotNum());
            RequestBody Slot = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getSlotavailable());
            RequestBody UserId = RequestBody.create(MediaType.parse("text/plain"), userdata.getId());
            RequestBody LotId = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getLotID());
            RequestBody PaymentMethod = RequestBody.create(MediaType.parse("text/plain"), "Card");
            RequestBody Latitude = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getlatitude());
            RequestBody Longitude = RequestBody.create(MediaType.parse("text/plain"), sessionManagerSP.getlongitude());
            RequestBody OperatorName = RequestBody.create(MediaType.parse("text/plain"), userdata.getFirstname() + " " + userdata.getLastname());
            RequestBody status1 = RequestBody.create(MediaType.parse("text/plain"), status);
            RequestBody reason1 = RequestBody.create(MediaType.parse("text/plain"), reason);
            RequestBody Transactionid = RequestBody.create(MediaType.parse("text/plain"), transactionid);
            RequestBody Transactiondata = RequestBody.create(MediaType.parse("text/plain"), transactiondata);

            Api api = RetrofitClient.getInstance().getApi();


            api.userregister(Capture, CusName, Vehnum, MobNum, Email, Duration, Vehtype, LotNum, Slot, UserId, LotId, PaymentMethod, imageFileBody ,
                    Latitude, Longitude, OperatorName, status1, reason1, Transactionid, Transactiondata).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    Log.d("Ressssss ", response.toString());
                    try {

                        Gson gson = new Gson();
                        String data = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(data, RegisterModule.class);

                        // Backend status 1 means success: every returned record is saved, the
                        // local photo is deleted, the capture flag is reset and DetailsActivity
                        // opens. Any other status shows the server message and keeps the user on
                        // this screen.
                        if (registerModule.getStatus() == 1) {

                            List<RegisterDataModule> data1 = registerModule.getData();
                            for (int i = 0; i < data1.size(); i++) {
                                RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(data1.get(i));

                            }

                            // Deletion is tried up to three times, each only if the file still
                            // exists: File.delete, then the canonical path, then
                            // Context.deleteFile by bare name, which looks in the app's private
                            // files directory.
                            if (file != null) {
                                file.delete();
                                if (file.exists()) {
                                    file.getCanonicalFile().delete();
                                    if (file.exists()) {
                                        getApplicationContext().deleteFile(file.getName());
                                    }
                                }
                            }


                            // Resetting capture to "0" makes the next payment's setData branch
                            // clear the stored image instead of reusing this one.
                            sessionManagerSP.setcapture("0");
                            hud.dismiss();
                            CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast(registerModule.getMessage());

                            // DetailsActivity opens with "mActiivty" set to "quick", and this
                            // screen is finished so Back does not return to a completed payment.
                            Intent mIntent = new Intent(MosambeeActivity.this, DetailsActivity.class);
                            mIntent.putExtra("mActiivty", "quick");
                            startActivity(mIntent);
                            finish();

                        } else {
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast(registerModule.getMessage());
                        }

                    } catch (Exception e) {
                        Log.d("Exception", e.getMessage());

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

        }


    }
    /**
     * Registers an optional booking with form fields. The image goes as the stored string from
     * getImg, which setData empties when the capture flag is not "1"; the method label comes from
     * payment; and paymentstatus ("1" or "2" from getTemp) is sent last. Success is handled as in
     * userRegistor, without file deletion.
     */
    public void userWithoutImageRegistor(String status, String reason, String transactionid, String transactiondata,String paymentstatus) {

        // The HUD cannot be cancelled by the user, so every path below (success, error status,
        // exception and failure) dismisses it.
        hud = KProgressHUD.create(MosambeeActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setDimAmount(0.5f);
        hud.show();

        try {


              Api  api = RetrofitClient.getInstance().getApi();
            Call<RegisterModule> call ;

                call = api.userWithoutImageregister("1", sessionManagerSP.getCusname(), sessionManagerSP.getVehnum(), sessionManagerSP.getMobnum(), sessionManagerSP.getemail(), sessionManagerSP.getDurationToken(),
                        sessionManagerSP.getVehicleTypeToken(), sessionManagerSP.getLotNum(), sessionManagerSP.getSlotavailable(), userdata.getId(), sessionManagerSP.getLotID(), payment, sessionManagerSP.getImg(),
                        sessionManagerSP.getlatitude(), sessionManagerSP.getlongitude(), userdata.getFirstname() + " " + userdata.getLastname(), status, reason, transactionid, transactiondata,paymentstatus);



            call.enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    Log.d("Ressssss ", response.toString());
                    try {

                        Gson gson = new Gson();
                        String data = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(data, RegisterModule.class);

                        if (registerModule.getStatus() == 1) {

                            List<RegisterDataModule> data1 = registerModule.getData();
                            for (int i = 0; i < data1.size(); i++) {
                                RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(data1.get(i));

                            }




                            sessionManagerSP.setcapture("0");
                            hud.dismiss();
                            CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast(registerModule.getMessage());

                            Intent mIntent = new Intent(MosambeeActivity.this, DetailsActivity.class);
                            mIntent.putExtra("mActiivty", "quick");
                            startActivity(mIntent);
                            finish();

                        } else {
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast(registerModule.getMessage());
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
     * Reports a paid violation with the operator id and the SDK transaction id and data. On status
     * 1 it sets the stored due amount to "0" and leaves through onBackPressed, which also cancels
     * the QR timer. Any other status shows the server message and stays on this screen.
     */
    public void closeViolation(String vehicle_number,String payment_method, String transcation_data,String amount,String transcation_id){

        hud = KProgressHUD.create(MosambeeActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setDimAmount(0.5f);
        hud.show();

        Api api = RetrofitClient.getInstance().getApi();


        api.closeViolation(vehicle_number,payment_method,userdata.getId(),transcation_data,amount,transcation_id).enqueue(new Callback<CloseViolationModel>() {
            @Override
            public void onResponse(Call<CloseViolationModel> call, Response<CloseViolationModel> response) {
                try {

                    Gson gson = new Gson();
                    String data = gson.toJson(response.body());
                    CloseViolationModel closeViolationModel = gson.fromJson(data, CloseViolationModel.class);
                    if(closeViolationModel.getStatus()==1){
                        sessionManagerSP.setDueAmt("0");
                        onBackPressed();
                        CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast(closeViolationModel.getMessage());
                        hud.dismiss();

                    }else{
                        hud.dismiss();
                        CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast(closeViolationModel.getMessage());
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
            }
        });


    }

    /**
     * Registers a new booking with form fields. Unlike userWithoutImageRegistor, it sends no slot
     * and no image, and it passes an empty string between the transaction id and the transaction
     * data. Success and error handling match the other registration calls.
     */
    public void userNewBookingWithoutImageRegistor(String status, String reason, String transactionid, String transactiondata,String paymentstatus) {

        hud = KProgressHUD.create(MosambeeActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setDimAmount(0.5f);
        hud.show();

        try {

            Api api = RetrofitClient.getInstance().getApi();

            Call<RegisterModule> call ;

                call = api.userNewBookingWithoutImageregister("1", sessionManagerSP.getCusname(), sessionManagerSP.getVehnum(), sessionManagerSP.getMobnum(), sessionManagerSP.getemail(),
                        sessionManagerSP.getDurationToken(), sessionManagerSP.getVehicleTypeToken(), sessionManagerSP.getLotNum(), userdata.getId(), sessionManagerSP.getLotID(), payment,
                        sessionManagerSP.getlatitude(), sessionManagerSP.getlongitude(), userdata.getFirstname() + " " + userdata.getLastname(), status, reason, transactionid, "",transactiondata);



            call.enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    // Both the raw response and its HTTP code are logged before parsing, so a
                    // failed registration can be traced in the log.
                    Log.d("Ressssss ", response.toString());
                    Log.d("Ressssss ", String.valueOf(response.code()));
                    try {

                        Gson gson = new Gson();
                        String data = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(data, RegisterModule.class);

                        if (registerModule.getStatus() == 1) {

                            List<RegisterDataModule> data1 = registerModule.getData();
                            for (int i = 0; i < data1.size(); i++) {
                                RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(data1.get(i));

                            }




                            sessionManagerSP.setcapture("0");
                            hud.dismiss();
                            CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast(registerModule.getMessage());

                            Intent mIntent = new Intent(MosambeeActivity.this, DetailsActivity.class);
                            mIntent.putExtra("mActiivty", "quick");
                            startActivity(mIntent);
                            finish();

                        } else {
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast(registerModule.getMessage());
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
     * Shows a success dialog that cannot be cancelled, so its INVOICE button is the only way out.
     * The button opens DetailsActivity with the same "quick" extra as the registration calls and
     * finishes this screen.
     */
    private void showSusscesDialog(){

        final PrettyDialog mPrettyDialog = new PrettyDialog(MosambeeActivity.this);
        mPrettyDialog.setCancelable(false);
        mPrettyDialog
                .setTitle("Register")
                .setMessage("Successfully...!!")
                .setTitleColor(R.color.colorPrimaryDark)
                .setMessageColor(R.color.pdlg_color_green)
                .setIcon(R.drawable.checked)
                .setIconTint(R.color.pdlg_color_green)
                .addButton(
                        "INVOICE",                  // button text
                        R.color.pdlg_color_white,// button text color
                        R.color.colorPrimaryDark , // button background color
                        new PrettyDialogCallback() {  // button OnClick listener
                            @Override
                            public void onClick() {
                                mPrettyDialog.dismiss();

                                Intent mIntent = new Intent(MosambeeActivity.this, DetailsActivity.class);
                                mIntent.putExtra("mActiivty","quick");
                                startActivity(mIntent);
                                finish();
                            }
                        }

                )

                .show();
    }

    /**
     * Reports a card payment against an existing booking identified by invoiceNum, along with the
     * operator id and full name. On status 1 it saves the returned records and opens
     * DetailsActivity. Unlike the registration calls it leaves the capture flag as it is, and on
     * network failure it shows a retry toast.
     */
    public void updateMlcpCardBooking(String status,String reason,String transactionid,String transactiondata) {

        hud = KProgressHUD.create(MosambeeActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setDimAmount(0.5f);
        hud.show();

        try {



            Api api = RetrofitClient.getInstance().getApi();


            api.updateMlcpCardBooking(userdata.getId(), userdata.getFirstname() + " " + userdata.getLastname(), invoiceNum, status, reason,transactionid,transactiondata).enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    try {

                        Gson gson = new Gson();
                        String data = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(data, RegisterModule.class);

                        if (registerModule.getStatus() == 1) {

                            List<RegisterDataModule> data1 = registerModule.getData();
                            for (int i = 0; i < data1.size(); i++) {
                                RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(data1.get(i));

                            }


                            hud.dismiss();
                            CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast(registerModule.getMessage());

                            Intent mIntent = new Intent(MosambeeActivity.this, DetailsActivity.class);
                            mIntent.putExtra("mActiivty", "quick");
                            startActivity(mIntent);
                            finish();

                        } else {
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast(registerModule.getMessage());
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
                    CustomToast.getInstance(MosambeeActivity.this).showSmallCustomToast("Bad Network Connection try again");
                }
            });

        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
            hud.dismiss();
        }

    }

    /**
     * Shows a full-screen, focusable popup with the amount as "PAY ₹ amount" and the QR image
     * decoded from base64 by Glide. Closing it through the cancel icon stops QR polling and leaves
     * the activity.
     */
    public void sharePdfDialog(String amount,String qr_data) {
        try {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.mosambee_qr_dialog,
                    (ViewGroup) getWindow().getDecorView().findViewById(R.id.share_pdf_popup));
            new ChangeFont().overrideFonts(this, layout, 1);

            final ImageView img_cancel= (ImageView) layout.findViewById(R.id.img_cancel);
            final TextView txt_amt = (TextView) layout.findViewById(R.id.txt_amt);
            final ImageView img_qr = (ImageView) layout.findViewById(R.id.img_qr);

            Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");

            pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.Animation);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // The popup's content view is wrapped by a parent that is the actual window. Dimming
            // is applied by changing that window's layout parameters through the WindowManager,
            // which is possible only after showAtLocation has created the window.
            View container = (View) pw.getContentView().getParent();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);


            txt_amt.setTypeface(myfont);
            txt_amt.setText("PAY " + "\u20B9" +" "+ amount);

            Glide.with(this).load(Base64.decode(qr_data, Base64.DEFAULT)).into(img_qr);

            // Cancels the timer first, so no status check runs after the screen starts to close,
            // then leaves through onBackPressed.
            img_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timer.cancel();
                    onBackPressed();
                }
            });


        }catch(Exception e){
            e.printStackTrace();
            Log.e("Popup",e.getMessage());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }



}
