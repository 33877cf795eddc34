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

import com.jaltetix.smartparking.attender.Adapter.NotificationHisAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.NotificationHisModule.NotificationHisModel;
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
 * The attender's notification history. A row opens its booking in DetailsActivity ("noti").
 */
public class NotificationHistoryActivity extends AppCompatActivity {

    Toolbar noti_his_toolbar;
    TextView mTitle, txt_noti_his_empty;
    RecyclerView recycler_view;
    KProgressHUD hud;
    ChangeFont changeFont;
    Data user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_history);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        noti_his_toolbar = findViewById(R.id.noti_his_toolbar);
        mTitle = noti_his_toolbar.findViewById(R.id.noti_his_toolbar_title);
        setSupportActionBar(noti_his_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_noti_his_empty = findViewById(R.id.txt_noti_his_empty);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 2);
        mTitle.setText("Notifications");
        hud = KProgressHUD.create(NotificationHistoryActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        user = SharedPrefManager.getInstance(this).getUser();
    }

    /**
     * Reloads on every return, so a notification opened from here shows as read.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectivityReceiver.isConnected()) {
            getNotificationHistory();
        } else {
            CustomToast.getInstance(NotificationHistoryActivity.this).showSmallCustomToast("Please check your internet connection");
        }
    }

    public void getNotificationHistory() {
        hud.show();
        txt_noti_his_empty.setVisibility(View.GONE);
        RetrofitClient.getInstance().getApi().getNotificationHistory("1", user.getId()).enqueue(new Callback<NotificationHisModel>() {
            @Override
            public void onResponse(Call<NotificationHisModel> call, Response<NotificationHisModel> response) {
                try {
                    Gson gson = new Gson();
                    NotificationHisModel model = gson.fromJson(gson.toJson(response.body()), NotificationHisModel.class);
                    hud.dismiss();
                    if (model.getStatus() == 1 && model.getData().size() > 0) {
                        recycler_view.setVisibility(View.VISIBLE);
                        recycler_view.setAdapter(new NotificationHisAdapter(NotificationHistoryActivity.this, model.getData()));
                    } else {
                        recycler_view.setVisibility(View.GONE);
                        txt_noti_his_empty.setVisibility(View.VISIBLE);
                        txt_noti_his_empty.setText(model.getStatus() == 1 ? "No Notifications.." : model.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    hud.dismiss();
                    recycler_view.setVisibility(View.GONE);
                    txt_noti_his_empty.setVisibility(View.VISIBLE);
                    txt_noti_his_empty.setText("Something went wrong, please try again");
                }
            }

            @Override
            public void onFailure(Call<NotificationHisModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                recycler_view.setVisibility(View.GONE);
                txt_noti_his_empty.setVisibility(View.VISIBLE);
                txt_noti_his_empty.setText("Bad Network connection try again");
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
