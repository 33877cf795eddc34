/*
 * Activity that lists a supervisor's attendees, shows the day's credit totals, and lets the
 * supervisor load an amount onto an attendee's wallet through a popup. Each time the screen
 * resumes, checkConnection refreshes the shared currentDate and starts two Retrofit calls:
 * getCreditAmt fills the totals bar and getSuperisorAttendee fills the list. Both calls share one
 * progress HUD, and every response path dismisses it. loadAmtDialog opens the popup, and its
 * button checks the typed amount before calling loadWalletAmt. On success, loadWalletAmt calls
 * checkConnection again so the totals and list reload.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Adapter.AttendeeAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorAttendeeModule.SupervisorAttendeeDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorAttendeeModule.SupervisorAttendeeModel;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorCollectAmountModule.SupervisorCollectAmtModel;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorCreditDetailModule.SupervisorCreditDetailModel;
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

public class AttendeeScreen extends AppCompatActivity {

    Toolbar noti_toolbar;
    TextView mTitle;
    ChangeFont changeFont;
    KProgressHUD hud;
    /**
     * Logged-in user read from shared preferences in onCreate; its id is sent with every request
     * here, so it must be set before onResume runs.
     */
    Data user;

    RecyclerView recycler_view;
    ProgressBar progress;


    AttendeeAdapter attendeeAdapter;
    /**
     * Replaced wholesale by each successful attendee response rather than appended to, so the list
     * only ever holds the latest server data.
     */
    List<SupervisorAttendeeDataModel> supervisorAttendeeDataModelList;
    LinearLayout lin_notifi_empty;


    /**
     * Holds the most recently opened popup so the load button's listener can dismiss it.
     */
    PopupWindow pw;
    /**
     * Today's date as yyyy-MM-dd, the form sent to the server; kept in step with the dd-MM-yyyy
     * label by refreshDate.
     */
    String currentDate="";
    TextView txt_credit_amt,txt_balance_amt,txt_debited_amt,txt_collectedStatus,txt_attendee_date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervior_credit_history_screen);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(this.getResources().getColor(R.color.main_nav_clr));
        }

        noti_toolbar = (Toolbar) findViewById(R.id.noti_toolbar);
        mTitle = (TextView)noti_toolbar.findViewById(R.id.noti_toolbar_title);
        setSupportActionBar(noti_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recycler_view=(RecyclerView)findViewById(R.id.recycler_view);
        progress=(ProgressBar)findViewById(R.id.progress);
        lin_notifi_empty=(LinearLayout)findViewById(R.id.lin_notifi_empty);


        txt_attendee_date=(TextView)findViewById(R.id.txt_attendee_date);
        txt_debited_amt=(TextView)findViewById(R.id.txt_debited_amt);
        txt_collectedStatus=(TextView)findViewById(R.id.txt_collectedStatus);
        txt_balance_amt=(TextView)findViewById(R.id.txt_balance_amt);
        txt_credit_amt=(TextView)findViewById(R.id.txt_credit_amt);

        user= SharedPrefManager.getInstance(AttendeeScreen.this).getUser();

        supervisorAttendeeDataModelList=new ArrayList<>();


        changeFont=new ChangeFont();

        mTitle.setText("Attendee Details");
        changeFont=new ChangeFont();
        changeFont.overrideFonts(AttendeeScreen.this,getWindow().getDecorView().getRootView(),1);
        Typeface custom_font=Typeface.createFromAsset(getAssets(),"fonts/CALIBRIB.TTF");
        mTitle.setTypeface(custom_font);


        // One HUD instance is reused by all three requests and is not cancellable by the user, so
        // every response and failure branch below must dismiss it.
        hud = KProgressHUD.create(AttendeeScreen.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        // Both date strings come from the same Calendar instant. onResume recomputes them through
        // refreshDate, so these values matter only until then.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());

        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
        String date=df1.format(c.getTime());

        txt_attendee_date.setText("Date : "+date);

        currentDate=formattedDate;



        // Tapping the total-credit label opens the credit history screen. Returning from it
        // triggers onResume, which reloads this screen's data.
        txt_credit_amt.setOnClickListener(v -> {
            startActivity(new Intent(AttendeeScreen.this,SupervisorCreditHistoryScreen.class));
        });



    }




    /**
     * Reloads on every return to the foreground, including the first start, so the totals and list
     * reflect loads made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkConnection();

    }


    /**
     * refreshDate runs first so a screen left open past midnight queries the new day. Both
     * requests run in parallel, and whichever responds first dismisses the shared HUD even if the
     * other is still pending.
     */
    public void checkConnection() {
        refreshDate();
        if (ConnectivityReceiver.isConnected()) {
            getCreditAmt(currentDate);
            getSuperisorAttendee();
        } else {
            CustomToast.getInstance(AttendeeScreen.this).showSmallCustomToast("Please check your internet connection");
        }
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The empty-state view is hidden before the request so a stale "no data" message does not show
     * while loading.
     */
    public void getSuperisorAttendee() {
        hud.show();
        lin_notifi_empty.setVisibility(View.GONE);
        Call<SupervisorAttendeeModel> call = RetrofitClient.getInstance().getApi().getSupervisorAttendee(user.getId());

        call.enqueue(new Callback<SupervisorAttendeeModel>() {
            @Override
            public void onResponse(Call<SupervisorAttendeeModel> call, Response<SupervisorAttendeeModel> response) {
                try {
                    Gson gson = new Gson();
                    // The body is serialized and parsed back into the same type. A null body
                    // becomes the JSON "null", parses to null, and getStatus then throws into the
                    // catch, which shows the empty view.
                    SupervisorAttendeeModel model = gson.fromJson(gson.toJson(response.body()), SupervisorAttendeeModel.class);
                    if (model.getStatus() == 1) {
                        // The old list is cleared through the old adapter before the field is
                        // pointed at the new data. Any non-empty list means an adapter was already
                        // built by an earlier success.
                        if (supervisorAttendeeDataModelList.size() > 0) {
                            supervisorAttendeeDataModelList.clear();
                            attendeeAdapter.notifyDataSetChanged();
                        }
                        supervisorAttendeeDataModelList = model.getData();
                        hud.dismiss();
                        recycler_view.setVisibility(View.VISIBLE);
                        lin_notifi_empty.setVisibility(View.GONE);
                        // A fresh adapter and layout manager are built on every successful load
                        // and attached to the same RecyclerView.
                        attendeeAdapter = new AttendeeAdapter(AttendeeScreen.this, supervisorAttendeeDataModelList);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AttendeeScreen.this);
                        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        recycler_view.setLayoutManager(mLayoutManager);
                        recycler_view.setItemAnimator(new DefaultItemAnimator());
                        attendeeAdapter.notifyItemRemoved(0);
                        recycler_view.setAdapter(attendeeAdapter);
                        attendeeAdapter.notifyDataSetChanged();
                    } else {
                        // Any status other than 1 is treated as "no attendees": the empty layout
                        // is shown instead of the list.
                        hud.dismiss();
                        lin_notifi_empty.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                    hud.dismiss();
                    lin_notifi_empty.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                    // The inline progress bar is hidden only on the error paths; the success path
                    // leaves its visibility unchanged.
                    progress.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<SupervisorAttendeeModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                lin_notifi_empty.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow is handled as the back key, so it just closes this screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * attenderid and aid are passed unchanged to loadWalletAmt. Name and amt are only displayed,
     * e.g. amt "150" shows "Available Amount" then "₹ 150" on the next line.
     */
    public void loadAmtDialog(String attenderid, String Name, String amt,int aid){

        try {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View CustomView = mLayoutInflater.inflate(R.layout.wallet_load_dialog, (ViewGroup) this.getWindow().getDecorView().findViewById(R.id.wallet_req_popup));

            EditText edt_load_dia_amt = (EditText) CustomView.findViewById(R.id.edt_load_dia_amt);
            EditText edt_load_dia_remarks = (EditText) CustomView.findViewById(R.id.edt_load_dia_remarks);

            TextView txt_load_dia_name = (TextView) CustomView.findViewById(R.id.txt_load_dia_name);
            TextView txt_load_dia_aviAmt = (TextView) CustomView.findViewById(R.id.txt_load_dia_aviAmt);

            Button btn_load = (Button) CustomView.findViewById(R.id.btn_load);



            ChangeFont changeFont1 = new ChangeFont();
            // Fonts are applied to the popup's views separately because the override in onCreate
            // ran before this layout was inflated.
            changeFont1.overrideFonts(AttendeeScreen.this, CustomView, 1);

            txt_load_dia_name.setText(Name);
            String str_avi_amt = "Available Amount\n" + '\u20B9' + " " + amt;
            txt_load_dia_aviAmt.setText(str_avi_amt);




            // The popup is focusable so its EditTexts can take keyboard input. setOutsideTouchable
            // lets a tap outside it close it without loading.
            pw = new PopupWindow(CustomView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.Animation);
            pw.showAtLocation(CustomView, Gravity.CENTER, 0, 0);
            // dim the screen behind the popup
            View container = (View) pw.getContentView().getParent();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);

            btn_load.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Empty text fails ValidateAmt and shows "Enter Amount". Text that is not a
                    // whole int, such as "12.5" or a value beyond int range, fails parseInt and
                    // shows "Enter a valid amount" instead.
                    if (ValidateAmt(edt_load_dia_amt)) {
                        int load_amt;
                        try {
                            load_amt = Integer.parseInt(edt_load_dia_amt.getText().toString());
                        } catch (NumberFormatException e) {
                            edt_load_dia_amt.setError("Enter a valid amount");
                            return;
                        }
                        // A parsed value of zero or below, e.g. "-5" or "0", reaches the toast
                        // branch and nothing is sent.
                        if ((load_amt > 0) && (load_amt != 0)) {
                            if (ConnectivityReceiver.isConnected()) {
                                // The popup closes only when a request will actually be sent.
                                // Offline, it stays open with the typed values so the user can
                                // retry.
                                pw.dismiss();
                                // The amount is sent as the raw text typed, and the date is
                                // refreshed to today just before sending.
                                refreshDate();
                                loadWalletAmt(edt_load_dia_amt.getText().toString(), attenderid, edt_load_dia_remarks.getText().toString(), currentDate,aid);
                            } else {
                                CustomToast.getInstance(AttendeeScreen.this).showSmallCustomToast("Please check your internet connection");
                            }
                        } else {
                            CustomToast.getInstance(AttendeeScreen.this).showSmallCustomToast("The amount is less than zero");
                        }

                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
        }

    }

    /**
     * Sends one wallet load request. On success it shows the server's message and reloads the
     * whole screen through checkConnection; on a non-1 status it only shows the message.
     */
    public void loadWalletAmt(String amt,String attenderid,String description,String currendate,int aid){
        hud.show();
        // First and last name are joined with no separator, e.g. "A" and "B" become "AB", and that
        // string is sent as the supervisor name.
        String supervisorName=user.getFirstname()+user.getLastname();
        Call<SupervisorCollectAmtModel> call= RetrofitClient.getInstance().getApi().loadAmt(amt,attenderid,description,user.getId(),supervisorName,"1",currendate,aid,user.getAid());
        call.enqueue(new Callback<SupervisorCollectAmtModel>() {
            @Override
            public void onResponse(Call<SupervisorCollectAmtModel> call, Response<SupervisorCollectAmtModel> response) {
                try{
                    Gson gson=new Gson();
                    SupervisorCollectAmtModel supervisorCollectAmtModel=gson.fromJson(gson.toJson(response.body()),SupervisorCollectAmtModel.class);

                    // Only status 1 triggers a reload; otherwise the displayed totals stay as they
                    // were before the load.
                    if(supervisorCollectAmtModel.getStatus()==1){
                        hud.dismiss();
                        CustomToast.getInstance(AttendeeScreen.this).showSmallCustomToast(supervisorCollectAmtModel.getMessage());
                        checkConnection();
                    }else{
                        hud.dismiss();
                        CustomToast.getInstance(AttendeeScreen.this).showSmallCustomToast(supervisorCollectAmtModel.getMessage());
                    }
                }catch (Exception e){
                    // A malformed or null body lands here: the HUD is dismissed, but the user gets
                    // no toast.
                    Log.d("Exception",e.getMessage());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SupervisorCollectAmtModel> call, Throwable t) {
                Log.d("Failure",String.valueOf(t.getMessage()));
                hud.dismiss();
                // Network or conversion failures get a generic retry message, and the popup is
                // already gone, so the amount must be typed again.
                CustomToast.getInstance(AttendeeScreen.this).showSmallCustomToast("Bad Network Connection try again");
            }
        });
    }


    /**
     * The parameter shadows the currentDate field; checkConnection passes the field, which
     * refreshDate has just set to today.
     */
    public void getCreditAmt(String currentDate){
        hud.show();
        String supervisorName=user.getFirstname()+user.getLastname();
        Call<SupervisorCreditDetailModel> call= RetrofitClient.getInstance().getApi().getCreditAmt(currentDate,user.getId());
        call.enqueue(new Callback<SupervisorCreditDetailModel>() {
            @Override
            public void onResponse(Call<SupervisorCreditDetailModel> call, Response<SupervisorCreditDetailModel> response) {
                try{
                    Gson gson=new Gson();
                    SupervisorCreditDetailModel supervisorCollectAmtModel=gson.fromJson(gson.toJson(response.body()),SupervisorCreditDetailModel.class);
                    if(supervisorCollectAmtModel.getStatus()==1){
                        hud.dismiss();

                        // Only the first entry of data is used. An empty list throws here and
                        // the catch resets the totals to 0.
                        txt_credit_amt.setText("Total Credit : "+supervisorCollectAmtModel.getData().get(0).getCreditamt());
                        txt_debited_amt.setText("Settled Amt : "+supervisorCollectAmtModel.getData().get(0).getReceiveamt());
                        // Balance is credit minus received, parsed from strings, e.g. "500" and
                        // "200" show "Bal Amt : 300". A non-integer value throws and falls into
                        // the catch, which resets every total to 0.
                        int ba=Integer.parseInt( supervisorCollectAmtModel.getData().get(0).getCreditamt())-Integer.parseInt( supervisorCollectAmtModel.getData().get(0).getReceiveamt());
                        txt_balance_amt.setText("Bal Amt : "+ba);
                        // Only collectstatus "2" counts as settled (green); any other value shows
                        // pending (orange). A null status throws into the catch.
                        if(supervisorCollectAmtModel.getData().get(0).getCollectstatus().equals("2")) {
                            txt_collectedStatus.setText("( Settled )");
                            txt_collectedStatus.setTextColor(Color.parseColor("#388E3C"));

                        }else{
                            txt_collectedStatus.setText("( Pending )");
                            txt_collectedStatus.setTextColor(Color.parseColor("#FFA500"));

                        }

                    }else{
                        // Any non-1 status is shown as zero totals with no status text, the same
                        // display as the error and failure paths.
                        hud.dismiss();
                        txt_credit_amt.setText("Total Credit : 0");
                        txt_debited_amt.setText("Settle Amt : 0");
                        txt_balance_amt.setText("Bal Amt : 0");
                        txt_collectedStatus.setText("");

                    }
                }catch (Exception e){
                    Log.d("Exception",e.getMessage());
                    hud.dismiss();
                    txt_credit_amt.setText("Total Credit : 0");
                    txt_debited_amt.setText("Settle Amt : 0");
                    txt_balance_amt.setText("Bal Amt : 0");
                    txt_collectedStatus.setText("");
                }
            }

            @Override
            public void onFailure(Call<SupervisorCreditDetailModel> call, Throwable t) {
                Log.d("Failure",String.valueOf(t.getMessage()));
                hud.dismiss();
                txt_credit_amt.setText("Total Credit : 0");
                txt_debited_amt.setText("Settle Amt : 0");
                txt_balance_amt.setText("Bal Amt : 0");
                txt_collectedStatus.setText("");

            }
        });
    }


    /**
     * Only checks that some text was typed. Whitespace passes here and is then rejected by
     * parseInt in the click handler.
     */
    private boolean ValidateAmt(EditText edt_amt) {
        if (edt_amt.getText().toString().length() > 0) {

            return true;
        } else {
            edt_amt.setError("Enter Amount");
            return false;
        }
    }

    /**
     * Both strings come from one Calendar reading, so the label and the date sent to the server
     * always name the same day, even near midnight.
     */
    private void refreshDate() {
        Calendar c = Calendar.getInstance();
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        txt_attendee_date.setText("Date : " + new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));
    }


}
