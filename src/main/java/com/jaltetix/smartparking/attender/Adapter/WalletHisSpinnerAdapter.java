/*
 * Feeds a Spinner with WalletHisSpinnerModel entries, showing each entry's date string in the bold
 * Calibri font. The given row view is reused when present and inflated only when null, and the
 * item id is the list position.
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
import com.jaltetix.smartparking.attender.modules.WalletHisSpinnerModel;

import java.util.List;

public class WalletHisSpinnerAdapter extends BaseAdapter {

    Context context;
    List<WalletHisSpinnerModel> walletHisSpinnerModelList;


    public WalletHisSpinnerAdapter(Context context, List<WalletHisSpinnerModel> walletHisSpinnerModelList) {
        this.context = context;
        this.walletHisSpinnerModelList = walletHisSpinnerModelList;
    }

    @Override
    public int getCount() {
        return walletHisSpinnerModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return walletHisSpinnerModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view skips inflation and is rebound with this position's date below.
        if (view == null) {
            view = inflter.inflate(R.layout.layout_spin_wallet_his, parent, false);
        }

        WalletHisSpinnerModel walletHisSpinnerModel = walletHisSpinnerModelList.get(position);

        TextView txt_spin_search_type = (TextView) view.findViewById(R.id.txt_spin_search_type);
        Typeface typeface= Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");
        txt_spin_search_type.setTypeface(typeface);
        // The date text is shown unchanged, with no parsing or reformatting.
        txt_spin_search_type.setText(walletHisSpinnerModel.getDate());

        return view;
    }


}
