package com.jaltetix.smartparking.attender.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.BuildConfig;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.LoginModule;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A saved user goes straight on to MainActivity; otherwise email and password are
 * sent to userlogin, and the user of a status 1 answer is saved for every other screen.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edt_login_email, edt_login_password;
    Button btn_login;
    KProgressHUD hud;
    ChangeFont changeFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HomeFragment shows this version on the dashboard.
        new SessionManagerSP(this).setAppVersion(BuildConfig.VERSION_NAME);

        // isLoggedIn compares the stored id with the id of the user it is given, so a blank user
        // makes it true exactly when an id is stored.
        if (SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn(new Data(null, null, null, null, null, null, null, null, null, null, null, null, null))) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        edt_login_email = findViewById(R.id.edt_login_email);
        edt_login_password = findViewById(R.id.edt_login_password);
        btn_login = findViewById(R.id.btn_login);

        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 2);

        hud = KProgressHUD.create(LoginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = edt_login_email.getText().toString().trim();
                String password = edt_login_password.getText().toString();
                if (email.isEmpty()) {
                    CustomToast.getInstance(LoginActivity.this).showSmallCustomToast("Please Enter Email");
                } else if (password.isEmpty()) {
                    CustomToast.getInstance(LoginActivity.this).showSmallCustomToast("Please Enter Password");
                } else if (ConnectivityReceiver.isConnected()) {
                    userLogin(email, password);
                } else {
                    CustomToast.getInstance(LoginActivity.this).showSmallCustomToast("Please check your internet connection");
                }
            }
        });
    }

    /**
     * The device name sent is the model name. Status 1 saves the user and opens MainActivity; any
     * other status shows the server's message.
     */
    public void userLogin(String email, String password) {
        hud.show();
        RetrofitClient.getInstance().getApi().userlogin(email, password, Build.MODEL).enqueue(new Callback<LoginModule>() {
            @Override
            public void onResponse(Call<LoginModule> call, Response<LoginModule> response) {
                try {
                    Gson gson = new Gson();
                    LoginModule loginModule = gson.fromJson(gson.toJson(response.body()), LoginModule.class);
                    hud.dismiss();
                    if (loginModule.getStatus() == 1) {
                        SharedPrefManager.getInstance(getApplicationContext()).saveUser(loginModule.getData());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        CustomToast.getInstance(LoginActivity.this).showSmallCustomToast(loginModule.getMessage());
                    }
                } catch (Exception e) {
                    Log.d("Exception", String.valueOf(e.getMessage()));
                    hud.dismiss();
                    CustomToast.getInstance(LoginActivity.this).showSmallCustomToast("Something went wrong, please try again");
                }
            }

            @Override
            public void onFailure(Call<LoginModule> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                CustomToast.getInstance(LoginActivity.this).showSmallCustomToast("Bad Network connection try again");
            }
        });
    }
}
