/*
 * Shows one card per violation search result in a RecyclerView, filling in the vehicle number,
 * warning level, vehicle type and creation time from each data model. Tapping the card opens
 * ViolationHistoryActivity with "details" set to "single" and the vehicle number. Tapping the
 * "more" text opens ViolationGroupActivity with only the vehicle number. The adapter keeps the
 * list it was given and reads it at bind time.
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

import com.jaltetix.smartparking.attender.Activity.ViolationGroupActivity;
import com.jaltetix.smartparking.attender.Activity.ViolationHistoryActivity;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.SearchViolationDetailsModule.SearchViolationDetailsDataModel;

import java.util.List;

public class SearchViolationAdapter extends RecyclerView.Adapter<SearchViolationAdapter.MyViewHolder> {


    /**
     * The M context.
     */
    private Context mContext;
    /**
     * Backing list: getItemCount reports its size and onBindViewHolder indexes it by adapter
     * position.
     */
    private List<SearchViolationDetailsDataModel>  searchViolationDetailsDataModelList;

    /**
     * The context loads the font from assets and also starts activities from the click handlers,
     * so it must be able to start an activity.
     */
    public SearchViolationAdapter(Context mContext, List<SearchViolationDetailsDataModel> searchViolationDetailsDataModelList) {
        this.mContext = mContext;
        this.searchViolationDetailsDataModelList = searchViolationDetailsDataModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // The parent is passed so the row root gets its layout params, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_vehicle_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Held as final so the anonymous listeners can read it; each bind replaces both listeners,
        // so a recycled holder never opens the vehicle of the row it showed before.
        final SearchViolationDetailsDataModel searchViolationDetailsDataModel = searchViolationDetailsDataModelList.get(position);
        // The bold font is loaded from assets on every bind and applied to all four text fields.
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");



        holder.txtViolationHisNumber.setTypeface(face);
        holder.txtViolationHisLevel.setTypeface(face);
        holder.txtViolationHisType.setTypeface(face);
        holder.txtViolationHisDate.setTypeface(face);


        
        holder.txtViolationHisNumber.setText(searchViolationDetailsDataModel.getVehiclenumber());
        // The level gets a " Level" suffix, so a warning level of 2 reads "2 Level".
        holder.txtViolationHisLevel.setText(searchViolationDetailsDataModel.getWarninglevel()+" Level");
        holder.txtViolationHisType.setText(searchViolationDetailsDataModel.getVehicletype());
        // The creation time is shown as the model returns it, with no reformatting.
        holder.txtViolationHisDate.setText(searchViolationDetailsDataModel.getCreatedon());

        holder.violation_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the mode "single" under "details" and the vehicle number under "vehinum";
                // the receiving activity has to read these same keys.
                Intent intent = new Intent(mContext, ViolationHistoryActivity.class);
                intent.putExtra("details","single");
                intent.putExtra("vehinum",searchViolationDetailsDataModel.getVehiclenumber());
                mContext.startActivity(intent);
            }
        });

        holder.txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group screen gets only the vehicle number and no "details" extra.
                Intent intent = new Intent(mContext, ViolationGroupActivity.class);
                intent.putExtra("vehinum",searchViolationDetailsDataModel.getVehiclenumber());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per model, with no header or loading rows.
        return searchViolationDetailsDataModelList.size();
    }



    /**
     * The type My view holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView userCard;
        public TextView txtViolationHisNumber, txtViolationHisLevel, txtViolationHisType, txtViolationHisDate, txt_more;
        /**
         * The Violation card.
         */
        public CardView violation_card;

        /**
         * Instantiates a new My view holder.
         *
         * @param itemView the item view
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            // Each view is looked up once, when the holder is created, so binding only sets
            // values.
            userCard = itemView.findViewById(R.id.user_card);
            txtViolationHisNumber = (TextView) itemView.findViewById(R.id.txt_violation_his_number);
            txtViolationHisLevel = (TextView) itemView.findViewById(R.id.txt_violation_his_level);
            txtViolationHisType = (TextView) itemView.findViewById(R.id.txt_violation_his_type);
            txtViolationHisDate = (TextView) itemView.findViewById(R.id.txt_violation_his_date);
           // txt_more is the tap target that opens the grouped violations screen.
           txt_more = (TextView) itemView.findViewById(R.id.txt_more);

            // violation_card receives the listener that opens the single-vehicle history.
            violation_card = itemView.findViewById(R.id.violation_card);


        }
    }
}
