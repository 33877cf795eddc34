/*
 * Shows a pull-to-refresh list of booking records fetched over Retrofit: either the full history
 * for the logged-in user, or a search by vehicle number filtered by the In/Out radio choice. A
 * resume, a swipe refresh and the search button each lead into bookingHistory or
 * searchBookingHistory. Their callbacks replace userDataModelList and pass it to madapter, which
 * builds a new UserAdapter and stops the spinner. The process and searhStatus fields carry the
 * request mode between these paths. Views and the stored user are looked up in onCreateView, so
 * the request methods depend on it having run first.
 */
package com.jaltetix.smartparking.attender.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltetix.smartparking.attender.Adapter.UserAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.UserModule.UserDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.UserModule.UserModel;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class UserFragment extends Fragment {

    Context context;
    ChangeFont changeFont;
    EditText edt_user_search;
    ImageView img_user_search;
    ImageView img_user_no_inter;
    TextView txt_user_no_inter;
    LinearLayout lin_booking_empty;
    RadioGroup radioGroup;
    RadioButton radio_in,radio_out;
    /**
     * The list is replaced by the response's list rather than filled in place, which is why
     * madapter builds a new adapter each time to pick up the new reference.
     */
    List<UserDataModel>userDataModelList;
    RecyclerView rv_user;
    UserAdapter userAdapter;
    /**
     * Sent as the second argument of booking_history. A resume or refresh resets it to "1" and a
     * search click sets it to "2", so a bookingHistory call without a reset keeps sending the last
     * value.
     */
    String process = "1";
    /**
     * Read from the radio group at click time: "1" when In is checked, otherwise "2"; only
     * searchBookingHistory sends it.
     */
    String searhStatus = "1";
    /**
     * Logged-in user from SharedPrefManager; its id goes with every full-history request.
     */
    Data data;

    private SwipeRefreshLayout swipeContainer;

    public UserFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        changeFont = new ChangeFont();
        // Applies the font override to the inflated view tree before any child view is looked up;
        // the style argument 2 is passed as given.
        changeFont.overrideFonts(getContext(), view, 2);

        edt_user_search = (EditText) view.findViewById(R.id.edt_user_search);
        img_user_search = (ImageView) view.findViewById(R.id.img_user_search);
        lin_booking_empty = (LinearLayout) view.findViewById(R.id.lin_booking_empty);
        radioGroup = (RadioGroup) view.findViewById(R.id.groupradio);
        radio_in = (RadioButton) radioGroup.findViewById(R.id.radio_in);
        radio_out = (RadioButton) radioGroup.findViewById(R.id.radio_out);


        rv_user = (RecyclerView)view.findViewById(R.id.rv_user);
        rv_user.setHasFixedSize(true);

        // Starts empty so the first madapter call has a list even if no request has succeeded yet.
        userDataModelList = new ArrayList<>();

        data = SharedPrefManager.getInstance(getContext()).getUser();


        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        // In is checked by default, so a search sends status "1" unless the user picks Out.
        radio_in.setChecked(true);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 3000 ms after the pull. The spinner is set off at the end of
                // this runnable right after checkConnection has turned it on for the new request,
                // and madapter or the failure paths also set it off.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Clearing the search text and resetting process to "1" makes this a
                        // full-history load, not a repeat of the last search.
                        edt_user_search.setText("");
                        process = "1";
                        checkConnection();
                        swipeContainer.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        img_user_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(radioGroup.getCheckedRadioButtonId() == R.id.radio_in)
                {
                    searhStatus = "1";
                }else{
                    searhStatus = "2";
                }

                // An empty vehicle number only shows a toast and sends no request.
                if(!edt_user_search.getText().toString().isEmpty()){
                    // The placeholder is hidden here because the search callback only ever shows
                    // it, never hides it.
                    lin_booking_empty.setVisibility(View.GONE);
                    process = "2";
                    if(ConnectivityReceiver.isConnected()){
                        searchBookingHistory(searhStatus);
                    }else {
                        CustomToast.getInstance(getContext()).showSmallCustomToast("Please check your internet connection");
                    }

                }else{
                    CustomToast.getInstance(getContext()).showSmallCustomToast("Please Enter Vehicle Number");
                }

            }
        });

        return  view;
    }

    public void bookingHistory() {
        // The spinner stays on until madapter, the catch block or onFailure turns it off.
        swipeContainer.setRefreshing(true);
        RetrofitClient.getInstance()
                .getApi()
                .booking_history(data.getId(),process,edt_user_search.getText().toString().trim())
                .enqueue(new Callback<UserModel>() {
                    @Override
                    public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                        try {

                            // Old entries are cleared only once an adapter exists, that is after
                            // the first response has been shown.
                            if (userAdapter != null) {
                                userDataModelList.clear();
                                userAdapter.notifyItemRemoved(0);
                            }
                            Gson gson = new Gson();
                            // Round-trips the body through Gson to get a new UserModel; a null
                            // body becomes the JSON text null, giving a null model, so getStatus
                            // throws and the catch block shows the placeholder.
                            UserModel userModel = gson.fromJson(gson.toJson(response.body()), UserModel.class);

                            // A status of 1 takes the server's list; any other status leaves the
                            // cleared list in place and shows the placeholder.
                            if (userModel.getStatus() == 1) {
                                lin_booking_empty.setVisibility(View.GONE);
                                userDataModelList = userModel.getData();
                                // Reversed in place, so the last record in the server's list is
                                // shown first.
                                Collections.reverse(userDataModelList);

                            }else {
                                lin_booking_empty.setVisibility(View.VISIBLE);
                            }

                            // Runs in both branches, so a status other than 1 still replaces the
                            // display with an empty list; the response time is handed to the
                            // adapter.
                            madapter(userModel.getTime());


                        } catch (Exception e) {
                            Log.d("Excetion", e.getMessage());
                            lin_booking_empty.setVisibility(View.VISIBLE);
                            swipeContainer.setRefreshing(false);
                        }
                    }
                    @Override
                    public void onFailure(Call<UserModel> call, Throwable t) {
                        // On a network failure the list and adapter are left untouched, so the
                        // previously shown rows stay visible behind the placeholder.
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        lin_booking_empty.setVisibility(View.VISIBLE);
                        swipeContainer.setRefreshing(false);
                    }
                });

    }

    /**
     * Same flow as bookingHistory, but the request carries only the In/Out status and the vehicle
     * text, not the user id or process.
     */
    public void searchBookingHistory(String status) {
        swipeContainer.setRefreshing(true);
        RetrofitClient.getInstance()
                .getApi()
                .search_booking_history(status,edt_user_search.getText().toString().trim())
                .enqueue(new Callback<UserModel>() {
                    @Override
                    public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                        try {

                            if (userAdapter != null) {
                                userDataModelList.clear();
                                userAdapter.notifyItemRemoved(0);
                            }
                            Gson gson = new Gson();
                            UserModel userModel = gson.fromJson(gson.toJson(response.body()), UserModel.class);

                            if (userModel.getStatus() == 1) {
                                userDataModelList = userModel.getData();
                                Collections.reverse(userDataModelList);

                            }else {
                                lin_booking_empty.setVisibility(View.VISIBLE);
                            }

                            madapter(userModel.getTime());


                        } catch (Exception e) {
                            Log.d("Excetion", e.getMessage());
                            lin_booking_empty.setVisibility(View.VISIBLE);
                            swipeContainer.setRefreshing(false);
                        }
                    }
                    @Override
                    public void onFailure(Call<UserModel> call, Throwable t) {
                        Log.d("Failure", String.valueOf(t.getMessage()));
                        lin_booking_empty.setVisibility(View.VISIBLE);
                        swipeContainer.setRefreshing(false);
                    }
                });

    }

    /**
     * Gate for full-history loads: fetches when online, otherwise only shows a toast.
     */
    private void checkConnection() {
        if(ConnectivityReceiver.isConnected()){
            bookingHistory();
        }else {
            CustomToast.getInstance(getContext()).showSmallCustomToast("Please check your internet connection");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new thread posts straight back to the UI thread, so the reset and reload run on the
        // main thread shortly after onResume returns, not inside it.
        Thread thread = new Thread(){
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        edt_user_search.setText("");
                        process = "1";
                        checkConnection();
                    }
                });
            }
        };
        thread.start();

    }

    public void madapter(String time){
        // A new adapter is created on each response and attached to a new layout manager,
        // replacing whatever the RecyclerView showed before.
        userAdapter = new UserAdapter(getContext(),time,userDataModelList);
        LinearLayoutManager horizontalLayoutManagaer  = new LinearLayoutManager(getContext());
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user.setLayoutManager(horizontalLayoutManagaer);
        rv_user.setItemAnimator(new DefaultItemAnimator());
        userAdapter.notifyItemRemoved(0);
        rv_user.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();
        // Ends the spinner on the success path of both request methods.
        swipeContainer.setRefreshing(false);
    }
}
