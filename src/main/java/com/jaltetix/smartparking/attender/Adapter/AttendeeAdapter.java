/*
 * RecyclerView adapter that lists a supervisor's attenders, one card each. Each card shows the
 * attender's name, an active label, wallet, other and total amounts, and the available balance.
 * onBindViewHolder fills each row from the shared list and sets two click paths. The Load button
 * calls back into AttendeeScreen.loadAmtDialog. The card itself opens AttendeeDetailsScreen for
 * that attender. The adapter keeps the caller's list reference and never changes it.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.AttendeeDetailsScreen;
import com.jaltetix.smartparking.attender.Activity.AttendeeScreen;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorAttendeeModule.SupervisorAttendeeDataModel;

import java.util.List;

public class AttendeeAdapter extends RecyclerView.Adapter<AttendeeAdapter.MyViewHolder> {

    Context mContext;
    List<SupervisorAttendeeDataModel> supervisorAttendeeDataModelList;


    /**
     * The list is stored by reference, so the caller must notify the adapter after changing it.
     * mContext must be an AttendeeScreen, because the Load click casts it to that type.
     */
    public AttendeeAdapter(Context mContext,List<SupervisorAttendeeDataModel> supervisorAttendeeDataModelList) {

        this.mContext = mContext;
        this.supervisorAttendeeDataModelList=supervisorAttendeeDataModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_attendee_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Final so the click listeners below can capture this row's model.
        final SupervisorAttendeeDataModel supervisorAttendeeDataModel=supervisorAttendeeDataModelList.get(position);

        Typeface txt_font_bold = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");
        holder.txt_attendeeName.setTypeface(txt_font_bold);

        Typeface txt_reg_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/Calibri.ttf");
        holder.txt_totalBkg.setTypeface(txt_reg_font);
        holder.txt_walletBkg.setTypeface(txt_reg_font);
        holder.txt_onlineBkg.setTypeface(txt_reg_font);
        holder.txt_attendeeAvaiAmt.setTypeface(txt_reg_font);


        holder.txt_attendeeName.setText(supervisorAttendeeDataModel.getFirstname() + " " + supervisorAttendeeDataModel.getLastname());

        // A login value of "1" shows "( In active )" in red; any other value shows "( Active )" in
        // green. Both branches set text and color so a recycled row never keeps the previous
        // attender's label.
        if(supervisorAttendeeDataModel.getLogin().equals("1")){

            holder.txt_attendeeActive.setText("( In active )");
            holder.txt_attendeeActive.setTextColor(Color.parseColor("#d50000"));
        }else {
            holder.txt_attendeeActive.setText("( Active )");
            holder.txt_attendeeActive.setTextColor(Color.parseColor("#388E3C"));
        }
        // Total is the integer sum of the two amounts, for example wallet 120 and other 80 show
        // "200".
        int total_bkg = supervisorAttendeeDataModel.getWalletamt() + supervisorAttendeeDataModel.getOtheramt();

        holder.txt_totalBkg.setText(String.valueOf(total_bkg));
        holder.txt_walletBkg.setText(String.valueOf(supervisorAttendeeDataModel.getWalletamt()));
        holder.txt_onlineBkg.setText(String.valueOf(supervisorAttendeeDataModel.getOtheramt()));
        // Prefixed with the rupee sign and a space.
        holder.txt_attendeeAvaiAmt.setText("\u20B9"+" "+supervisorAttendeeDataModel.getAvilableamt());

        // Load is enabled and purple only when status, deleted and approve are all "1". Any other
        // combination greys it out as "Deactivated". Each branch resets background, text color and
        // text for recycled views.
        if(supervisorAttendeeDataModel.getStatus().equals("1") && supervisorAttendeeDataModel.getDeleted().equals("1")
                && supervisorAttendeeDataModel.getApprove().equals("1")){

            holder.lin_load.setEnabled(true);
            holder.lin_load.setBackgroundColor(Color.parseColor("#5e006c"));
            holder.txt_load.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txt_load.setText("Load");


        }else {

            holder.lin_load.setEnabled(false);
            holder.lin_load.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.txt_load.setTextColor(Color.parseColor("#9E9E9E"));
            holder.txt_load.setText("Deactivated");
        }

        // Passes id, full name, available amount and aid to the hosting activity's dialog; the
        // cast throws ClassCastException if the adapter was built with any other context.
        holder.lin_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name=supervisorAttendeeDataModel.getFirstname() + " " + supervisorAttendeeDataModel.getLastname();

                ((AttendeeScreen) mContext).loadAmtDialog(supervisorAttendeeDataModel.getId(),name,supervisorAttendeeDataModel.getAvilableamt(),supervisorAttendeeDataModel.getAid());

            }
        });


        // Opens the details screen with the attender id under the "attender" extra key.
        holder.card_attendee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent=new Intent(mContext, AttendeeDetailsScreen.class);
                mIntent.putExtra("attender",supervisorAttendeeDataModel.getId());
                mContext.startActivity(mIntent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return supervisorAttendeeDataModelList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up the card's views once per holder so binding only sets text, fonts and colors.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout lin_load;

        public CardView card_attendee;

        public TextView txt_attendeeName,txt_attendeeActive,txt_totalBkg,txt_walletBkg,txt_onlineBkg,txt_attendeeAvaiAmt,txt_load;

        public MyViewHolder(View itemView) {
            super(itemView);

            lin_load=itemView.findViewById(R.id.lin_load);

            card_attendee=itemView.findViewById(R.id.card_attendee);
            txt_attendeeName=itemView.findViewById(R.id.txt_attendeeName);
            txt_attendeeActive=itemView.findViewById(R.id.txt_attendeeActive);
            txt_totalBkg=itemView.findViewById(R.id.txt_totalBkg);
            txt_walletBkg=itemView.findViewById(R.id.txt_walletBkg);
            txt_onlineBkg=itemView.findViewById(R.id.txt_onlineBkg);
            txt_attendeeAvaiAmt=itemView.findViewById(R.id.txt_attendeeAvaiAmt);
            txt_load=itemView.findViewById(R.id.txt_load);

        }
    }
}
