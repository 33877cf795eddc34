/*
 * Reads the vehicle number from the "vehinum" intent extra once in onCreate and shows it in the
 * toolbar title. onResume then fetches that vehicle's violation groups each time the screen
 * becomes visible, including the first time it opens. Each data entry in the response becomes one
 * SectionHeader holding that entry's violations and title. ViolationGroupAdapter draws these
 * sections in the RecyclerView.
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

import com.jaltetix.smartparking.attender.Adapter.ViolationGroupAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.ViolationGroupModule.SectionHeader;
import com.jaltetix.smartparking.attender.ResponseModule.ViolationGroupModule.ViolationGroupDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.ViolationGroupModule.ViolationGroupModel;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All violations of one vehicle (extra vehinum), in the server's titled sections. A row opens
 * that violation in ViolationHistoryActivity.
 */
public class ViolationGroupActivity extends AppCompatActivity {

    Toolbar violation_group_toolbar;
    TextView mTitle, txt_violation_group_empty;
    RecyclerView recycler_view;
    KProgressHUD hud;
    ChangeFont changeFont;
    /**
     * Set in onCreate, which always runs before the first onResume, so every request sends the
     * number passed in by the caller.
     */
    String vehinum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_group);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        violation_group_toolbar = findViewById(R.id.violation_group_toolbar);
        mTitle = violation_group_toolbar.findViewById(R.id.violation_group_toolbar_title);
        setSupportActionBar(violation_group_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_violation_group_empty = findViewById(R.id.txt_violation_group_empty);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 2);
        // Built once and reused for every reload; it cannot be cancelled by the user and dims the
        // screen behind it by half.
        hud = KProgressHUD.create(ViolationGroupActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        // Read here and not in onResume, because the intent does not change between resumes and
        // the value is needed on every one of them.
        vehinum = getIntent().getStringExtra("vehinum");
        // For example, the extra "AB12" gives the title "Violations AB12".
        mTitle.setText("Violations " + vehinum);
    }

    /**
     * Reloads on every return, so a violation changed in ViolationHistoryActivity shows as such.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity is checked on each resume; a return while offline shows a toast and leaves
        // the previously loaded list on screen.
        if (ConnectivityReceiver.isConnected()) {
            getViolationGroup();
        } else {
            CustomToast.getInstance(ViolationGroupActivity.this).showSmallCustomToast("Please check your internet connection");
        }
    }

    public void getViolationGroup() {
        hud.show();
        // Hides any earlier message while the request is in flight.
        txt_violation_group_empty.setVisibility(View.GONE);
        RetrofitClient.getInstance().getApi().getViolationGroup(vehinum).enqueue(new Callback<ViolationGroupModel>() {
            @Override
            public void onResponse(Call<ViolationGroupModel> call, Response<ViolationGroupModel> response) {
                try {
                    Gson gson = new Gson();
                    // Serializes the body and parses it back into a fresh model. A null body
                    // becomes null here, the getStatus call below throws, and the catch shows the
                    // generic message.
                    ViolationGroupModel model = gson.fromJson(gson.toJson(response.body()), ViolationGroupModel.class);
                    hud.dismiss();
                    // Rows are shown only for status 1 with at least one section; status 1 with no
                    // sections shows "No Violation Found..", and any other status shows the
                    // server's message.
                    if (model.getStatus() == 1 && model.getData().size() > 0) {
                        List<SectionHeader> sectionHeaderList = new ArrayList<>();
                        // Builds one SectionHeader per data entry, in list order, including
                        // entries whose violations list is empty.
                        for (ViolationGroupDataModel section : model.getData()) {
                            // The constructor takes the violations first and the title second.
                            sectionHeaderList.add(new SectionHeader(section.getViolations(), section.getTitle()));
                        }
                        recycler_view.setVisibility(View.VISIBLE);
                        // Setting a new adapter on each resume replaces the sections from the
                        // previous load.
                        recycler_view.setAdapter(new ViolationGroupAdapter(ViolationGroupActivity.this, sectionHeaderList));
                    } else {
                        recycler_view.setVisibility(View.GONE);
                        txt_violation_group_empty.setVisibility(View.VISIBLE);
                        txt_violation_group_empty.setText(model.getStatus() == 1 ? "No Violation Found.." : model.getMessage());
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into "null" before logging.
                    Log.d("Exception", String.valueOf(e.getMessage()));
                    hud.dismiss();
                    recycler_view.setVisibility(View.GONE);
                    txt_violation_group_empty.setVisibility(View.VISIBLE);
                    txt_violation_group_empty.setText("Something went wrong, please try again");
                }
            }

            @Override
            public void onFailure(Call<ViolationGroupModel> call, Throwable t) {
                // Retrofit calls onFailure for transport problems such as no connection or a
                // timeout. HTTP error codes go to onResponse instead.
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                recycler_view.setVisibility(View.GONE);
                txt_violation_group_empty.setVisibility(View.VISIBLE);
                txt_violation_group_empty.setText("Bad Network connection try again");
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
