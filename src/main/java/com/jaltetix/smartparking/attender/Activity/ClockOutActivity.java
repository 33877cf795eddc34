/*
 * Runs an attendant's time-sheet screen: it shows clock-in and clock-out controls, sends clock
 * events to a backend through a Retrofit API, and lists past clock history. onCreate binds the
 * views and loads the logged-in user and notification token. initiateView then starts location
 * updates and asks the server for the current clock status, which decides which button pair is
 * visible. A clock-in goes straight to dispatch for attender type "0", while other types must
 * first pass a server location check; clock-out only needs a confirmation. A successful clock
 * event updates the notification token, and that callback reloads status and history. Shared state
 * comes from three sources: location callbacks fill latitude/longitude, a once-per-second timer
 * fills currentDate/currentTime, and server responses fill the clock-in id and timestamp in
 * SessionManagerSP.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Adapter.CustomHistoryAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.FireBaseNotification.SharedPreToken;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.AttenderHistoryModule.AttenderHistoryData;
import com.jaltetix.smartparking.attender.ResponseModule.AttenderHistoryModule.AttenderHistoryModule;
import com.jaltetix.smartparking.attender.ResponseModule.CheckClockInLocationModule.CheckClockInLocationModel;
import com.jaltetix.smartparking.attender.ResponseModule.ClockInModule.ClockOutModule;
import com.jaltetix.smartparking.attender.ResponseModule.ClockInTest.ClockInDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.ClockInTest.ClockInModel;
import com.jaltetix.smartparking.attender.ResponseModule.ClockStatus.ClockStatusData;
import com.jaltetix.smartparking.attender.ResponseModule.ClockStatus.ClockStatusModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.NotificationModel.NotificationModel;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClockOutActivity extends AppCompatActivity implements LocationListener {

    /**
     * Logged-in user read in onCreate; its id keys every server call here, and its attender type
     * decides whether clock-in needs a location check.
     */
    Data user;
    ChangeFont changeFont;
    SessionManagerSP sessionManagerSP;
    RecyclerView recycler;
    CustomHistoryAdapter customHistoryAdapter;
    /**
     * Placeholder lists; each one is replaced wholesale by the list a server response returns, not
     * appended to.
     */
    List<AttenderHistoryData> attenderHistoryDataList;
    List<ClockStatusData> clockStatusDataList;
    List<ClockInDataModel> clockInDataModelList;

    Toolbar toolbar;
    TextView mTitle;

    KProgressHUD hud;
    /**
     * clocktype is "1" for clock in and "2" for clock out, as read by checkConnection. latitude
     * and longitude stay empty until the first location fix. currentDate and currentTime stay null
     * until the onStart timer first runs.
     */
    String clocktype = "", mToken = "",
            latitude = "", longitude = "", currentDate, currentTime;

    Calendar calendar;
    /**
     * Kept so onStop can remove the repeating date/time runnable posted in onStart.
     */
    Handler clockHandler;

    /**
     * Only cin1 and cout1 get click listeners; clockStatus shows cin2 and cout2 in their place,
     * depending on the clock state.
     */
    TextView txt_time_sheet_cin1, txt_time_sheet_cin2, txt_time_sheet_cout1, txt_time_sheet_cout2,
            txt_time_sheet_userid, txt_clock_his_empty;
    CircleImageView profile_image;
    ProgressBar clockin_progress;
    LinearLayout lin_clockin_check;

    /**
     * Shared by getLocation and isLocationEnabled, and read by onDestroy to unregister this
     * activity as a listener.
     */
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_out);

        // Colors the status and navigation bars; the guard skips this below API level 19.
        if (Build.VERSION.SDK_INT >= 19) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            w.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        toolbar = findViewById(R.id.toolbar);
        mTitle = toolbar.findViewById(R.id.clock_toolbar_title);
        setSupportActionBar(toolbar);

        // setSupportActionBar above is what makes this non-null; the up arrow it enables is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // One HUD is reused by clockIN, clockOut and checkClockInLocation, and each dismisses it
        // on every callback path. Because it is not cancellable, the user cannot close it while a
        // call is pending.
        hud = KProgressHUD.create(ClockOutActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);


        txt_time_sheet_cin1 = (TextView) findViewById(R.id.txt_time_sheet_cin1);
        txt_time_sheet_cin2 = (TextView) findViewById(R.id.txt_time_sheet_cin2);
        txt_time_sheet_cout1 = (TextView) findViewById(R.id.txt_time_sheet_cout1);
        txt_time_sheet_cout2 = (TextView) findViewById(R.id.txt_time_sheet_cout2);
        txt_time_sheet_userid = (TextView) findViewById(R.id.txt_time_sheet_userid);
        txt_clock_his_empty = (TextView) findViewById(R.id.txt_clock_his_empty);
        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        clockin_progress = (ProgressBar) findViewById(R.id.clockin_progress);
        lin_clockin_check = (LinearLayout) findViewById(R.id.lin_clockin_check);

        attenderHistoryDataList = new ArrayList<>();
        clockStatusDataList = new ArrayList<>();
        clockInDataModelList = new ArrayList<>();

        sessionManagerSP = new SessionManagerSP(ClockOutActivity.this);
        changeFont = new ChangeFont();
        // Runs after setContentView, so every inflated view under the root is restyled; the mode
        // argument 2 is passed as is.
        changeFont.overrideFonts(ClockOutActivity.this, getWindow().getDecorView().getRootView(), 2);
        mTitle.setText("Time Sheet");
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);

        // Every later method reads user, so this lookup has to happen before initiateView runs.
        user = SharedPrefManager.getInstance(this).getUser();


        txt_time_sheet_userid.setText("User ID : " + user.getEmail());

        // Read once here; clockIN later re-sends it through updateNotification, while clockOut
        // sends an empty string instead.
        mToken = SharedPreToken.getInstance(getApplicationContext()).getToken();

        // Sets up status, location and listeners before the history load below; both are network
        // calls that run independently.
        initiateView();

        if (ConnectivityReceiver.isConnected()) {
            attender_History();
        } else {
            CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast("Please check your internet connection");
        }

    }

    /**
     * Called from onCreate and again after each successful notification update, so the clock
     * status is re-fetched, location updates are re-requested and both click listeners are re-set
     * each time.
     */
    public void initiateView() {
        // Permission is requested only when neither fine nor coarse location is granted; holding
        // either one skips the request.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
        // The GPS check may show the settings prompt, but getLocation still runs, and it catches
        // the SecurityException thrown when permission is missing.
        checkGPSON();
        getLocation();

        if (ConnectivityReceiver.isConnected()) {
            clockStatus();
        } else {
            CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast("Please check your internet connection");
        }

        // A clock-in tap re-checks permission and GPS and restarts updates, then branches on
        // attender type. Type "0" clocks in with no position. Any other type needs a local fix and
        // then server approval of that position.
        txt_time_sheet_cin1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                &&
                                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ClockOutActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                        }
                        checkGPSON();
                        getLocation();
                        if (user.getAttenderType().equals("0")) {
                            clocktype = "1";
                            checkConnection();
                        } else {
                            // Blocks only when both coordinates are empty; onLocationChanged
                            // always sets the two together.
                            if (latitude.isEmpty() && longitude.isEmpty()) {
                                CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast("Please wait to update your location");
                            } else {
                                checkClockInLocation();
                            }
                        }
                    }
                }
        );

        // Clock-out never fires directly; showClockOutDialog sets the type and dispatches only
        // after the user confirms.
        txt_time_sheet_cout1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showClockOutDialog();
                    }
                }
        );

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it also returns to MainActivity
        // through refreshActivity.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // refreshActivity starts MainActivity and finishes this activity before the default back
        // handling runs.
        refreshActivity();
        super.onBackPressed();
    }


    /**
     * Purely informational; the screen refresh after a clock-in comes from the updateNotification
     * callback, not from this button.
     */
    private void showClockInDialog() {
        final PrettyDialog prettyDialog = new PrettyDialog(this);
        prettyDialog
                .setTitle("Clock IN")
                .setMessage("Clock IN successfully...!!")
                .setMessageColor(R.color.pdlg_color_green)
                .setIcon(R.drawable.green_clocknew)
                .addButton(
                        "OK",
                        R.color.pdlg_color_white,
                        R.color.colorPrimaryDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                prettyDialog.dismiss();
                            }
                        }
                )
                .show();
    }

    /**
     * Only the "Yes" button is added, and it sets clocktype to "2" and dispatches through
     * checkConnection before dismissing.
     */
    private void showClockOutDialog() {
        final PrettyDialog prettyDialog = new PrettyDialog(this);
        prettyDialog
                .setTitle("Clock OUT")
                .setMessage("Are you sure you want to leave ??")
                .setMessageColor(R.color.pdlg_color_red)
                .setIcon(R.drawable.red_clocknew)
                .addButton(
                        "Yes",
                        R.color.pdlg_color_white,
                        R.color.colorPrimaryDark,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                clocktype = "2";
                                checkConnection();
                                prettyDialog.dismiss();
                            }
                        }
                )
                .show();
    }

    /**
     * Sends the user id, clocktype, and the date and time strings most recently written by the
     * onStart timer.
     */
    public void clockIN() {
        hud.show();
        RetrofitClient.getInstance().getApi().userClockIN(user.getId(),
                clocktype, currentDate, currentTime).enqueue(new Callback<ClockInModel>() {
            @Override
            public void onResponse(Call<ClockInModel> call, Response<ClockInModel> response) {
                try {
                    // Round-trips the body through Gson. A null body serializes to "null",
                    // fromJson returns null for it, and the resulting exception lands in the catch
                    // below, which dismisses the HUD.
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    ClockInModel clockInModel = gson.fromJson(json, ClockInModel.class);
                    if (clockInModel.getStatus() == 1) {
                        hud.dismiss();
                        clockInDataModelList = clockInModel.getData();
                        // If the server returns several entries, the last one's id and start
                        // timestamp are the ones kept; clockOut later sends exactly these two
                        // values.
                        for (int i = 0; i < clockInDataModelList.size(); i++) {
                            sessionManagerSP.setClockInID(clockInDataModelList.get(i).getId());
                            sessionManagerSP.setTime_stamp(clockInDataModelList.get(i).getStartTimestamp());
                        }
                        // Re-sending the stored token is what triggers the refresh, since
                        // updateNotification reloads status and history on success.
                        updateNotification(mToken);
                        showClockInDialog();
                    } else {
                        hud.dismiss();
                        CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast(clockInModel.getMessage());
                    }
                } catch (Exception e) {
                    hud.dismiss();
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ClockInModel> call, Throwable t) {
                hud.dismiss();
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Besides the date and time, this sends the clock-in id and start timestamp that clockIN or
     * clockStatus last stored in SessionManagerSP.
     */
    public void clockOut() {
        hud.show();
        RetrofitClient.getInstance().getApi().userClockOut(user.getId(),
                clocktype, currentDate, currentTime, sessionManagerSP.getClockInID(),
                sessionManagerSP.getTime_stamp()).enqueue(new Callback<ClockOutModule>() {
            @Override
            public void onResponse(Call<ClockOutModule> call, Response<ClockOutModule> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    System.out.println("clock_out " + json);
                    ClockOutModule clockOutModule = gson.fromJson(json, ClockOutModule.class);
                    if (clockOutModule.getStatus() == 1) {
                        hud.dismiss();
                        // Sends an empty token, unlike clock-in; on success the updateNotification
                        // callback refreshes the buttons and history.
                        updateNotification("");
                    } else {
                        hud.dismiss();
                        CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast(clockOutModule.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    hud.dismiss();
                    // The error paths also hide the history spinner, which is reused as a general
                    // progress indicator.
                    clockin_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ClockOutModule> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                clockin_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The server decides whether the current coordinates allow a clock-in. Status 1 continues into
     * clockIN through checkConnection; anything else shows the server's message.
     */
    public void checkClockInLocation() {
        hud.show();
        RetrofitClient.getInstance().getApi().checkClockLocation(user.getId(), latitude, longitude).enqueue(new Callback<CheckClockInLocationModel>() {
            @Override
            public void onResponse(Call<CheckClockInLocationModel> call, Response<CheckClockInLocationModel> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    CheckClockInLocationModel checkClockInLocationModel = gson.fromJson(json, CheckClockInLocationModel.class);
                    if (checkClockInLocationModel.getStatus() == 1) {
                        hud.dismiss();
                        // The HUD is dismissed first because clockIN shows it again straight away.
                        clocktype = "1";
                        checkConnection();
                    } else {
                        hud.dismiss();
                        CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast(checkClockInLocationModel.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CheckClockInLocationModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast("Bad Network Connection try again");
            }
        });
    }

    /**
     * Runs without the HUD and sets which button pair is visible from the server's login value for
     * this user.
     */
    public void clockStatus() {
        RetrofitClient.getInstance().getApi().clockStatus(user.getId()).enqueue(new Callback<ClockStatusModel>() {
            @Override
            public void onResponse(Call<ClockStatusModel> call, Response<ClockStatusModel> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    ClockStatusModel clockStatusModel = gson.fromJson(json, ClockStatusModel.class);
                    if (clockStatusModel.getStatus() == 1) {
                        clockStatusDataList = clockStatusModel.getData();
                        // Each entry overwrites the button state, so the last entry decides. The
                        // inner try means a bad entry, such as a null login, skips only that
                        // entry.
                        for (int i = 0; i < clockStatusDataList.size(); i++) {
                            try {
                                // Login "2" is the clocked-in state: clock-out is offered, and the
                                // open session's id and start timestamp are restored for clockOut
                                // to send.
                                if (clockStatusDataList.get(i).getLogin().equals("2")) {
                                    txt_time_sheet_cin1.setVisibility(View.GONE);
                                    txt_time_sheet_cin2.setVisibility(View.VISIBLE);
                                    txt_time_sheet_cout1.setVisibility(View.VISIBLE);
                                    txt_time_sheet_cout2.setVisibility(View.GONE);
                                    sessionManagerSP.setClockInID(clockStatusDataList.get(i).getItem());
                                    sessionManagerSP.setTime_stamp(clockStatusDataList.get(i).getStartTimestamp());
                                } else if (clockStatusDataList.get(i).getLogin().equals("1")) {
                                    txt_time_sheet_cin1.setVisibility(View.VISIBLE);
                                    txt_time_sheet_cin2.setVisibility(View.GONE);
                                    txt_time_sheet_cout1.setVisibility(View.GONE);
                                    txt_time_sheet_cout2.setVisibility(View.VISIBLE);
                                } else {
                                    txt_time_sheet_cin1.setVisibility(View.VISIBLE);
                                    txt_time_sheet_cin2.setVisibility(View.GONE);
                                    txt_time_sheet_cout1.setVisibility(View.GONE);
                                    txt_time_sheet_cout2.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                Log.d("Excetion", e.getMessage());
                            }
                        }
                        // The button area is shown only after a status-1 response, even if the
                        // list was empty.
                        lin_clockin_check.setVisibility(View.VISIBLE);
                    } else {
                        lin_clockin_check.setVisibility(View.GONE);
                        CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast(clockStatusModel.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ClockStatusModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                lin_clockin_check.setVisibility(View.GONE);
                CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast("Bad Network connection try again");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refresh the current date and time once a second
        final Handler someHandler = new Handler(getMainLooper());
        clockHandler = someHandler;
        someHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                currentDate = simpleDateFormat.format(calendar.getTime());
                // "HH" is a 24-hour hour and "aa" adds the AM/PM marker, so 14:05 formats as
                // "14:05 PM".
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm aa");
                currentTime = sdf.format(new Date()).toString();
                someHandler.postDelayed(this, 1000);
            }
        }, 10);
    }

    @Override
    public void onStop() {
        // Removing every pending message stops the self-reposting chain, so the next onStart never
        // leaves two chains running.
        if (clockHandler != null) {
            clockHandler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity from both providers that getLocation requested.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Any clocktype other than "1" or "2" does nothing even when connected.
     */
    private void checkConnection() {
        if (ConnectivityReceiver.isConnected()) {
            if (clocktype.equals("1")) {
                clockIN();
            } else if ((clocktype.equals("2"))) {
                clockOut();
            }
        } else {
            CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast("Please check your internet connection");
        }
    }

    public void refreshActivity() {
        Intent newIntent = new Intent(ClockOutActivity.this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are removed.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        finish();
    }

    public void attender_History() {
        // Shows the spinner and hides both the list and the empty message until the response
        // arrives.
        recycler.setVisibility(View.GONE);
        clockin_progress.setVisibility(View.VISIBLE);
        txt_clock_his_empty.setVisibility(View.GONE);
        RetrofitClient.getInstance().getApi().attender_history(user.getId()).enqueue(new Callback<AttenderHistoryModule>() {
            @Override
            public void onResponse(Call<AttenderHistoryModule> call, Response<AttenderHistoryModule> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    AttenderHistoryModule attenderHistoryModule = gson.fromJson(json, AttenderHistoryModule.class);
                    if (attenderHistoryModule.getStatus() == 1) {
                        attenderHistoryDataList = attenderHistoryModule.getData();
                        // Reverses in place, so rows appear in the opposite order to the server's
                        // list.
                        Collections.reverse(attenderHistoryDataList);
                        recycler.setVisibility(View.VISIBLE);
                        clockin_progress.setVisibility(View.GONE);
                        txt_clock_his_empty.setVisibility(View.GONE);
                        // A new adapter and layout manager are built on every load, replacing any
                        // earlier ones.
                        customHistoryAdapter = new CustomHistoryAdapter(ClockOutActivity.this, attenderHistoryDataList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
                        recycler.setLayoutManager(linearLayoutManager);
                        recycler.setAdapter(customHistoryAdapter);
                        customHistoryAdapter.notifyDataSetChanged();
                    } else {
                        // A non-1 status, an exception and a network failure all end the same way:
                        // spinner hidden and the empty-history text shown.
                        recycler.setVisibility(View.GONE);
                        clockin_progress.setVisibility(View.GONE);
                        txt_clock_his_empty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.d("Excetion", e.getMessage());
                    recycler.setVisibility(View.GONE);
                    clockin_progress.setVisibility(View.GONE);
                    txt_clock_his_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<AttenderHistoryModule> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                recycler.setVisibility(View.GONE);
                clockin_progress.setVisibility(View.GONE);
                txt_clock_his_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    public void updateNotification(String mToken) {
        // The third argument is always an empty string; only the token differs between clock-in
        // and clock-out calls.
        RetrofitClient.getInstance().getApi().update_notification(user.getId(), mToken, "").enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    NotificationModel notificationModel = gson.fromJson(json, NotificationModel.class);
                    if (notificationModel.getStatus() == 1) {
                        Log.d("Token Update", notificationModel.getMessage());
                        // This is the only refresh after a clock event: status, listeners and
                        // location are re-run, then history is reloaded when online.
                        initiateView();
                        if (ConnectivityReceiver.isConnected()) {
                            attender_History();
                        } else {
                            CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast("Please check your internet connection");
                        }
                    }
                } catch (Exception e) {
                    // Both the exception and failure paths mark the session login value as "1".
                    sessionManagerSP.setlogin("1");
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                sessionManagerSP.setlogin("1");
            }
        });
    }

    public boolean checkGPSON() {
        // This local shadows the field, so the field is left untouched here.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean network_enabled = false;

        if (locationManager != null) {
            // Reads only the GPS provider's flag despite the variable name. It returns false and
            // shows the prompt when GPS is off, and returns false without a prompt when no
            // LocationManager is available.
            network_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!network_enabled) {
                displayPromptForEnablingGPS(ClockOutActivity.this);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void displayPromptForEnablingGPS(
            final Activity activity) {

        // Not cancellable and with only a positive button, so the dialog closes only by opening
        // the location settings screen.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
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
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Returns true if either GPS or network location is on, and stores the manager in the field as
     * a side effect.
     */
    private boolean isLocationEnabled() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Registers both providers with a 1000 ms and 1 m minimum, and both feed onLocationChanged, so
     * whichever reports last sets the coordinates. Without permission, the SecurityException is
     * caught and the coordinates stay as they were.
     */
    @SuppressLint("MissingPermission")
    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored as decimal strings because checkClockInLocation sends them in that form; an empty
        // pair means no fix yet.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        System.out.println("Latitudetttt: " + latitude + "\n Longitude: " + longitude);
    }

    /**
     * Empty because the LocationListener interface requires this callback.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        // Fires for either provider, GPS or network, with the same fixed message.
        CustomToast.getInstance(ClockOutActivity.this).showSmallCustomToast("GPS and Internet enabled");
    }

    @Override
    public void onProviderDisabled(String provider) {

    }


}
