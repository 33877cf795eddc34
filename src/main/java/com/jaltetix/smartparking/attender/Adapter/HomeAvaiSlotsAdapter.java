/*
 * Fills a RecyclerView with one row per vehicle type, showing the type name, its available slot
 * count and an icon picked by matching the type string. The caller's list is kept by reference,
 * and getItemCount and onBindViewHolder both read it live, so the caller must call the usual
 * RecyclerView notify methods after changing it. Rows inflate the same dashboard item layout that
 * HomeTotalSlotsAdapter uses, but only the type text, count text and icon views are touched here.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.DashTotalAvaiSlotModule.DashTotalAvaiSlotDataModel;

import java.util.List;

public class HomeAvaiSlotsAdapter extends RecyclerView.Adapter<HomeAvaiSlotsAdapter.MyViewHolder> {

    private Context mContext;


    private List<DashTotalAvaiSlotDataModel> dashTotalAvaiSlotDataModelList;


    /**
     * mContext is used later for asset fonts and Glide, so it must stay valid while rows can still
     * be bound; the list must be non-null because getItemCount calls size on it.
     */
    public HomeAvaiSlotsAdapter(Context mContext, List<DashTotalAvaiSlotDataModel> dashTotalAvaiSlotDataModelList) {

        this.mContext = mContext;
        this.dashTotalAvaiSlotDataModelList = dashTotalAvaiSlotDataModelList;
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

        // The bold Calibri asset is loaded again on every bind; if the asset file is absent,
        // createFromAsset throws and the bind fails.
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");//font css

        holder.txt_totel_slot_vehi_type.setTypeface(face);
        holder.txt_total_slot.setTypeface(face);

        holder.txt_totel_slot_vehi_type.setText(dashTotalAvaiSlotDataModel.getType());
        // String.valueOf is needed because passing a bare int to setText would be read as a string
        // resource id.
        holder.txt_total_slot.setText(String.valueOf(dashTotalAvaiSlotDataModel.getAvailablecount()));

        // Matching is exact and case-sensitive, and getType must not be null. A type such as
        // "bike" or "Van" loads no drawable and leaves img_vehi_type as it was.
        if (dashTotalAvaiSlotDataModel.getType().equals("Bike")) {

            Glide.with(mContext).load(R.drawable.bikenew1).into(holder.img_vehi_type);

        } else if (dashTotalAvaiSlotDataModel.getType().equals("Car")) {

            Glide.with(mContext).load(R.drawable.carnew1).into(holder.img_vehi_type);

        } else if (dashTotalAvaiSlotDataModel.getType().equals("Bus")) {

            Glide.with(mContext).load(R.drawable.busnew).into(holder.img_vehi_type);

        } else if (dashTotalAvaiSlotDataModel.getType().equals("Truck")) {

            Glide.with(mContext).load(R.drawable.trucknew).into(holder.img_vehi_type);
        }


    }

    @Override
    public int getItemCount() {
        return dashTotalAvaiSlotDataModelList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_totel_slot_vehi_type, txt_total_slot;
        public ImageView img_vehi_type;


        /**
         * The views are looked up once, when the holder is created, so each bind only sets
         * typefaces, text and images.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_totel_slot_vehi_type = itemView.findViewById(R.id.txt_totel_slot_vehi_type);
            txt_total_slot = itemView.findViewById(R.id.txt_total_slot);

            img_vehi_type = itemView.findViewById(R.id.img_vehi_type);

        }
    }
}
