/*
 * Binds a list of UserDataModel entries to card rows showing name, vehicle, amount and, for
 * entries with status "1", a live countdown from the adapter's fixed current time to the entry's
 * end time. Each row's CountDownTimer lives on its view holder and is cancelled on rebind, so one
 * holder never drives two timers at once. Tapping a card opens DetailsActivity for that entry's
 * invoice. A separate path, checkConnection then UserDetails, looks up a scanned token over
 * Retrofit, saves the returned records and opens DetailsActivity, while startService passes a
 * duration to TimerService through shared preferences.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.DetailsActivity;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.ResponseModule.UserModule.UserDataModel;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.jaltetix.smartparking.attender.Utils.TimerService;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * Reference "now" in dd-MM-yyyy HH:mm:ss form, fixed at construction, so every row's countdown
     * is measured from this same instant and not from the device clock at bind time.
     */
    String currentTime;
    private List<UserDataModel> userDataModelList;

    SessionManagerSP sessionManagerSP;

    /**
     * The list is held by reference, not copied; getItemCount and onBindViewHolder read it
     * directly.
     */
    public UserAdapter(Context mContext, String currentTime,List<UserDataModel> userDataModelList) {
        this.mContext = mContext;
        this.currentTime = currentTime;
        this.userDataModelList = userDataModelList;
        sessionManagerSP = new SessionManagerSP(mContext);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_wallet_list_name,txt_wallet_list_vehicle_num;
        public TextView txt_wallet_list_amt;
        public TextView txt_wallet_list_date;
        public CardView user_card;
        /**
         * Set only in onBindViewHolder; it stays attached to the holder across recycling so the
         * next bind can cancel it.
         */
        public CountDownTimer timer;
        public MyViewHolder(View view) {
            super(view);

            txt_wallet_list_name = (TextView) view.findViewById(R.id.txt_wallet_list_name);
            txt_wallet_list_vehicle_num = (TextView) view.findViewById(R.id.txt_wallet_list_vehicle_num);
            txt_wallet_list_amt = (TextView) view.findViewById(R.id.txt_wallet_list_amt);
            txt_wallet_list_date = (TextView) view.findViewById(R.id.txt_wallet_list_date);
            user_card = (CardView) view.findViewById(R.id.user_card);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_user_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The final local is captured by the click listener below, so each card opens the entry it
        // was bound with.
        final UserDataModel userDataModel = userDataModelList.get(position);


        Typeface headerfont = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");
        holder.txt_wallet_list_name.setTypeface(headerfont);
        holder.txt_wallet_list_amt.setTypeface(headerfont);

        Typeface mfont = Typeface.createFromAsset(mContext.getAssets(), "fonts/Calibri.ttf");
        holder.txt_wallet_list_vehicle_num.setTypeface(mfont);
        holder.txt_wallet_list_date.setTypeface(mfont);


        // TextUtils.isEmpty treats null and "" alike, so both show "-".
        if (TextUtils.isEmpty(userDataModel.getName())) {
            holder.txt_wallet_list_name.setText("-");
        } else {
            holder.txt_wallet_list_name.setText(userDataModel.getName());
        }

        // Shows number and type joined by " / "; a null part prints as "null".
        holder.txt_wallet_list_vehicle_num.setText(userDataModel.getVehicleNumber() + " / " + userDataModel.getVehicleType());

        holder.txt_wallet_list_amt.setTextColor(Color.parseColor("#388E3C"));

        // The amount gets a rupee prefix and a fixed ".00" suffix, so an amount of 50 reads "₹
        // 50.00".
        holder.txt_wallet_list_amt.setText("₹ " + userDataModel.getAmount() + ".00");

        // A recycled holder may still hold the timer of the row it showed before; cancelling it
        // first stops that old countdown from writing into this row's date text.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }

        // Only status "1" gets a countdown; any other status takes the else branch with a red
        // amount and a fixed label.
        if (userDataModel.getStatus().equals("1")) {

            String EndTime = userDataModel.getEndTime();

            System.out.println("EndTime " + EndTime);

            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over, which sends those values to the catch below.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            format.setLenient(false);

            long curmilli = 0;
            long endmilli = 0;
            // If the first parse throws, the second is skipped, so any ParseException leaves
            // endmilli at 0. A timer with no time left to run finishes straight away and shows "00:00".
            try {
                curmilli = format.parse(currentTime).getTime();
                endmilli = format.parse(EndTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            final long startMilli = curmilli;

            try {
                // The time left until endmilli is passed as the duration, and ticks arrive every
                // 1000 ms.
                holder.timer = new CountDownTimer(endmilli - startMilli, 1000) {
                    // Worked example: 3,725,000 ms left gives 3725 s, which is 0 days, 1 hour, 2
                    // minutes and 5 seconds, so the label reads "01:02:05".
                    public void onTick(long millisDifference) {
                        // remaining time in seconds, split into days, hours, minutes and seconds
                        Long seconds = millisDifference / 1000;
                        // daysLeft is only logged; hours are taken modulo a day, so 90,061 s shows
                        // as "01:01:01".
                        Long daysLeft = seconds / 86400;
                        Log.d("daysLeft", String.format("%02d", daysLeft));
                        Long hoursLeft = seconds % 86400 / 3600;
                        String hours = String.format("%02d", hoursLeft);
                        Log.d("hoursLeft", hours);
                        Long minutesLeft = seconds % 86400 % 3600 / 60;
                        String min = String.format("%02d", minutesLeft);
                        Log.d("minutesLeft", min);
                        Long secondsLeft = seconds % 86400 % 3600 % 60;
                        String sec = String.format("%02d", secondsLeft);
                        Log.d("secondsLeft", sec);

                        holder.txt_wallet_list_date.setText(hours + ":" + min + ":" + sec);
                    }

                    // Also runs at once when the duration is zero or negative, as when the end
                    // time is already past.
                    public void onFinish() {
                        holder.txt_wallet_list_date.setText("00:00");
                    }
                }.start();
            } catch (Exception e) {
                // Only the exception message is logged, and the row keeps whatever date text it
                // already had.
                Log.d("Excetion",e.getMessage());
            }

        } else {
            // Overrides the green set above, since every row starts green before the status check.
            holder.txt_wallet_list_amt.setTextColor(Color.parseColor("#d50000"));
            holder.txt_wallet_list_date.setText("₹ 00:00");
        }

        // A new listener is set on every bind, replacing the one from the holder's previous row.
        holder.user_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DetailsActivity.class);
                intent.putExtra("mActiivty","User");
                intent.putExtra("invoice", userDataModel.getInvoice());
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Size of the shared list; it must match the list's contents whenever the RecyclerView is
        // notified of changes.
        return userDataModelList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Stores the duration in the "Timer" preferences under "duration" before starting
     * TimerService, so the value is there when the service reads it.
     */
    public void startService(int seconds) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Timer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("duration", seconds);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read in the same process right after sees the new value.
        editor.apply();
        Intent serviceIntent = new Intent(mContext, TimerService.class);
        mContext.startService(serviceIntent);
    }


    /**
     * Sends the scanned token with a fixed "1" argument; the callback runs asynchronously after
     * the method returns.
     */
    public void UserDetails(String scantag) {

        Call<RegisterModule> userModuleCall = RetrofitClient.getInstance().getApi().scanToken(scantag, "1");
        userModuleCall.enqueue(new Callback<RegisterModule>() {
            @Override
            public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                Gson gson = new Gson();
                // Round-trips the body through JSON into a RegisterModule; a null body comes back
                // as null and the callback stops there.
                RegisterModule registerModule = gson.fromJson(gson.toJson(response.body()), RegisterModule.class);
                if (registerModule == null) {
                    return;
                }

                System.out.println("register "+registerModule.getMessage());

                // On status 1 each returned record is saved before DetailsActivity starts, without
                // an invoice extra, unlike the card click.
                if (registerModule.getStatus() == 1) {
                    List<RegisterDataModule> registerDataModuleList = registerModule.getData();
                    for (int i = 0; i < registerDataModuleList.size(); i++) {
                        RegistorSharedPreManager.getInstance(mContext).saveRegister(registerDataModuleList.get(i));
                    }
                    Intent intent = new Intent(mContext, DetailsActivity.class);
                    intent.putExtra("mActiivty","User");
                    mContext.startActivity(intent);

                } else {
                    CustomToast.getInstance(mContext).showSmallCustomToast(registerModule.getMessage());
                }
            }

            @Override
            public void onFailure(Call<RegisterModule> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Calls UserDetails only when ConnectivityReceiver reports a connection, otherwise shows a
     * toast and makes no request.
     */
    private void checkConnection(String scantag) {
        boolean isConnected = ConnectivityReceiver.isConnected();
        if (isConnected) {
            UserDetails(scantag);
        } else {
            CustomToast.getInstance(mContext).showSmallCustomToast("Please check your internet connection");
        }
    }


}
