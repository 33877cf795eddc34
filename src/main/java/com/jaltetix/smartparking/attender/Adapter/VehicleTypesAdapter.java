/*
 * Feeds a Spinner with vehicle types from GetVehicleTypesDataModel, one text row per entry in the
 * bold Calibri font. Row views are reused when the Spinner passes one back and inflated only when
 * it passes null, and the item id is simply the list position.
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
import com.jaltetix.smartparking.attender.ResponseModule.VehicleTypesModule.GetVehicleTypesDataModel;

import java.util.List;

public class VehicleTypesAdapter extends BaseAdapter {

    Context context;
    List<GetVehicleTypesDataModel> getVehicleTypesDataModelList;


    public VehicleTypesAdapter(Context context, List<GetVehicleTypesDataModel> getVehicleTypesDataModelList) {
        this.context = context;
        this.getVehicleTypesDataModelList = getVehicleTypesDataModelList;
    }

    @Override
    public int getCount() {
        return getVehicleTypesDataModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return getVehicleTypesDataModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only when no recycled view is given; a reused view is rebound with the new
        // position's text below.
        if (view == null) {
            view = inflter.inflate(R.layout.spin_vehicle_layout, parent, false);
        }

        GetVehicleTypesDataModel getVehicleTypesDataModel = getVehicleTypesDataModelList.get(position);

        TextView txt_spin_vehicle_type = (TextView) view.findViewById(R.id.txt_spin_vehicle_type);

        Typeface typeface= Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");
        txt_spin_vehicle_type.setTypeface(typeface);
        // Text is set on every call, so a reused row always shows the current entry's type.
        txt_spin_vehicle_type.setText(getVehicleTypesDataModel.getVehicletype());

        return view;
    }


}
