/*
 * Lists dashboard booking records, one card per DashBookingHisDataModel. Each card shows a name
 * with the invoice, the vehicle number, type and payment, the amount, and the start time. The
 * amount's colour follows the record's status. Tapping a card opens DetailsActivity with the
 * invoice and an "mActiivty" extra of "User". The filter type from the constructor is stored on
 * the adapter.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.DetailsActivity;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.DashBookingHisModule.DashBookingHisDataModel;

import java.util.List;

public class DashBookingDetailsAdapter extends RecyclerView.Adapter<DashBookingDetailsAdapter.MyViewHolder> {

    private Context mContext;
    private List<DashBookingHisDataModel> dashBookingHisDataModelList;
    String filtertype;

    /**
     * The holder runs findViewById once per inflated row, and binding reuses the cached views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtWalletListName;
        public TextView txtWalletListAmt;
        public TextView txtWalletListVehicleNum;
        public TextView txtWalletListDate;

        public CardView wallet_his_card;

        public MyViewHolder(View view) {
            super(view);

            wallet_his_card = (CardView) view.findViewById(R.id.wallet_his_card);
            txtWalletListName = (TextView) view.findViewById(R.id.txt_wallet_list_name);
            txtWalletListAmt = (TextView) view.findViewById(R.id.txt_wallet_list_amt);
            txtWalletListVehicleNum = (TextView) view.findViewById(R.id.txt_wallet_list_vehicle_num);
            txtWalletListDate = (TextView) view.findViewById(R.id.txt_wallet_list_date);
        }

    }


    /**
     * mContext is used to start activities from clicks. A non-Activity context would need
     * FLAG_ACTIVITY_NEW_TASK for startActivity to work.
     */
    public DashBookingDetailsAdapter(Context mContext, String filtertype, List<DashBookingHisDataModel> dashBookingHisDataModelList) {
        this.mContext = mContext;
        this.dashBookingHisDataModelList = dashBookingHisDataModelList;
        this.filtertype = filtertype;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_dash_booking_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DashBookingHisDataModel dashBookingHisDataModel = dashBookingHisDataModelList.get(position);

        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");
        holder.txtWalletListName.setTypeface(tf);
        holder.txtWalletListAmt.setTypeface(tf);

        Typeface tf1 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Calibri.ttf");
        holder.txtWalletListVehicleNum.setTypeface(tf1);
        holder.txtWalletListDate.setTypeface(tf1);

        // A non-empty name gives "Name (INV1)". An empty name falls back to the invoice alone.
        if (dashBookingHisDataModel.getName().length() > 0) {
            holder.txtWalletListName.setText(dashBookingHisDataModel.getName() + " (" + dashBookingHisDataModel.getInvoice() + ")");
        } else {
            holder.txtWalletListName.setText(dashBookingHisDataModel.getInvoice());
        }

        // Three fields joined by " / ", for example "AB12 / Car / Cash".
        holder.txtWalletListVehicleNum.setText(dashBookingHisDataModel.getVehicleNumber() + " / " + dashBookingHisDataModel.getVehicleType()+ " / " + dashBookingHisDataModel.getPayment());
        // Unlike the wallet list, there is no minus sign here. An amount of 120 reads "₹ 120.00".
        holder.txtWalletListAmt.setText("₹ " + dashBookingHisDataModel.getAmount() + ".00");


        // Only a status of exactly "1" gets the first colour, and every other value gets the
        // second. Both branches set a colour, so a recycled card never keeps the previous row's
        // colour.
        if (dashBookingHisDataModel.getStatus().equals("1")){
            holder.txtWalletListAmt.setTextColor(Color.parseColor("#388E3C"));
        }else {
            // Color.parseColor accepts both six-digit RRGGBB strings and eight-digit AARRGGBB
            // strings. In the eight-digit form the leading pair is alpha.
            holder.txtWalletListAmt.setTextColor(Color.parseColor("#9Ad50000"));
        }
        holder.txtWalletListDate.setText(dashBookingHisDataModel.getStartTime());

        holder.wallet_his_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailsActivity.class);
                // These extra keys, including the spelling "mActiivty", are what the launched
                // activity receives. Renaming one here alone changes that.
                intent.putExtra("mActiivty", "User");
                intent.putExtra("invoice", dashBookingHisDataModel.getInvoice());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size is called on it directly.
        return dashBookingHisDataModelList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // This override only delegates to the superclass.
        super.onAttachedToRecyclerView(recyclerView);
    }
}
