/*
 * Pages unpaid-vehicle entries into a RecyclerView and shows a loading row at the end while the
 * next page is fetched. addLoading appends an empty placeholder model and sets isLoaderVisible,
 * and from then on getItemViewType treats the last position as the loading row. removeLoading
 * drops that last element and clears the flag, and addItems appends a page, so removeLoading has
 * to run before addItems or the placeholder is left mid-list and bound as a normal row. Normal
 * rows show vehicle, amount, name or invoice and start time, and tapping one opens DetailsActivity
 * for its invoice.
 */
package com.jaltetix.smartparking.attender.Adapter;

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

import com.jaltetix.smartparking.attender.Activity.DetailsActivity;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.UnPaidVehicleModule.UnpaidVehicleDataModel;
import com.jaltetix.smartparking.attender.Utils.BaseViewHolder;

import java.util.List;

public class UnpaidVehicleAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * loading type uses the item_loading layout.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * The caller's list itself; addItems, addLoading, removeLoading and clear all change it in
     * place.
     */
    List<UnpaidVehicleDataModel> unpaidVehicleDataModelList;
    Context context;
    /**
     * This flag belongs to this adapter instance only.
     */
    private boolean isLoaderVisible = false;


    public UnpaidVehicleAdapter(Context context, List<UnpaidVehicleDataModel> unpaidVehicleDataModelList) {
        this.unpaidVehicleDataModelList = unpaidVehicleDataModelList;
        this.context = context;

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type decides the holder class, and through it which layout is inflated.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.unpaid_vehicle_item, parent, false));
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is left to the holder; ProgressHolder does not override onBind, so only
        // BaseViewHolder's version runs for it.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 real items plus the placeholder, the size is 11: position 10 is the loading row
        // and positions 0 to 9 are normal.
        if (isLoaderVisible) {
            return position == unpaidVehicleDataModelList.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return unpaidVehicleDataModelList == null ? 0 : unpaidVehicleDataModelList.size();
    }

    public void addItems(List<UnpaidVehicleDataModel> unpaidVehicleDataModelList) {
        // Appends to the held list and redraws every row with notifyDataSetChanged.
        this.unpaidVehicleDataModelList.addAll(unpaidVehicleDataModelList);
        notifyDataSetChanged();
    }

    public void addLoading() {
        isLoaderVisible = true;
        // The placeholder is an empty model that counts toward getItemCount; only the new last
        // position is notified.
        unpaidVehicleDataModelList.add(new UnpaidVehicleDataModel());
        notifyItemInserted(unpaidVehicleDataModelList.size() - 1);
    }

    public void removeLoading() {
        isLoaderVisible = false;
        // Assumes the placeholder is the last element, and uses its index for a targeted removal
        // notice.
        int position = unpaidVehicleDataModelList.size() - 1;
        UnpaidVehicleDataModel item = getItem(position);
        if (item != null) {
            unpaidVehicleDataModelList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset along with the list, so the first row of the next load is not taken
        // for a loading row.
        isLoaderVisible = false;
        unpaidVehicleDataModelList.clear();
        notifyDataSetChanged();
    }

    /**
     * A plain index into the list, with List.get's bounds behaviour.
     */
    UnpaidVehicleDataModel getItem(int position) {
        return unpaidVehicleDataModelList.get(position);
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
            ButterKnife.bind(this, itemView);
        }

        /**
         * This holder has nothing to reset.
         */
        @Override
        protected void clear() {
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // The item is read from the shared list at the bound position.
            final UnpaidVehicleDataModel item = unpaidVehicleDataModelList.get(position);
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");

            txtWalletListName.setTypeface(face);
            txtWalletListAmt.setTypeface(face);


            Typeface face2 = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
            txtWalletListVehicleNum.setTypeface(face2);
            txtWalletListDate.setTypeface(face2);


            // A non-empty name gives "name (invoice)", so name "A" with invoice "INV1" shows "A
            // (INV1)"; otherwise only the invoice is shown.
            if (item.getName().length() > 0) {
                txtWalletListVehicleNum.setText(item.getName() + " (" + item.getInvoice() + ")");
            } else {
                txtWalletListVehicleNum.setText(item.getInvoice());
            }

            // Vehicle number and type are joined with " / ".
            txtWalletListName.setText(item.getVehicleNumber() + " / " + item.getVehicleType());
            // The amount gets the rupee sign and a literal ".00", so an amount of 50 shows "₹
            // 50.00".
            txtWalletListAmt.setText("₹ " + item.getAmount() + ".00");
            txtWalletListDate.setText(item.getStartTime());

            // The listener is replaced on each bind and reads the final item captured for this
            // position.
            wallet_his_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailsActivity.class);
                    // Passes "User" under the key "mActiivty" and this row's invoice under
                    // "invoice".
                    intent.putExtra("mActiivty", "User");
                    intent.putExtra("invoice", item.getInvoice());
                    context.startActivity(intent);
                }
            });

        }

    }

    /**
     * The loading row only displays the item_loading layout and sets no data.
     */
    public class ProgressHolder extends BaseViewHolder {
        ProgressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clear() {

        }
    }
}
