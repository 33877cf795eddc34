/*
 * Shows one attendee's wallet history for a chosen day. The attendee id comes from the launching
 * intent, and the day defaults to today. Every time the screen resumes, and after each date pick,
 * checkConnection calls getAttendeeWalletHistory. That method queries the server with the shared
 * fields currentDate (yyyy-MM-dd) and attenderId, then either rebuilds the list adapter or shows
 * the empty view. A blocking progress HUD covers each request, and every response, failure and
 * exception path dismisses it.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Adapter.AttendeedetailsAdapter;
import com.jaltetix.smartparking.attender.Adapter.WalletHisSpinnerAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.WalletHistoryModule.WalletHisDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.WalletHistoryModule.WalletHisModel;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.modules.WalletHisSpinnerModel;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendeeDetailsScreen extends AppCompatActivity {

    ChangeFont changeFont;
    TextView txt_credit_amt;
    RecyclerView recycler_view;
    ProgressBar progress;
    LinearLayout lin_notifi_empty;
    AttendeedetailsAdapter attendeedetailsAdapter;

    ImageView img_calander;
    TextView txt_attendee_date;

    KProgressHUD hud;
    Data user;
    Calendar c;
    /**
     * Today's year, zero-based month and day, read once in onCreate. They are the initial
     * selection for the date picker, and DatePickerDialog expects the month zero-based.
     */
    int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * currentDate is the day sent to the history API, always in yyyy-MM-dd form. Both onCreate and
     * the date picker overwrite it before a fetch.
     */
    String currentDate = "", date_type = "";

    WalletHisSpinnerAdapter walletHisSpinnerAdapter;
    List<WalletHisSpinnerModel> walletHisSpinnerModelList;

    Toolbar wallet_his_toolbar;
    TextView mTitle;
    /**
     * The picked day in dd-MM-yyyy form, used only for the date label.
     */
    String select_spin_date = "";
    /**
     * Filled from the "attender" intent extra. getStringExtra returns null when that extra is
     * absent, and the value is passed to the API as is.
     */
    String attenderId = "";

    /**
     * Holds the rows currently shown. It starts empty, so the first response skips the clear step
     * and never touches the adapter before it exists.
     */
    List<WalletHisDataModel> walletHisDataModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attendee_details_screen);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));

        }

        wallet_his_toolbar = findViewById(R.id.wallet_his_toolbar);
        mTitle = wallet_his_toolbar.findViewById(R.id.Wallet_his_toolbar_title);
        setSupportActionBar(wallet_his_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        Intent i_get = getIntent();
        if (i_get != null) {
            // attenderId must be set before onResume, because that is where the first fetch uses
            // it.
            attenderId = i_get.getStringExtra("attender");
        }

        recycler_view = findViewById(R.id.recycler_view);
        progress = findViewById(R.id.progress);
        lin_notifi_empty = findViewById(R.id.lin_notifi_empty);
        txt_attendee_date = findViewById(R.id.txt_attendee_date);
        img_calander = findViewById(R.id.img_calander);

        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 2);

        mTitle.setText("Attendee Wallet History");

        // Not cancellable, so the HUD stays up until one of the callback paths dismisses it.
        hud = KProgressHUD.create(AttendeeDetailsScreen.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(.5f);

        user = SharedPrefManager.getInstance(AttendeeDetailsScreen.this).getUser();

        walletHisDataModelList = new ArrayList<>();

        c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        System.out.println("Current Date  new " + mDay + "-" + mMonth + "-" + mYear);


        // The same instant is formatted twice: yyyy-MM-dd for the API and dd-MM-yyyy for the
        // label. A day 5 in month 3 becomes "…-03-05" and "05-03-…".
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateForrow = dateFormat.format(cal.getTime());
        SimpleDateFormat dateFormat_new = new SimpleDateFormat("dd-MM-yyyy");
        String dateForrow_new = dateFormat_new.format(cal.getTime());

        txt_attendee_date.setText("Date : " + dateForrow_new);

        currentDate = dateForrow;

        img_calander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                datePicker();
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate reloads the history each time the screen comes
        // back to the foreground.
        checkConnection();
    }

    /**
     * With no connection, only a toast is shown. The HUD is never started and the list keeps
     * whatever it showed before.
     */
    public void checkConnection() {

        boolean isConnected = ConnectivityReceiver.isConnected();

        if (isConnected) {
            getAttendeeWalletHistory();
        } else {
            CustomToast.getInstance(AttendeeDetailsScreen.this).showSmallCustomToast("Please check your internet connection");

        }
    }

    /**
     * Asynchronous: enqueue returns at once and the callbacks run later on the main thread, where
     * they update the views.
     */
    public void getAttendeeWalletHistory(){

        hud.show();
        lin_notifi_empty.setVisibility(View.GONE);

            Call<WalletHisModel> call = RetrofitClient.getInstance().getApi().getAttendeeHistory(currentDate, attenderId);
            call.enqueue(new Callback<WalletHisModel>(){
                @Override
                public void onResponse(@NonNull Call<WalletHisModel> call, @NonNull Response<WalletHisModel> response) {

                    try{
                        // Round-trips the body through JSON into a fresh WalletHisModel. A null
                        // body turns into "null" and then into a null model, so getStatus throws
                        // and the catch block shows the empty view.
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        WalletHisModel walletHisModel = gson.fromJson(json, WalletHisModel.class);

                        // Only status 1 fills the list. Any other status hides the list and shows
                        // the empty view.
                        if (walletHisModel.getStatus() == 1){

                            // The old rows are cleared and the old adapter is notified before the
                            // list reference is replaced. The size check ensures the adapter
                            // exists, since rows are only added on this path.
                            if (walletHisDataModelList.size() > 0){
                                walletHisDataModelList.clear();
                                attendeedetailsAdapter.notifyDataSetChanged();
                            }

                            // Replaces the field with the response's own list rather than copying
                            // rows into it.
                            walletHisDataModelList = walletHisModel.getData();

                            hud.dismiss();

                            recycler_view.setVisibility(View.VISIBLE);
                            lin_notifi_empty.setVisibility(View.GONE);

                            // A new adapter and layout manager are built on every successful
                            // response, and the old ones are dropped.
                            attendeedetailsAdapter = new AttendeedetailsAdapter(AttendeeDetailsScreen.this, walletHisDataModelList);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(AttendeeDetailsScreen.this);
                            ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                            recycler_view.setLayoutManager(mLayoutManager);
                            recycler_view.setItemAnimator(new DefaultItemAnimator());
                            attendeedetailsAdapter.notifyItemRemoved(0);
                            recycler_view.setAdapter(attendeedetailsAdapter);
                            attendeedetailsAdapter.notifyDataSetChanged();
                        }else {
                            recycler_view.setVisibility(View.GONE);
                            lin_notifi_empty.setVisibility(View.VISIBLE);

                            hud.dismiss();
                        }
                    }catch (Exception e){
                        Log.d("Exception", e.getMessage());

                        lin_notifi_empty.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);

                        hud.dismiss();
                    }
                }

                // On a network or conversion failure, the empty view is shown and the HUD is
                // released.
                @Override
                public void onFailure(@NonNull Call<WalletHisModel> call, @NonNull Throwable t) {
                    Log.d("Failure", String.valueOf(t.getMessage()));

                    recycler_view.setVisibility(View.GONE);
                    lin_notifi_empty.setVisibility(View.VISIBLE);
                    hud.dismiss();
                }
            });
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The dialog always opens on the day read in onCreate, not on the last picked day.
     */
    public void datePicker(){
        DatePickerDialog datePickerDialog = new DatePickerDialog(AttendeeDetailsScreen.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String setDaily;
                        // Pads to two digits: day 5 becomes "05", and monthOfYear 2 becomes 3
                        // after the +1 and then "03". Both formats below rely on that padding.
                        if (dayOfMonth < 10) {
                            setDaily = "0" + dayOfMonth;
                        } else {
                            setDaily = String.valueOf(dayOfMonth);
                        }

                        // DatePicker reports the month zero-based, so 1 is added before
                        // formatting.
                        monthOfYear = monthOfYear + 1;
                        if (monthOfYear < 10) {
                            select_spin_date = setDaily + "-" + "0" + (monthOfYear) + "-" + year;

                        } else {
                            select_spin_date = setDaily + "-" + (monthOfYear) + "-" + year;
                        }
                        txt_attendee_date.setText("Date : " + select_spin_date);

                        String setDaily_up;
                        if (monthOfYear < 10) {
                            setDaily_up = year + "-" + "0" + (monthOfYear) + "-" + setDaily;
                        } else {
                            setDaily_up = year + "-" + (monthOfYear) + "-" + setDaily;
                        }

                        // currentDate is updated before checkConnection, so the new fetch queries
                        // the picked day.
                        currentDate = setDaily_up;

                        checkConnection();

                        System.out.println("dayOfMonth  " + dayOfMonth);
                        System.out.println("monthOfYear " + monthOfYear);
                        System.out.println("currreent " + select_spin_date);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
