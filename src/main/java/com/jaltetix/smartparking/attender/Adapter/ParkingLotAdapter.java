/*
 * Supplies one row per parking lot to an AdapterView, showing each lot's name in bold Calibri.
 * getItem returns the ParkingLotData itself, so a selection handler can cast it back, and
 * getItemId is simply the position. BaseAdapter's getDropDownView delegates to getView, so
 * dropdown rows use the same layout.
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
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotData;

import java.util.List;

public class ParkingLotAdapter extends BaseAdapter {

    Context context;

    List<ParkingLotData> parkingLotDataList;

    public ParkingLotAdapter(Context context, List<ParkingLotData> parkingLotDataList) {

        this.context = context;
        this.parkingLotDataList = parkingLotDataList;

    }

    @Override
    public int getCount() {
        return parkingLotDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return parkingLotDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is reused when one is passed in, and inflation happens only when it is null.
        // Because the text is reset on every call, a recycled view always shows the lot at
        // position i.
        if (view == null) {
            view = inflater.inflate(R.layout.spin_vehicle_layout, viewGroup, false);
        }

        ParkingLotData parkingLotData = parkingLotDataList.get(i);

        TextView txt_vehicle_type = view.findViewById(R.id.txt_spin_vehicle_type);

        // The font asset is loaded on every call. If the file is absent, createFromAsset throws
        // and no row is returned.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");//font css

        txt_vehicle_type.setTypeface(face);

        txt_vehicle_type.setText(parkingLotData.getLotname());

        return view;
    }
}
