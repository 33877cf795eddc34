/*
 * A parking attendant's dashboard screen. It first fetches the parking lots for the stored user's
 * id into a spinner. Each lot selected there sends three separate Retrofit requests for that lot,
 * using process types "1", "2" and "4", which fill a vehicle status list, per-type total,
 * available and occupied slot counts, and per-type temp counts. The selection handler writes
 * lotID, lotnumber and position, and each callback drops its response if lotID has since moved to
 * another lot. Taps on the count rows and temp cards hand the spinner position and a filter code
 * to the hosting MainActivity. After the first selection, onResume reloads the same lot.
 */
package com.jaltetix.smartparking.attender.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.AttendeeScreen;
import com.jaltetix.smartparking.attender.Activity.MainActivity;
import com.jaltetix.smartparking.attender.Activity.UnPaidVehicleActivity;
import com.jaltetix.smartparking.attender.Adapter.DashVehicleStatusAdapter;
import com.jaltetix.smartparking.attender.Adapter.HomeAvaiSlotsAdapter;
import com.jaltetix.smartparking.attender.Adapter.HomeTotalSlotsAdapter;
import com.jaltetix.smartparking.attender.Adapter.ParkingLotAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.DashTempModule.DashTempDateModel;
import com.jaltetix.smartparking.attender.ResponseModule.DashTempModule.DashTempModel;
import com.jaltetix.smartparking.attender.ResponseModule.DashTotalAvaiSlotModule.DashTotalAvaiSlotDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.DashTotalAvaiSlotModule.DashTotalAvaiSlotModel;
import com.jaltetix.smartparking.attender.ResponseModule.DashVehicleStatusModule.DashVehicleStatusDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.DashVehicleStatusModule.DashVehicleStatusModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotModule;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound once in onCreateView. The other fields hold state shared by the spinner
 * listener, the click handlers, the Retrofit callbacks and onResume, all of which run on the main
 * thread.
 */
public class HomeFragment extends Fragment {
    View view;
    ChangeFont changeFont;
    /**
     * lin_load_data and lin_error are always switched as a pair. Each of the three dashboard calls
     * shows the data panel on success and the error panel on failure, so whichever response
     * arrives last decides what is visible.
     */
    LinearLayout lin_load_data, lin_error;
    TextView txt_error, txt_dash_date, txt_dash_appversion;
    /*------------------text view-----------------*/
    TextView txt_totel_slot_dis_bike, txt_bike_occu, txt_bike_dis_occu, txt_bike_total_slot, txt_bike_dis_total_slot, txt_bike_avai_slot, txt_bike_dis_avai_slot;
    /**
     * The "dis" views get the type label from the temp response and the "occu" views get its
     * vehicle-in count; each "occu" view is reset to "0" before every load.
     */
    TextView txt_temp_slot_dis_bike, txt_temp_bike_occu, txt_temp_bike_dis_occu;
    /**
     * Besides showing a number, each *_total_slot text is read back by the click handlers below: a
     * value of exactly "0" blocks navigation for that vehicle type.
     */
    TextView txt_totel_slot_vehi_type_dis_car, txt_car_occu, txt_car_dis_occu, txt_car_total_slot, txt_car_dis_total_slot, txt_car_avai_slot, txt_car_dis_avai_slot;
    TextView txt_temp_slot_vehi_type_dis_car, txt_temp_car_occu, txt_temp_car_dis_occu;
    TextView txt_totel_slot_vehi_type_dis_bus, txt_bus_occu, txt_bus_dis_occu, txt_bus_total_slot, txt_bus_dis_total_slot, txt_bus_avai_slot, txt_bus_dis_avai_slot;
    TextView txt_temp_slot_vehi_type_dis_bus, txt_temp_bus_occu, txt_temp_bus_dis_occu;
    /**
     * These truck views are filled from response entries whose type is "Other"; no entry type
     * "Truck" is matched anywhere.
     */
    TextView txt_truck_totel_slot_vehi_type, txt_truck_occu, txt_truck_dis_occu, txt_truck_total_slot, txt_truck_dis_total_slot, txt_truck_avai_slot, txt_truck_dis_avai_slot;
    TextView txt_truck_temp_slot_vehi_type, txt_temp_truck_occu, txt_temp_truck_dis_occu;

    /**
     * Only the two temp cards get click listeners here. The four per-type cards are bound but
     * given no behaviour.
     */
    CardView card_home_bike_parking_details, card_home_car_parking_details, card_home_bus_parking_details, card_home_truck_parking_details, card_home_bike_car_temp_parking_details, card_home_bus_truck_temp_parking_details;

    /**
     * Tapping one of these rows opens slots with a filter code: occupied sends 3, total sends 0
     * and available sends 1, but only when that type's total is not "0".
     */
    LinearLayout lin_bike_occupied, lin_bike_total, lin_bike_available;
    LinearLayout lin_car_occupied, lin_car_total, lin_car_available;
    LinearLayout lin_bus_occupied, lin_bus_total, lin_bus_available;
    LinearLayout lin_truck_occupied, lin_truck_total, lin_truck_available;

    RecyclerView recyclerview_vehicle_total_status;
    /**
     * Each vehicle-status response replaces this list with the list from the response, and a new
     * adapter is built around it.
     */
    List<DashVehicleStatusDataModel> dashVehicleStatusDataModelList;
    DashVehicleStatusAdapter dashVehicleStatusAdapter;

    List<DashTotalAvaiSlotDataModel> dashTotalAvaiSlotDataModelList;
    HomeTotalSlotsAdapter homeTotalSlotsAdapter;
    HomeAvaiSlotsAdapter homeAvaiSlotsAdapter;

    /**
     * Each temp response replaces this with its data list, which is read only while the counters
     * are filled.
     */
    List<DashTempDateModel> dashTempDateModelList;

    /*-----------------spinner parking lot data-----------------*/

    Spinner spin_parking_lot;
    ParkingLotAdapter parkingLotAdapter;
    /**
     * Spinner positions are used directly as indices into this list. It must therefore be the same
     * list the current ParkingLotAdapter was built from, or a selection will pick the wrong lot or
     * go out of bounds.
     */
    List<ParkingLotData> parkingLotDataList;
    LinearLayout lin_total_attendee, lin_unpaid_vehicle;
    /**
     * Id of the selected lot, empty until the first selection. The three dashboard callbacks
     * compare the id they were called with against this field, so a response for a lot that is no
     * longer selected is ignored.
     */
    String lotID = "";
    String lotnumber = "";
    SessionManagerSP sessionManagerSP;
    /**
     * Becomes true only on the first spinner selection, and it is never reset here. Until then
     * onResume loads nothing, because there is no lot to load.
     */
    boolean loaddata = false;
    /**
     * Index of the selected spinner item. It is passed to MainActivity together with the filter
     * code.
     */
    int position = 0;
    /**
     * Filter code most recently sent to MainActivity: 0 total, 1 available, 3 occupied and 5 for
     * either temp card.
     */
    int slotfilterposition = 0;
    Calendar calendar;
    /**
     * Progress dialog configured in onCreateView. The temp-details callbacks and the slot-count
     * failure path dismiss it.
     */
    KProgressHUD hud;

    /**
     * Raw time string from the vehicle-status response, and its first whitespace-separated token.
     * For example "dayPart timePart" keeps "dayPart", which is shown as the dashboard date and
     * handed to DashVehicleStatusAdapter.
     */
    String serverDataTime = "", finalserverdate = "";


    /**
     * Login response read from SharedPrefManager in onCreateView. Its id goes out with every API
     * call in this class, and its attender type decides whether the attendee link is shown.
     */
    Data data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds views, reads the stored user, sets up shared objects, then starts the lot fetch before
     * wiring listeners. Lot fetching is asynchronous, so its callback runs later on the main
     * thread, by which time initiate has set the spinner listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);
        changeFont = new ChangeFont();
        // Applies ChangeFont to the whole inflated tree first. The explicit Calibri setTypeface
        // calls further down then override it on the count and header views, so their order
        // matters.
        changeFont.overrideFonts(getContext(), view, 2);
        // Session preferences hold the pass code written below and the app version read in
        // initiate.
        sessionManagerSP = new SessionManagerSP(getContext());
        spin_parking_lot = (Spinner) view.findViewById(R.id.spin_parking_lot);
        txt_error = (TextView) view.findViewById(R.id.txt_error);
        txt_dash_date = (TextView) view.findViewById(R.id.txt_dash_date);
        txt_dash_appversion = (TextView) view.findViewById(R.id.txt_dash_appversion);
        lin_error = (LinearLayout) view.findViewById(R.id.lin_error);
        lin_load_data = (LinearLayout) view.findViewById(R.id.lin_load_data);
        lin_total_attendee = (LinearLayout) view.findViewById(R.id.lin_total_attendee);
        lin_unpaid_vehicle = (LinearLayout) view.findViewById(R.id.lin_unpaid_vehicle);
        /*--------------------recycle view------------------*/
        recyclerview_vehicle_total_status = (RecyclerView) view.findViewById(R.id.recyclerview_vehicle_total_status);
        /*-----------------------text view-----------------------*/
        txt_totel_slot_dis_bike = (TextView) view.findViewById(R.id.txt_totel_slot_dis_bike);
        txt_bike_occu = (TextView) view.findViewById(R.id.txt_bike_occu);
        txt_bike_dis_occu = (TextView) view.findViewById(R.id.txt_bike_dis_occu);
        txt_bike_total_slot = (TextView) view.findViewById(R.id.txt_bike_total_slot);
        txt_bike_dis_total_slot = (TextView) view.findViewById(R.id.txt_bike_dis_total_slot);
        txt_bike_avai_slot = (TextView) view.findViewById(R.id.txt_bike_avai_slot);
        txt_bike_dis_avai_slot = (TextView) view.findViewById(R.id.txt_bike_dis_avai_slot);

        txt_temp_slot_dis_bike = (TextView) view.findViewById(R.id.txt_temp_slot_dis_bike);
        txt_temp_bike_occu = (TextView) view.findViewById(R.id.txt_temp_bike_occu);
        txt_temp_bike_dis_occu = (TextView) view.findViewById(R.id.txt_temp_bike_dis_occu);

        txt_totel_slot_vehi_type_dis_car = (TextView) view.findViewById(R.id.txt_totel_slot_vehi_type_dis_car);
        txt_car_occu = (TextView) view.findViewById(R.id.txt_car_occu);
        txt_car_dis_occu = (TextView) view.findViewById(R.id.txt_car_dis_occu);
        txt_car_total_slot = (TextView) view.findViewById(R.id.txt_car_total_slot);
        txt_car_dis_total_slot = (TextView) view.findViewById(R.id.txt_car_dis_total_slot);
        txt_car_avai_slot = (TextView) view.findViewById(R.id.txt_car_avai_slot);
        txt_car_dis_avai_slot = (TextView) view.findViewById(R.id.txt_car_dis_avai_slot);

        txt_temp_slot_vehi_type_dis_car = (TextView) view.findViewById(R.id.txt_temp_slot_vehi_type_dis_car);
        txt_temp_car_occu = (TextView) view.findViewById(R.id.txt_temp_car_occu);
        txt_temp_car_dis_occu = (TextView) view.findViewById(R.id.txt_temp_car_dis_occu);


        txt_totel_slot_vehi_type_dis_bus = (TextView) view.findViewById(R.id.txt_totel_slot_vehi_type_dis_bus);
        txt_bus_occu = (TextView) view.findViewById(R.id.txt_bus_occu);
        txt_bus_dis_occu = (TextView) view.findViewById(R.id.txt_bus_dis_occu);
        txt_bus_total_slot = (TextView) view.findViewById(R.id.txt_bus_total_slot);
        txt_bus_dis_total_slot = (TextView) view.findViewById(R.id.txt_bus_dis_total_slot);
        txt_bus_avai_slot = (TextView) view.findViewById(R.id.txt_bus_avai_slot);
        txt_bus_dis_avai_slot = (TextView) view.findViewById(R.id.txt_bus_dis_avai_slot);

        txt_temp_slot_vehi_type_dis_bus = (TextView) view.findViewById(R.id.txt_temp_slot_vehi_type_dis_bus);
        txt_temp_bus_occu = (TextView) view.findViewById(R.id.txt_temp_bus_occu);
        txt_temp_bus_dis_occu = (TextView) view.findViewById(R.id.txt_temp_bus_dis_occu);


        txt_truck_totel_slot_vehi_type = (TextView) view.findViewById(R.id.txt_truck_totel_slot_vehi_type);
        txt_truck_occu = (TextView) view.findViewById(R.id.txt_truck_occu);
        txt_truck_dis_occu = (TextView) view.findViewById(R.id.txt_truck_dis_occu);
        txt_truck_total_slot = (TextView) view.findViewById(R.id.txt_truck_total_slot);
        txt_truck_dis_total_slot = (TextView) view.findViewById(R.id.txt_truck_dis_total_slot);
        txt_truck_avai_slot = (TextView) view.findViewById(R.id.txt_truck_avai_slot);
        txt_truck_dis_avai_slot = (TextView) view.findViewById(R.id.txt_truck_dis_avai_slot);

        txt_truck_temp_slot_vehi_type = (TextView) view.findViewById(R.id.txt_truck_temp_slot_vehi_type);
        txt_temp_truck_occu = (TextView) view.findViewById(R.id.txt_temp_truck_occu);
        txt_temp_truck_dis_occu = (TextView) view.findViewById(R.id.txt_temp_truck_dis_occu);

        /*---------------card view---------------*/
        card_home_bike_parking_details = (CardView) view.findViewById(R.id.card_home_bike_parking_details);
        card_home_car_parking_details = (CardView) view.findViewById(R.id.card_home_car_parking_details);
        card_home_bus_parking_details = (CardView) view.findViewById(R.id.card_home_bus_parking_details);
        card_home_truck_parking_details = (CardView) view.findViewById(R.id.card_home_truck_parking_details);
        card_home_bike_car_temp_parking_details = (CardView) view.findViewById(R.id.card_home_bike_car_temp_parking_details);
        card_home_bus_truck_temp_parking_details = (CardView) view.findViewById(R.id.card_home_bus_truck_temp_parking_details);
        /*-----------occupied / total / available slot rows-----------*/
        lin_bike_occupied = (LinearLayout) view.findViewById(R.id.lin_bike_occupied);
        lin_bike_total = (LinearLayout) view.findViewById(R.id.lin_bike_total);
        lin_bike_available = (LinearLayout) view.findViewById(R.id.lin_bike_available);

        lin_car_occupied = (LinearLayout) view.findViewById(R.id.lin_car_occupied);
        lin_car_total = (LinearLayout) view.findViewById(R.id.lin_car_total);
        lin_car_available = (LinearLayout) view.findViewById(R.id.lin_car_available);

        lin_bus_occupied = (LinearLayout) view.findViewById(R.id.lin_bus_occupied);
        lin_bus_total = (LinearLayout) view.findViewById(R.id.lin_bus_total);
        lin_bus_available = (LinearLayout) view.findViewById(R.id.lin_bus_available);

        lin_truck_occupied = (LinearLayout) view.findViewById(R.id.lin_truck_occupied);
        lin_truck_total = (LinearLayout) view.findViewById(R.id.lin_truck_total);
        lin_truck_available = (LinearLayout) view.findViewById(R.id.lin_truck_available);

        /*----------------------Login response data stored in shared pref-------------------*/

        data = SharedPrefManager.getInstance(getContext()).getUser();

        // Copies the logged-in user's unique code into session preferences. This needs data to be
        // loaded first, and it calls getUnique_code on it without a null check.
        sessionManagerSP.setPassCode(data.getUnique_code());

        // Spinning, non-cancellable progress dialog that dims the background by half. It is
        // dismissed in the temp-details and slot-failure paths.
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        // These lists start empty, not null, so the clear() guards and the spinner listener work
        // before any response has arrived.
        dashVehicleStatusDataModelList = new ArrayList<>();
        dashTotalAvaiSlotDataModelList = new ArrayList<>();
        dashTempDateModelList = new ArrayList<>();
        parkingLotDataList = new ArrayList<>();
        // Calibri is loaded from the app's assets and applied only to the display-label, date and
        // version text views.
        Typeface fontAdmin = Typeface.createFromAsset(getContext().getAssets(), "fonts/Calibri.ttf");
        txt_bike_dis_occu.setTypeface(fontAdmin);
        txt_car_dis_occu.setTypeface(fontAdmin);
        txt_bus_dis_occu.setTypeface(fontAdmin);
        txt_truck_dis_occu.setTypeface(fontAdmin);

        txt_bike_dis_total_slot.setTypeface(fontAdmin);
        txt_car_dis_total_slot.setTypeface(fontAdmin);
        txt_bus_dis_total_slot.setTypeface(fontAdmin);
        txt_truck_dis_total_slot.setTypeface(fontAdmin);

        txt_bike_dis_avai_slot.setTypeface(fontAdmin);
        txt_car_dis_avai_slot.setTypeface(fontAdmin);
        txt_bus_dis_avai_slot.setTypeface(fontAdmin);
        txt_truck_dis_avai_slot.setTypeface(fontAdmin);

        txt_dash_date.setTypeface(fontAdmin);
        txt_dash_appversion.setTypeface(fontAdmin);


        // Needs lin_error, lin_load_data and txt_error already bound, because the offline branch
        // writes to them.
        checkConnection();

        // Registers the spinner listener and every click handler. It must run after the view
        // binding and after data has been read, since it checks data's attender type.
        initiate();


        return view;
    }


    /**
     * Sets up the interactive parts of the dashboard. Spinner selection triggers the loads, the
     * count rows and temp cards navigate through MainActivity, and two links open other
     * activities.
     */
    public void initiate() {

        /*--------------Attender type 0 shows the total attendee option-----------*/
        if (data.getAttenderType().equals("0")) {
            // Only an attender type equal to the string "0" shows the attendee link; any other
            // value, such as "1", hides it. A null type would throw here.
            lin_total_attendee.setVisibility(View.VISIBLE);
        } else {
            lin_total_attendee.setVisibility(View.GONE);
        }
        /*-------------spinner parking lot item selected listener------------*/

        spin_parking_lot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Runs when a lot is picked. Setting a fresh adapter in getLot normally makes the
            // spinner report its first item too, which starts the first dashboard load.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index comes straight from the spinner, so parkingLotDataList must match the
                // adapter that is showing.
                ParkingLotData parkingLotData = parkingLotDataList.get(position);

                // lotID is updated before the calls are sent. The new calls then carry a matching
                // id, while any call still in flight for the previous lot now fails the id check
                // and is discarded.
                lotID = parkingLotData.getId();
                lotnumber = parkingLotData.getLotnumber();

                // The listener parameter is also called position and hides the field, so the field
                // is reached through HomeFragment.this.
                HomeFragment.this.position = spin_parking_lot.getSelectedItemPosition();
                // Setting loaddata lets onResume refresh this lot later, for example after
                // returning from the attendee or unpaid-vehicle screen.
                loaddata = true;
                // The three requests are sent one after another and can complete in any order.
                // Each fills its own views and also toggles the shared error and data panels.
                if (ConnectivityReceiver.isConnected()) {
                    getVehicleStatus(lotID, "1", lotnumber);
                    getDashTotalAvaiSlot(lotID, "2", lotnumber);
                    getDashTempDetails(lotID, "4", lotnumber);
                } else {
                    // Offline: the data panel is hidden and the connection message is shown both
                    // inline and as a toast. No request is sent.
                    lin_load_data.setVisibility(View.GONE);
                    lin_error.setVisibility(View.VISIBLE);
                    txt_error.setText("Please check your internet connection");
                    CustomToast.getInstance(getContext()).showSmallCustomToast("Please check your internet connection");
                }

            }

            // Nothing to clear; the previous lotID and the values on screen stay as they are.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*---------------------bike occupied parking------------------------------*/
        lin_bike_occupied.setOnClickListener(new View.OnClickListener() {
            // Occupied-bike tap. The gate reads the displayed bike total, which the slot-count
            // load resets to "0" when the response has no "Bike" entry, so the tap then only shows
            // a toast.
            @Override
            public void onClick(View view) {
                if (!txt_bike_total_slot.getText().toString().equals("0")) {
                    // Filter code 3 is sent with the spinner position. getContext() is cast to
                    // MainActivity, so this fragment must be hosted by MainActivity or the tap
                    // throws ClassCastException.
                    slotfilterposition = 3;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No bike slots found..");
                }
            }
        });
        /*---------------------bike total parking------------------------------*/
        lin_bike_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares text, not a number. A total shown as "00" or with spaces would pass
                // this gate.
                if (!txt_bike_total_slot.getText().toString().equals("0")) {
                    // Filter code 0 asks MainActivity for all bike slots.
                    slotfilterposition = 0;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No bike slots found..");
                }
            }
        });
        /*---------------------bike available parking------------------------------*/
        lin_bike_available.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!txt_bike_total_slot.getText().toString().equals("0")) {
                    // Filter code 1 asks MainActivity for available bike slots.
                    slotfilterposition = 1;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No bike slots found..");
                }
            }
        });


        /*---------------------car parking------------------------------*/
        lin_car_occupied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The car rows repeat the bike pattern, gated on the car total text.
                if (!txt_car_total_slot.getText().toString().equals("0")) {
                    // Occupied car slots use filter code 3.
                    slotfilterposition = 3;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No car slots found..");
                }
            }
        });
        lin_car_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!txt_car_total_slot.getText().toString().equals("0")) {
                    // All car slots use filter code 0.
                    slotfilterposition = 0;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No car slots found..");
                }
            }
        });
        lin_car_available.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!txt_car_total_slot.getText().toString().equals("0")) {
                    // Available car slots use filter code 1.
                    slotfilterposition = 1;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No car slots found..");
                }
            }
        });


        /*---------------------bus parking------------------------------*/
        lin_bus_occupied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bus rows are gated on the bus total text in the same way.
                if (!txt_bus_total_slot.getText().toString().equals("0")) {
                    slotfilterposition = 3;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No bus slots found..");
                }
            }
        });
        lin_bus_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!txt_bus_total_slot.getText().toString().equals("0")) {
                    // All bus slots use filter code 0.
                    slotfilterposition = 0;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No bus slots found..");
                }
            }
        });
        lin_bus_available.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!txt_bus_total_slot.getText().toString().equals("0")) {
                    // Available bus slots use filter code 1.
                    slotfilterposition = 1;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No bus slots found..");
                }
            }
        });

        /*---------------------truck other parking------------------------------*/
        lin_truck_occupied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Other" rows are gated on the truck total text, which holds the count from the
                // response type "Other".
                if (!txt_truck_total_slot.getText().toString().equals("0")) {
                    slotfilterposition = 3;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No other slots found..");
                }
            }
        });
        lin_truck_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!txt_truck_total_slot.getText().toString().equals("0")) {
                    // All "Other" slots use filter code 0.
                    slotfilterposition = 0;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No other slots found..");
                }
            }
        });
        lin_truck_available.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!txt_truck_total_slot.getText().toString().equals("0")) {
                    // Available "Other" slots use filter code 1.
                    slotfilterposition = 1;
                    ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
                } else {
                    CustomToast.getInstance(getContext()).showSmallCustomToast("No other slots found..");
                }
            }
        });

        /*---------------------bike, car temp total parking------------------------------*/
        card_home_bike_car_temp_parking_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Temp cards navigate with code 5 and no count check, so they work even when every
                // temp counter shows 0.
                slotfilterposition = 5;
                ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
            }
        });

        /*---------------------bus, truck temp total parking------------------------------*/
        card_home_bus_truck_temp_parking_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same code 5 as the bike/car temp card; MainActivity cannot tell the two temp
                // cards apart from these arguments.
                slotfilterposition = 5;
                ((MainActivity) getContext()).updateNavigationBarState(view, position, slotfilterposition);
            }
        });
        /*-----------------lin total attendee on click for load the attendee page-------------------*/

        lin_total_attendee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the attendee list. The row is visible only to attender type "0".
                startActivity(new Intent(getContext(), AttendeeScreen.class));
            }
        });

        /*-----------------lin unpaid vehicle on click for load the unpaid vehicle activity-------------------*/

        lin_unpaid_vehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the unpaid-vehicle screen. On return, onResume refreshes the dashboard if
                // a lot was selected.
                startActivity(new Intent(getActivity(), UnPaidVehicleActivity.class));
            }
        });


        // The version label is set only when a stored version exists; otherwise the layout's own
        // text stays.
        if (sessionManagerSP.getAppVersion() != null) {
            txt_dash_appversion.setText("version (" + sessionManagerSP.getAppVersion() + ")");

        }

    }


    /**
     * The only place getLot is called. onResume never calls it, so the lot list is requested only
     * when the view is created.
     */
    private void checkConnection() {
        if (ConnectivityReceiver.isConnected()) {
            getLot();
        } else {
            lin_load_data.setVisibility(View.GONE);
            lin_error.setVisibility(View.VISIBLE);
            txt_error.setText("Please check your internet connection");
            CustomToast.getInstance(getContext()).showSmallCustomToast("Please check your internet connection");
        }
    }

    /*-------------------------get LOT spinner method by calling api end point -----------------------------*/
    public void getLot() {
        // Asks for the lots belonging to the stored user's id; the result fills the spinner.
        RetrofitClient.getInstance().getApi().parkinggetlotnew(data.getId()).enqueue(new Callback<ParkingLotModule>() {
            @Override
            public void onResponse(Call<ParkingLotModule> call, Response<ParkingLotModule> response) {
                try {
                    Gson gson = new Gson();
                    // The body is serialised and parsed again by Gson. If the body is null, toJson
                    // yields "null" and fromJson returns null, so getStatus throws and the catch
                    // block shows the error panel.
                    String resp = gson.toJson(response.body());
                    ParkingLotModule parkingLotModule = gson.fromJson(resp, ParkingLotModule.class);
                    // Status 1 is treated as success; any other value only shows the server's
                    // message.
                    if (parkingLotModule.getStatus() == 1) {


                        // The field is replaced, not filled in place. The spinner listener reads
                        // the field when it fires, so it indexes this new list.
                        parkingLotDataList = parkingLotModule.getData();
                        // A new adapter is built around the same list reference that the spinner
                        // listener indexes.
                        parkingLotAdapter = new ParkingLotAdapter(getContext(), parkingLotDataList);
                        spin_parking_lot.setAdapter(parkingLotAdapter);
                        parkingLotAdapter.notifyDataSetChanged();

                    } else {
                        // On a non-success status the spinner gets no adapter, so no lot is
                        // selected and no dashboard load starts.
                        CustomToast.getInstance(getContext()).showSmallCustomToast(parkingLotModule.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or binding, including a null body, is reported
                    // as a network problem.
                    lin_load_data.setVisibility(View.GONE);
                    lin_error.setVisibility(View.VISIBLE);
                    txt_error.setText("Bad Network connection try again");
                    CustomToast.getInstance(getContext()).showSmallCustomToast("Bad Network connection try again");
                    Log.d("Exception", e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ParkingLotModule> call, Throwable t) {
                // A transport failure is only logged. The panels and spinner stay as they were,
                // and no message is shown.
                Log.d("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /*--------------------------get vehicle status http call --------------------------------*/

    public void getVehicleStatus(final String lotid, String processtype, String lotnumber) {

        // Prints the request parameters and user id to standard output before the request is sent.
        System.out.println("lotidlotidlotid " + lotid);
        System.out.println("processprocess " + processtype);
        System.out.println("lotnumberlotnumber " + lotnumber);
        System.out.println("attendeeeeee " + data.getId());

        // Sends the lot id, process type, lot number and user id. The callback checks the captured
        // lotid against the current selection.
        RetrofitClient.getInstance().getApi().getDashVehicleStatus(lotid, processtype, lotnumber, data.getId()).enqueue(new Callback<DashVehicleStatusModel>() {
            @Override
            public void onResponse(Call<DashVehicleStatusModel> call, Response<DashVehicleStatusModel> response) {
                // Stale-response check. Example: select lot "A", then lot "B" before A's reply
                // arrives; lotID is now "B", "A".equals("B") is false, and A's data never reaches
                // the screen. onResume passes lotID itself, so its calls match unless the
                // selection changes.
                if (!lotid.equals(lotID)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // Same Gson round trip as getLot, so a null body ends in the catch block with
                    // the error panel shown.
                    String resp = gson.toJson(response.body());
                    DashVehicleStatusModel dashVehicleStatusModel = gson.fromJson(resp, DashVehicleStatusModel.class);
                    if (dashVehicleStatusModel.getStatus() == 1) {

                        /*------------------get dateTime from server------------------*/

                        serverDataTime = dashVehicleStatusModel.getTime();
                        // The date line is updated only when the server sends a time. Otherwise
                        // the previous finalserverdate stays and is still passed to the adapter
                        // below.
                        if (serverDataTime != null) {
                            // Splits on single whitespace characters and keeps the first token. A
                            // time with no whitespace is kept whole.
                            String[] parts = serverDataTime.split("\\s");
                            finalserverdate = parts[0];
                            txt_dash_date.setText("Date : " + finalserverdate);
                        }
                        // Rows for the recycler come straight from the response list.
                        dashVehicleStatusDataModelList = dashVehicleStatusModel.getData();
                        // Success shows the data panel, but a slot or temp response that fails
                        // later can hide it again.
                        lin_error.setVisibility(View.GONE);
                        lin_load_data.setVisibility(View.VISIBLE);
                        // The adapter receives the parsed server date together with the rows.
                        dashVehicleStatusAdapter = new DashVehicleStatusAdapter(getContext(), finalserverdate, dashVehicleStatusDataModelList);
                        // A vertical linear layout manager is created and attached on every
                        // response.
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
                        recyclerview_vehicle_total_status.setLayoutManager(layoutManager);
                        recyclerview_vehicle_total_status.setItemAnimator(new DefaultItemAnimator());
                        dashVehicleStatusAdapter.notifyItemRemoved(0);
                        // Attaching the new adapter replaces any rows shown for the previous lot.
                        recyclerview_vehicle_total_status.setAdapter(dashVehicleStatusAdapter);
                        dashVehicleStatusAdapter.notifyDataSetChanged();

                    } else {
                        // On a non-success status the error panel shows the server's own message,
                        // and the date is still refreshed when a time is present.
                        lin_error.setVisibility(View.VISIBLE);
                        lin_load_data.setVisibility(View.GONE);

                        serverDataTime = dashVehicleStatusModel.getTime();
                        if (serverDataTime != null) {
                            String[] parts = serverDataTime.split("\\s");
                            finalserverdate = parts[0];
                            txt_dash_date.setText("Date : " + finalserverdate);
                        }
                        txt_error.setText(dashVehicleStatusModel.getMessage());
                        CustomToast.getInstance(getContext()).showSmallCustomToast(dashVehicleStatusModel.getMessage());
                    }
                } catch (Exception e) {
                    // Also reached with a null body or a null data list passed on to the adapter.
                    // The generic network message is shown.
                    lin_error.setVisibility(View.VISIBLE);
                    lin_load_data.setVisibility(View.GONE);
                    txt_error.setText("Bad Network connection try again");
                    CustomToast.getInstance(getContext()).showSmallCustomToast("Bad Network connection try again");
                    Log.d("Exception", e.getMessage());
                }


            }

            @Override
            public void onFailure(Call<DashVehicleStatusModel> call, Throwable t) {
                // A transport failure shows the error panel. Unlike the slot-count failure, this
                // path leaves the progress dialog alone.
                Log.d("Failure", String.valueOf(t.getMessage()));
                lin_error.setVisibility(View.VISIBLE);
                lin_load_data.setVisibility(View.GONE);
                txt_error.setText("Bad Network connection try again");
                CustomToast.getInstance(getContext()).showSmallCustomToast("Bad Network connection try again");
            }
        });
    }

    /*--------------------------get dash vehicle total and available Slot http call --------------------------------*/

    public void getDashTotalAvaiSlot(final String lotid, String processtype, String lotnumber) {

        // Process type "2" request for per-type total and available counts; the callback matches
        // entries by type name.
        RetrofitClient.getInstance().getApi().getDashTotalAvaiSlot(lotid, processtype, lotnumber, data.getId()).enqueue(new Callback<DashTotalAvaiSlotModel>() {
            @Override
            public void onResponse(Call<DashTotalAvaiSlotModel> call, Response<DashTotalAvaiSlotModel> response) {
                // Drops a reply for a lot that is no longer selected, the same check as in
                // getVehicleStatus.
                if (!lotid.equals(lotID)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    String resp = gson.toJson(response.body());
                    DashTotalAvaiSlotModel dashTotalAvaiSlotModel = gson.fromJson(resp, DashTotalAvaiSlotModel.class);
                    if (dashTotalAvaiSlotModel.getStatus() == 1) {

                        // Empties the previous response's list before the field is pointed at the
                        // new one.
                        if (dashTotalAvaiSlotDataModelList != null) {
                            dashTotalAvaiSlotDataModelList.clear();
                        }

                        dashTotalAvaiSlotDataModelList = dashTotalAvaiSlotModel.getData();
                        // Panels switch to data before the counters are rewritten below.
                        lin_error.setVisibility(View.GONE);
                        lin_load_data.setVisibility(View.VISIBLE);

                        // All twelve counters are reset first, so a type missing from this lot's
                        // response shows 0 instead of the previous lot's number. That "0" is also
                        // what the row tap handlers check.
                        txt_bike_total_slot.setText("0");
                        txt_bike_avai_slot.setText("0");
                        txt_bike_occu.setText("0");

                        txt_car_total_slot.setText("0");
                        txt_car_avai_slot.setText("0");
                        txt_car_occu.setText("0");

                        txt_bus_total_slot.setText("0");
                        txt_bus_avai_slot.setText("0");
                        txt_bus_occu.setText("0");

                        txt_truck_total_slot.setText("0");
                        txt_truck_avai_slot.setText("0");
                        txt_truck_occu.setText("0");

                        // Each entry is matched by exact, case-sensitive type: "Bike", "Car",
                        // "Bus" or "Other". Unknown types are skipped, and if a type appears twice
                        // the later entry wins. A null data list makes size() throw into the catch
                        // block, leaving the counters at 0.
                        for (int k = 0; k < dashTotalAvaiSlotDataModelList.size(); k++) {
                            DashTotalAvaiSlotDataModel dashTotalAvaiSlotDataModel = dashTotalAvaiSlotDataModelList.get(k);

                            if (dashTotalAvaiSlotDataModel.getType().equals("Bike")) {
                                // The label view shows the type string from the response, so its
                                // text follows the server's casing.
                                txt_totel_slot_dis_bike.setText(dashTotalAvaiSlotDataModel.getType());
                                txt_bike_total_slot.setText(String.valueOf(dashTotalAvaiSlotDataModel.getCount()));
                                txt_bike_avai_slot.setText(String.valueOf(dashTotalAvaiSlotDataModel.getAvailablecount()));
                                // Occupied is derived as total minus available. For example, count
                                // 20 with availablecount 7 shows 13; if available exceeds the
                                // count the result is negative and is shown as is.
                                int occupied_count = dashTotalAvaiSlotDataModel.getCount() - dashTotalAvaiSlotDataModel.getAvailablecount();

                                txt_bike_occu.setText(String.valueOf(occupied_count));
                            } else if (dashTotalAvaiSlotDataModel.getType().equals("Car")) {
                                txt_totel_slot_vehi_type_dis_car.setText(dashTotalAvaiSlotDataModel.getType());
                                txt_car_total_slot.setText(String.valueOf(dashTotalAvaiSlotDataModel.getCount()));
                                txt_car_avai_slot.setText(String.valueOf(dashTotalAvaiSlotDataModel.getAvailablecount()));
                                int occupied_count = dashTotalAvaiSlotDataModel.getCount() - dashTotalAvaiSlotDataModel.getAvailablecount();
                                // Car occupied uses the same subtraction, for example 50 total and
                                // 50 available shows 0.
                                txt_car_occu.setText(String.valueOf(occupied_count));
                            } else if (dashTotalAvaiSlotDataModel.getType().equals("Bus")) {
                                txt_totel_slot_vehi_type_dis_bus.setText(dashTotalAvaiSlotDataModel.getType());
                                txt_bus_total_slot.setText(String.valueOf(dashTotalAvaiSlotDataModel.getCount()));
                                txt_bus_avai_slot.setText(String.valueOf(dashTotalAvaiSlotDataModel.getAvailablecount()));
                                int occupied_count = dashTotalAvaiSlotDataModel.getCount() - dashTotalAvaiSlotDataModel.getAvailablecount();
                                // Bus occupied uses the same subtraction, for example 8 total and
                                // 2 available shows 6.
                                txt_bus_occu.setText(String.valueOf(occupied_count));
                            } else if (dashTotalAvaiSlotDataModel.getType().equals("Other")) {
                                // Entries of type "Other" fill the truck views.
                                txt_truck_totel_slot_vehi_type.setText(dashTotalAvaiSlotDataModel.getType());
                                txt_truck_total_slot.setText(String.valueOf(dashTotalAvaiSlotDataModel.getCount()));
                                txt_truck_avai_slot.setText(String.valueOf(dashTotalAvaiSlotDataModel.getAvailablecount()));
                                int occupied_count = dashTotalAvaiSlotDataModel.getCount() - dashTotalAvaiSlotDataModel.getAvailablecount();
                                // Other occupied uses the same subtraction, for example 5 total
                                // and 5 available shows 0.
                                txt_truck_occu.setText(String.valueOf(occupied_count));
                            }


                        }


                    } else {
                        // A non-success status shows the generic network message here, not the
                        // server's message as the vehicle-status call does.
                        lin_error.setVisibility(View.VISIBLE);
                        lin_load_data.setVisibility(View.GONE);
                        txt_error.setText("Bad Network connection try again");
                        CustomToast.getInstance(getContext()).showSmallCustomToast("Bad Network connection try again");
                    }

                } catch (Exception e) {
                    // Exceptions are only logged. Panels and counters keep whatever state they had
                    // reached before the throw.
                    Log.d("Exception", e.getMessage());
                }


            }

            @Override
            public void onFailure(Call<DashTotalAvaiSlotModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                // A transport failure dismisses the progress dialog and shows the error panel.
                hud.dismiss();
                lin_error.setVisibility(View.VISIBLE);
                lin_load_data.setVisibility(View.GONE);
                txt_error.setText("Bad Network connection try again");
                CustomToast.getInstance(getContext()).showSmallCustomToast("Bad Network connection try again");
            }
        });
    }

    /**
     * Loads per-type temp vehicle-in counts with process type "4" for the given lot. Entries are
     * matched by the same four type names as the slot counts and shown in the temp cards.
     */
    public void getDashTempDetails(final String lotid, String processtype, String lotnumber) {

        // Sends the same four parameters as the other dashboard calls, with process type "4".
        RetrofitClient.getInstance().getApi().getDashTempDetails(lotid, processtype, lotnumber, data.getId()).enqueue(new Callback<DashTempModel>() {
            @Override
            public void onResponse(Call<DashTempModel> call, Response<DashTempModel> response) {
                // Stale-response check against the current selection, as in the other two calls.
                if (!lotid.equals(lotID)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    String resp = gson.toJson(response.body());
                    DashTempModel dashTempModel = gson.fromJson(resp, DashTempModel.class);
                    if (dashTempModel.getStatus() == 1) {


                        // Empties the previous temp list before the field is pointed at the
                        // response's list.
                        if (dashTempDateModelList != null) {
                            dashTempDateModelList.clear();
                        }

                        dashTempDateModelList = dashTempModel.getData();
                        lin_error.setVisibility(View.GONE);
                        lin_load_data.setVisibility(View.VISIBLE);

                        // The four temp counters are reset to "0" so types missing from this lot's
                        // response do not keep old values.
                        txt_temp_bike_occu.setText("0");

                        txt_temp_car_occu.setText("0");

                        txt_temp_bus_occu.setText("0");

                        txt_temp_truck_occu.setText("0");

                        // Same exact type matching as the slot counts, with "Other" going to the
                        // truck views. Each matched entry shows its getVehicleIn value, and a
                        // later duplicate overwrites an earlier one.
                        for (int i = 0; i < dashTempDateModelList.size(); i++) {
                            DashTempDateModel dashTempDateModel = dashTempDateModelList.get(i);

                            if (dashTempDateModel.getType().equals("Bike")) {
                                txt_temp_bike_dis_occu.setText(dashTempDateModel.getType());
                                txt_temp_bike_occu.setText(String.valueOf(dashTempDateModel.getVehicleIn()));
                            } else if (dashTempDateModel.getType().equals("Car")) {
                                txt_temp_car_dis_occu.setText(dashTempDateModel.getType());
                                txt_temp_car_occu.setText(String.valueOf(dashTempDateModel.getVehicleIn()));
                            } else if (dashTempDateModel.getType().equals("Bus")) {
                                txt_temp_bus_dis_occu.setText(dashTempDateModel.getType());
                                txt_temp_bus_occu.setText(String.valueOf(dashTempDateModel.getVehicleIn()));
                            } else if (dashTempDateModel.getType().equals("Other")) {
                                txt_temp_truck_dis_occu.setText(dashTempDateModel.getType());
                                txt_temp_truck_occu.setText(String.valueOf(dashTempDateModel.getVehicleIn()));
                            }
                        }
                        // The progress dialog is dismissed only after the temp counters are
                        // filled.
                        hud.dismiss();

                    } else {
                        // A non-success status shows the generic network message and dismisses the
                        // progress dialog.
                        lin_error.setVisibility(View.VISIBLE);
                        lin_load_data.setVisibility(View.GONE);
                        txt_error.setText("Bad Network connection try again");
                        hud.dismiss();
                        CustomToast.getInstance(getContext()).showSmallCustomToast("Bad Network connection try again");
                    }

                } catch (Exception e) {
                    // Exceptions are only logged. A null body or data list therefore leaves the
                    // temp counters at whatever was last set.
                    Log.d("Exception", e.getMessage());
                }


            }

            @Override
            public void onFailure(Call<DashTempModel> call, Throwable t) {
                // A transport failure shows the error panel and dismisses the progress dialog.
                Log.d("Failure", String.valueOf(t.getMessage()));
                hud.dismiss();
                lin_error.setVisibility(View.VISIBLE);
                lin_load_data.setVisibility(View.GONE);
                txt_error.setText("Bad Network connection try again");
                hud.dismiss();
                CustomToast.getInstance(getContext()).showSmallCustomToast("Bad Network connection try again");
            }
        });
    }

    /*
* reload all dashboard data on resume once a parking lot has been selected,
* after checking the internet connection
* */

    @Override
    public void onResume() {
        // On the first display onResume runs right after onCreateView while loaddata is still
        // false, so the initial load comes only from the spinner selection and is not duplicated
        // here.
        super.onResume();
        // Reloads use the stored lotID and lotnumber, so their replies pass each callback's
        // stale-response check unless the selection changes in the meantime.
        if (loaddata) {
            if (ConnectivityReceiver.isConnected()) {
                getVehicleStatus(lotID, "1", lotnumber);
                getDashTotalAvaiSlot(lotID, "2", lotnumber);
                getDashTempDetails(lotID, "4", lotnumber);
            } else {
                lin_load_data.setVisibility(View.GONE);
                lin_error.setVisibility(View.VISIBLE);
                txt_error.setText("Please check your internet connection");
                CustomToast.getInstance(getContext()).showSmallCustomToast("Please check your internet connection");
            }
        }


    }
}
