/*
 * Fills a RecyclerView with a summary card per vehicle type: the total slots, the available slots,
 * an occupied count derived from those two, and a type icon. Numbers and type names get a bold
 * Calibri face, and the label views beside them get a regular one. Both faces are loaded from
 * assets on every bind. The list passed in is held by reference and is read by getItemCount and
 * onBindViewHolder, so the caller owns changes to it and must notify the adapter after making
 * them.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.DashTotalAvaiSlotModule.DashTotalAvaiSlotDataModel;

import java.util.List;

public class HomeTotalSlotsAdapter extends RecyclerView.Adapter<HomeTotalSlotsAdapter.MyViewHolder> {

    private Context mContext;
    int pos, filterpos;


    private List<DashTotalAvaiSlotDataModel> dashTotalAvaiSlotDataModelList;


    /**
     * The context is used for asset fonts and Glide on each bind, and the list must be non-null
     * because getItemCount calls size on it.
     */
    public HomeTotalSlotsAdapter(Context mContext, int pos, List<DashTotalAvaiSlotDataModel> dashTotalAvaiSlotDataModelList) {

        this.mContext = mContext;
        this.dashTotalAvaiSlotDataModelList = dashTotalAvaiSlotDataModelList;
        this.pos = pos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dashboard_totalslots_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final DashTotalAvaiSlotDataModel dashTotalAvaiSlotDataModel = dashTotalAvaiSlotDataModelList.get(position);

        // The bold face goes on the four value views: the type name, the total, the available
        // count and the occupied count.
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");//font css

        holder.txt_totel_slot_vehi_type.setTypeface(face);
        holder.txt_total_slot.setTypeface(face);
        holder.txt_avai_slot.setTypeface(face);
        holder.txt_occu_vehicle.setTypeface(face);

        // The txt_dis_ views are the labels beside each number. They get the regular face, and
        // nothing here sets their text, so they show whatever the layout defines.
        Typeface faces = Typeface.createFromAsset(mContext.getAssets(), "fonts/Calibri.ttf");//font css

        holder.txt_dis_total_slot.setTypeface(faces);
        holder.txt_dis_avai_slot.setTypeface(faces);
        holder.txt_dis_occu_vehicle.setTypeface(faces);

        // This uses the same exact, case-sensitive match as HomeAvaiSlotsAdapter but loads
        // different drawables for the same type strings. Any other type loads nothing into
        // img_vehi_type.
        if (dashTotalAvaiSlotDataModel.getType().equals("Bike")) {

            Glide.with(mContext).load(R.drawable.bikenew).into(holder.img_vehi_type);

        } else if (dashTotalAvaiSlotDataModel.getType().equals("Car")) {

            Glide.with(mContext).load(R.drawable.carnew).into(holder.img_vehi_type);

        } else if (dashTotalAvaiSlotDataModel.getType().equals("Bus")) {

            Glide.with(mContext).load(R.drawable.bus).into(holder.img_vehi_type);

        } else if (dashTotalAvaiSlotDataModel.getType().equals("Truck")) {

            Glide.with(mContext).load(R.drawable.truck).into(holder.img_vehi_type);
        }

        holder.txt_totel_slot_vehi_type.setText(dashTotalAvaiSlotDataModel.getType());
        // getCount is the total slot count. With 20 total and 15 available, txt_total_slot shows
        // "20" and txt_avai_slot shows "15". String.valueOf keeps setText from treating the number
        // as a resource id.
        holder.txt_total_slot.setText(String.valueOf(dashTotalAvaiSlotDataModel.getCount()));
        holder.txt_avai_slot.setText(String.valueOf(dashTotalAvaiSlotDataModel.getAvailablecount()));
        // Occupied is derived from the total minus the available count, e.g. 20 total and 15
        // available shows 5. Both getters are unboxed, so a null value throws here.
        int occu = dashTotalAvaiSlotDataModel.getCount() - dashTotalAvaiSlotDataModel.getAvailablecount();
        holder.txt_occu_vehicle.setText(String.valueOf(occu));

        holder.card_home_parking_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        return dashTotalAvaiSlotDataModelList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The holder binds seven text views, the type icon and card_home_parking_details, which is the
     * view that receives the row click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_totel_slot_vehi_type, txt_total_slot, txt_avai_slot, txt_dis_total_slot, txt_dis_avai_slot, txt_occu_vehicle, txt_dis_occu_vehicle;
        public ImageView img_vehi_type;
        public CardView card_home_parking_details;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_totel_slot_vehi_type = itemView.findViewById(R.id.txt_totel_slot_vehi_type);
            txt_total_slot = itemView.findViewById(R.id.txt_total_slot);
            txt_avai_slot = itemView.findViewById(R.id.txt_avai_slot);

            txt_dis_total_slot = itemView.findViewById(R.id.txt_dis_total_slot);
            txt_dis_avai_slot = itemView.findViewById(R.id.txt_dis_avai_slot);

            txt_occu_vehicle = itemView.findViewById(R.id.txt_occu_vehicle);
            txt_dis_occu_vehicle = itemView.findViewById(R.id.txt_dis_occu_vehicle);

            img_vehi_type = itemView.findViewById(R.id.img_vehi_type);

            card_home_parking_details = itemView.findViewById(R.id.card_home_parking_details);
        }
    }
}
