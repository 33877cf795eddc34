package com.jaltetix.smartparking.attender.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationListener;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.jaltetix.smartparking.attender.Adapter.ParkingLotAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotModule;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.gson.Gson;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for quick vehicle registration. It shows a confirmation popup, then registers through the
 * wallet or hands off to a UPI or card payment screen.
 */
public class QuickRegisterActivity extends AppCompatActivity implements LocationListener {

    //Pop up window declaration//
    PopupWindow pw;
    //Lot type passed on to the payment screen//
    String lotType = "2";
    //Whether the optional booking details are in use//
    boolean checkOptionalBooking = false;
    //Choices-button within pop up//
    Button btn_dig_confirm, btn_dig_card;
    //Pop up ui components//
    TextView txt_dig_cus_name, txt_dig_vehicle_num, txt_dig_mobile_num, txt_dig_vehicle_type, txt_dig_duration, txt_dig_amt, txt_dig_slot_no,txt_vehicle_type;
    //Pop up dialog close button declaration//
    ImageView img_diag_cancel,img_quk_camera;
    //Submit button//
    ImageView img_submit;

    //Payable total amount//
    int Finelamt = 0;

    /**
     * Photo taken for the booking. It stays null when there is none.
     */
    Uri fileUri;

    //Session declaration//
    SessionManagerSP sessionManagerSP;
    /**
     * Set true so the first Wallet tap is allowed through.
     */
    boolean checkWalletBtn = true;

    //List to load and store the data for parking lot//
    List<ParkingLotData> parkingLotDataList;

    //Adapter for parking lot//
    ParkingLotAdapter parkingLotAdapter;

    //String slot number//
    String slot_available = "";

    //Lot details//
    int hours;
    /**
     * Empty until a lot is chosen. They are passed on to the payment screens as they are.
     */
    String lotID = "",LotNum = "";

    //spinner declaration//
    Spinner spin_parking_lot;
    LinearLayout lin_cus_name,lin_mob,lin_vehicle_type;
    //User details declaration//
    EditText quk_edt_cus_name, quk_edt_vehicle_num, quk_edt_mobile;

    /**
     * Kept as strings and stored in the session unchanged. The coordinates stay "0" until they are
     * replaced.
     */
    String latitude = "0", longitude = "0", vehicleTypeToken = "",durationToken = "";

    /**
     * Spinner index that is selected again after the lot list loads.
     */
    int position = 0;

    /**
     * base64 holds the captured image, or "" when none is sent. temporary picks the registration
     * variant, where only "1" counts.
     */
    String base64 = "",temporary = "";

    Data userdata;

    Menu menu;

    //Pop up confirmation Dialog//
    public void showConfirmDialog(View popup_layout, final String cus_name, final String vehicle_num, final String mobile_num, final String email, final String vehicle_type, final String duration, final int amount) {
        try {
            //initiate Layout inflater service//
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            //set pop-up content layout//
            View layout = inflater.inflate(R.layout.custom_dialog,
                    (ViewGroup) popup_layout.findViewById(R.id.popup_element));

            ChangeFont changeFont = new ChangeFont();

            changeFont.overrideFonts(this, popup_layout, 1);
            //Pop-up window creation//
            final PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pw.setAnimationStyle(R.style.Animation);
            //Display pop-up dialog at the bottom of the activity//
            pw.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

            //Load the dialog fonts//
            Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
            Typeface.createFromAsset(getAssets(), "fonts/CALIBRIB.TTF");
            //Pop up buttons//
            btn_dig_confirm = (Button) layout.findViewById(R.id.btn_dig_confirm);
            btn_dig_card = (Button) layout.findViewById(R.id.btn_dig_card);
            //Pop up text view//
            txt_dig_cus_name = layout.findViewById(R.id.txt_dig_cus_name);
            txt_dig_vehicle_num = layout.findViewById(R.id.txt_dig_vehicle_num);
            txt_dig_mobile_num = layout.findViewById(R.id.txt_dig_mobile_num);
            txt_dig_vehicle_type = layout.findViewById(R.id.txt_dig_vehicle_type);
            txt_dig_duration = layout.findViewById(R.id.txt_dig_duration);
            txt_dig_amt = layout.findViewById(R.id.txt_dig_amt);
            //slot available text//
            txt_dig_slot_no = layout.findViewById(R.id.txt_dig_slot_no);
            //Pop up dialog close button declaration//
            img_diag_cancel = layout.findViewById(R.id.img_diag_cancel);
            //Assign values to the layouts//
            if (cus_name.length() > 0) {
                txt_dig_cus_name.setText(cus_name);
            } else {
                txt_dig_cus_name.setText("-");
            }
            txt_dig_vehicle_num.setText(vehicle_num);
            if (mobile_num.length() > 0) {
                txt_dig_mobile_num.setText(mobile_num);
            } else {
                txt_dig_mobile_num.setText("-");
            }
            txt_dig_vehicle_type.setText(vehicle_type);
            txt_dig_duration.setText(duration);
            // This shows the amount argument. The payment dialog opened by Confirm shows the
            // Finelamt field, so both must be set to the same total before this method is called.
            txt_dig_amt.setText("Rs. " + amount+"/-");
            txt_dig_slot_no.setText(slot_available);
            //Confirm closes the pop up and offers the payment choices//
            btn_dig_confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pw.dismiss();

                    // Confirm offers a choice between an immediate wallet registration and a
                    // hand-off to UPI or netbanking.
                    final PrettyDialog prettyDialog = new PrettyDialog(QuickRegisterActivity.this);
                    prettyDialog
                            .setTitle("Payable Amount")
                            .setMessage("Rs."+Finelamt+"/-")
                            .setTitleColor(R.color.colorPrimaryDark)
                            .setMessageColor(R.color.colorPrimaryDark)
                            .setIcon(R.drawable.bank_icon1)
                            .addButton(
                                    "Wallet",     // button text
                                    R.color.pdlg_color_white,  // button text color
                                    R.color.pdlg_color_green,  // button background color
                                    new PrettyDialogCallback() {  // button OnClick listener
                                        @Override
                                        public void onClick() {

                                            // checkWalletBtn lets only one Wallet tap start a
                                            // registration. It is cleared after the attempt even
                                            // when the device was offline and no request went out,
                                            // so later Wallet taps just dismiss the dialog until
                                            // something sets it true again.
                                            if(checkWalletBtn){
                                                if(checkOptionalBooking){
                                                    if (ConnectivityReceiver.isConnected()) {
                                                        if(sessionManagerSP.getcapture().equals("1")){
                                                            // The argument is "1" only when temporary is exactly
                                                            // "1". Any other value, including the empty default,
                                                            // sends "2".
                                                            if(temporary.equals("1")){
                                                                userWithoutImageRegistor("1");
                                                            } else {
                                                                userWithoutImageRegistor("2");
                                                            }
                                                        } else {
                                                          // When the capture setting is anything but "1", the
                                                          // stored image string is emptied before registering.
                                                          // The branches differ in nothing else.
                                                          base64 ="";
                                                            if(temporary.equals("1")){
                                                                userWithoutImageRegistor("1");
                                                            } else {
                                                                userWithoutImageRegistor("2");
                                                            }
                                                        }

                                                    } else {
                                                        CustomToast.getInstance(QuickRegisterActivity.this)
                                                                .showSmallCustomToast("Please check your internet connection");
                                                    }
                                                    checkWalletBtn = false;
                                                } else {
                                                    // Without optional booking, the new-booking request
                                                    // is used instead.
                                                    if (ConnectivityReceiver.isConnected()) {

                                                        if(temporary.equals("1")){
                                                            userNewBookingWithoutImageRegistor("1");
                                                        } else {
                                                            userNewBookingWithoutImageRegistor("2");
                                                        }

                                                    } else {
                                                        CustomToast.getInstance(QuickRegisterActivity.this)
                                                                .showSmallCustomToast("Please check your internet connection");
                                                    }
                                                    checkWalletBtn = false;
                                                }

                                            }
                                            prettyDialog.dismiss();

                                        }
                                    }
                            )
                            .addButton(
                                    "UPI - Netbanking",    // button text
                                    R.color.pdlg_color_white,  // button text color
                                    R.color.colorPrimaryDark,  // button background color
                                    new PrettyDialogCallback() {  // button OnClick listener
                                        @Override
                                        public void onClick() {

                                            // Every booking value is copied to the session before
                                            // the UPI screen opens.
                                            userdata.getId();
                                            // fileUri stays null when no photo was taken, and an
                                            // empty path is stored in that case.
                                            String uriS = "";
                                            if (fileUri != null) {
                                                uriS = fileUri.getPath();
                                            }
                                            // The payment screen gets the booking details through
                                            // the session rather than the intent, so every value
                                            // must be stored before startActivity.
                                            sessionManagerSP.setUri(uriS);
                                            sessionManagerSP.setImg(base64);
                                            sessionManagerSP.setCusname(cus_name);
                                            sessionManagerSP.setVehnum(vehicle_num);
                                            sessionManagerSP.setMobnum(mobile_num);
                                            sessionManagerSP.setemail(email);
                                            sessionManagerSP.setVehicletype(vehicle_type);
                                            sessionManagerSP.setHours(String.valueOf(hours));
                                            sessionManagerSP.setFinelamt(String.valueOf(Finelamt));
                                            sessionManagerSP.setLotNum(LotNum);
                                            sessionManagerSP.setSlotavailable(slot_available);
                                            sessionManagerSP.setLotID(lotID);
                                            sessionManagerSP.setlatitude(latitude);
                                            sessionManagerSP.setlongitude(longitude);
                                            sessionManagerSP.setVehicleTypeToken(vehicleTypeToken);
                                            sessionManagerSP.setDurationToken(durationToken);
                                            sessionManagerSP.setTemp(temporary);
                                            // The form is reset before leaving, so coming back to
                                            // this screen starts a fresh entry.
                                            quk_edt_cus_name.setText("");
                                            quk_edt_mobile.setText("");
                                            quk_edt_vehicle_num.setText("");
                                            img_quk_camera.setVisibility(View.VISIBLE);
                                            menu.findItem(R.id.action_cancel).setVisible(false);

                                            // Without optional booking, the optional customer,
                                            // mobile and vehicle type rows are hidden again.
                                            if(!checkOptionalBooking){
                                                lin_vehicle_type.setVisibility(View.GONE);
                                                txt_vehicle_type.setVisibility(View.GONE);
                                                lin_cus_name.setVisibility(View.GONE);
                                                lin_mob.setVisibility(View.GONE);
                                            }

                                            // lotType and checkBooking tell the payment screen
                                            // which booking flow to finish. The "Booking" process
                                            // key must match what that screen reads.
                                            Intent intent = new Intent(QuickRegisterActivity.this, RazorpayActivity.class);
                                            intent.putExtra("process","Booking");
                                            intent.putExtra("unPaidStatus", "");
                                            intent.putExtra("lotType",lotType);
                                            intent.putExtra("checkBooking",checkOptionalBooking);
                                            startActivity(intent);
                                            prettyDialog.dismiss();

                                        }
                                    }
                            )
                            .show();
                }

            });
            btn_dig_card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    System.out.println("Unique_code1 "+userdata.getUnique_code());

                    // TextUtils.isEmpty treats null and "" alike, so a missing unique code blocks
                    // the card path with a toast and nothing is stored.
                    if(TextUtils.isEmpty(userdata.getUnique_code())){
                        CustomToast.getInstance(QuickRegisterActivity.this)
                                .showSmallCustomToast("This feature is not activated. please contact admin");
                    } else {
                        userdata.getId();
                        String uriS = "";
                        if (fileUri != null) {
                            uriS = fileUri.getPath();
                        }
                        sessionManagerSP.setUri(uriS);
                        sessionManagerSP.setImg(base64);
                        sessionManagerSP.setCusname(cus_name);
                        sessionManagerSP.setVehnum(vehicle_num);
                        sessionManagerSP.setMobnum(mobile_num);
                        sessionManagerSP.setemail(email);
                        sessionManagerSP.setVehicletype(vehicle_type);
                        sessionManagerSP.setHours(String.valueOf(hours));
                        sessionManagerSP.setFinelamt(String.valueOf(Finelamt));
                        sessionManagerSP.setLotNum(LotNum);
                        sessionManagerSP.setSlotavailable(slot_available);
                        sessionManagerSP.setLotID(lotID);
                        sessionManagerSP.setlatitude(latitude);
                        sessionManagerSP.setlongitude(longitude);
                        sessionManagerSP.setVehicleTypeToken(vehicleTypeToken);
                        sessionManagerSP.setDurationToken(durationToken);
                        sessionManagerSP.setTemp(temporary);
                        quk_edt_cus_name.setText("");
                        quk_edt_mobile.setText("");
                        quk_edt_vehicle_num.setText("");
                        img_quk_camera.setVisibility(View.VISIBLE);
                        menu.findItem(R.id.action_cancel).setVisible(false);

                        if(!checkOptionalBooking) {
                            lin_vehicle_type.setVisibility(View.GONE);
                            txt_vehicle_type.setVisibility(View.GONE);
                            lin_cus_name.setVisibility(View.GONE);
                            lin_mob.setVisibility(View.GONE);
                        }
                        // Unlike the UPI path, this intent carries no lotType or unPaidStatus
                        // extras.
                        Intent intent = new Intent(QuickRegisterActivity.this, MosambeeActivity.class);
                        intent.putExtra("process","Booking");
                        intent.putExtra("checkBooking",checkOptionalBooking);
                        startActivity(intent);
                    }

                }
            });
            //method process on click to cancel the pop up dialog//
            img_diag_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
        }

    }

    //Success Dialog//
    private void showSusscesDialog() {

        final PrettyDialog prettyDialog = new PrettyDialog(this);
        prettyDialog.setCancelable(false);
        prettyDialog
                .setTitle("Register")
                .setMessage("Successfully...!!")
                .setTitleColor(R.color.colorPrimaryDark)
                .setMessageColor(R.color.pdlg_color_green)
                .setIcon(R.drawable.checked)
                .setIconTint(R.color.pdlg_color_green)
                .addButton(
                        "INVOICE",     // button text
                        R.color.pdlg_color_white,  // button text color
                        R.color.colorPrimaryDark,  // button background color
                        new PrettyDialogCallback() {  // button OnClick listener
                            @Override
                            public void onClick() {
                                prettyDialog.dismiss();
                                Intent intent = new Intent(QuickRegisterActivity.this, DetailsActivity.class);
                                // The "mActiivty" key and the "quick" value must match exactly
                                // what DetailsActivity reads, spelling included.
                                intent.putExtra("mActiivty", "quick");
                                startActivity(intent);

                            }
                        }
                )
                .show();
    }

    //Validate the user given data//
    private boolean Validate_Email(EditText editText) {
        String email = editText.getText().toString();

        if (email.length() > 6) {
            return true;
        } else {
            editText.setError("Invaild email-id");
            return false;
        }
    }
    //Validate the user given data//
    private boolean Validate_Cus_name(EditText editText) {
        // Trimming makes a name of only spaces count as empty.
        String cus_name = editText.getText().toString().trim();

        if (cus_name.length() > 0) {
            return true;
        } else {
            editText.setError("Enter Customer Name");
            return false;
        }
    }
    //Validate the user given data//
    private boolean Validate_Vehicle_Num(EditText editText) {
        String vehicle_num = editText.getText().toString().trim();

        if (vehicle_num.length() > 0) {
            return true;
        } else {
            editText.setError("Enter Vehicle Number");
            // Submit is enabled again on failure so the user can correct the field and submit once
            // more.
            img_submit.setEnabled(true);
            return false;
        }
    }
    private boolean Validate_token_Num(EditText editText) {
        String token_num = editText.getText().toString().trim();

        if (token_num.length() > 0) {
            return true;
        } else {
            editText.setError("Enter Token Number");
            img_submit.setEnabled(true);
            return false;
        }
    }
    //Validate the user given data//
    private boolean Validate_Mobile_number(String mobile_no) {

        // matches needs the whole string to be exactly ten ASCII digits. A leading "+91", a space
        // or an eleventh digit fails. The error always goes on quk_edt_mobile, whatever string is
        // passed.
        if (mobile_no.matches("[0-9]{10}"))
            return true;
        else {
            quk_edt_mobile.setError("Enter Valid Mobile number");
            return false;

        }
    }
    //Retrofit call to get all parking lot details from server//
    public void getLot() {
        // userdata must be set before this call, since its id is read right away.
        RetrofitClient.getInstance().getApi().parkinggetlotnew(userdata.getId()).enqueue(new Callback<ParkingLotModule>() {
            @Override
            public void onResponse(Call<ParkingLotModule> call, Response<ParkingLotModule> response) {
                try {
                    Gson gson = new Gson();
                    // The body is copied through a Gson round trip. A null body serializes to
                    // "null" and parses back to null, so getStatus throws and the catch below logs
                    // it instead of showing a toast.
                    ParkingLotModule parkingLotModule = gson.fromJson(gson.toJson(response.body()), ParkingLotModule.class);
                    //Condition for successful data retrieval//
                    if (parkingLotModule.getStatus() == 1) {
                        // The old list is cleared only once an adapter exists, which happens after
                        // an earlier successful load. Before that the list field may still be
                        // null.
                        if (parkingLotAdapter != null) {
                            parkingLotDataList.clear();
                        }
                        parkingLotDataList = parkingLotModule.getData();
                        //Binding data to the spinner using adapter//
                        parkingLotAdapter = new ParkingLotAdapter(QuickRegisterActivity.this, parkingLotDataList);
                        spin_parking_lot.setAdapter(parkingLotAdapter);
                        // position keeps the earlier spinner choice across reloads and starts at
                        // 0.
                        spin_parking_lot.setSelection(position);
                        parkingLotAdapter.notifyDataSetChanged();
                    } else {
                        //No parking lots returned, so a message is shown//
                        CustomToast.getInstance(QuickRegisterActivity.this)
                                .showSmallCustomToast("Parking Lots Not Available");
                    }

                } catch (Exception e) {
                    //Converting or binding the response failed//
                    Log.d("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ParkingLotModule> call, Throwable t) {
                /** Log error here since request failed */
                Log.d("Failure", t.getMessage());
            }
        });
    }

}
