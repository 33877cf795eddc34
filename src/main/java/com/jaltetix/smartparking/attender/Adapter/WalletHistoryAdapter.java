/*
 * Binds wallet history records to rows showing date, name, approver, verifier, remarks, amount,
 * approval state and verification state. The record's yyyy-MM-dd date is reformatted to
 * dd-MM-yyyy, and the raw string is shown when parsing fails. Approval codes "1" and "2" and
 * verification codes "1" and "2" each map to a coloured label, and an unknown verification code
 * picks its message from the attendee type passed in at construction.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.WalletHistoryModule.WalletHisDataModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.MyViewHolder> {

    private Context mContext;
    private List<WalletHisDataModel> walletHisDataModelList;
    /**
     * Chooses which contact message an unknown verification code shows: "0" gives "Contact admin",
     * any other value "Contact Supervisor".
     */
    String attendeeType;
    public WalletHistoryAdapter(Context mContext, List<WalletHisDataModel> walletHisDataModelList, String attendeeType) {
        this.mContext = mContext;
        this.walletHisDataModelList = walletHisDataModelList;
        this.attendeeType = attendeeType;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_date,txt_name,txt_supervisorName;
        public TextView txt_amt,txt_remarks,txt_approve;
        public TextView txt_verified,txt_VerifyName;
        public MyViewHolder(View itemViewin) {
            super(itemViewin);

            txt_date = (TextView) itemViewin.findViewById(R.id.txt_date);
            txt_name = (TextView) itemViewin.findViewById(R.id.txt_name);
            txt_supervisorName = (TextView) itemViewin.findViewById(R.id.txt_supervisorName);
            txt_amt = (TextView) itemViewin.findViewById(R.id.txt_amt);
            txt_remarks = (TextView) itemViewin.findViewById(R.id.txt_remarks);
            txt_approve = (TextView) itemViewin.findViewById(R.id.txt_approve);
            txt_verified = (TextView) itemViewin.findViewById(R.id.txt_verified);
            txt_VerifyName = (TextView) itemViewin.findViewById(R.id.txt_VerifyName);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_wallet_history, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Every text field is rebound from this record, so a recycled row shows nothing from its
        // earlier one except where a branch below leaves a field untouched.
        WalletHisDataModel walletHisDataModel = walletHisDataModelList.get(position);

        Typeface headerfont= Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");
        holder.txt_name.setTypeface(headerfont);
        holder.txt_amt.setTypeface(headerfont);

        Typeface typeface= Typeface.createFromAsset(mContext.getAssets(), "fonts/Calibri.ttf");
        holder.txt_remarks.setTypeface(typeface);
        holder.txt_supervisorName.setTypeface(typeface);
        holder.txt_date.setTypeface(typeface);
        holder.txt_approve.setTypeface(typeface);
        holder.txt_verified.setTypeface(typeface);
        holder.txt_VerifyName.setTypeface(typeface);

        // Default SimpleDateFormat parsing is lenient, so out-of-range fields roll over rather
        // than fail.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // A value that cannot be parsed leaves date null, which the line after the output
            // format uses to fall back to the raw text.
            date = inputFormat.parse(walletHisDataModel.getCdate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        // fall back to the raw value when the date could not be parsed
        String outputText = date != null ? outputFormat.format(date) : walletHisDataModel.getCdate();

        holder.txt_date.setText("Date : " + outputText);
        // First and last names joined by one space; a null part prints as "null".
        holder.txt_name.setText(walletHisDataModel.getFirstname() + " " + walletHisDataModel.getLastname());
        holder.txt_supervisorName.setText("Approved by - " + walletHisDataModel.getSupervisorName());
        holder.txt_VerifyName.setText("Verified by - " + walletHisDataModel.getRequestverifyby());
        holder.txt_remarks.setText("Remarks - " + walletHisDataModel.getRemark());
        // The amount is shown as given after the rupee sign, with no decimal formatting.
        holder.txt_amt.setText("₹ " + walletHisDataModel.getWalletamt());

        // Approve "1" shows orange "Pending" and "2" shows grey "Approved". Other values clear the
        // text, so a recycled row does not keep the label of the item it last showed.
        if (walletHisDataModel.getApprove().equals("1")) {
            holder.txt_approve.setText("Pending");
            holder.txt_approve.setTextColor(Color.parseColor("#FFA500"));
        }else if(walletHisDataModel.getApprove().equals("2")){
            holder.txt_approve.setText("Approved");
            holder.txt_approve.setTextColor(Color.parseColor("#454547"));
        } else {
            holder.txt_approve.setText("");
        }

        // Verification "1" shows red "Not Verified" and "2" green "Verified"; each branch sets
        // both text and colour.
        if (walletHisDataModel.getVerify().equals("1")) {
            holder.txt_verified.setText("Not Verified");
            holder.txt_verified.setTextColor(Color.parseColor("#d50000"));
        }else if(walletHisDataModel.getVerify().equals("2")){
            holder.txt_verified.setText("Verified");
            holder.txt_verified.setTextColor(Color.parseColor("#388E3C"));
        }else if (attendeeType.equals("0")) {
            holder.txt_verified.setText("Contact admin");
            holder.txt_verified.setTextColor(Color.parseColor("#d50000"));
        }else {
            holder.txt_verified.setText("Contact Supervisor");
            holder.txt_verified.setTextColor(Color.parseColor("#d50000"));
        }

    }



    @Override
    public int getItemCount() {
        return walletHisDataModelList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }
}
