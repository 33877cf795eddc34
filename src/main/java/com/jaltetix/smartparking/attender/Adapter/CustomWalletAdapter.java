/*
 * A paged RecyclerView adapter for transaction records, with a normal row and a loading row.
 * Callers append pages with addItems. addLoading shows a spinner by adding an empty
 * TransationDocModel placeholder at the end, and removeLoading takes it away. getItemViewType
 * treats the last position as the loader only while isLoaderVisible is true, so the flag and the
 * placeholder must change together. Tapping a normal row opens TransactionHistory with that
 * record's invoice.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltetix.smartparking.attender.Activity.TransactionHistory;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.TransactionHisModule.TransationDocModel;
import com.jaltetix.smartparking.attender.Utils.BaseViewHolder;

import java.util.List;

public class CustomWalletAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These are the view-type codes returned by getItemViewType: 1 is a record row and 0 is the
     * trailing loader.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * This flag belongs to this adapter instance only.
     */
    private boolean isLoaderVisible = false;
    List<TransationDocModel> siteListDataModelList;
    Context context;

    public CustomWalletAdapter(Context context, List<TransationDocModel> siteListDataModelList) {
        this.siteListDataModelList = siteListDataModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only these two codes, so the default branch is never reached
        // through it.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_wallet_list, parent, false));
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding is delegated to the holder, so each row type decides what to draw.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible) {
            // For example, 10 records plus the placeholder give size 11. Position 10 is then the
            // loader and positions 0 to 9 are normal rows.
            return position == siteListDataModelList.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows here.
        return siteListDataModelList == null ? 0 : siteListDataModelList.size();
    }

    public void addItems(List<TransationDocModel> customersResponse) {
        // Items are appended to the caller's own list, and the whole list is refreshed rather than
        // just the new range.
        siteListDataModelList.addAll(customersResponse);
        notifyDataSetChanged();
    }

    public void addLoading() {
        isLoaderVisible = true;
        // The placeholder goes last, and only its position is announced, so existing rows are not
        // rebound.
        siteListDataModelList.add(new TransationDocModel());
        notifyItemInserted(siteListDataModelList.size() - 1);
    }

    /**
     * Call this only after addLoading. The method removes whatever is last. On an empty list the
     * position is -1 and getItem throws.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        int position = siteListDataModelList.size() - 1;
        TransationDocModel item = getItem(position);
        // The placeholder is a non-null object, so after addLoading this check passes and the row
        // is removed.
        if (item != null) {
            siteListDataModelList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        siteListDataModelList.clear();
        notifyDataSetChanged();
    }

    TransationDocModel getItem(int position) {
        return siteListDataModelList.get(position);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.wallet_his_card)
        CardView wallet_his_card;
        @BindView(R.id.txt_wallet_list_name)
        TextView txtWalletListName;
        @BindView(R.id.txt_wallet_list_amt)
        TextView txtWalletListAmt;
        @BindView(R.id.txt_wallet_list_vehicle_num)
        TextView txtWalletListVehicleNum;
        @BindView(R.id.txt_wallet_list_date)
        TextView txtWalletListDate;

        ViewHolder(View itemView) {
            super(itemView);
            // This fills the @BindView fields below from itemView. A missing view makes the bind
            // throw.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clear() {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBind(int position) {
            super.onBind(position);

            final TransationDocModel data = siteListDataModelList.get(position);

            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");
            txtWalletListName.setTypeface(tf);
            txtWalletListAmt.setTypeface(tf);

            Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
            txtWalletListVehicleNum.setTypeface(tf1);
            txtWalletListDate.setTypeface(tf1);

            // For example, name "A" with invoice "INV1" shows "A (INV1)", and an empty name shows
            // just "INV1".
            if (data.getName().length() > 0) {
                txtWalletListName.setText(data.getName() + " (" + data.getInvoice() + ")");
            } else {
                txtWalletListName.setText(data.getInvoice());
            }
            txtWalletListVehicleNum.setText(data.getVehicleNumber() + " / " + data.getVehicleType());

            // The amount is shown as a debit with a fixed ".00" suffix. An amount of 50 reads "- ₹
            // 50.00".
            txtWalletListAmt.setText("- ₹ " + data.getAmount() + ".00");
            txtWalletListDate.setText(data.getStartTime());

            // data is final so the click listener reads the record bound at this position. A
            // rebind replaces the listener.
            wallet_his_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, TransactionHistory.class);
                    intent.putExtra("invoice", data.getInvoice());

                    context.startActivity(intent);
                }
            });

        }

    }

    public class ProgressHolder extends BaseViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);
            // This holder declares no @BindView fields, so the bind call here finds nothing to
            // fill.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clear() {
        }
    }

}
