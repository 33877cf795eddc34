/*
 * Shows the details of one parking invoice whose number arrives as the "invoice" intent extra.
 * onCreate binds the views and fonts, then, if ConnectivityReceiver reports a connection,
 * SendInvoiceDetails asks the API's scanToken call for that invoice. A status-1 reply with records
 * is written through RegistorSharedPreManager.saveRegister, and Details() then fills the text
 * views by reading getRegister() back, so the screen shows stored data rather than the reply
 * object. Four views (lin_trans_data, lin_trans_progress, progress and txt_invoice_empty) are
 * switched together to give a loading, loaded, empty or error state.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistory extends AppCompatActivity {

    ChangeFont changeFont;
    TextView mTitle,txt_trans_date, txt_trans_view_invoice,txt_invoice_empty, txt_trans_amt, txt_trans_vehi_type, txt_trans_cus_name, txt_trans_vehi_num, txt_trans_invoice_num, txt_trans_duration, txt_trans_slot_num;
    ImageView img_back;
    SessionManagerSP sessionManagerSP;
    /**
     * Replaced in onCreate by the "invoice" extra, which is null if the starting intent did not
     * set it; the value is passed to scanToken unchanged.
     */
    String invoice_num = "";
    /**
     * lin_trans_progress is shown in every state but the loaded one, together with either the
     * progress spinner while a request runs or txt_invoice_empty once it has ended without
     * details; lin_trans_data is shown only in the loaded state.
     */
    LinearLayout lin_trans_progress, lin_trans_data;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);

        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.white));
        }

        invoice_num = getIntent().getStringExtra("invoice");

        mTitle =  findViewById(R.id.trans_his_toolbar_title);
        img_back =  findViewById(R.id.img_back);
        txt_trans_amt =  findViewById(R.id.txt_trans_amt);

        txt_trans_date =  findViewById(R.id.txt_trans_date);
        txt_trans_cus_name =  findViewById(R.id.txt_trans_cus_name);
        txt_trans_vehi_num =  findViewById(R.id.txt_trans_vehi_num);
        txt_trans_invoice_num =  findViewById(R.id.txt_trans_invoice_num);
        txt_trans_duration =  findViewById(R.id.txt_trans_duration);
        txt_trans_slot_num =  findViewById(R.id.txt_trans_slot_num);
        txt_trans_vehi_type =  findViewById(R.id.txt_trans_vehi_type);
        txt_trans_view_invoice =  findViewById(R.id.txt_trans_view_invoice);
        txt_invoice_empty =  findViewById(R.id.txt_invoice_empty);
        progress =  findViewById(R.id.progress);
        lin_trans_progress =  findViewById(R.id.lin_trans_progress);
        lin_trans_data =  findViewById(R.id.lin_trans_data);

        changeFont=new ChangeFont();
        changeFont.overrideFonts(TransactionHistory.this,this.getWindow().getDecorView().getRootView(), 2);
        mTitle.setText("Transaction Details");
        sessionManagerSP = new SessionManagerSP(this);
        Typeface.createFromAsset(getAssets(), "fonts/CALIBRIB.TTF");
        // These setTypeface calls run after overrideFonts on the root view, so for these five
        // detail views the Calibri asset is the font that ends up set.
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        txt_trans_vehi_num.setTypeface(typeface1);
        txt_trans_date.setTypeface(typeface1);
        txt_trans_invoice_num.setTypeface(typeface1);
        txt_trans_duration.setTypeface(typeface1);
        txt_trans_vehi_type.setTypeface(typeface1);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txt_trans_view_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No invoice data is put in this intent; its only extra is a marker naming this
                // screen.
                Intent intent = new Intent(TransactionHistory.this, DetailsActivity.class);
                intent.putExtra("mActiivty", "TrancactionHistory");
                startActivity(intent);
            }
        });
        // Called once from onCreate and nowhere else in this class, so after an offline start the
        // screen keeps its layout defaults and only the toast appears.
        checkConnection();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void checkConnection() {
        if (ConnectivityReceiver.isConnected()) {
            SendInvoiceDetails(invoice_num);
        } else {
            CustomToast.getInstance(this).showSmallCustomToast("Please check your internet connection");
        }
    }


    /**
     * The loading state is set before the request so a slow reply shows the spinner; the second
     * scanToken argument is always the string "1". Retrofit runs enqueue callbacks on the Android
     * main thread, which is why each outcome below can set all four views directly.
     */
    public void SendInvoiceDetails(String mInvoice) {
        lin_trans_data.setVisibility(View.GONE);
        lin_trans_progress.setVisibility(View.VISIBLE);
        txt_invoice_empty.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance()
                .getApi()
                .scanToken(mInvoice, "1")
                .enqueue(new Callback<RegisterModule>() {
                    @Override
                    public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                        try {
                            // The body is copied by serializing it and parsing it back. A null
                            // body serializes to "null" and parses back to null, so
                            // obj.getStatus() throws. The catch below then shows an error text
                            // in place of the spinner.
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(response.body());
                            RegisterModule obj = gson.fromJson(jsonStr, RegisterModule.class);
                            // A reply whose getData() is null fails at isEmpty() below and is
                            // shown through the catch block's message.
                            if (obj.getStatus() == 1) {
                                List<RegisterDataModule> registerDataModule = obj.getData();
                                if (registerDataModule.isEmpty()) {
                                    lin_trans_data.setVisibility(View.GONE);
                                    lin_trans_progress.setVisibility(View.VISIBLE);
                                    txt_invoice_empty.setVisibility(View.VISIBLE);
                                    progress.setVisibility(View.GONE);
                                    txt_invoice_empty.setText("No details found for this invoice");
                                    return;
                                }
                                // Every returned record is handed to saveRegister in list order.
                                // An empty list is shown as an empty state above, so Details()
                                // is not reached with stale stored data.
                                for (int i = 0; i < registerDataModule.size(); i++) {
                                    RegistorSharedPreManager.getInstance(getApplicationContext())
                                            .saveRegister(registerDataModule.get(i));
                                }
                                Details();

                                lin_trans_data.setVisibility(View.VISIBLE);
                                lin_trans_progress.setVisibility(View.GONE);
                                txt_invoice_empty.setVisibility(View.GONE);
                                progress.setVisibility(View.GONE);
                            } else {
                                // A status other than 1 shows the server's message both in
                                // txt_invoice_empty and as a toast; a null message leaves the text
                                // view blank.
                                lin_trans_data.setVisibility(View.GONE);
                                lin_trans_progress.setVisibility(View.VISIBLE);
                                txt_invoice_empty.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                                txt_invoice_empty.setText(obj.getMessage());
                                CustomToast.getInstance(TransactionHistory.this)
                                        .showSmallCustomToast(obj.getMessage());
                            }
                        } catch (Exception e) {
                            lin_trans_data.setVisibility(View.GONE);
                            lin_trans_progress.setVisibility(View.VISIBLE);
                            txt_invoice_empty.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            txt_invoice_empty.setText("Unable to load details, try again");
                            Log.d("Excetion", String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterModule> call, Throwable t) {
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        lin_trans_data.setVisibility(View.GONE);
                        lin_trans_progress.setVisibility(View.VISIBLE);
                        txt_invoice_empty.setVisibility(View.VISIBLE);
                        txt_invoice_empty.setText("Bad Network connection try again");
                        progress.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Each line calls getInstance(this).getRegister() again rather than keeping one reference, and
     * most values are followed by a label, so a slot "A3" is shown as "A3 | Slot Number".
     */
    public void Details() {
        txt_trans_slot_num.setText(RegistorSharedPreManager.getInstance(this).getRegister().getSlotnumber() + " | Slot Number");
        // The heading is followed by two blank lines, then start and end on one line: "Booking
        // Date / Time : ", newline, newline, "Start : <start> End : <end>".
        txt_trans_date.setText("Booking Date / Time" + " : " + "\n\nStart : " + RegistorSharedPreManager.getInstance(this).getRegister().getStartTime() + " End : " + RegistorSharedPreManager.getInstance(this).getRegister().getEndTime());
        txt_trans_invoice_num.setText(RegistorSharedPreManager.getInstance(this).getRegister().getInvoice() + " | Invoice Number");
        txt_trans_cus_name.setText(RegistorSharedPreManager.getInstance(this).getRegister().getName());
        txt_trans_vehi_num.setText(RegistorSharedPreManager.getInstance(this).getRegister().getVehicleNumber() + " | Vehicle Number");
        txt_trans_vehi_type.setText(RegistorSharedPreManager.getInstance(this).getRegister().getVehicleType() + " | Vehicle Type");
        txt_trans_amt.setText("\u20B9" + " " + RegistorSharedPreManager.getInstance(this).getRegister().getAmount());
        txt_trans_duration.setText(RegistorSharedPreManager.getInstance(this).getRegister().getDuration() + " | Duration");
    }
}
