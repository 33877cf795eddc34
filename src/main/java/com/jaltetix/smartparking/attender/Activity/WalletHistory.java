/*
 * Shows the logged-in attender's wallet history for one day, which starts as today and can be
 * changed with a date picker. onCreate wires the views, reads the user from SharedPrefManager and
 * sets currentDate (yyyy-MM-dd, sent to the server) and the on-screen label (dd-MM-yyyy). Each
 * onResume, and each date the picker sets, goes through checkConnection to
 * getAttendeeWalletHistory. That call sends currentDate and the user id. On a status-1 reply it
 * builds a new WalletHistoryAdapter over the returned list; otherwise it shows the empty layout.
 * currentDate is the state shared between the picker and the fetch.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.app.DatePickerDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Adapter.WalletHistoryAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.WalletHistoryModule.WalletHisDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.WalletHistoryModule.WalletHisModel;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletHistory extends AppCompatActivity {

    /**
     * Logged-in attender, read in onCreate before onResume can start a fetch. Its id goes into the
     * request and its attender type into the adapter.
     */
    Data user;
    Toolbar wallet_his_toolbar;
    TextView mTitle;

    KProgressHUD hud;
    /**
     * Replaced by the server's list on each successful reply, not filled in place.
     */
    List<WalletHisDataModel> walletHisDataModelList;

    WalletHistoryAdapter walletHistoryAdapter;

    RecyclerView recycler_view;

    LinearLayout lin_notifi_empty;
    ProgressBar progress;

    TextView txt_credit_amt, txt_attendee_date;
    ImageView img_calander;
    /**
     * Set once in onCreate to the launch day and used as the picker's starting date, so the picker
     * reopens on that day even after another day was chosen. mMonth is zero-based, as both
     * Calendar and DatePickerDialog use it.
     */
    int mYear, mMonth, mDay,mHour,mMinute;


    /**
     * currentDate holds the day sent to the server. It starts as today and each picker choice
     * overwrites it, so returning to the screen refetches the last chosen day.
     */
    String currentDate="",date_type="",select_spin_date="";

    Calendar calendar;
    ChangeFont changeFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);

        // Clearing the translucent-status flag and adding the system-bar-background flag is what
        // lets the colors set below show on the status and navigation bars.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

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
        recycler_view = findViewById(R.id.recycler_view);

        progress = findViewById(R.id.progress);
        lin_notifi_empty = findViewById(R.id.lin_notifi_empty);

        txt_attendee_date = findViewById(R.id.txt_attendee_date);
        img_calander = findViewById(R.id.img_calander);


        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 2);

        mTitle.setText("Wallet History");

        // Not cancellable, so the spinner stays up until a branch of the request callback
        // dismisses it.
        hud = KProgressHUD.create(WalletHistory.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);


        user = SharedPrefManager.getInstance(this).getUser();
        walletHisDataModelList = new ArrayList<>();

        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        System.out.println("Current Date  new " + mDay+"-"+mMonth+"-"+mYear);

        // Both formats come from the same instant, so the label and the first request always name
        // the same day.
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateS = sdf.format(now.getTime());


        SimpleDateFormat sdf1s = new SimpleDateFormat("dd-MM-yyyy");
        String currentDateSs = sdf1s.format(now.getTime());
        txt_attendee_date.setText("Date : "+currentDateSs);

        currentDate = currentDateS;


        img_calander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                datePicker();

            }
        });


    }

    /**
     * Fetching here rather than in onCreate reloads the list on first show and each time the
     * activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        checkConnection();

    }

    /**
     * Starts the request only when ConnectivityReceiver reports a connection; otherwise it shows a
     * toast and leaves the current list on screen.
     */
    public void checkConnection() {

        if (ConnectivityReceiver.isConnected()) {

            getAttendeeWalletHistory();

        } else {
            CustomToast.getInstance(WalletHistory.this).showSmallCustomToast("Please check your internet connection");
        }
    }


        /**
         * Shows the spinner, hides the empty layout, then queues the history request for
         * currentDate and the user id; the result arrives asynchronously in the callback below.
         */
        public void getAttendeeWalletHistory(){

            hud.show();
            lin_notifi_empty.setVisibility(View.GONE);

            RetrofitClient.getInstance().getApi().getAttendeeHistory(currentDate,user.getId())
                    .enqueue(new Callback<WalletHisModel>() {
                        @Override
                        public void onResponse(Call<WalletHisModel> call, retrofit2.Response<WalletHisModel> response) {
                            try {

                                Gson gson=new Gson();
                                // Serialising the body and parsing it back yields a fresh
                                // WalletHisModel. A null body becomes "null" and then a null
                                // model, so getStatus throws and the catch block shows the empty
                                // layout.
                                WalletHisModel model = gson.fromJson(gson.toJson(response.body()), WalletHisModel.class);

                                if (model.getStatus()==1){

                                    // Clears the rows on the adapter from an earlier success
                                    // before the list reference is replaced below.
                                    if (walletHisDataModelList.size() > 0){
                                        walletHisDataModelList.clear();
                                        walletHistoryAdapter.notifyDataSetChanged();}

                                    walletHisDataModelList=model.getData();

                                    hud.dismiss();
                                    recycler_view.setVisibility(View.VISIBLE);
                                    lin_notifi_empty.setVisibility(View.GONE);

                                    // A new adapter and layout manager are attached on each
                                    // success instead of updating the old adapter.
                                    walletHistoryAdapter =new WalletHistoryAdapter(WalletHistory.this,walletHisDataModelList,user.getAttenderType());
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(WalletHistory.this);
                                    ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                                    recycler_view.setLayoutManager(mLayoutManager);

                                    recycler_view.setItemAnimator(new DefaultItemAnimator());
                                    walletHistoryAdapter.notifyItemRemoved(0);
                                    recycler_view.setAdapter(walletHistoryAdapter);

                                    walletHistoryAdapter.notifyDataSetChanged();

                                }else {
                                    recycler_view.setVisibility(View.GONE);
                                    lin_notifi_empty.setVisibility(View.VISIBLE);
                                    hud.dismiss();

                                }

                            }catch (Exception e){
                                // Any failure while reading or showing the reply ends in the empty
                                // layout, and the spinner is dismissed.
                                Log.d("Exception", e.getMessage());
                                lin_notifi_empty.setVisibility(View.VISIBLE);
                                recycler_view.setVisibility(View.GONE);
                                hud.dismiss();
                            }

                        }

                        @Override
                        public void onFailure(Call<WalletHisModel> call, Throwable t) {
                            // Network or conversion failures give the same empty state as a non-1
                            // status.
                            Log.d("Failure", String.valueOf(t.getMessage()));
                            recycler_view.setVisibility(View.GONE);
                            lin_notifi_empty.setVisibility(View.VISIBLE);
                            hud.dismiss();
                        }
                    });
        }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    /**
     * Opens a picker on the launch day. The chosen day becomes both the label and currentDate, and
     * the list is fetched again at once.
     */
    public void datePicker(){


        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {


                        // Zero-pads so both strings keep fixed widths: day 5 becomes "05".
                        String dayOfMonthS = dayOfMonth < 10 ? "0"+dayOfMonth : String.valueOf(dayOfMonth);

                        // The picker's month is zero-based: index 2 becomes 3, padded to "03",
                        // giving the label "05-03-<year>".
                        monthOfYear = monthOfYear + 1;

                        String mon = monthOfYear < 10 ? "0"+monthOfYear : String.valueOf(monthOfYear);
                        select_spin_date = dayOfMonthS + "-" + mon + "-" + year;

                        txt_attendee_date.setText("Date : "+select_spin_date);


                        // Same padded parts rearranged into the server's yyyy-MM-dd form, for
                        // example "<year>-03-05".
                        currentDate = year + "-" +(mon)+"-"+ dayOfMonthS;

                        checkConnection();

                        System.out.println("dayOfMonth  "+dayOfMonth);
                        System.out.println("monthOfYear "+monthOfYear);

                        System.out.println("currreent "+select_spin_date);

                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();


    }

}
