/*
 * Supplies one row per slot filter option to an AdapterView, showing each option's getFilter text
 * in bold Calibri. getItem returns the ParkingSlotFilterModel itself for selection handlers, and
 * getItemId is the position. The list is held by reference, so the caller must notify the adapter
 * after changing it.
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
import com.jaltetix.smartparking.attender.modules.ParkingSlotFilterModel;

import java.util.List;

public class ParkingSlotFilterAdapter extends BaseAdapter {

    Context context;

    List<ParkingSlotFilterModel> parkingSlotFilterModelList;

    public ParkingSlotFilterAdapter(Context context, List<ParkingSlotFilterModel> parkingSlotFilterModelList)
    {

        this.context = context;
        this.parkingSlotFilterModelList = parkingSlotFilterModelList;

    }

    @Override
    public int getCount() {
        return parkingSlotFilterModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return parkingSlotFilterModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is reused when one is given. The layout is spin_filter_slot_layout, but the
        // text view id is txt_spin_vehicle_type, so that id must exist in this layout or the
        // findViewById call returns null.
        if(view==null)
        {
            view = inflater.inflate(R.layout.spin_filter_slot_layout, viewGroup, false);
        }

        ParkingSlotFilterModel parkingSlotFilterModelnew = parkingSlotFilterModelList.get(i);

        TextView txt_vehicle_type=view.findViewById(R.id.txt_spin_vehicle_type);

        // The typeface is reloaded from assets on each getView, and a missing asset file throws
        // here.
        Typeface face= Typeface.createFromAsset(context.getAssets(),"fonts/CALIBRIB.TTF");//font css

        txt_vehicle_type.setTypeface(face);

        txt_vehicle_type.setText(parkingSlotFilterModelnew.getFilter());

        return view;
    }
}
