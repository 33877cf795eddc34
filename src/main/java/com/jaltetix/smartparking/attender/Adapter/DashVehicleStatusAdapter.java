/*
 * Shows per-type vehicle counts on the dashboard, one row per DashVehicleStatusDataModel, with the
 * type, the in count and the out count. Each count is tappable. A non-zero in count opens
 * BookingDetailsActivity with filtertype "1" and status "Booked". A non-zero out count opens it
 * with "2" and "Closed". A zero count shows a toast instead of navigating. Every launch also
 * carries the lot name, area, type, vehicle type, lot number, lot id and the server date given to
 * the constructor.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.BookingDetailsActivity;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.DashVehicleStatusModule.DashVehicleStatusDataModel;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;

import java.util.List;

public class DashVehicleStatusAdapter extends RecyclerView.Adapter<DashVehicleStatusAdapter.MyViewHolder> {

    private Context mContext;
    private List<DashVehicleStatusDataModel> dashVehicleStatusDataModelList;
    SessionManagerSP sessionManagerSP;
    /**
     * The server date is kept unchanged and passed as "finalserverdate" in both click intents.
     */
    String finalserverdate;

    public DashVehicleStatusAdapter(Context mContext, String finalserverdate, List<DashVehicleStatusDataModel> dashVehicleStatusDataModelList) {
        this.mContext = mContext;
        this.dashVehicleStatusDataModelList = dashVehicleStatusDataModelList;
        this.finalserverdate = finalserverdate;
        // The session manager is created once per adapter from the same context.
        sessionManagerSP = new SessionManagerSP(mContext);
    }

    /**
     * The holder looks up the three count texts and the row container once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout lin_vehicle_status_select;
        public TextView txt_vehicle_in, txt_vehicle_out, txt_vehicle_type;

        public MyViewHolder(View view) {
            super(view);

            txt_vehicle_in = (TextView) view.findViewById(R.id.txt_vehicle_in);
            txt_vehicle_out = (TextView) view.findViewById(R.id.txt_vehicle_out);
            txt_vehicle_type = (TextView) view.findViewById(R.id.txt_vehicle_type);
            lin_vehicle_status_select = (LinearLayout) view.findViewById(R.id.lin_vehicle_status_select);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_dashboard_vehicletatus, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final DashVehicleStatusDataModel dashVehicleStatusDataModel = dashVehicleStatusDataModelList.get(position);

        // The bold face is applied to all three texts of the row.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");
        holder.txt_vehicle_in.setTypeface(tf);
        holder.txt_vehicle_out.setTypeface(tf);
        holder.txt_vehicle_type.setTypeface(tf);

        Typeface tf1 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Calibri.ttf");

        holder.txt_vehicle_type.setText(dashVehicleStatusDataModel.getType());
        // String.valueOf turns the count into text. An int passed straight to setText would be
        // read as a string resource id.
        holder.txt_vehicle_in.setText(String.valueOf(dashVehicleStatusDataModel.getVehicleIn()));
        holder.txt_vehicle_out.setText(String.valueOf(dashVehicleStatusDataModel.getVehicleOut()));

        // The listener captures the final model for this position. It reads the fields when
        // tapped, not when bound.
        holder.txt_vehicle_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String lotname = dashVehicleStatusDataModel.getLotname();
                String area = dashVehicleStatusDataModel.getArea();
                String type = dashVehicleStatusDataModel.getType();
                String vehicletype = dashVehicleStatusDataModel.getVehicleType();
                String vehicleincount = String.valueOf(dashVehicleStatusDataModel.getVehicleIn());
                String lotnum = dashVehicleStatusDataModel.getLotnumber();
                String lotid = dashVehicleStatusDataModel.getParkinglotid();

                // The zero test compares text. A count of 0 becomes "0" and shows the toast, while
                // a count of 4 becomes "4" and opens the details screen.
                if (vehicleincount.equals("0")) {
                    CustomToast.getInstance(mContext).showSmallCustomToast("No Booking Found..");
                } else {

                    Intent intent = new Intent(mContext, BookingDetailsActivity.class);
                    intent.putExtra("lotname", lotname);
                    intent.putExtra("lotarea", area);
                    intent.putExtra("type", type);
                    // In-count taps send the pair "1" and "Booked". The out handler below sends
                    // "2" and "Closed". Each filter value stays matched with its status label.
                    intent.putExtra("filtertype", "1");
                    intent.putExtra("vehicletype", vehicletype);
                    intent.putExtra("vehicle_in_out_status", "Booked");
                    // The count travels as a String, the same text the zero check used.
                    intent.putExtra("vehicle_in_out_count", vehicleincount);
                    intent.putExtra("lotnum", lotnum);
                    intent.putExtra("lotid", lotid);
                    intent.putExtra("finalserverdate", finalserverdate);

                    mContext.startActivity(intent);
                }
            }
        });

        holder.txt_vehicle_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lotname = dashVehicleStatusDataModel.getLotname();
                String area = dashVehicleStatusDataModel.getArea();
                String type = dashVehicleStatusDataModel.getType();
                String vehicletype = dashVehicleStatusDataModel.getVehicleType();
                String vehicleoutcount = String.valueOf(dashVehicleStatusDataModel.getVehicleOut());

                String lotnum = dashVehicleStatusDataModel.getLotnumber();
                String lotid = dashVehicleStatusDataModel.getParkinglotid();

                // This is the same text-based zero check as the in-count handler, applied to the
                // out count with its own message.
                if (vehicleoutcount.equals("0")) {
                    CustomToast.getInstance(mContext).showSmallCustomToast("No.of Closed Vehicle are zero");
                } else {

                    Intent intent = new Intent(mContext, BookingDetailsActivity.class);
                    intent.putExtra("lotname", lotname);
                    intent.putExtra("lotarea", area);
                    intent.putExtra("type", type);
                    // The out tap reuses every in-tap extra key, changing only the filter, status
                    // and count values.
                    intent.putExtra("filtertype", "2");
                    intent.putExtra("vehicletype", vehicletype);
                    intent.putExtra("vehicle_in_out_status", "Closed");
                    intent.putExtra("vehicle_in_out_count", vehicleoutcount);
                    intent.putExtra("lotnum", lotnum);
                    intent.putExtra("lotid", lotid);
                    intent.putExtra("finalserverdate", finalserverdate);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size is called on it directly.
        return dashVehicleStatusDataModelList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // This override only delegates to the superclass.
        super.onAttachedToRecyclerView(recyclerView);
    }
}
