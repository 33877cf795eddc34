/*
 * Renders the slots of one parking lot as a grid and turns taps on a slot into dialogs, screen
 * launches or server calls. onBindViewHolder reads each slot's slottype and available codes and
 * shows exactly one of six panels in the row; the click listener on that panel picks the
 * follow-up. The follow-ups either open another activity with values passed as intent extras or in
 * SessionManagerSP, or make a Retrofit request. Server results are decoded through a Gson round
 * trip, and most outcomes refresh the grid through parkingFragment.getSlot using the lot
 * identifiers given to the constructor. The wait dialogs are built and their requests started
 * before show(), and the callbacks later dismiss those dialogs.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.DetailsActivity;
import com.jaltetix.smartparking.attender.Activity.MainActivity;
import com.jaltetix.smartparking.attender.Activity.QuickRegisterActivity;
import com.jaltetix.smartparking.attender.Activity.RazorpayActivity;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.Fragments.ParkingFragment;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.BookingFailureModule.BookingFailureModel;
import com.jaltetix.smartparking.attender.ResponseModule.DashRazorpayPendingUpdateModel;
import com.jaltetix.smartparking.attender.ResponseModule.EnableDisableSlotModule.DisableSlotsModel;
import com.jaltetix.smartparking.attender.ResponseModule.NotificationReadStatusModel;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotData;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for the parking-slot grid. It holds the caller's slot list as given, so getItemCount and
 * binding always reflect whatever that list currently contains.
 */
public class CustomParkingAdaper extends RecyclerView.Adapter<CustomParkingAdaper.MyViewHolder> {

    /**
     * Lot identifiers from the constructor, passed back unchanged to parkingFragment.getSlot
     * whenever the grid must be reloaded; lotID is also copied into the session before a
     * re-payment.
     */
    String parkingLotId,lotnumber, lotID;
    public static final String IMG_FOLDER = Environment.getExternalStorageDirectory() + "/DCIM";
    File file;
    private static final int REQUEST_CAMERA = 0;
    private static final int CAMERA_REQUEST = 1888;
    private static String storage;
    /**
     * Session store used to hand slot and booking values to the dialogs and activities that the
     * click handlers start.
     */
    SessionManagerSP sessionManagerSP;
    ParkingFragment parkingFragment;
    String userid;
    Uri fileUri;

    int pos;

    /**
     * Used for inflating dialogs, starting activities and showing toasts. Tapping Disable casts it
     * to MainActivity, so the adapter must be built with that activity as its context.
     */
    private Context mContext;
    private List<ParkingSlotData> parkingSlotDataList;

    /**
     * Stores the lot identifiers, the fragment to refresh and the attender id. The attender id is
     * later sent with payment-status checks.
     */
    public CustomParkingAdaper(Context mContext,String lotID1, String lotnumber1, String parkingLotId1, int pos, List<ParkingSlotData> parkingSlotDataList, ParkingFragment parkingFragment,String userid) {
        this.mContext = mContext;
        this.parkingSlotDataList = parkingSlotDataList;
        this.pos=pos;
        this.lotID=lotID1;
        this.lotnumber=lotnumber1;
        this.parkingLotId=parkingLotId1;
        this.userid=userid;
        this.parkingFragment=parkingFragment;
        sessionManagerSP = new SessionManagerSP(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gridview, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listeners created below capture the slot bound at this position.
        final ParkingSlotData parkingSlotData = parkingSlotDataList.get(position);

        // Both typefaces are loaded from assets on every bind: the bold one for slot numbers,
        // status text and vehicle numbers, the regular one for vehicle types and secondary labels.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/CALIBRIB.TTF");
        Typeface font1 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Calibri.ttf");
        holder.txt_avai_slots.setTypeface(font);
        holder.txt_disable_status.setTypeface(font);
        holder.txt_pending_slot_vehicle_num.setTypeface(font);
        holder.txt_pending_pay__slot_vehicle_num.setTypeface(font);


        holder.txt_avai_slots_vehicle_type.setTypeface(font1);
        holder.txt_booking_slots_vehicle_num.setTypeface(font1);
        holder.txt_disable_slots_vehicle_num.setTypeface(font1);
        holder.txt_pending_slots.setTypeface(font1);
        holder.txt_pending_pay_slots.setTypeface(font1);

        // Slot type "1" picks its panel from the available code: 1 shows the free panel, 2 the
        // pending-entry panel, 3 the booked panel, 6 the payment-processing panel and 7 the
        // booking-failure panel. Every branch hides the other five panels explicitly, because
        // holders are recycled and may still show a panel from an earlier slot.
        if (parkingSlotData.getSlottype().equals("1")){
            // Free slot: the row shows only the vehicle type and slot number, and the free panel's
            // card opens the Disable dialog.
            if (parkingSlotData.getAvailable().equals("1")){
                holder.lin_ava_slot.setVisibility(View.VISIBLE);
                holder.lin_booked_slot.setVisibility(View.GONE);
                holder.diable_slot.setVisibility(View.GONE);
                holder.lin_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_failure.setVisibility(View.GONE);
                holder.txt_avai_slots_vehicle_type.setText(parkingSlotData.getVehicletype());
                holder.txt_avai_slots.setText(parkingSlotData.getSlotnumber());
            }
            else if (parkingSlotData.getAvailable().equals("2")){
                holder.lin_ava_slot.setVisibility(View.GONE);
                holder.lin_booked_slot.setVisibility(View.GONE);
                holder.diable_slot.setVisibility(View.GONE);
                holder.lin_pending_slot.setVisibility(View.VISIBLE);
                holder.lin_pay_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_failure.setVisibility(View.GONE);
                holder.txt_pending_slot_vehicle_num.setText(parkingSlotData.getBookedVehicle()+"\n"+parkingSlotData.getSlotnumber());
                holder.txt_pending_slots.setText(parkingSlotData.getVehicletype());

            } else if(parkingSlotData.getAvailable().equals("3")){
                holder.lin_ava_slot.setVisibility(View.GONE);
                holder.lin_booked_slot.setVisibility(View.VISIBLE);
                holder.diable_slot.setVisibility(View.GONE);
                holder.lin_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_failure.setVisibility(View.GONE);
                // Picks the icon from the vehicle type string. Any type other than the three
                // listed, including "Bus", gets the truck drawable in this branch.
                switch (parkingSlotData.getVehicletype()) {
                    case "2-Wheeler":
                        holder.img_slots.setImageResource(R.drawable.bikenew1);
                        break;
                    case "4-Wheeler":
                        holder.img_slots.setImageResource(R.drawable.car_parkednew);
                        break;
                    case "3-Wheeler":
                        holder.img_slots.setImageResource(R.drawable.rickshaw);
                        break;
                    default:
                        holder.img_slots.setImageResource(R.drawable.trucknew);
                        break;
                }
                // A booked vehicle of "0" is shown as "-", so slot 7 with no vehicle number reads
                // "-\n7".
                if (parkingSlotData.getBookedVehicle().equals("0")){
                    holder.txt_booking_slots_vehicle_num.setText("-"+"\n"+parkingSlotData.getSlotnumber());
                }else{
                    holder.txt_booking_slots_vehicle_num.setText(parkingSlotData.getBookedVehicle()+"\n"+parkingSlotData.getSlotnumber());

                }

            }else if (parkingSlotData.getAvailable().equals("6")){
                holder.lin_ava_slot.setVisibility(View.GONE);
                holder.lin_booked_slot.setVisibility(View.GONE);
                holder.diable_slot.setVisibility(View.GONE);
                holder.lin_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_failure.setVisibility(View.GONE);
                holder.lin_pay_pending_slot.setVisibility(View.VISIBLE);
                holder.txt_pending_pay__slot_vehicle_num.setText("Processing (Click here)\n"+parkingSlotData.getBookedVehicle());
                holder.txt_pending_pay_slots.setText(parkingSlotData.getVehicletype()+"\n"+parkingSlotData.getSlotnumber());
            }else if (parkingSlotData.getAvailable().equals("7")){
                holder.lin_ava_slot.setVisibility(View.GONE);
                holder.lin_booked_slot.setVisibility(View.GONE);
                holder.diable_slot.setVisibility(View.GONE);
                holder.lin_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_failure.setVisibility(View.VISIBLE);
                holder.txt_pending_pay__failure_vehicle_num.setText("Booking Failure (Re-Pay)\n"+parkingSlotData.getBookedVehicle());
                holder.txt_pending_pay_slots_failure.setText(parkingSlotData.getVehicletype()+"\n"+parkingSlotData.getSlotnumber());
            }

        }
        else if (parkingSlotData.getSlottype().equals("4")){
            holder.lin_ava_slot.setVisibility(View.GONE);
            holder.lin_booked_slot.setVisibility(View.GONE);
            holder.diable_slot.setVisibility(View.VISIBLE);
            holder.lin_pending_slot.setVisibility(View.GONE);
            holder.lin_pay_pending_slot.setVisibility(View.GONE);
            holder.lin_pay_pending_failure.setVisibility(View.GONE);
            holder.txt_disable_slots_vehicle_num.setText(parkingSlotData.getSlotnumber()+"\n"+parkingSlotData.getVehicletype());
        }
        else if (parkingSlotData.getSlottype().equals("5")){
            if(parkingSlotData.getAvailable().equals("3")){
                holder.lin_ava_slot.setVisibility(View.GONE);
                holder.lin_booked_slot.setVisibility(View.VISIBLE);
                holder.diable_slot.setVisibility(View.GONE);
                holder.lin_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_failure.setVisibility(View.GONE);
                // Same icon choice as for type "1", plus a bus drawable for the "Bus" vehicle
                // type.
                switch (parkingSlotData.getVehicletype()) {
                    case "2-Wheeler":
                        holder.img_slots.setImageResource(R.drawable.bikenew1);
                        break;
                    case "4-Wheeler":
                        holder.img_slots.setImageResource(R.drawable.car_parkednew);
                        break;
                    case "3-Wheeler":
                        holder.img_slots.setImageResource(R.drawable.rickshaw);
                        break;
                    case "Bus":
                        holder.img_slots.setImageResource(R.drawable.busnew);
                        break;
                    default:
                        holder.img_slots.setImageResource(R.drawable.trucknew);
                        break;
                }
                if (parkingSlotData.getBookedVehicle().equals("0")){
                    holder.txt_booking_slots_vehicle_num.setText("-"+"\n"+parkingSlotData.getSlotnumber());
                }else{
                    holder.txt_booking_slots_vehicle_num.setText(parkingSlotData.getBookedVehicle()+"\n"+parkingSlotData.getSlotnumber());
                }


            }
            else if (parkingSlotData.getAvailable().equals("6")){
                holder.lin_ava_slot.setVisibility(View.GONE);
                holder.lin_booked_slot.setVisibility(View.GONE);
                holder.diable_slot.setVisibility(View.GONE);
                holder.lin_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_failure.setVisibility(View.GONE);
                holder.lin_pay_pending_slot.setVisibility(View.VISIBLE);
                holder.txt_pending_pay__slot_vehicle_num.setText("Processing (Click here)\n"+parkingSlotData.getBookedVehicle());
                holder.txt_pending_pay_slots.setText(parkingSlotData.getVehicletype()+"\n"+parkingSlotData.getSlotnumber());
            }else if (parkingSlotData.getAvailable().equals("7")){
                holder.lin_ava_slot.setVisibility(View.GONE);
                holder.lin_booked_slot.setVisibility(View.GONE);
                holder.diable_slot.setVisibility(View.GONE);
                holder.lin_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_slot.setVisibility(View.GONE);
                holder.lin_pay_pending_failure.setVisibility(View.VISIBLE);
                holder.txt_pending_pay__failure_vehicle_num.setText("Booking Failure (Re-Pay)\n"+parkingSlotData.getBookedVehicle());
                holder.txt_pending_pay_slots_failure.setText(parkingSlotData.getVehicletype()+"\n"+parkingSlotData.getSlotnumber());
            }

        }


        // The disabled panel and the free panel share one handler. It saves lot, slot and vehicle
        // type into the session, then opens the dialog, where the slot type decides between a
        // Disable and an Enable button.
        holder.disable_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionManagerSP.setDisableLotNum(parkingSlotData.getLotnumber());
                sessionManagerSP.setDisableSlotNum(parkingSlotData.getSlotnumber());
                sessionManagerSP.setDisableVehicleType(parkingSlotData.getVehicletype());
                showClockOutDialog(parkingSlotData.getSlotnumber(), parkingSlotData.getVehicletype(), parkingSlotData.getSlottype());
            }
        });


        holder.avai_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionManagerSP.setDisableLotNum(parkingSlotData.getLotnumber());
                sessionManagerSP.setDisableSlotNum(parkingSlotData.getSlotnumber());
                sessionManagerSP.setDisableVehicleType(parkingSlotData.getVehicletype());
                showClockOutDialog(parkingSlotData.getSlotnumber(), parkingSlotData.getVehicletype(), parkingSlotData.getSlottype());

            }
        });

        // Opens the details screen for the booked slot; only the slot number and a "Parking"
        // source tag are passed in the intent.
        holder.booking_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionManagerSP = new SessionManagerSP(mContext);
                String slotnum = parkingSlotData.getSlotnumber();
                Intent intent = new Intent(mContext, DetailsActivity.class);
                intent.putExtra("mActiivty", "Parking");
                intent.putExtra("slotnumber", slotnum);
                mContext.startActivity(intent);
            }
        });

        // Pending-entry tap: offers to book the waiting vehicle or to mark it as left.
        holder.pending_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingSlotsvechileLeftbooking(parkingSlotData.getId(), parkingSlotData.getSlotnumber(),parkingSlotData.getBookedVehicle(),parkingSlotData.getSlottype());
            }
        });

        // Sends the booked vehicle, its lot number, slot number and the attender id to the
        // payment-status check.
        holder.pending_pay_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dashPendingProgress(parkingSlotData.getBookedVehicle(),parkingSlotData.getLotnumber(),parkingSlotData.getSlotnumber(),userid);


            }
        });

        // false makes the wait dialog non-cancelable, which is also what makes pendingPayment
        // start the failed-booking lookup.
        holder.pending_pay_card1_failure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingPayment("Payment Processing..","Please wait..",parkingSlotData.getSlotnumber(),parkingSlotData.getBookedVehicle(),false);


            }
        });




    }

    /**
     * Slot type "1" (a free, enabled slot) gets a red Disable button that hands over to
     * MainActivity's camera-permission flow. Any other type gets a green Enable button that calls
     * DisableSlots only when ConnectivityReceiver reports a connection. Both buttons dismiss the
     * dialog after acting.
     */
    private void showClockOutDialog(String slot_Num, String vehicle_type, String slot_Type) {
        final PrettyDialog prettyDialog = new PrettyDialog(mContext);
        if (slot_Type.equals("1")) {
            prettyDialog
                    .setTitle(slot_Num)
                    .setMessage(vehicle_type)
                    .setTitleColor(R.color.colorPrimaryDark)
                    .setMessageColor(R.color.colorPrimaryDark)
                    .setIcon(R.drawable.out_icon)
                    .addButton(
                            "Disable",
                            R.color.pdlg_color_white,
                            R.color.pdlg_color_red,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    ((MainActivity) mContext).captureCameraPermision();
                                    prettyDialog.dismiss();
                                }
                            });
        }else{
            prettyDialog
                    .setTitle(slot_Num)
                    .setMessage(vehicle_type)
                    .setTitleColor(R.color.colorPrimaryDark)
                    .setMessageColor(R.color.colorPrimaryDark)
                    .setIcon(R.drawable.in_icon)
                    .addButton(
                            "Enable",
                            R.color.pdlg_color_white,
                            R.color.pdlg_color_green,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    if (ConnectivityReceiver.isConnected()) {
                                        DisableSlots(slot_Num);
                                    } else {

                                        CustomToast.getInstance(mContext).showSmallCustomToast("Please check your internet connection");
                                    }
                                    prettyDialog.dismiss();
                                }
                            });
        }


        prettyDialog.show();
    }

    /**
     * Sends the slot number with the value "1" to the Enable_slots endpoint. On status 1 it
     * reloads the grid so the slot's new type is drawn; any other status shows the server's
     * message.
     */
    public void DisableSlots(String slotnum) {

        RetrofitClient.getInstance().getApi().Enable_slots(slotnum,"1").enqueue(new Callback<DisableSlotsModel>() {
            @Override
            public void onResponse(Call<DisableSlotsModel> call, Response<DisableSlotsModel> response) {
                try {

                    // The body is serialized and parsed back into the same class. A null body
                    // becomes the JSON "null", which parses to null, so the status check then
                    // throws and the exception is only logged.
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    DisableSlotsModel disableSlotsModelResponse = gson.fromJson(json, DisableSlotsModel.class);


                    if (disableSlotsModelResponse.getStatus() == 1) {

                        parkingFragment.getSlot(lotID,lotnumber,parkingLotId);

                    } else {
                        CustomToast.getInstance(mContext).showSmallCustomToast(disableSlotsModelResponse.getMessage());
                    }


                } catch (Exception e) {
                    Log.d("Excetion", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DisableSlotsModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }


    @Override
    public int getItemCount() {
        // Sized from the shared list on every call, so the caller must notify the adapter after
        // changing that list.
        return parkingSlotDataList.size();
    }

    /**
     * Holds every panel of the row layout. Each row always contains all six panels, and binding
     * only switches their visibility and fills their labels.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_avai_slots,txt_avai_slots_vehicle_type,txt_booking_slots_vehicle_num,txt_disable_slots_vehicle_num,txt_disable_status,txt_pending_slots,txt_pending_slot_vehicle_num,txt_pending_pay_slots,txt_pending_pay__slot_vehicle_num,txt_pending_pay_slots_failure,txt_pending_pay__failure_vehicle_num;
        public ImageView img_slots;
        public LinearLayout lin_ava_slot,lin_booked_slot,diable_slot,lin_pending_slot,lin_pay_pending_slot,lin_pay_pending_failure;
        public CardView avai_card1,disable_card,booking_card,pending_card1,pending_pay_card1,pending_pay_card1_failure;

        /**
         * Views are looked up once per holder so binding can reuse them when the row is recycled.
         */
        public MyViewHolder(View view) {
            super(view);
            txt_avai_slots = (TextView) view.findViewById(R.id.txt_avai_slots);
            txt_avai_slots_vehicle_type = (TextView) view.findViewById(R.id.txt_avai_slots_vehicle_type);
            txt_pending_pay__slot_vehicle_num = (TextView) view.findViewById(R.id.txt_pending_pay__slot_vehicle_num);
            txt_pending_pay_slots = (TextView) view.findViewById(R.id.txt_pending_pay_slots);
            lin_ava_slot = (LinearLayout) view.findViewById(R.id.lin_ava_slot);
            lin_booked_slot = (LinearLayout) view.findViewById(R.id.lin_booked_slot);
            img_slots = (ImageView) view.findViewById(R.id.img_slots);
            txt_booking_slots_vehicle_num = (TextView) view.findViewById(R.id.txt_booking_slots_vehicle_num);
            avai_card1 = (CardView) view.findViewById(R.id.avai_card1);
            booking_card = (CardView) view.findViewById(R.id.booking_card);
            pending_pay_card1 = (CardView) view.findViewById(R.id.pending_pay_card1);
            diable_slot = (LinearLayout) view.findViewById(R.id.diable_slot);
            txt_disable_slots_vehicle_num= (TextView) view.findViewById(R.id.txt_disable_slots_vehicle_num);
            txt_disable_status= (TextView) view.findViewById(R.id.txt_disable_status);
            disable_card = (CardView) view.findViewById(R.id.disable_card);
            lin_pending_slot = (LinearLayout) view.findViewById(R.id.lin_pending_slot);
            lin_pay_pending_slot = (LinearLayout) view.findViewById(R.id.lin_pay_pending_slot);
            pending_card1 = (CardView) view.findViewById(R.id.pending_card1);
            txt_pending_slot_vehicle_num= (TextView) view.findViewById(R.id.txt_pending_slot_vehicle_num);
            txt_pending_slots= (TextView) view.findViewById(R.id.txt_pending_slots);
            txt_pending_pay__failure_vehicle_num= (TextView) view.findViewById(R.id.txt_pending_pay__failure_vehicle_num);
            txt_pending_pay_slots_failure = (TextView) view.findViewById(R.id.txt_pending_pay_slots_failure);
            lin_pay_pending_failure = (LinearLayout) view.findViewById(R.id.lin_pay_pending_failure);
            pending_pay_card1_failure = (CardView) view.findViewById(R.id.pending_pay_card1_failure);

        }


    }


    /**
     * Two-button dialog for a vehicle waiting at a pending slot. Book Now opens quick registration
     * with vehicleInStatus "1" and the vehicle number. Left Vehicle closes the pending entry on
     * the server by its id.
     */
    private void pendingSlotsvechileLeftbooking(String id, String slot_num, String vehicle_number,String slot_type) {
        final PrettyDialog prettyDialog = new PrettyDialog(mContext);
        prettyDialog
                .setTitle(slot_num)
                .setMessage(vehicle_number)
                .setTitleColor(R.color.colorPrimaryDark)
                .setMessageColor(R.color.colorPrimaryDark)
                .setIcon(R.drawable.out_icon)
                .addButton(
                        "Book Now",
                        R.color.pdlg_color_white,
                        R.color.pdlg_color_green,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                Intent i = new Intent(mContext, QuickRegisterActivity.class);
                                i.putExtra("vehicleInStatus", "1");
                                i.putExtra("vehicleNum", vehicle_number);
                                mContext.startActivity(i);
                                prettyDialog.dismiss();
                            }
                        })
                .addButton(
                        "Left Vehicle",
                        R.color.pdlg_color_white,
                        R.color.pdlg_color_red,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                // Closing the pending entry by id; a successful close reloads the
                                // grid.
                                pendingSlotClose(id);
                                prettyDialog.dismiss();
                            }
                        });


        prettyDialog.show();

    }

    /**
     * Shows a button-less "Processing.." dialog while the payment status is re-checked. The
     * request is enqueued before show(), but Retrofit delivers callbacks on the main thread after
     * this method returns, so the dialog is already showing when the callback dismisses it.
     */
    private void dashPendingProgress(String vehicle_number,String lotid,String slotNum,String attenderId) {
        final PrettyDialog pd = new PrettyDialog(mContext);
        pd
                .setTitle("Processing..")
                .setMessage("Please wait..")
                .setTitleColor(R.color.colorPrimaryDark)
                .setMessageColor(R.color.colorPrimaryDark)

                .setIcon(R.drawable.bank_icon1);
        // The dialog is passed along so whichever callback runs can close it before showing the
        // result.
        dashPendingUpdate(vehicle_number,lotid,slotNum,attenderId,pd);

        pd.show();
    }

    /**
     * Serves two roles. With cancelability false it is the wait dialog for the failed-booking
     * lookup. With true it is a plain result dialog, and callers pass empty slot and vehicle
     * values because nothing is fetched.
     */
    private void pendingPayment(String title, String msg,String slotNum,String bookedVehicle,boolean cancelability) {
        final PrettyDialog pd = new PrettyDialog(mContext);
        pd
                .setTitle(title)
                .setMessage(msg)
                .setTitleColor(R.color.colorPrimaryDark)
                .setMessageColor(R.color.colorPrimaryDark)

                .setIcon(R.drawable.bank_icon1)
                .setCancelable(cancelability);

        // A non-cancelable dialog stays open while the failed booking is fetched for re-payment
        if (!cancelability){
            getFailureBooking(slotNum,bookedVehicle,pd);

        }
        pd.show();
    }



    /**
     * Asks the server to close a pending entry. Status 1 reloads the grid; any other status shows
     * the server's message. Network failure shows a fixed retry message.
     */
    public void pendingSlotClose(String id){
        RetrofitClient.getInstance().getApi().pendingSlotClose(id).enqueue(new Callback<NotificationReadStatusModel>() {
            @Override
            public void onResponse(Call<NotificationReadStatusModel> call, Response<NotificationReadStatusModel> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    NotificationReadStatusModel notificationReadStatusModel = gson.fromJson(json, NotificationReadStatusModel.class);
                    if(notificationReadStatusModel.getStatus()==1){
                        parkingFragment.getSlot(lotID,lotnumber,parkingLotId);

                    }
                    else {
                        CustomToast.getInstance(mContext).showSmallCustomToast(notificationReadStatusModel.getMessage());

                    }
                }

                catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<NotificationReadStatusModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                CustomToast.getInstance(mContext).showSmallCustomToast("Bad Network Connection try again");
            }
        });
    }

    /**
     * Asks the server to re-check a processing payment. The status here is a String compared with
     * "1", not an int as in the other models. Both outcomes close the wait dialog, reload the grid
     * and show a cancelable "Payment Status" dialog with the server's message; they differ only in
     * the order of the reload and the dialog.
     */
    public void dashPendingUpdate(String veh_num,String lotId,String slotNum,String attenderID,PrettyDialog pd){

        RetrofitClient.getInstance().getApi().dashPendingUpdate(veh_num,lotId,slotNum,attenderID).enqueue(new Callback<DashRazorpayPendingUpdateModel>() {
            @Override
            public void onResponse(Call<DashRazorpayPendingUpdateModel> call, Response<DashRazorpayPendingUpdateModel> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    DashRazorpayPendingUpdateModel dashRazorpayPendingUpdateModel = gson.fromJson(json, DashRazorpayPendingUpdateModel.class);
                    if(dashRazorpayPendingUpdateModel.getStatus().equals("1")){
                        pd.dismiss();
                        // The reload uses the slot's own lot number from the lotId parameter
                        // instead of the lotnumber field used elsewhere.
                        parkingFragment.getSlot(lotID,lotId,parkingLotId);

                        pendingPayment("Payment Status",dashRazorpayPendingUpdateModel.getMessage(),"","",true);

                    } else{
                        pd.dismiss();
                        pendingPayment("Payment Status",dashRazorpayPendingUpdateModel.getMessage(),"","",true);
                        parkingFragment.getSlot(lotID,lotId,parkingLotId);
                    }

                    }




                catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DashRazorpayPendingUpdateModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                pd.dismiss();
                // On network failure no reload happens; only a fixed status message is shown.
                pendingPayment("Payment Status","Payment status still not update","","",true);

            }
        });

    }


    /**
     * Fetches the failed booking for a slot and vehicle, with the first argument fixed at "1". On
     * status 1 it fills the session with the booking's customer, vehicle, duration, amount and
     * location, then starts the payment screen in "RePay" mode with the booking's invoice. Any
     * other status closes the dialog, shows the message and reloads the grid.
     */
    public void getFailureBooking(String slotNum,String vehnum,PrettyDialog pd){
        RetrofitClient.getInstance().getApi().getBookingFailure("1",slotNum,vehnum).enqueue(new Callback<BookingFailureModel>() {
            @Override
            public void onResponse(Call<BookingFailureModel> call, Response<BookingFailureModel> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    BookingFailureModel bookingFailureModel = gson.fromJson(json, BookingFailureModel.class);
                    // Only the first data entry is read. An empty list throws
                    // IndexOutOfBoundsException into the catch, which closes the non-cancelable
                    // dialog and shows a toast.
                    if (bookingFailureModel.getStatus()==1){

                        // Image, vehicle-type token and duration token are blanked, and the temp
                        // flag is set to "1", before the payment screen starts, so it sees this
                        // booking's values and not values left from an earlier flow.
                        sessionManagerSP.setImg("");
                        sessionManagerSP.setCusname(bookingFailureModel.getData().get(0).getName());
                        sessionManagerSP.setVehnum(bookingFailureModel.getData().get(0).getVehicleNumber());
                        sessionManagerSP.setMobnum(bookingFailureModel.getData().get(0).getMobileNumber());
                        sessionManagerSP.setemail(bookingFailureModel.getData().get(0).getEmail());
                        sessionManagerSP.setVehicletype(bookingFailureModel.getData().get(0).getVehicleType());
                        sessionManagerSP.setHours(bookingFailureModel.getData().get(0).getDuration());
                        sessionManagerSP.setFinelamt(bookingFailureModel.getData().get(0).getAmount());
                        sessionManagerSP.setLotNum(bookingFailureModel.getData().get(0).getLotnumber());
                        sessionManagerSP.setSlotavailable(bookingFailureModel.getData().get(0).getSlotnumber());
                        // Lot ID comes from the adapter's field, not from the fetched booking.
                        sessionManagerSP.setLotID(lotID);

                        sessionManagerSP.setlatitude(bookingFailureModel.getData().get(0).getLatitude());
                        sessionManagerSP.setlongitude(bookingFailureModel.getData().get(0).getLongitude());
                        sessionManagerSP.setVehicleTypeToken("");
                        sessionManagerSP.setDurationToken("");
                        sessionManagerSP.setTemp("1");

                        // The wait dialog is closed before the payment screen starts, because it
                        // is non-cancelable and would otherwise stay open.
                        pd.dismiss();
                        Intent intent = new Intent(mContext, RazorpayActivity.class);
                        intent.putExtra("process","RePay");
                        intent.putExtra("invoice",bookingFailureModel.getData().get(0).getInvoice());
                        mContext.startActivity(intent);

                    } else{
                        pd.dismiss();
                        CustomToast.getInstance(mContext).showSmallCustomToast(bookingFailureModel.getMessage());
                        parkingFragment.getSlot(lotID,lotnumber,parkingLotId);

                    }


                }
                catch (Exception e){
                    // Any exception, including a null body or an empty data list, closes the
                    // non-cancelable dialog so the user is not left blocked.
                    pd.dismiss();
                    CustomToast.getInstance(mContext).showSmallCustomToast("Something went wrong, please try again");
                    Log.d("Exception",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BookingFailureModel> call, Throwable t) {
                // Network failure also closes the dialog and asks the user to retry; the grid is
                // not reloaded.
                Log.d("Failure",String.valueOf(t.getMessage()));
                pd.dismiss();
                CustomToast.getInstance(mContext).showSmallCustomToast("Bad Network Connection try again");
            }
        });
    }

}
