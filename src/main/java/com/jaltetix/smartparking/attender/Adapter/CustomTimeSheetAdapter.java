/*
 * Renders time-sheet entries as list rows. Each TimeSheet supplies a check-in value, a check-out
 * value and an hours value. The bold Calibri face is set on the check-in, check-out and hours
 * labels, and the regular face on the two date fields. Views are looked up again on every call,
 * with no holder cached on the row.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.modules.TimeSheet;

import java.util.List;

public class CustomTimeSheetAdapter extends BaseAdapter {

    List<TimeSheet> timeSheetList;
    Context context;

    public CustomTimeSheetAdapter(Context context, List<TimeSheet> timeSheetList) {
        this.context = context;
        this.timeSheetList = timeSheetList;
    }

    @Override
    public int getCount() {
        return timeSheetList.size();
    }

    @Override
    public Object getItem(int position) {
        return timeSheetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This suppresses lint's ViewHolder warning, which fires because findViewById runs on every
     * bind instead of once per inflated row.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // Passing a null root means the layout's own root layout params are dropped, and the
            // list gives the row default ones.
            convertView = mInflater.inflate(R.layout.layout_timesheet_list, null);
        }

        TextView txt_sheetlist_cin = (TextView) convertView.findViewById(R.id.txt_sheetlist_cin);
        TextView txt_sheetlist_cin_date = (TextView) convertView.findViewById(R.id.txt_sheetlist_cin_date);
        TextView txt_sheetlist_cout = (TextView) convertView.findViewById(R.id.txt_sheetlist_cout);
        TextView txt_sheetlist_cout_date = (TextView) convertView.findViewById(R.id.txt_sheetlist_cout_date);
        TextView txt_sheetlist_hours = (TextView) convertView.findViewById(R.id.txt_sheetlist_hours);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");
        txt_sheetlist_cin.setTypeface(tf);
        txt_sheetlist_cout.setTypeface(tf);
        txt_sheetlist_hours.setTypeface(tf);

        // The regular face goes only on the two date fields, which sets them apart from the bold
        // labels.
        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
        txt_sheetlist_cin_date.setTypeface(tf1);
        txt_sheetlist_cout_date.setTypeface(tf1);

        // The item is fetched through getItem and cast back from Object. This works because
        // getItem returns the same TimeSheet instance from the list.
        TimeSheet timeSheet = (TimeSheet) getItem(position);

        // The check-in and check-out strings go into the date fields. The hours value goes into
        // its own bold field.
        txt_sheetlist_cin_date.setText(timeSheet.getCheckin());
        txt_sheetlist_cout_date.setText(timeSheet.getCheckout());
        txt_sheetlist_hours.setText(timeSheet.getHours());

        return convertView;
    }
}
