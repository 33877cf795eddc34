/*
 * Shows the parking slots of the lots assigned to the logged-in attender, filtered by a
 * slot-status code. onCreateView binds the views, loads the saved user and reads the "position"
 * and "slotfilterposition" arguments, then initiate() fills the filter spinner and, when online,
 * getLot fetches the lots into the lot spinner. Choosing a lot records its identity in the fields
 * lotID, lotnumber and parkingLotId and calls getSlot, which fetches that lot's slots, keeps those
 * matching slot_filter and shows them in a two-column grid. The filter spinner only refetches once
 * a slot load has succeeded (the filter flag), and onResume refetches only after a lot has been
 * chosen (loaddata).
 */
package com.jaltetix.smartparking.attender.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jaltetix.smartparking.attender.Adapter.CustomParkingAdaper;
import com.jaltetix.smartparking.attender.Adapter.ParkingLotAdapter;
import com.jaltetix.smartparking.attender.Adapter.ParkingSlotFilterAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotModule;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotData;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule.ParkingSlotsModule;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.jaltetix.smartparking.attender.modules.ParkingSlotFilterModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkingFragment extends Fragment {
    View view;
    Context context;
    Data data;
    SessionManagerSP sessionManagerSP;
    ChangeFont changeFont;
    Spinner spin_parking_lot,spin_parking_slot_filter;
    ParkingLotAdapter parkingLotAdapter;
    ParkingSlotFilterAdapter parkingSlotFilterAdapter;

    List<ParkingLotData>parkingLotDataList;
    List<ParkingSlotFilterModel>parkingSlotFilterModelList;
    ProgressBar grid_progress;
    TextView txt_no_data,txt_parking_area,txt_parking_no_of_slots,txt_parking_lotnum;
    LinearLayout lin_parking_no_data;
    RecyclerView recycler;
    CustomParkingAdaper customParkingAdaper;
    String mjson="";
    public static final String IMG_FOLDER = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * Becomes true once a lot has been chosen in the lot spinner, even when offline; onResume
     * checks it so it never calls getSlot while the lot fields are still empty.
     */
    boolean loaddata=false;
    /**
     * position is the index of the chosen lot: it comes from the arguments, is applied to the lot
     * spinner after the lots load, and is passed to the slot adapter. slotfilterposition comes
     * from the arguments and picks the filter spinner's starting entry.
     */
    int position=0,slotfilterposition=0;
    int fliter_pos=0;

    /**
     * parkingSlotDataList holds the slots as returned by the server. parkingSlotDataFilterList is
     * the subset that is shown; that same list instance is cleared and refilled on every load and
     * handed to the grid adapter.
     */
    List<ParkingSlotData> parkingSlotDataList;
    List<ParkingSlotData> parkingSlotDataFilterList;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
/**
 * Identity of the chosen lot, set by the lot spinner listener and reused by the filter listener
 * and by onResume, so each refetch targets the same lot.
 */
String lotID="",lotnumber="",parkingLotId = "";
/**
 * Code of the chosen filter entry, "0" to "7". It stays empty until the filter spinner reports a
 * selection, and both empty and "0" fall into the branch of getSlot that keeps every slot.
 */
String slot_filter="";

    /**
     * False until getSlot has loaded slots with status 1. The filter listener only refetches when
     * it is true, so a filter selection made before any lot is known only stores the code.
     */
    boolean filter=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_parking, container,false);
        changeFont=new ChangeFont();
        changeFont.overrideFonts(getContext(), view,2);
        sessionManagerSP = new SessionManagerSP(getContext());
        data = SharedPrefManager.getInstance(getContext()).getUser();
        System.out.println("Main "+data.getId());
        txt_parking_area=(TextView)view.findViewById(R.id.txt_parking_area);
        txt_parking_no_of_slots=(TextView)view.findViewById(R.id.txt_parking_no_of_slots);
        txt_parking_lotnum=(TextView)view.findViewById(R.id.txt_parking_lotnum);
        txt_no_data=(TextView)view.findViewById(R.id.txt_no_data);
        spin_parking_lot=(Spinner)view.findViewById(R.id.spin_parking_lot);
        spin_parking_slot_filter=(Spinner)view.findViewById(R.id.spin_parking_slot_filter);
        lin_parking_no_data=(LinearLayout)view.findViewById(R.id.lin_parking_no_data);
        grid_progress=(ProgressBar)view.findViewById(R.id.grid_progress);
        recycler=(RecyclerView)view.findViewById(R.id.recycler);
        // The lists are created before initiate() because the listeners and request callbacks read
        // them.
        parkingLotDataList=new ArrayList<>();
        parkingSlotFilterModelList=new ArrayList<>();
        parkingSlotDataList=new ArrayList<>();
        parkingSlotDataFilterList=new ArrayList<>();

        // Bundle.getInt returns 0 for a missing key, so without arguments the first lot and the
        // "All" filter are used.
        if(getArguments() != null){
            position = getArguments().getInt("position");
            slotfilterposition=getArguments().getInt("slotfilterposition");

        }

        // Called after every view is bound, because checkConnection and the listeners write to
        // these views.
        initiate();

        return view;
    }



    public void initiate(){
        /**
         * Checking Internet Connection
         *
         */
        checkConnection();

        // The order of the entries sets the spinner indexes, so slotfilterposition 3 picks
        // "Booked" with code "3". In getSlot, codes 1, 2, 3, 6 and 7 are matched against a slot's
        // getAvailable value, codes 4 and 5 against getSlottype, and any other code keeps every
        // slot.
        parkingSlotFilterModelList.add(new ParkingSlotFilterModel("All","0"));
        parkingSlotFilterModelList.add(new ParkingSlotFilterModel("Available","1"));
        parkingSlotFilterModelList.add(new ParkingSlotFilterModel("UnPaid","2"));
        parkingSlotFilterModelList.add(new ParkingSlotFilterModel("Booked","3"));
        parkingSlotFilterModelList.add(new ParkingSlotFilterModel("Disable Slots","4"));
        parkingSlotFilterModelList.add(new ParkingSlotFilterModel("Temporary Slots","5"));
        parkingSlotFilterModelList.add(new ParkingSlotFilterModel("Payment Process","6"));
        parkingSlotFilterModelList.add(new ParkingSlotFilterModel("Payment Failure","7"));

        parkingSlotFilterAdapter=new ParkingSlotFilterAdapter(getContext(),parkingSlotFilterModelList);
        spin_parking_slot_filter.setAdapter(parkingSlotFilterAdapter);
        // The selection is set before the listener below is attached. Any callback it causes still
        // only stores slot_filter, because filter is false until slots have loaded.
        spin_parking_slot_filter.setSelection(slotfilterposition);

        parkingSlotFilterAdapter.notifyDataSetChanged();

        spin_parking_lot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // i indexes parkingLotDataList, which getLot replaces at the same moment it sets
                // the adapter, so the spinner rows and this list line up.
                ParkingLotData lotData = parkingLotDataList.get(i);
                lotID = lotData.getId();
                lotnumber = lotData.getLotnumber();
                parkingLotId=String.valueOf(lotData.getParkinglotid());
                // Stored so that the same lot index is passed to the slot adapter and reapplied if
                // the lots are reloaded.
                position=spin_parking_lot.getSelectedItemPosition();
                txt_parking_lotnum.setText("Lot No: "+lotData.getLotnumber());
                txt_parking_area.setText(lotData.getArea()+","+lotData.getCity());


                System.out.println("parkingLotIdparkingLotId "+parkingLotId);
                System.out.println("lotnumberlotnumber "+lotnumber);
                System.out.println("lotIDlotID "+lotID);
                System.out.println("positionposition "+position);

                // Set before the connectivity check, so an offline selection is retried by
                // onResume.
                loaddata=true;

                if(ConnectivityReceiver.isConnected()) {
                    getSlot(lotID,lotnumber, parkingLotId);
                }else{
                    lin_parking_no_data.setVisibility(View.VISIBLE);
                    txt_no_data.setText("Please check your internet connection");
                    txt_parking_no_of_slots.setText("No.of.Slots: "+0);
                    CustomToast.getInstance(getContext()).showSmallCustomToast("Please check your internet connection");
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spin_parking_slot_filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                ParkingSlotFilterModel slotFilterData = parkingSlotFilterModelList.get(i);
                // The code is stored even when no request follows, so the next getSlot call, from
                // a lot selection or from onResume, applies it.
                slot_filter = slotFilterData.getPosition();

                if(ConnectivityReceiver.isConnected()) {
                    if (filter) {
                        getSlot(lotID, lotnumber, parkingLotId);
                    }
                }else{
                    lin_parking_no_data.setVisibility(View.VISIBLE);
                    txt_no_data.setText("Please check your internet connection");
                    txt_parking_no_of_slots.setText("No.of.Slots: "+0);
                    CustomToast.getInstance(getContext()).showSmallCustomToast("Please check your internet connection");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Only place getLot is called. If the device is offline here, the lot spinner stays empty and
     * no slots can load until the view is created again.
     */
    private void checkConnection() {
        if(ConnectivityReceiver.isConnected()) {
            getLot();
        }else{
            lin_parking_no_data.setVisibility(View.VISIBLE);
            txt_no_data.setText("Please check your internet connection");
            txt_parking_no_of_slots.setText("No.of.Slots: "+0);
            CustomToast.getInstance(getContext()).showSmallCustomToast("Please check your internet connection");

        }
    }


    public void getLot(){
        // Requests the lots assigned to the attender, using the saved user's id.
        Call<ParkingLotModule>call = RetrofitClient.getInstance().getApi().parkinggetlotnew(data.getId());
        call.enqueue(new Callback<ParkingLotModule>() {
            @Override
            public void onResponse(Call<ParkingLotModule> call, Response<ParkingLotModule> response) {

                try{

                    // The body is turned back into JSON and parsed into a ParkingLotModule. A
                    // missing body parses to null, so getStatus throws into the catch block and
                    // the screen stays unchanged.
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    ParkingLotModule  parkingLotModule= gson.fromJson(json,ParkingLotModule.class);
                    int status=parkingLotModule.getStatus();
                    if(status==1) {
                        // The field is replaced, not filled in place, so the lot listener's get(i)
                        // reads the new list.
                        parkingLotDataList=parkingLotModule.getData();
                        parkingLotAdapter=new ParkingLotAdapter(getContext(),parkingLotDataList);
                        spin_parking_lot.setAdapter(parkingLotAdapter);
                        // Restores the lot index passed in the arguments or last chosen; the
                        // spinner's selection then drives the lot listener and getSlot.
                        spin_parking_lot.setSelection(position);
                        parkingLotAdapter.notifyDataSetChanged();
                    }else{
                        // Any status other than 1 only shows the server's message as a toast.
                        CustomToast.getInstance(getContext()).showSmallCustomToast(parkingLotModule.getMessage());
                    }

                }catch (Exception e){
                    Log.d("Exception",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ParkingLotModule> call, Throwable t) {
                // A failed lot request is only logged, leaving the lot spinner empty.
                Log.d("Failure",String.valueOf(t.getMessage()));
            }
        });

    }


    /**
     * Shows the progress bar, requests the slots of the given lot, filters them by slot_filter and
     * then either fills the grid or shows a reason why it is empty. Every path through the
     * callbacks hides the progress bar again.
     */
    public void getSlot(final String lotID, final String lotnumber, final String parkinglotid){
        grid_progress.setVisibility(View.VISIBLE);
        System.out.println("attenderattender ID : "+data.getId());
        System.out.println("LOOOOOTTTTTT ID : "+lotID);
        System.out.println("parkingLotIdparkingLotId  : "+parkinglotid);

        Call<ParkingSlotsModule>call = RetrofitClient.getInstance().getApi().parkingslotlot(data.getId(),lotID,lotnumber,parkinglotid);
        call.enqueue(new Callback<ParkingSlotsModule>() {
            @Override
            public void onResponse(Call<ParkingSlotsModule> call, Response<ParkingSlotsModule> response) {

                try{

                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    ParkingSlotsModule  parkingSlotsModule= gson.fromJson(json,ParkingSlotsModule.class);
                    int status=parkingSlotsModule.getStatus();
                    if(status==1) {
                        // The old list is emptied before the field points at the server's new
                        // list.
                        if(parkingSlotDataList != null){
                            parkingSlotDataList.clear();
                        }
                        parkingSlotDataList = parkingSlotsModule.getData();

                        // This is the same list the current adapter holds, so clearing it removes
                        // the old slots before the new adapter is set.
                        if(parkingSlotDataFilterList != null){
                            parkingSlotDataFilterList.clear();
                        }

                        // Example: slots whose getAvailable values are "1", "2" and "1" with
                        // slot_filter "1" keep two entries, and the count shows "No.of.Slots: 2".
                        // With "4", a slot is kept only if getSlottype is "4". With "0" or empty,
                        // all three are kept.
                        for (int i=0;i<parkingSlotDataList.size();i++){

                            if(slot_filter.equals("1")){
                                if(parkingSlotDataList.get(i).getAvailable().equals(slot_filter)){
                                    parkingSlotDataFilterList.add(parkingSlotDataList.get(i));
                                }
                            }else if(slot_filter.equals("2")){
                                if(parkingSlotDataList.get(i).getAvailable().equals(slot_filter)){
                                    parkingSlotDataFilterList.add(parkingSlotDataList.get(i));
                                }
                            }
                            else if(slot_filter.equals("3")){
                                if(parkingSlotDataList.get(i).getAvailable().equals(slot_filter)){
                                    parkingSlotDataFilterList.add(parkingSlotDataList.get(i));
                                }
                            }
                            else if(slot_filter.equals("6")){
                                if(parkingSlotDataList.get(i).getAvailable().equals(slot_filter)){
                                    parkingSlotDataFilterList.add(parkingSlotDataList.get(i));
                                }
                            }
                            else if(slot_filter.equals("7")){
                                if(parkingSlotDataList.get(i).getAvailable().equals(slot_filter)){
                                    parkingSlotDataFilterList.add(parkingSlotDataList.get(i));
                                }
                            }
                            else if(slot_filter.equals("4")){

                                if(parkingSlotDataList.get(i).getSlottype().equals(slot_filter)){
                                    parkingSlotDataFilterList.add(parkingSlotDataList.get(i));
                                }
                            }
                            else if(slot_filter.equals("5")){
                                if(parkingSlotDataList.get(i).getSlottype().equals(slot_filter)){
                                    parkingSlotDataFilterList.add(parkingSlotDataList.get(i));
                                }

                            }else {

                                parkingSlotDataFilterList.add(parkingSlotDataList.get(i));

                            }
                        }

                        // A new adapter and a two-column GridLayoutManager are built on every
                        // load. The adapter receives the lot identity, the lot position and this
                        // fragment.
                        if(parkingSlotDataFilterList != null && parkingSlotDataFilterList.size() > 0) {
                            recycler.setVisibility(View.VISIBLE);
                            lin_parking_no_data.setVisibility(View.GONE);
                            txt_parking_no_of_slots.setText("No.of.Slots: "+parkingSlotDataFilterList.size());
                            customParkingAdaper=new CustomParkingAdaper(getContext(),lotID,lotnumber,parkinglotid,position,parkingSlotDataFilterList,ParkingFragment.this,data.getId());
                            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
                            recycler.setLayoutManager(mLayoutManager);
                            recycler.setItemAnimator(new DefaultItemAnimator());
                            recycler.setAdapter(customParkingAdaper);
                            customParkingAdaper.notifyDataSetChanged();
                        }
                        else
                        {
                            recycler.setVisibility(View.GONE);
                            lin_parking_no_data.setVisibility(View.VISIBLE);
                            txt_parking_no_of_slots.setText("No.of.Slots: "+0);
                            // Only codes 1 to 7 set a message here; the header count is already
                            // reset to 0 above.
                            if(slot_filter.equals("1")){
                                txt_no_data.setText("No Available Slots..");
                            }else if(slot_filter.equals("2")){
                                txt_no_data.setText("No UnPaid Slots..");
                            }else if(slot_filter.equals("3")){
                                txt_no_data.setText("No Occupied Slots..");
                            }else if(slot_filter.equals("4")){
                                txt_no_data.setText("No Disable Slots..");
                            }else if(slot_filter.equals("5")){
                                txt_no_data.setText("No Temporary Slots..");
                            }else if(slot_filter.equals("6")){
                                txt_no_data.setText("No Payment Process");
                            }else if(slot_filter.equals("7")){
                                txt_no_data.setText("No Payment Failure");
                            }
                        }
                        grid_progress.setVisibility(View.GONE);
                        // Set only after a status-1 load, so the filter spinner starts refetching
                        // from here on.
                        filter=true;

                    }else{
                        // Any status other than 1 is treated as a lot with no slots assigned.
                        recycler.setVisibility(View.GONE);
                        grid_progress.setVisibility(View.GONE);
                        lin_parking_no_data.setVisibility(View.VISIBLE);
                        txt_parking_no_of_slots.setText("No.of.Slots: "+0);
                        txt_no_data.setText("No Slot(s) allocated for this lot..!!");


                    }

                }catch (Exception e){
                    // Reached for a missing body, or when a filtered slot's compared field is
                    // null, because equals is called on that field.
                    recycler.setVisibility(View.GONE);
                    grid_progress.setVisibility(View.GONE);
                    lin_parking_no_data.setVisibility(View.VISIBLE);
                    txt_parking_no_of_slots.setText("No.of.Slots: "+0);
                    txt_no_data.setText("Unable to load slots..");
                    Log.d("Exception",e.getMessage());

                }
            }

            @Override
            public void onFailure(Call<ParkingSlotsModule> call, Throwable t) {
                // On network failure the list is hidden and the count and progress bar are reset.
                recycler.setVisibility(View.GONE);
                lin_parking_no_data.setVisibility(View.VISIBLE);
                txt_no_data.setText("Please check your internet connection");
                txt_parking_no_of_slots.setText("No.of.Slots: "+0);
                grid_progress.setVisibility(View.GONE);
                Log.d("Failure",String.valueOf(t.getMessage()));

            }
        });

    }

    /**
     * The new thread at once posts its work back to the UI thread, so getSlot and every view
     * update run on the main thread. When a lot has been chosen, the slots are reloaded with the
     * current lot and filter each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        new Thread(){
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(loaddata){

                            if(ConnectivityReceiver.isConnected()) {
                                getSlot(lotID, lotnumber, parkingLotId);
                            }else{
                                CustomToast.getInstance(getContext()).showSmallCustomToast("Please check your internet connection");
                            }
                        }

                    }
                });
            }
        }.start();



    }

}
