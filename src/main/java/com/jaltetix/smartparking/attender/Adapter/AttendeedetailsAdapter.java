/*
 * RecyclerView adapter for wallet history entries, drawn with the layout_wallet_history row. Each
 * entry shows its date, attender name, approver, verifier, remark and amount. onBindViewHolder
 * reformats the entry's date and maps its approve and verify codes to colored status labels. The
 * list passed to the constructor is kept by reference and only read.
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

public class AttendeedetailsAdapter extends RecyclerView.Adapter<AttendeedetailsAdapter.MyViewHolder> {

    private Context mContext;
    private List<WalletHisDataModel> walletHisDataModelList;


    public class MyViewHolder extends RecyclerView.ViewHolder {


        public TextView txt_date, txt_name, txt_supervisorName, txt_amt, txt_remarks,txt_approve,txt_verified,
                  txt_VerifyName;


        public MyViewHolder(View view) {
            super(view);


            txt_date = view.findViewById(R.id.txt_date);
            txt_name = view.findViewById(R.id.txt_name);
            txt_supervisorName = view.findViewById(R.id.txt_supervisorName);
            txt_amt = view.findViewById(R.id.txt_amt);
            txt_remarks = view.findViewById(R.id.txt_remarks);

            txt_approve = view.findViewById(R.id.txt_approve);
            txt_verified = view.findViewById(R.id.txt_verified);

            txt_VerifyName = view.findViewById(R.id.txt_VerifyName);
        }
    }


    public AttendeedetailsAdapter(Context mContext, List<WalletHisDataModel> walletHisDataModelList) {
        this.mContext = mContext;
        this.walletHisDataModelList = walletHisDataModelList;
    }

    @Override
    public AttendeedetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_wallet_history, parent, false);

        return new AttendeedetailsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AttendeedetailsAdapter.MyViewHolder holder, int position) {

        // Fonts are loaded from assets on each bind; the bold face goes to name and amount, the
        // regular face to the other text.
        WalletHisDataModel walletHisDataModel = walletHisDataModelList.get(position);

        Typeface txt_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");
        holder.txt_name.setTypeface(txt_font);
        holder.txt_amt.setTypeface(txt_font);

        Typeface txt_font_reg = Typeface.createFromAsset(mContext.getAssets(), "fonts/Calibri.ttf");
        holder.txt_remarks.setTypeface(txt_font_reg);
        holder.txt_supervisorName.setTypeface(txt_font_reg);
        holder.txt_date.setTypeface(txt_font_reg);
        holder.txt_approve.setTypeface(txt_font_reg);
        holder.txt_verified.setTypeface(txt_font_reg);
        holder.txt_VerifyName.setTypeface(txt_font_reg);


        // Parses cdate as yyyy-MM-dd. parse reads only the leading text, so a value with a
        // trailing time still parses. A non-matching value leaves date null.
        Date date = null;
        SimpleDateFormat dt;

        dt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = dt.parse(walletHisDataModel.getCdate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat dt1 = new SimpleDateFormat("dd-MM-yyyy");
        // A parsed value is shown day first (dd-MM-yyyy); an unparsable one is shown exactly as
        // received.
        String cdate = date != null ? dt1.format(date) : walletHisDataModel.getCdate();


        holder.txt_date.setText("Date : "+cdate);

        holder.txt_name.setText(walletHisDataModel.getFirstname() + " " + walletHisDataModel.getLastname());


        holder.txt_supervisorName.setText("Approved by - "+walletHisDataModel.getSupervisorName());

        holder.txt_VerifyName.setText("Verified by - "+walletHisDataModel.getRequestverifyby());

        holder.txt_remarks.setText("Remarks - "+walletHisDataModel.getRemark());
        holder.txt_amt.setText("\u20B9" + " " + walletHisDataModel.getWalletamt());


        // Approve "1" shows orange "Pending" and "2" shows grey "Approved". Any other code blanks
        // the text without setting a color.
        if (walletHisDataModel.getApprove().equals("1")){

            holder.txt_approve.setText("Pending");
            holder.txt_approve.setTextColor(Color.parseColor("#FFA500"));

        }else if (walletHisDataModel.getApprove().equals("2")){

            holder.txt_approve.setText("Approved");
            holder.txt_approve.setTextColor(Color.parseColor("#454547"));

        }else {

            holder.txt_approve.setText("");

        }


        // Verify "1" shows red "Not Verified" and "2" shows green "Verified". Anything else shows
        // red "Contact admin", so every row gets a verify label.
        if (walletHisDataModel.getVerify().equals("1")){

            holder.txt_verified.setText("Not Verified");
            holder.txt_verified.setTextColor(Color.parseColor("#d50000"));

        }else if (walletHisDataModel.getVerify().equals("2")){

            holder.txt_verified.setText("Verified");
            holder.txt_verified.setTextColor(Color.parseColor("#388E3C"));

        }else {

            holder.txt_verified.setText("Contact admin");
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
