/*
 * Shows violations grouped under section headers, using SectionRecyclerViewAdapter to map flat
 * list positions onto SectionHeader groups and their ViolationGroupSubDataModel children. The base
 * class calls the section and child create and bind methods, and this class fills in the header
 * text and each child's vehicle, fine, warning level, type, end time and a colour band taken from
 * its current status. Tapping a child card opens ViolationHistoryActivity for that violation in
 * group mode.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.ViolationHistoryActivity;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.ViolationGroupModule.SectionHeader;
import com.jaltetix.smartparking.attender.ResponseModule.ViolationGroupModule.ViolationGroupSubDataModel;
import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;

import java.util.List;

public class ViolationGroupAdapter extends SectionRecyclerViewAdapter<SectionHeader, ViolationGroupSubDataModel, ViolationGroupAdapter.MySectionViewHolder, ViolationGroupAdapter.MyChilcViewHolder> {

    /**
     * Used for inflating layouts, loading fonts and starting the history activity.
     */
    Context context;

    /**
     * The section list goes to the base class, which works out which positions are headers and
     * which are children.
     */
    public ViolationGroupAdapter(Context context, List<SectionHeader> sectionItemList) {
        super(context, sectionItemList);
        this.context = context;
    }

    @Override
    public MySectionViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.group_tittle_item, sectionViewGroup, false);
        return new MySectionViewHolder(view);
    }

    @Override
    public MyChilcViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_group_violation, childViewGroup, false);
        return new MyChilcViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(MySectionViewHolder sectionViewHolder, int sectionPosition, SectionHeader sectionHeader) {

        Typeface headerfont = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");
        sectionViewHolder.section.setTypeface(headerfont);
        // The header shows only the section's text.
        sectionViewHolder.section.setText(sectionHeader.getSectionText());
    }

    @Override
    public void onBindChildViewHolder(MyChilcViewHolder holder, final int groupPosition, final int childPosition, final ViolationGroupSubDataModel violationGroupSubDataModel) {

        Typeface headerfont = Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF");
        holder.txtViolationHisNumber.setTypeface(headerfont);
        holder.txtViolationHisLevel.setTypeface(headerfont);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
        holder.txtViolationHisType.setTypeface(typeface);
        holder.txtViolationHisDate.setTypeface(typeface);


        // Status "1" paints the band red and "0" paints it green. Any other value clears it, so a
        // recycled row does not keep the colour of the item it last showed.
        switch (violationGroupSubDataModel.getCurrentstatus()) {
            case "1":
                holder.lin_group_change_color.setBackgroundColor(Color.parseColor("#d50000"));
                break;
            case "0":
                holder.lin_group_change_color.setBackgroundColor(Color.parseColor("#388E3C"));
                break;
            default:
                holder.lin_group_change_color.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        // Combines vehicle number and fine, so a fine of 500 reads "<number> (Rs.500/-)".
        holder.txtViolationHisNumber.setText(violationGroupSubDataModel.getVehiclenumber() + " (Rs." + violationGroupSubDataModel.getFine() + "/-)");
        // The warning status is shown followed by " Level".
        holder.txtViolationHisLevel.setText(violationGroupSubDataModel.getWaringstatus() + " Level");
        holder.txtViolationHisType.setText(violationGroupSubDataModel.getVehicletype());
        // The end time string is shown as given, with no date parsing.
        holder.txtViolationHisDate.setText(violationGroupSubDataModel.getEndtime());

        // Each bind sets a new listener capturing this child's model, so the card opens the
        // violation it currently shows.
        holder.violation_group_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ViolationHistoryActivity.class);
                // "details" set to "group" tells ViolationHistoryActivity the request comes from
                // this grouped list, alongside the violation id and vehicle number.
                intent.putExtra("details","group");
                intent.putExtra("violationid", violationGroupSubDataModel.getId());
                intent.putExtra("vehinum", violationGroupSubDataModel.getVehiclenumber());
                context.startActivity(intent);

            }
        });

    }

    /**
     * Holds the child row's views, looked up once when the row is created.
     */
    public class MyChilcViewHolder extends RecyclerView.ViewHolder {

        public TextView txtViolationHisNumber;
        public TextView txtViolationHisLevel;
        public TextView txtViolationHisType;
        public TextView txtViolationHisDate;
        public CardView violation_group_card;
        public LinearLayout lin_group_change_color;

        public MyChilcViewHolder(View itemViewin) {
            super(itemViewin);

            txtViolationHisNumber = (TextView) itemViewin.findViewById(R.id.txt_violation_his_number);
            txtViolationHisLevel = (TextView) itemViewin.findViewById(R.id.txt_violation_his_level);
            txtViolationHisType = (TextView) itemViewin.findViewById(R.id.txt_violation_his_type);
            txtViolationHisDate = (TextView) itemViewin.findViewById(R.id.txt_violation_his_date);
            violation_group_card = (CardView) itemViewin.findViewById(R.id.violation_group_card);
            lin_group_change_color = (LinearLayout) itemViewin.findViewById(R.id.lin_group_change_color);

        }
    }

    /**
     * Holds the single header TextView for a section row.
     */
    public class MySectionViewHolder extends RecyclerView.ViewHolder {

        public TextView section;

        public MySectionViewHolder(View itemViewin) {
            super(itemViewin);

            section = (TextView) itemViewin.findViewById(R.id.section);


        }
    }

}
