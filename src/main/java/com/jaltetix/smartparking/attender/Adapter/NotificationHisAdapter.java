/*
 * Shows a list of past notifications. Each row is styled as read or unread from a string flag, and
 * its push timestamp is split into a date line and a 12-hour time line. Tapping a row calls
 * checkReadStatus, which sends the notification id through the shared RetrofitClient API. Only a
 * response whose status is 1 opens DetailsActivity, using extras built from the tapped row's
 * fields. The list is held by reference and read live by getItemCount and onBindViewHolder, and
 * mContext serves for asset fonts, Glide and starting the activity.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltetix.smartparking.attender.Activity.DetailsActivity;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.NotificationHisModule.NotificationHisDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.NotificationReadStatusModel;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationHisAdapter extends RecyclerView.Adapter<NotificationHisAdapter.MyViewHolder> {

    private Context mContext;


    private List<NotificationHisDataModel> notificationHisDataModelList;


    /**
     * mContext must be able to start an activity, because checkReadStatus calls startActivity on
     * it. The list must be non-null for getItemCount.
     */
    public NotificationHisAdapter(Context mContext, List<NotificationHisDataModel> notificationHisDataModelList) {

        this.mContext = mContext;
        this.notificationHisDataModelList = notificationHisDataModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_history, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final NotificationHisDataModel notificationHisDataModel = notificationHisDataModelList.get(position);

        // Title and date take the bold face; time, message and the read label take the regular
        // face loaded just below.
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");//font css

        holder.txt_noti_date.setTypeface(face);
        holder.txt_noti_tittle.setTypeface(face);

        Typeface faces = Typeface.createFromAsset(mContext.getAssets(), "fonts/Calibri.ttf");//font css

        holder.txt_noti_time.setTypeface(faces);
        holder.txt_noti_message.setTypeface(faces);
        holder.txt_read.setTypeface(faces);


        // The flag is compared as the string "0", which selects the unread styling. Any other
        // value, including "1" or an empty string, takes the read branch, and a null flag throws
        // here.
        if (notificationHisDataModel.getRead().equals("0")) {

            // Both branches set every colour, the label text and the icon, so a recycled row never
            // keeps the other state's look. The background is white in both.
            holder.lin_read_back.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.txt_noti_tittle.setTextColor(Color.parseColor("#000000"));
            holder.txt_noti_time.setTextColor(Color.parseColor("#000000"));
            holder.txt_noti_message.setTextColor(Color.parseColor("#999999"));
            holder.txt_noti_date.setTextColor(Color.parseColor("#000000"));
            holder.txt_read.setText("Unread");
            holder.txt_read.setTextColor(Color.parseColor("#388E3C"));

            Glide.with(mContext).load(R.drawable.notification_icon).into(holder.img_noti_his);

        } else {

            holder.lin_read_back.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.txt_noti_tittle.setTextColor(Color.parseColor("#727272"));
            holder.txt_noti_time.setTextColor(Color.parseColor("#727272"));
            holder.txt_noti_message.setTextColor(Color.parseColor("#999999"));
            holder.txt_noti_date.setTextColor(Color.parseColor("#727272"));
            holder.txt_read.setText("Read");
            holder.txt_read.setTextColor(Color.parseColor("#9Ad50000"));

            Glide.with(mContext).load(R.drawable.notification_gray).into(holder.img_noti_his);
        }

        // pushdatetime must hold a date and a time separated by a space, and the first token is
        // shown as-is as the date. If there is no space, reading index 1 throws
        // ArrayIndexOutOfBoundsException and the bind fails.
        String[] arrOfStr = notificationHisDataModel.getPushdatetime().split(" ");
        String date = arrOfStr[0];
        String time = arrOfStr[1];

        holder.txt_noti_date.setText(date);

        // The time token is parsed with the 24-hour pattern and re-formatted with the 12-hour one.
        // For example, "14:05:30" becomes "02:05: PM" in an English locale. The formatters are
        // created per bind and used only on this thread.
        DateFormat _24HourSDF = new SimpleDateFormat("HH:mm:ss");
        DateFormat _12HourSDF = new SimpleDateFormat("hh:mm: aa");
        try {

            Date _24HourDt = _24HourSDF.parse(time);
            String times = _12HourSDF.format(_24HourDt);
            holder.txt_noti_time.setText(times);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.txt_noti_tittle.setText(notificationHisDataModel.getTitle());
        holder.txt_noti_message.setText(notificationHisDataModel.getMessage());

        // The listener captures this row's final model, so a tap always sends the fields of the
        // item bound at the time the listener was set.
        holder.lin_read_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkReadStatus(notificationHisDataModel.getId(), notificationHisDataModel.getBookingid(), notificationHisDataModel.getMessage(), notificationHisDataModel.getTitle(), notificationHisDataModel.getVehicleNumber(), notificationHisDataModel.getSlotnumber(), notificationHisDataModel.getLotname());
            }
        });


    }

    @Override
    public int getItemCount() {
        return notificationHisDataModelList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_noti_date, txt_noti_tittle, txt_noti_time, txt_noti_message, txt_read;
        public LinearLayout lin_read_back;
        public ImageView img_noti_his;

        /**
         * The views are found once per holder; lin_read_back is both the row background that is
         * coloured and the click target.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_noti_date = itemView.findViewById(R.id.txt_noti_date);
            txt_noti_tittle = itemView.findViewById(R.id.txt_noti_tittle);
            txt_noti_time = itemView.findViewById(R.id.txt_noti_time);
            txt_noti_message = itemView.findViewById(R.id.txt_noti_message);
            txt_read = itemView.findViewById(R.id.txt_read);
            lin_read_back = itemView.findViewById(R.id.lin_read_back);
            img_noti_his = itemView.findViewById(R.id.img_noti_his);
        }
    }

    /**
     * Only id is sent to the server; the other arguments are carried into the Intent. enqueue runs
     * the request off the main thread, and Retrofit on Android delivers the callbacks on the main
     * thread, which lets onResponse start an activity directly.
     */
    public void checkReadStatus(final String id, final String invoiceid, final String message, final String tittle, final String vehicle_number, final String slotnum, final String lotname) {

        Call<NotificationReadStatusModel> call = RetrofitClient.getInstance().getApi()
                .checkReadStatus(id);

        call.enqueue(new Callback<NotificationReadStatusModel>() {
            @Override
            public void onResponse(Call<NotificationReadStatusModel> call, Response<NotificationReadStatusModel> response) {

                try {

                    // The body is serialised with Gson and read back into a fresh
                    // NotificationReadStatusModel. A null body becomes the JSON "null",
                    // deserialises to null, and the getStatus call then throws inside the try, so
                    // the failure is only logged.
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(response.body());

                    NotificationReadStatusModel notificationReadStatusModelnew = gson.fromJson(jsonString, NotificationReadStatusModel.class);

                    // Only status 1 leads anywhere; any other status ends the tap silently.
                    if (notificationReadStatusModelnew.getStatus() == 1) {

                        // The extra keys, including "mActiivty" with the value "noti", have to
                        // match the names DetailsActivity reads, letter for letter.
                        Intent intent = new Intent(mContext, DetailsActivity.class);
                        intent.putExtra("mActiivty", "noti");
                        intent.putExtra("invoice", invoiceid);
                        intent.putExtra("vehicle_number", tittle);
                        intent.putExtra("slotnumber", slotnum);
                        intent.putExtra("lotname", message);
                        mContext.startActivity(intent);
                    }

                } catch (Exception ex) {

                    // Any exception from parsing the response or starting the activity is logged
                    // under the tag "Exception", and the user gets no feedback.
                    Log.d("Exception", ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NotificationReadStatusModel> call, Throwable t) {
                // Network and conversion errors arrive here. String.valueOf logs "null" when the
                // throwable carries no message.
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }
}
