/*
 * Checks the typed vehicle number and the network, then calls the searchViolationDetails API
 * through RetrofitClient. The asynchronous callback either fills the RecyclerView with a
 * SearchViolationAdapter or puts a message in the empty-state TextView. The progress HUD is built
 * once in onCreate and reused for every search. It is shown before each request and dismissed on
 * every path of both callbacks. Retrofit on Android delivers these callbacks on the main thread,
 * so they update the views directly.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Adapter.SearchViolationAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.SearchViolationDetailsModule.SearchViolationDetailsModel;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Looks up a vehicle number's violations. A row opens its history, "More" the grouped view.
 */
public class SearchViolationActivity extends AppCompatActivity {

    Toolbar search_violation_toolbar;
    TextView mTitle, txt_search_violation_empty;
    EditText edt_search_vehicle_num;
    Button btn_search_violation;
    RecyclerView recycler_view;
    KProgressHUD hud;
    ChangeFont changeFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_violation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        search_violation_toolbar = findViewById(R.id.search_violation_toolbar);
        mTitle = search_violation_toolbar.findViewById(R.id.search_violation_toolbar_title);
        setSupportActionBar(search_violation_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        edt_search_vehicle_num = findViewById(R.id.edt_search_vehicle_num);
        btn_search_violation = findViewById(R.id.btn_search_violation);
        txt_search_violation_empty = findViewById(R.id.txt_search_violation_empty);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 2);
        mTitle.setText("Search Violation");
        // setCancellable(false) stops the user from dismissing the spinner while a request is
        // pending; 0.5f dims the screen behind it by half.
        hud = KProgressHUD.create(SearchViolationActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        btn_search_violation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty; for example, "  " becomes
                // "" and only shows the toast.
                String vehiclenumber = edt_search_vehicle_num.getText().toString().trim();
                if (vehiclenumber.isEmpty()) {
                    CustomToast.getInstance(SearchViolationActivity.this).showSmallCustomToast("Please Enter Vehicle Number");
                } else if (ConnectivityReceiver.isConnected()) {
                    searchViolation(vehiclenumber);
                } else {
                    CustomToast.getInstance(SearchViolationActivity.this).showSmallCustomToast("Please check your internet connection");
                }
            }
        });
    }

    public void searchViolation(String vehiclenumber) {
        hud.show();
        // Hides the message left by the previous search before the new result arrives.
        txt_search_violation_empty.setVisibility(View.GONE);
        RetrofitClient.getInstance().getApi().searchViolationDetails(vehiclenumber).enqueue(new Callback<SearchViolationDetailsModel>() {
            @Override
            public void onResponse(Call<SearchViolationDetailsModel> call, Response<SearchViolationDetailsModel> response) {
                try {
                    Gson gson = new Gson();
                    // Serializes the body and parses it back into a fresh model. A null body
                    // becomes null here; the getStatus call below then throws, and the catch turns
                    // that into the generic message.
                    SearchViolationDetailsModel model = gson.fromJson(gson.toJson(response.body()), SearchViolationDetailsModel.class);
                    hud.dismiss();
                    // Three outcomes: status 1 with rows shows the list, status 1 with an empty
                    // list shows "No Violation Found..", and any other status shows the server's
                    // message.
                    if (model.getStatus() == 1 && model.getData().size() > 0) {
                        recycler_view.setVisibility(View.VISIBLE);
                        // A new adapter is set on each search, so the previous rows are replaced
                        // and not appended to.
                        recycler_view.setAdapter(new SearchViolationAdapter(SearchViolationActivity.this, model.getData()));
                    } else {
                        recycler_view.setVisibility(View.GONE);
                        txt_search_violation_empty.setVisibility(View.VISIBLE);
                        txt_search_violation_empty.setText(model.getStatus() == 1 ? "No Violation Found.." : model.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    hud.dismiss();
                    recycler_view.setVisibility(View.GONE);
                    txt_search_violation_empty.setVisibility(View.VISIBLE);
                    txt_search_violation_empty.setText("Something went wrong, please try again");
                }
            }

            @Override
            public void onFailure(Call<SearchViolationDetailsModel> call, Throwable t) {
                // Retrofit calls onFailure for transport problems such as no connection or a
                // timeout. HTTP error codes go to onResponse instead.
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                recycler_view.setVisibility(View.GONE);
                txt_search_violation_empty.setVisibility(View.VISIBLE);
                txt_search_violation_empty.setText("Bad Network connection try again");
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
