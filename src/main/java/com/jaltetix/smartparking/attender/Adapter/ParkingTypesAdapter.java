/*
 * Supplies one row per parking type to an AdapterView, showing each type's getName text in bold
 * Calibri. It inflates spin_vehicle_layout, the same layout ParkingLotAdapter uses. getItem
 * returns the GetParkingTypesDataModel itself, and getItemId is the position. BaseAdapter's
 * getDropDownView delegates to getView, so dropdown rows look the same.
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
import com.jaltetix.smartparking.attender.ResponseModule.GetParkingTypesModule.GetParkingTypesDataModel;

import java.util.List;

public class ParkingTypesAdapter extends BaseAdapter {

    Context context;
    List<GetParkingTypesDataModel> getParkingTypesDataModelList;

    public ParkingTypesAdapter(Context context ,List<GetParkingTypesDataModel> getParkingTypesDataModelList){

        this.context  = context;
        this.getParkingTypesDataModelList = getParkingTypesDataModelList;

    }

    @Override
    public int getCount() {
        return getParkingTypesDataModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return getParkingTypesDataModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflation happens only when no recycled view is supplied. The text is set on every call,
        // so a reused view never shows a stale type name.
        if(view==null)
        {
            view = inflater.inflate(R.layout.spin_vehicle_layout, viewGroup, false);
        }

        GetParkingTypesDataModel getParkingTypesDataModelnew = getParkingTypesDataModelList.get(i);

        TextView txt_vehicle_type=view.findViewById(R.id.txt_spin_vehicle_type);

        // The font asset is loaded on each call. If the file is absent, createFromAsset throws and
        // the row is not built.
        Typeface face= Typeface.createFromAsset(context.getAssets(),"fonts/CALIBRIB.TTF");//font css

        txt_vehicle_type.setTypeface(face);

        txt_vehicle_type.setText(getParkingTypesDataModelnew.getName());

        return view;
    }
}
