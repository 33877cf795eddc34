/*
 * RecyclerView adapter for an attender's timesheet. Each AttenderHistoryData becomes one
 * layout_timesheet_list row with start time, end time and worked hours. Only the date and hours
 * views get text from the data; the clock-in and clock-out labels just receive the bold font.
 * Empty end or hours values are shown as "-". The list is kept by reference.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.AttenderHistoryModule.AttenderHistoryData;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;

import java.util.List;

public class CustomHistoryAdapter extends RecyclerView.Adapter<CustomHistoryAdapter.MyViewHolder> {

    private Context mContext;
    private List<AttenderHistoryData> attenderHistoryDataList;
    SessionManagerSP sessionManagerSP;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_sheetlist_cin, txt_sheetlist_cin_date, txt_sheetlist_cout, txt_sheetlist_cout_date, txt_sheetlist_hours;

        public MyViewHolder(View view) {
            super(view);



            txt_sheetlist_cin = view.findViewById(R.id.txt_sheetlist_cin);
            txt_sheetlist_cin_date = view.findViewById(R.id.txt_sheetlist_cin_date);
            txt_sheetlist_cout = view.findViewById(R.id.txt_sheetlist_cout);
            txt_sheetlist_cout_date = view.findViewById(R.id.txt_sheetlist_cout_date);
            txt_sheetlist_hours = view.findViewById(R.id.txt_sheetlist_hours);
        }
    }


    public CustomHistoryAdapter(Context mContext, List<AttenderHistoryData> attenderHistoryData) {
        this.mContext = mContext;
        this.attenderHistoryDataList = attenderHistoryData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_timesheet_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The row's model; its strings are shown as received, with no date parsing or formatting.
        AttenderHistoryData mEventList = attenderHistoryDataList.get(position);

        Typeface txt_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");
        holder.txt_sheetlist_cin.setTypeface(txt_font);
        holder.txt_sheetlist_cout.setTypeface(txt_font);
        holder.txt_sheetlist_hours.setTypeface(txt_font);


        Typeface txt_font1 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Calibri.ttf");
        holder.txt_sheetlist_cin_date.setTypeface(txt_font1);
        holder.txt_sheetlist_cout_date.setTypeface(txt_font1);


        holder.txt_sheetlist_cin_date.setText(mEventList.getStartTimestamp());
        // An empty end timestamp, such as a shift still open, is shown as "-".
        if (mEventList.getEndTimestamp().length() > 0) {
            holder.txt_sheetlist_cout_date.setText(mEventList.getEndTimestamp());
        } else {
            holder.txt_sheetlist_cout_date.setText("-");

        }

        // Non-empty hours get the " HH:mm" unit suffix, so "08:30" shows as "08:30 HH:mm"; empty
        // hours show "-".
        if (mEventList.getHours().length() > 0) {
            holder.txt_sheetlist_hours.setText(mEventList.getHours() +" HH:mm");
        } else {
            holder.txt_sheetlist_hours.setText("-");

        }

    }

    @Override
    public int getItemCount() {
        return attenderHistoryDataList.size();
    }
}
