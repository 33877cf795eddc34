/*
 * On creation, reads the logged-in user from SharedPrefManager and formats today's date. If
 * online, it then requests the supervisor-wise attendee wallet for that date and the user's id.
 * The response's records are merged into one flat list of attendee credits, which
 * SupervisorCreditHisAdapter shows; otherwise a message takes the list's place. The request is
 * made only from onCreate, so the screen shows the data as it was when opened until it is created
 * again.
 */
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

import com.jaltetix.smartparking.attender.Adapter.SupervisorCreditHisAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorWiseAttndeeWalletModule.SupervisorWiseAttendeeListModel;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorWiseAttndeeWalletModule.SupervisorWiseAttendeeWalletDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorWiseAttndeeWalletModule.SupervisorWiseAttendeeWalletModel;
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

/**
 * Today's wallet credits the supervisor gave to attendees (AttendeeScreen's credit total).
 */
public class SupervisorCreditHistoryScreen extends AppCompatActivity {

    Toolbar credit_his_toolbar;
    TextView mTitle, txt_credit_his_date, txt_credit_his_empty;
    RecyclerView recycler_view;
    KProgressHUD hud;
    ChangeFont changeFont;
    /**
     * Read once in onCreate; its id is sent as the supervisor id, so it must be set before
     * getCreditHistory runs.
     */
    Data user;
    /**
     * Date sent to the server, in yyyy-MM-dd form. It is set in onCreate before the first request
     * uses it.
     */
    String currentDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor_credit_history);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        credit_his_toolbar = findViewById(R.id.credit_his_toolbar);
        mTitle = credit_his_toolbar.findViewById(R.id.credit_his_toolbar_title);
        setSupportActionBar(credit_his_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_credit_his_date = findViewById(R.id.txt_credit_his_date);
        txt_credit_his_empty = findViewById(R.id.txt_credit_his_empty);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 2);
        mTitle.setText("Credit History");
        hud = KProgressHUD.create(SupervisorCreditHistoryScreen.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        user = SharedPrefManager.getInstance(this).getUser();

        // As in AttendeeScreen: yyyy-MM-dd for the request, dd-MM-yyyy on screen.
        Calendar c = Calendar.getInstance();
        // Both strings are formatted from the same Calendar instant, so the date sent and the date
        // shown always name the same day. The device's default time zone decides which day that
        // is.
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        txt_credit_his_date.setText("Date : " + new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));

        // When offline at creation, only a toast is shown; the list stays empty until the screen
        // is opened again.
        if (ConnectivityReceiver.isConnected()) {
            getCreditHistory();
        } else {
            CustomToast.getInstance(SupervisorCreditHistoryScreen.this).showSmallCustomToast("Please check your internet connection");
        }
    }

    public void getCreditHistory() {
        hud.show();
        // Hides any earlier message while the request is in flight.
        txt_credit_his_empty.setVisibility(View.GONE);
        RetrofitClient.getInstance().getApi().getSupervisorAttendeeWallet(currentDate, user.getId()).enqueue(new Callback<SupervisorWiseAttendeeWalletModel>() {
            @Override
            public void onResponse(Call<SupervisorWiseAttendeeWalletModel> call, Response<SupervisorWiseAttendeeWalletModel> response) {
                try {
                    Gson gson = new Gson();
                    // Serializes the body and parses it back into a fresh model. A null body
                    // becomes null here, the getStatus call below throws, and the catch shows the
                    // generic message.
                    SupervisorWiseAttendeeWalletModel model = gson.fromJson(gson.toJson(response.body()), SupervisorWiseAttendeeWalletModel.class);
                    hud.dismiss();
                    // Each record's attendeeslist holds the credits it gave, shown as one list.
                    List<SupervisorWiseAttendeeListModel> credits = new ArrayList<>();
                    // For any status other than 1 the list stays empty, so the branch below shows
                    // the server's message.
                    if (model.getStatus() == 1) {
                        for (SupervisorWiseAttendeeWalletDataModel record : model.getData()) {
                            // Records are merged in order; for example, two records with 3 and 0
                            // credits give 3 rows.
                            credits.addAll(record.getAttendeeslist());
                        }
                    }
                    // An empty merged list is treated the same whether the server sent no records
                    // or only records without credits.
                    if (credits.size() > 0) {
                        recycler_view.setVisibility(View.VISIBLE);
                        recycler_view.setAdapter(new SupervisorCreditHisAdapter(SupervisorCreditHistoryScreen.this, credits));
                    } else {
                        recycler_view.setVisibility(View.GONE);
                        txt_credit_his_empty.setVisibility(View.VISIBLE);
                        // With status 1 an empty list means no credits today; otherwise the
                        // server's own message explains the failure.
                        txt_credit_his_empty.setText(model.getStatus() == 1 ? "No Credit History.." : model.getMessage());
                    }
                } catch (Exception e) {
                    // The views are reset before the spinner is dismissed, so the error text is
                    // already in place when the screen is uncovered.
                    recycler_view.setVisibility(View.GONE);
                    txt_credit_his_empty.setVisibility(View.VISIBLE);
                    txt_credit_his_empty.setText("Something went wrong, try again");
                    Log.d("Exception", e.getMessage());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SupervisorWiseAttendeeWalletModel> call, Throwable t) {
                // Retrofit calls onFailure for transport problems such as no connection or a
                // timeout. HTTP error codes go to onResponse instead.
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                recycler_view.setVisibility(View.GONE);
                txt_credit_his_empty.setVisibility(View.VISIBLE);
                txt_credit_his_empty.setText("Bad Network connection try again");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the Back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
