/*
 * Lists attendee wallet credit requests, one row each, showing the attendee name, amount in
 * rupees, remark, approving supervisor, verifier and request date. The date arrives as yyyy-MM-dd
 * and is shown as dd-MM-yyyy, or as the raw text when it cannot be parsed. The approve and verify
 * codes are mapped to coloured status labels, and every branch sets the label text, so a recycled
 * row never keeps an old status. Data flows one way from the list given at construction into the
 * bound views, and rows have no click handlers.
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
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorWiseAttndeeWalletModule.SupervisorWiseAttendeeListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SupervisorCreditHisAdapter extends RecyclerView.Adapter<SupervisorCreditHisAdapter.MyViewHolder> {

    /**
     * The M context.
     */
    private Context mContext;
    /**
     * The adapter keeps the caller's list reference and reads it on each bind.
     */
    List<SupervisorWiseAttendeeListModel> supervisorWiseAttendeeListModelList;

    /**
     * The context is used only to load fonts from assets.
     */
    public SupervisorCreditHisAdapter(Context mContext, List<SupervisorWiseAttendeeListModel> supervisorWiseAttendeeListModelList) {
        this.mContext = mContext;
        this.supervisorWiseAttendeeListModelList = supervisorWiseAttendeeListModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_supervisor_credit_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SupervisorWiseAttendeeListModel supervisorWiseAttendeeListModel = supervisorWiseAttendeeListModelList.get(position);

        // The bold face goes on the name and amount; a regular face is loaded next for the
        // secondary lines.
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");

        holder.txt_name.setTypeface(face);
        holder.txt_amt.setTypeface(face);



        Typeface face2 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Calibri.ttf");

        holder.txt_remarks.setTypeface(face2);
        holder.txt_supervisorName.setTypeface(face2);
        holder.txt_date.setTypeface(face2);
        holder.txt_approve.setTypeface(face2);
        holder.txt_verified.setTypeface(face2);
        holder.txt_VerifyName.setTypeface(face2);
        Date date = null;
        // Day first, then month, then the four-digit year, each part separated by a hyphen.
        String outputPattern = "dd-MM-yyyy";

        // DateFormat.parse(String) reads from the start of the text and ignores anything after the
        // match, so a value with a time after the date still yields the date.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");


        try {

            // On ParseException, date stays null, and the fallback below depends on that.
            date = inputFormat.parse(supervisorWiseAttendeeListModel.getCdate());

        } catch (ParseException e) {
            // The failure is only logged, and binding goes on with the raw string.
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        // Fall back to the raw value when the date could not be parsed
        String dateAfter = date != null ? outputFormat.format(date) : supervisorWiseAttendeeListModel.getCdate();
        holder.txt_date.setText("Date : " + dateAfter);
        // First and last name are joined with a single space.
        holder.txt_name.setText(supervisorWiseAttendeeListModel.getFirstname() + " " + supervisorWiseAttendeeListModel.getLastname());
        holder.txt_supervisorName.setText("Approved by - " + supervisorWiseAttendeeListModel.getSupervisorName());
        holder.txt_VerifyName.setText("Verified by - " + supervisorWiseAttendeeListModel.getRequestverifyby());
        holder.txt_remarks.setText("Remarks - " + supervisorWiseAttendeeListModel.getRemark());
        // The amount gets the rupee sign and is shown as returned, with no decimal formatting.
        holder.txt_amt.setText("₹ " + supervisorWiseAttendeeListModel.getWalletamt());

        // "1" means pending and "2" means approved. Any other value clears the label, so a recycled
        // row does not keep the text of the item it last showed.
        if(supervisorWiseAttendeeListModel.getApprove().equals("1")) {
            holder.txt_approve.setText("Pending");
            // Pending is shown in orange.
            holder.txt_approve.setTextColor(Color.parseColor("#FFA500"));
        } else if (supervisorWiseAttendeeListModel.getApprove().equals("2")) {
            holder.txt_approve.setText("Approved");
            holder.txt_approve.setTextColor(Color.parseColor("#454547"));
        } else {
            // Only the text is reset here; the colour stays as the last row left it, but empty
            // text shows nothing.
            holder.txt_approve.setText("");
        }
       // The verify code uses the same values: "1" shows Not Verified in red, "2" shows Verified
       // in green, and anything else shows "Contact Admin" in the same red.
       if(supervisorWiseAttendeeListModel.getVerify().equals("1")){
           holder.txt_verified.setText("Not Verified");
           holder.txt_verified.setTextColor(Color.parseColor("#d50000"));
       } else if(supervisorWiseAttendeeListModel.getVerify().equals("2")){
           holder.txt_verified.setText("Verified");
           holder.txt_verified.setTextColor(Color.parseColor("#388E3C"));
       } else {
           holder.txt_verified.setText("Contact Admin");
           holder.txt_verified.setTextColor(Color.parseColor("#d50000"));
       }
    }

    @Override
    public int getItemCount() {
        // One row per list entry.
        return supervisorWiseAttendeeListModelList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Adds no behaviour beyond the base class.
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The type My view holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * All eight text fields are set on every bind.
         */
        public TextView txt_date, txt_name, txt_supervisorName, txt_amt, txt_remarks, txt_approve, txt_verified, txt_VerifyName;

        /**
         * Instantiates a new My view holder.
         *
         * @param itemView the item view
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every rebind.
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_supervisorName = itemView.findViewById(R.id.txt_supervisorName);
            txt_amt = itemView.findViewById(R.id.txt_amt);
            txt_remarks = itemView.findViewById(R.id.txt_remarks);
            txt_approve = itemView.findViewById(R.id.txt_approve);
            txt_verified = itemView.findViewById(R.id.txt_verified);
            txt_VerifyName = itemView.findViewById(R.id.txt_VerifyName);
        }
    }
}
