/*
 * Lists unpaid vehicles for the stored user, fetched page by page from the unPaidVehicleList API
 * and filtered by an optional vehicle-number search and an optional day. Every fresh load
 * (onResume, the search button or a picked date) resets offset and limit and calls getUnPaidList
 * with "search", which clears the adapter on success; scrolling calls it with "loadmore", which
 * appends. The scroll listener and the response handler share offset, limit, totalPage,
 * currentPage, isLastPage and isLoading, and only a successful response advances offset. searchTxt
 * and currentDate persist between loads, so later reloads and pages keep the last filters.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Adapter.UnpaidVehicleAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.UnPaidVehicleModule.UnpaidVehicleDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.UnPaidVehicleModule.UnpaidVehicleModel;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.PaginationListener;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnPaidVehicleActivity extends AppCompatActivity {

    ChangeFont changeFont;
    SessionManagerSP sessionManagerSP;
    Toolbar violation_toolbar;
    TextView mTitle, error_txt_wallet_transaction,txt_attendee_date;
    ProgressBar progress;
    KProgressHUD hud;
    Data user;
    UnpaidVehicleAdapter unpaidVehicleAdapter;
    List<UnpaidVehicleDataModel> unpaidVehicleDataModelList;
    RecyclerView recycler_view;
    int currentPage = PaginationListener.PAGE_START;
    /**
     * The PaginationListener reads isLastPage and isLoading through its overrides; isLoading is
     * set true before a load-more request and set back to false on every outcome of a request.
     */
    boolean isLastPage = false;
    /**
     * Passed to the PaginationListener constructor while still 0; later assignments change this
     * field, not the int value the listener was built with.
     */
    int totalPage = 0;
    boolean isLoading = false;
    int itemCount = 0;
    /**
     * offset is the start of the next page. It grows by the server's limit after each successful
     * page and is reset to 0 before every fresh load.
     */
    int offset=0;
    int limit=10;
    int totalcount=0;
    String date_type="";
     String select_spin_date="";
    Calendar c;
    ImageView img_calander,img_user_search;
    EditText edt_user_search;
    /**
     * Sentinel meaning no date has been chosen. getUnPaidList sends an empty date while the field
     * holds this text, and the picker overwrites it with a year-month-day string.
     */
    String currentDate="DD-MM-YYYY";
    /**
     * Last accepted search text. It is empty until the search button is used and is reused by
     * onResume and load-more.
     */
    String searchTxt="";
    //    Date Spinner
    int mYear;
    int mMonth;
    int mDay;
    int mHour;
    int mMinute;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_paid_vehicle);
        if(Build.VERSION.SDK_INT >=19){
            Window window = getWindow ();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }


        violation_toolbar = findViewById(R.id.violation_toolbar);
        mTitle = violation_toolbar.findViewById(R.id.violation_toolbar_title);
        setSupportActionBar(violation_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        changeFont=new ChangeFont();
        changeFont.overrideFonts(this,this.getWindow().getDecorView().getRootView(),2);
        mTitle.setText("Unpaid Vehicles");


        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setDimAmount(0.5f);

        error_txt_wallet_transaction =  findViewById(R.id.error_txt_wallet_transaction);
        recycler_view =  findViewById(R.id.recycler_view);
        progress =  findViewById(R.id.progress);
        txt_attendee_date=(TextView)findViewById(R.id.txt_attendee_date);
        img_calander=(ImageView)findViewById(R.id.img_calander);
        edt_user_search=(EditText)findViewById(R.id.edt_user_search);
        img_user_search=(ImageView)findViewById(R.id.img_user_search);


        unpaidVehicleDataModelList = new ArrayList<>();
        // The picker always opens on the day captured here, not on the last picked date, because
        // mYear, mMonth and mDay are set only in onCreate.
        c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        System.out.println("Current Date  new " +mDay+"-"+mMonth+"-"+mYear);


        user = SharedPrefManager.getInstance(this).getUser();
        sessionManagerSP = new SessionManagerSP(this);

        recycler_view.setHasFixedSize(true);
        recycler_view.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        unpaidVehicleAdapter = new UnpaidVehicleAdapter(this,unpaidVehicleDataModelList);
        recycler_view.setAdapter(unpaidVehicleAdapter);

        recycler_view.addOnScrollListener(new PaginationListener(linearLayoutManager,totalPage) {
            @Override
            protected void loadMoreItems() {
                // Set before the call so getUnPaidList keeps the list on screen and skips the
                // full-screen spinner.
                isLoading = true;
                System.out.println("totalPage "+ totalPage);
                if (ConnectivityReceiver.isConnected()) {
                    // "loadmore" does not clear the adapter, so the new page is appended to the
                    // items already shown.
                    getUnPaidList(offset,limit,searchTxt,"loadmore");
                } else {
                    isLoading = false;
                    CustomToast.getInstance(UnPaidVehicleActivity.this).showSmallCustomToast("Please check your internet connection");
                }

            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });


        img_calander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                datePicker();
            }
        });

        img_user_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty box is rejected, so searchTxt keeps its last non-empty value and a
                // search cannot be cleared from here.
                if(!edt_user_search.getText().toString().isEmpty()){
                    offset=0;
                    limit=10;
                    searchTxt=edt_user_search.getText().toString();


                    if(ConnectivityReceiver.isConnected()) {
                        getUnPaidList(offset,limit,searchTxt,"search");
                    }
                    else
                    {
                        CustomToast.getInstance(UnPaidVehicleActivity.this).showSmallCustomToast("Please check your internet connection");
                    }
                }else
                {
                    CustomToast.getInstance(UnPaidVehicleActivity.this).showSmallCustomToast("Please Enter Vehicle Number");

                }




            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectivityReceiver.isConnected()) {

            // onResume also runs on first start, so the initial list comes from here; each return
            // reloads from offset 0 with the current search text and date.
            offset=0;
            limit=10;
            getUnPaidList(offset,limit,searchTxt,"search");
        } else {
            CustomToast.getInstance(UnPaidVehicleActivity.this).showSmallCustomToast("Please check your internet connection");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    public void datePicker(){
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String day="";
                        int  month= 0;
                        // dayOfMonth is zero-padded to two digits. monthOfYear is 0-based, so 1 is
                        // added before the month is padded.
                        if(dayOfMonth<10){
                            day="0"+dayOfMonth;
                        }else {
                            day= String.valueOf(dayOfMonth);
                        }

                        if((monthOfYear+1)<10){
                            month=monthOfYear+1;
                            // For dayOfMonth 5 and monthOfYear 2, this shows "05-03-<year>" and
                            // sends "<year>-03-05". Months 10 to 12 take the else branch without
                            // padding, so monthOfYear 10 gives "-11-".
                            select_spin_date=day+"-"+"0"+month+"-"+year;
                            txt_attendee_date.setText("Date : "+select_spin_date);

                            currentDate=year+"-"+"0"+month+"-"+day;}
                        else{

                            select_spin_date=day+"-"+(monthOfYear + 1)+"-"+year;
                            txt_attendee_date.setText("Date : "+select_spin_date);
                            currentDate=year+"-"+(monthOfYear + 1)+"-"+day;}

                        // A new date starts the list from the first page again
                        offset=0;
                        limit=10;

                        if(ConnectivityReceiver.isConnected()) {
                            getUnPaidList(offset,limit,searchTxt,"search");
                        }
                        else
                        {
                            CustomToast.getInstance(UnPaidVehicleActivity.this).showSmallCustomToast("Please check your internet connection");
                        }

                        System.out.println("dayOfMonth  "+dayOfMonth);
                        System.out.println("monthOfYear "+(monthOfYear + 1));
                        System.out.println("currreent "+select_spin_date);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    public void getUnPaidList(int offy, int limy, String search, String searchType) {

        // isLoading is true when a load-more is underway, so later pages leave the list visible; a
        // fresh load hides the list behind the full-screen spinner until the reply arrives.
        if (isLoading) {
            progress.setVisibility(View.GONE);
            error_txt_wallet_transaction.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            error_txt_wallet_transaction.setVisibility(View.GONE);
        }
        Call<UnpaidVehicleModel> call = null;


        // Both branches make the same call and differ only in the date argument.
        if(currentDate.equals("DD-MM-YYYY")){
            call = RetrofitClient.getInstance()
                    .getApi()
                    .unPaidVehicleList(user.getId(),search,"",offy,limy);
        }
        else
        {
            call = RetrofitClient.getInstance()
                    .getApi()
                    .unPaidVehicleList(user.getId(),search,currentDate,offy,limy);

        }

        call.enqueue(new Callback<UnpaidVehicleModel>() {
            @Override
            public void onResponse(Call<UnpaidVehicleModel> call, Response<UnpaidVehicleModel> response) {
                try {
                    // The body is round-tripped through JSON. A null body becomes null here, so
                    // getStatus() throws and the catch block shows the generic error.
                    Gson gson = new Gson();
                    String jsonStr =  gson.toJson(response.body());
                    UnpaidVehicleModel obj = gson.fromJson(jsonStr, UnpaidVehicleModel.class);
                    if (obj.getStatus() == 1) {

                        // The adapter is cleared and isLastPage reset only for a fresh load, and
                        // only once a status-1 reply has arrived; on failure the previous items
                        // stay in the adapter while the list is hidden.
                        if (searchType.equals("search")) {
                            unpaidVehicleAdapter.clear();
                            isLastPage = false;
                        }
                        unpaidVehicleDataModelList = obj.getData();

                        recycler_view.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        error_txt_wallet_transaction.setVisibility(View.GONE);

                        // getLimit() is converted through its string form, so a non-numeric value
                        // throws NumberFormatException and ends in the catch block.
                        offset+=Integer.parseInt(String.valueOf(obj.getLimit()));
                        limit=Integer.parseInt(String.valueOf(obj.getLimit()));
                        totalcount=obj.getTotal();
                        // With limit 10 and total 25, the first page moves offset to 10 and
                        // totalPage to 20, so a loading row is added. The second page gives offset
                        // 20 and totalPage 30. The third gives offset 30; 25 > 30 fails, totalPage
                        // stays 30, and currentPage 30 is not below it, so isLastPage becomes
                        // true.
                        totalPage = (totalcount>offset)?(offset+limit):offset;
                        // currentPage holds an item offset, not a page number.
                        currentPage = offset;

                        // The loading row added after the previous page is removed before the new
                        // items go in, unless offset equals PAGE_START.
                        if (currentPage != PaginationListener.PAGE_START)
                            unpaidVehicleAdapter.removeLoading();

                        unpaidVehicleAdapter.addItems(unpaidVehicleDataModelList);

                        if (currentPage < totalPage) {
                            unpaidVehicleAdapter.addLoading();
                        } else {
                            isLastPage = true;
                        }
                        isLoading = false;

                        progress.setVisibility(View.GONE);
                        error_txt_wallet_transaction.setVisibility(View.GONE);

                    } else {
                        // A status other than 1 hides the list and shows the server message; the
                        // adapter's contents are left as they were.
                        isLoading = false;
                        error_txt_wallet_transaction.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        error_txt_wallet_transaction.setText(obj.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", String.valueOf(e.getMessage()));
                    isLoading = false;
                    error_txt_wallet_transaction.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    error_txt_wallet_transaction.setText("Something went wrong try again");
                }
            }

            @Override
            public void onFailure(Call<UnpaidVehicleModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                isLoading = false;
                error_txt_wallet_transaction.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                error_txt_wallet_transaction.setText("Bad Network connection try again");
            }
        });
    }
}
