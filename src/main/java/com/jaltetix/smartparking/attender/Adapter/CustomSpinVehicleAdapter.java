/*
 * Supplies VehicleTypeModel items to an AdapterView such as a Spinner, showing each item's vehicle
 * type in bold Calibri. It inflates the same row layout and TextView id as the slot spinner
 * adapter, so the two lists look the same.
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
import com.jaltetix.smartparking.attender.modules.VehicleTypeModel;

import java.util.List;

public class CustomSpinVehicleAdapter extends BaseAdapter {

    List<VehicleTypeModel> vehicleTypeModelList;
    Context context;

    public CustomSpinVehicleAdapter(Context context, List<VehicleTypeModel> vehicleTypeModelList) {
        this.context = context;
        this.vehicleTypeModelList = vehicleTypeModelList;
    }

    @Override
    public int getCount() {
        return vehicleTypeModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicleTypeModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a place in the list, not a vehicle type.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The row is inflated only when no recycled view is given. The attachToRoot flag is false
        // so the AdapterView itself adds the row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spin_vehicle_layout, parent, false);
        }

        VehicleTypeModel vehicleTypeModel = vehicleTypeModelList.get(position);

        TextView txt_spin_vehicle_type = (TextView) convertView.findViewById(R.id.txt_spin_vehicle_type);
        // The font file is read from assets on every getView call, once per row drawn.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");
        txt_spin_vehicle_type.setTypeface(tf);

        txt_spin_vehicle_type.setText(vehicleTypeModel.getVehicle_type());

        return convertView;
    }
}
