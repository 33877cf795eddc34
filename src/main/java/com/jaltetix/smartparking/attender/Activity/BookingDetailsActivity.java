package com.jaltetix.smartparking.attender.Activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Adapter.DashBookingDetailsAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.DashBookingHisModule.DashBookingHisModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bookings behind a dashboard in/out count (DashVehicleStatusAdapter's extras): filtertype
 * "1" lists the booked vehicles of a type, "2" the closed ones.
 */
public class BookingDetailsActivity extends AppCompatActivity {

    Toolbar booking_toolbar;
    TextView mTitle, txt_booking_details, txt_booking_empty;
    RecyclerView recycler_view;
    KProgressHUD hud;
    ChangeFont changeFont;
    Data user;
    String lotid = "", filtertype = "", lotnum = "", type = "", vehicletype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        booking_toolbar = findViewById(R.id.booking_toolbar);
        mTitle = booking_toolbar.findViewById(R.id.booking_toolbar_title);
        setSupportActionBar(booking_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_booking_details = findViewById(R.id.txt_booking_details);
        txt_booking_empty = findViewById(R.id.txt_booking_empty);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 2);
        hud = KProgressHUD.create(BookingDetailsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        user = SharedPrefManager.getInstance(this).getUser();

        Bundle b = getIntent().getExtras();
        lotid = b.getString("lotid");
        filtertype = b.getString("filtertype");
        lotnum = b.getString("lotnum");
        type = b.getString("type");
        vehicletype = b.getString("vehicletype");
        mTitle.setText(type + " " + b.getString("vehicle_in_out_status"));
        txt_booking_details.setText(b.getString("lotname") + " (" + b.getString("lotarea") + ")\n"
                + b.getString("vehicle_in_out_status") + " : " + b.getString("vehicle_in_out_count")
                + "\nDate : " + b.getString("finalserverdate"));

        if (ConnectivityReceiver.isConnected()) {
            getBookings();
        } else {
            CustomToast.getInstance(BookingDetailsActivity.this).showSmallCustomToast("Please check your internet connection");
        }
    }

    public void getBookings() {
        hud.show();
        txt_booking_empty.setVisibility(View.GONE);
        RetrofitClient.getInstance().getApi().getDashBookingHis(lotid, filtertype, lotnum, user.getId(), type, vehicletype).enqueue(new Callback<DashBookingHisModel>() {
            @Override
            public void onResponse(Call<DashBookingHisModel> call, Response<DashBookingHisModel> response) {
                try {
                    Gson gson = new Gson();
                    DashBookingHisModel model = gson.fromJson(gson.toJson(response.body()), DashBookingHisModel.class);
                    hud.dismiss();
                    if (model.getStatus() == 1 && model.getData().size() > 0) {
                        recycler_view.setVisibility(View.VISIBLE);
                        recycler_view.setAdapter(new DashBookingDetailsAdapter(BookingDetailsActivity.this, filtertype, model.getData()));
                    } else {
                        recycler_view.setVisibility(View.GONE);
                        txt_booking_empty.setVisibility(View.VISIBLE);
                        txt_booking_empty.setText(model.getStatus() == 1 ? "No Booking Found.." : model.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", String.valueOf(e.getMessage()));
                    hud.dismiss();
                    recycler_view.setVisibility(View.GONE);
                    txt_booking_empty.setVisibility(View.VISIBLE);
                    txt_booking_empty.setText("Bad Network connection try again");
                }
            }

            @Override
            public void onFailure(Call<DashBookingHisModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                recycler_view.setVisibility(View.GONE);
                txt_booking_empty.setVisibility(View.VISIBLE);
                txt_booking_empty.setText("Bad Network connection try again");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
