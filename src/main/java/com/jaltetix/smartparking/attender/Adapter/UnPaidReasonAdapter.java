/*
 * Supplies the unpaid-reason strings to a list-style widget such as a spinner, one text row per
 * reason. Each row reuses the spin_vehicle_layout row and is drawn in the bold asset font.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltetix.smartparking.attender.R;

import java.util.List;

public class UnPaidReasonAdapter extends BaseAdapter {
    Context context;
    List<String> unPaidReasonList;

    public UnPaidReasonAdapter(Context context, List<String> unPaidReasonList) {
        this.context = context;
        this.unPaidReasonList = unPaidReasonList;
    }

    @Override
    public int getCount() {
        // Positions are plain list indices, and getItemId returns the position itself, so ids
        // change whenever the list changes.
        return unPaidReasonList.size();
    }

    @Override
    public Object getItem(int i) {
        return unPaidReasonList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row is inflated only when no recycled view is offered; a recycled view is filled again
        // below.
        if (view == null) {

            view = inflater.inflate(R.layout.spin_vehicle_layout, viewGroup, false);

        }
        TextView txtSpinVehicleType;
        txtSpinVehicleType = (TextView) view.findViewById(R.id.txt_spin_vehicle_type);

        // The font is loaded from assets on every getView call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");
        txtSpinVehicleType.setTypeface(typeface);

        // The row text is the reason string at this position.
        txtSpinVehicleType.setText(unPaidReasonList.get(position).toString());

        return view;
    }
}
