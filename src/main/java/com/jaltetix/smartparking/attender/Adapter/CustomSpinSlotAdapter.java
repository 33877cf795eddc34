/*
 * Supplies SpinSlotModel items to an AdapterView such as a Spinner, showing each item's slot
 * number in one bold Calibri TextView per row. The adapter keeps the caller's list rather than a
 * copy, so later edits by the caller show up in later getView calls.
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
import com.jaltetix.smartparking.attender.modules.SpinSlotModel;

import java.util.List;

public class CustomSpinSlotAdapter extends BaseAdapter {

    List<SpinSlotModel> spinSlotModelList;
    Context context;

    public CustomSpinSlotAdapter(Context context, List<SpinSlotModel> spinSlotModelList) {
        this.context = context;
        this.spinSlotModelList = spinSlotModelList;
    }

    @Override
    public int getCount() {
        return spinSlotModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return spinSlotModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids are not stable: they move with the items when the
        // list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as is. Inflating against parent with attachToRoot false applies
        // the parent's layout params without adding the view to it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spin_vehicle_layout, parent, false);
        }

        // The position must lie within the list. get throws for any index outside 0 to size minus
        // one.
        SpinSlotModel spinSlotModel = spinSlotModelList.get(position);

        TextView txt_spin_vehicle_type = (TextView) convertView.findViewById(R.id.txt_spin_vehicle_type);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");
        txt_spin_vehicle_type.setTypeface(tf);

        txt_spin_vehicle_type.setText(spinSlotModel.getSlot_num());

        return convertView;
    }
}
