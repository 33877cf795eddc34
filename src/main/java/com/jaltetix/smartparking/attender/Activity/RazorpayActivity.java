/*
 * Runs the online payment step for a parking booking or a repayment: it creates a payment order
 * over HTTP, registers the booking with the backend to get an invoice, opens the Razorpay
 * checkout, and then reports the result back to the backend. The intent extra "process" picks the
 * flow ("Booking" or "RePay"), while "lotType", "unPaidStatus" and "checkBooking" choose which
 * backend endpoint each step calls. The steps run in a fixed order: PaymentOrderID stores the
 * order id, a registration method stores the invoice and calls startPayment, and the checkout
 * result arrives in onPaymentSuccess or onPaymentError, which pass status, order id and invoice to
 * an update method. Booking details come from SessionManagerSP and the logged-in user, and one
 * shared non-cancellable spinner covers the network waits. A successful update opens
 * DetailsActivity and closes this screen; a rejected update after a failed payment shows a pay
 * button that starts the chain again.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterModule;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.Api;
import com.jaltetix.smartparking.attender.Utils.BasicAuthInterceptor;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.jaltetix.smartparking.attender.Utils.ToStringConverterFactory;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implementing PaymentResultListener is what routes the checkout outcome back into
 * onPaymentSuccess and onPaymentError on this activity.
 */
public class RazorpayActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * amounttv shows the amount to pay and paymentstatus shows the latest outcome text or server
     * message.
     */
    private TextView amounttv,paymentstatus,transac_id;
    private ProgressDialog progress;

    Data userdata;
    private String VEHICLE_TYPE,SlotNumber,VEHICLE_TYPE_ID,blockid,MOBILENUMBER,invoiceno,amount,bookingtime,bookingdate,user_lat,user_lng,LotNumber,lotid,time_duration;
    private boolean freeparking;
    SessionManagerSP sessionManagerSP;

    /**
     * process selects the Booking or RePay flow for the whole screen; status is "1" after a
     * successful payment and "2" after a failed one, and together with reason, transactionid and
     * transactiondata it is sent in the update calls.
     */
    String process = "", status = "" , reason = "", transactionid = "" ,transactiondata ="";

    /**
     * Gates initiate(): the pay button's click listener is attached only while this is true, which
     * happens only after an update call is rejected following a failed payment.
     */
    boolean pay_button_visible = false;

    /**
     * TRANSID receives the payment id in onPaymentSuccess, next to transactionid.
     */
    private String TRANSID , userid ,  vehicleno , bookingtype ,requesttype ;
    private boolean vehiclestatus ;

    Button button ;

    /**
     * Order id returned by the payment order call; startPayment hands it to the checkout, and both
     * payment callbacks later send it in the update request.
     */
    private String orderid;

    /**
     * invoice is filled from the intent extras or from the first registration response and must be
     * set before the checkout returns, since the update calls send it; lotType "2" sends every
     * step to the mlcp endpoints and unPaidStatus "11" sends Booking steps to the unpaid
     * endpoints.
     */
    String invoice = "" ,lotType = "" ,unPaidStatus = "";

    /**
     * Created once in onCreate and shared by every request; with setCancellable(false) the user
     * can't dismiss it, so each request path has to dismiss it itself.
     */
    private KProgressHUD hud ;

    /**
     * Taken from the "checkBooking" extra; when true, the order callback registers through
     * userWithoutImageRegistor or mlcpBookingRegistor and never through the unpaid or new-booking
     * endpoints.
     */
    boolean checkOptionalBooking = false;

    private static final String TAG = RazorpayActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_razorpay);
        amounttv = findViewById(R.id.amounttv);
        button = findViewById(R.id.btn_pay);
        paymentstatus = findViewById(R.id.status);

        hud = KProgressHUD.create(RazorpayActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        // Extras are read before any request starts, because the order callback and both payment
        // callbacks branch on process, lotType, unPaidStatus and checkOptionalBooking.
        Intent i = getIntent();
        if (i != null) {
            process = i.getStringExtra("process");
            // A repayment only needs the existing invoice; lotType and unPaidStatus keep their
            // empty defaults, so their equals checks are false on the paths RePay reaches.
            if(process.equals("RePay")){
                invoice = i.getStringExtra("invoice");
            }else {
                if(process.equals("Booking")){
                    unPaidStatus = i.getStringExtra("unPaidStatus");
                    // An invoice is read for a Booking only when unPaidStatus is "11", which later
                    // routes the order and the update to the unpaid-booking endpoints.
                    if(unPaidStatus.equals("11")){
                        invoice = i.getStringExtra("invoice");
                    }
                }
                lotType = i.getStringExtra("lotType");
                checkOptionalBooking = i.getBooleanExtra("checkBooking",false);
                // When lotType is "2" the invoice is read again and replaces any value read for
                // unPaidStatus "11" just above.
                if(lotType.equals("2")){
                    invoice = i.getStringExtra("invoice");
                }
            }
        }

        sessionManagerSP = new SessionManagerSP(RazorpayActivity.this);

        // The user's id and first and last name from this record are sent in every registration
        // and update request.
        userdata = SharedPrefManager.getInstance(RazorpayActivity.this).getUser();
        // The same stored final amount drives both the amount shown here and the order request, so
        // the two always match; for example a stored "150" shows as "Rs. 150/-".
        amounttv.setText("Rs. " + sessionManagerSP.getFinelamt()+"/-");
        // Preloading the checkout here lets it open faster when startPayment runs after
        // registration.
        Checkout.preload(getApplicationContext());
        // The payment order starts at once for Booking and RePay; any other process value only
        // shows the amount and waits.
        if(process.equals("Booking")){
            if (ConnectivityReceiver.isConnected()) {
                PaymentOrderID(sessionManagerSP.getFinelamt(),"INR","1");
            } else {
                CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Please check your internet connection");
            }
        }else if(process.equals("RePay")){
            if (ConnectivityReceiver.isConnected()) {
                PaymentOrderID(sessionManagerSP.getFinelamt(),"INR","1");
            } else {
                CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Please check your internet connection");
            }
        }

        // At this point pay_button_visible is still false, so this call attaches no listener; it
        // takes effect only when an update callback calls initiate() again.
        initiate();
    }

    /**
     * Attaches the pay button's listener only while pay_button_visible is true. A click hides the
     * button, clears the flag and starts a new payment order, so a retry always gets a fresh order
     * id and goes through registration again. Calling it more than once replaces the earlier
     * listener.
     */
    void initiate(){
        if(pay_button_visible) {
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    pay_button_visible = false;
                    button.setVisibility(View.GONE);
                    if(process.equals("Booking")){
                        if (ConnectivityReceiver.isConnected()) {
                            PaymentOrderID(sessionManagerSP.getFinelamt(),"INR","1");
                        } else {
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Please check your internet connection");
                        }
                    }else if(process.equals("RePay")){
                        if (ConnectivityReceiver.isConnected()) {
                            PaymentOrderID(sessionManagerSP.getFinelamt(),"INR","1");
                        } else {
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Please check your internet connection");
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the checkout for the order id created by PaymentOrderID, despite the parameter's name.
     * Callers invoke it only after a registration call has returned status 1 and set invoice, so
     * the result callbacks have what the update needs. Any exception while building the options or
     * opening the checkout is shown as a toast, and no callback follows.
     */
    public void startPayment(String payment_id) {
        final Checkout checkout = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", "GCC SMART PARKING");
            options.put("description","GCC Parking Charges");
            // order_id ties the checkout to the order created in PaymentOrderID, which makes the
            // amount come from that order.
            options.put("order_id", payment_id);
            options.put("image", "https://lh3.googleusercontent.com/CL--UAQ_pJrOOWjeBORlcJRKqqTiXa05f9g94jB_88FT0A9i_krucoFhioq7cvooEjA=s180-rw");
            checkout.open(RazorpayActivity.this, options);

        } catch(Exception e) {
            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Error in payment: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Records a successful payment in the shared fields and sends an update to the endpoint that
     * matches the booking's kind. The update's callback decides whether the screen moves on to
     * DetailsActivity.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        paymentstatus.setText("Payment Success");
        button.setVisibility(View.GONE);
        pay_button_visible = false;
        TRANSID = razorpayPaymentID;
        // Status "1" also decides the text shown if the update request later fails in onFailure.
        status = "1";
        reason = "";
        transactionid = razorpayPaymentID;
        transactiondata = "";
        // The update is always sent after a successful payment, whatever the device reports of
        // its network; a failed request is reported by its callback.

        try {
            // Branches in the same order as the order callback: lotType "2" first, then
            // unPaidStatus "11", then the general endpoint, so a payment is reported to the
            // endpoint it was registered with.
            switch (process) {
                case "Booking":
                    if(lotType.equals("2")){
                        mlcpBookingRegistorUpdate(status,reason,transactionid,transactiondata,"1",orderid,invoice);
                    }else {
                        if(unPaidStatus.equals("11")){
                            unPaidBookingRegistorUpdate(status,reason,transactionid,transactiondata,"1",orderid,invoice);
                        }else {
                            // Both branches send the same request; the difference is that when the
                            // capture flag is not "1" the stored image is cleared first, so an
                            // empty image is sent.
                            if (sessionManagerSP.getcapture().equals("1")) {
                                // The captureflag argument is "1" when the stored temp value is
                                // "1" and "2" for any other value.
                                if (sessionManagerSP.getTemp().equals("1")) {
                                    userWithoutImageRegistorUpdate(status,reason,transactionid,transactiondata,"1",orderid,invoice);
                                } else {
                                    userWithoutImageRegistorUpdate(status,reason,transactionid,transactiondata,"2",orderid,invoice);
                                }
                            } else {
                                sessionManagerSP.setImg("");
                                if (sessionManagerSP.getTemp().equals("1")) {
                                    userWithoutImageRegistorUpdate(status,reason,transactionid,transactiondata,"1",orderid,invoice);
                                } else {
                                    userWithoutImageRegistorUpdate(status,reason,transactionid,transactiondata,"2",orderid,invoice);
                                }
                            }
                        }
                    }
                    break;
                case "RePay":
                    // A repayment always reports to the general update endpoint with captureflag
                    // "1", whatever lotType or the stored flags hold.
                    userWithoutImageRegistorUpdate(status,reason,transactionid,transactiondata,"1",orderid,invoice);
                    break;
            }

            // This toast appears as soon as the update is queued, before the server has answered.
            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Payment Successful");

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Records a failed or cancelled payment with status "2" and reports it. The error code and
     * response text are not used, and the transaction id is cleared because there is none.
     */
    @Override
    public void onPaymentError(int code, String response) {
        paymentstatus.setText("");
        status = "2";
        reason = "";
        transactionid = "";
        transactiondata = "";
        // Connectivity is checked once here and gates only the general endpoint and RePay; the
        // mlcp and unpaid updates are sent whatever the device reports.
        boolean b = ConnectivityReceiver.isConnected();
        try {
            switch (process) {
                case "Booking":
                    if(lotType.equals("2")){
                        mlcpBookingRegistorUpdate(status,reason,transactionid,transactiondata,"1",orderid,invoice);
                    }else {
                        if(unPaidStatus.equals("11")){
                            unPaidBookingRegistorUpdate(status,reason,transactionid,transactiondata,"1",orderid,invoice);
                        }else {
                            if (b) {
                                if (sessionManagerSP.getcapture().equals("1")) {
                                    if (sessionManagerSP.getTemp().equals("1")) {
                                        userWithoutImageRegistorUpdate(status,reason,transactionid,transactiondata,"1",orderid,invoice);
                                    } else {
                                        userWithoutImageRegistorUpdate(status,reason,transactionid,transactiondata,"2",orderid,invoice);
                                    }
                                } else {
                                    sessionManagerSP.setImg("");
                                    if (sessionManagerSP.getTemp().equals("1")) {
                                        userWithoutImageRegistorUpdate(status,reason,transactionid,transactiondata,"1",orderid,invoice);
                                    } else {
                                        userWithoutImageRegistorUpdate(status,reason,transactionid,transactiondata,"2",orderid,invoice);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case "RePay":
                    if (b) {
                        userWithoutImageRegistorUpdate(status,reason,transactionid,transactiondata,"1",orderid,invoice);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Creates a payment order and, on success, starts the matching registration call, which in
     * turn opens the checkout. The spinner shown here stays up until that registration call
     * dismisses it, or until this request fails or its response cannot be read.
     */
    void PaymentOrderID(String amount, String currency, String payment_capture) {
        hud.show();
        // The order endpoint is reached through its own client with basic authentication, unlike
        // the booking endpoints, which use the shared RetrofitClient.
        OkHttpClient client =new OkHttpClient.Builder().addInterceptor(new BasicAuthInterceptor("YOUR_RAZORPAY_KEY_ID", "YOUR_RAZORPAY_KEY_SECRET")).build();
        // The string converter delivers the body as raw text, which is parsed by hand with
        // JSONObject below.
        Api api = new Retrofit.Builder().addConverterFactory(new ToStringConverterFactory())
                .baseUrl(RetrofitClient.PAY_URL)
                .client(client)
                .build().create(Api.class);

        SimpleDateFormat mdformat = new SimpleDateFormat("yyyyMMdd");
        String strdate = mdformat.format(new Date());
        // Receipt is the 8-digit date followed by a number from 1000 to 9999: nextInt(9000)
        // returns 0 to 8999, so 0 gives 1000 and 8999 gives 9999, and the receipt is always 12
        // characters.
        String RandomNumber = strdate + (new Random().nextInt(9000) + 1000);
        String receipt = RandomNumber;

        // Amount is sent in the smallest currency unit, hence the two trailing zeros
        Call<String> OrderCall = api.PaymentOrderId(amount+"00", currency, receipt, payment_capture);
        OrderCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A body that is not JSON or has no "id" throws into the catch below, which
                // dismisses the spinner and asks the user to try again.
                String rep = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(rep);
                    // Stored in the field so both payment callbacks can send it after the checkout
                    // closes.
                    orderid = jsonObject.getString("id");
                    System.out.println("orderidorderid "+ orderid);
                      if (orderid != null) {
                          if(process.equals("RePay")){
                              // A repayment registers against the existing invoice, passing the
                              // current status fields, which stay empty strings until a payment
                              // callback has set them.
                              failureBookingRepay(status,reason,transactionid,transactiondata,"1",orderid,invoice);
                          }else {
                              // Optional bookings use the same captureflag rule as the payment
                              // callbacks: "1" when temp is "1", otherwise "2".
                              if (checkOptionalBooking) {
                                  if(lotType.equals("2")){
                                      mlcpBookingRegistor("1","","","","1",orderid);
                                  }else {
                                      if (sessionManagerSP.getcapture().equals("1")) {
                                          if (sessionManagerSP.getTemp().equals("1")) {
                                              userWithoutImageRegistor("1", "", "", "", "1", orderid);
                                          } else {
                                              userWithoutImageRegistor("1", "", "", "", "2", orderid);
                                          }
                                      } else {
                                          // Clearing the stored image before registering means the
                                          // request carries an empty image whenever the capture
                                          // flag is not "1".
                                          sessionManagerSP.setImg("");
                                          if (sessionManagerSP.getTemp().equals("1")) {
                                              userWithoutImageRegistor("1","","","","1",orderid);
                                          } else {
                                              userWithoutImageRegistor("1","","","","2",orderid);
                                          }
                                      }
                                  }
                              }else {
                                    if(lotType.equals("2")){
                                        mlcpBookingRegistor("1","","","","1",orderid);
                                    }else {
                                        // unPaidStatus "11" registers through the unpaid-booking
                                        // endpoint, so the existing invoice read from the extras
                                        // is sent.
                                        if (unPaidStatus.equals("11")) {
                                            unPaidBookingInitiateApi("1", "", "", "", "1", orderid);
                                        } else {
                                            if (sessionManagerSP.getcapture().equals("1")) {
                                                if (sessionManagerSP.getTemp().equals("1")) {
                                                    // New bookings without the optional flag go to the
                                                    // new-booking endpoint, which also returns the slot
                                                    // number and invoice.
                                                    userNewBookingWithoutImageRegistor("1", "", "", "", "1", orderid);
                                                } else {
                                                    userNewBookingWithoutImageRegistor("1", "", "", "", "2", orderid);
                                                }
                                            } else {
                                                sessionManagerSP.setImg("");
                                                if (sessionManagerSP.getTemp().equals("1")) {
                                                    userNewBookingWithoutImageRegistor("1", "", "", "", "1", orderid);
                                                } else {
                                                    userNewBookingWithoutImageRegistor("1", "", "", "", "2", orderid);
                                                }
                                            }
                                        }
                                    }
                              }
                          }
                        }else {
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Payment id not generated try again");
                        }


                } catch (Exception e) {
                    hud.dismiss();
                    CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Payment id not generated try again");
                    Log.e("Navigation", "err");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("GCC", String.valueOf(t.getMessage()));
                hud.dismiss();
                CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad network connection try again");
            }
        });
    }

    /**
     * Registers an optional booking before payment, sending the customer, vehicle, lot, slot and
     * location details from the session. On status 1 it resets the capture flag, keeps the first
     * record's invoice and opens the checkout; otherwise it shows the server message and no
     * payment starts.
     */
    public void userWithoutImageRegistor(String status, String reason, String transactionid,String transactiondata,String captureflag,String orderid) {
        try {
            Call<RegisterModule> registerCall = RetrofitClient.getInstance().getApi()
                    .userWithoutImageregisterOrder("1", sessionManagerSP.getCusname(), sessionManagerSP.getVehnum(), sessionManagerSP.getMobnum(),
                            sessionManagerSP.getemail(), sessionManagerSP.getDurationToken(),
                            sessionManagerSP.getVehicleTypeToken(), sessionManagerSP.getLotNum(),
                            sessionManagerSP.getSlotavailable(), userdata.getId(), sessionManagerSP.getLotID(),
                            "NetBanking - Razorpay", sessionManagerSP.getImg(), sessionManagerSP.getlatitude(),
                            sessionManagerSP.getlongitude(), userdata.getFirstname() + " " + userdata.getLastname(),
                            status,reason,transactionid,transactiondata,captureflag,orderid);


            registerCall.enqueue(new Callback<RegisterModule>(){
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                    Log.d("Ressssss ",response.toString());
                    try {
                        Gson gson = new Gson();
                        // The body is turned to JSON and read back as RegisterModule; a missing
                        // body parses back to null, so getStatus throws and the catch shows the
                        // network message.
                        String json = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(json,RegisterModule.class);
                        if(registerModule.getStatus() == 1) {
                            List<RegisterDataModule> data = registerModule.getData();
                            sessionManagerSP.setcapture("0");
                            // Only the first record's invoice is kept; if data is empty, get(0)
                            // throws and the catch handles it.
                            invoice = data.get(0).getInvoice();
                            hud.dismiss();
                            // The checkout opens only after the backend accepts the booking, so a
                            // payment never starts for a booking the server refused.
                            startPayment(orderid);

                        }
                        else{
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            paymentstatus.setText(registerModule.getMessage());
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast(registerModule.getMessage());
                        }

                    }catch (Exception e){
                        hud.dismiss();
                        CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad network connection try again");
                        Log.d("Exception",e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure",String.valueOf(t.getMessage()));
                    hud.dismiss();
                    paymentstatus.setText("Bad network connection try again");
                    CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad network connection try again");
                }
            });

        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
        }
    }

    /**
     * Registers a booking for a lotType "2" lot. Duration token, vehicle type token and image are
     * sent as empty strings, and the current invoice field is sent as well. On status 1 it stores
     * the returned invoice and slot number, then opens the checkout.
     */
    public void mlcpBookingRegistor(String status, String reason, String transactionid,String transactiondata,String captureflag,String orderid) {
        try {
            Call<RegisterModule> registerCall = RetrofitClient.getInstance().getApi()
                    .mlcpRazorPayBooing("1", sessionManagerSP.getCusname(), sessionManagerSP.getVehnum(), sessionManagerSP.getMobnum(),
                            sessionManagerSP.getemail(), "","",
                            sessionManagerSP.getLotNum(), sessionManagerSP.getSlotavailable(),
                            userdata.getId(), sessionManagerSP.getLotID(), "NetBanking - Razorpay", "",
                            sessionManagerSP.getlatitude(), sessionManagerSP.getlongitude(), userdata.getFirstname() + " " + userdata.getLastname(),
                            status,reason,transactionid,transactiondata,captureflag,orderid,
                            invoice);


            registerCall.enqueue(new Callback<RegisterModule>(){
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                    Log.d("Ressssss ",response.toString());
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(json,RegisterModule.class);
                        if(registerModule.getStatus() == 1) {
                            List<RegisterDataModule> data = registerModule.getData();
                            sessionManagerSP.setcapture("0");
                            invoice = data.get(0).getInvoice();
                            // The slot number comes from the server's response and replaces the
                            // stored one, so the later update sends the server-assigned slot.
                            sessionManagerSP.setSlotavailable(data.get(0).getSlotnumber());
                            hud.dismiss();
                            startPayment(orderid);

                        }
                        else{
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            paymentstatus.setText(registerModule.getMessage());
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast(registerModule.getMessage());
                        }

                    }catch (Exception e){
                        hud.dismiss();
                        CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad network connection try again");
                        Log.d("Exception",e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure",String.valueOf(t.getMessage()));
                    hud.dismiss();
                    paymentstatus.setText("Bad network connection try again");
                    CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad network connection try again");
                }
            });

        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
        }
    }

    /**
     * Registers an unpaid booking (unPaidStatus "11") with the same fields and success handling as
     * mlcpBookingRegistor, against the unpaid-booking endpoint.
     */
    public void unPaidBookingInitiateApi(String status, String reason, String transactionid,String transactiondata,String captureflag,String orderid) {
        try {
            Call<RegisterModule> registerCall = RetrofitClient.getInstance().getApi()
                    .unPaidRazorPayBooing("1", sessionManagerSP.getCusname(), sessionManagerSP.getVehnum(), sessionManagerSP.getMobnum(),
                            sessionManagerSP.getemail(), "","",
                            sessionManagerSP.getLotNum(), sessionManagerSP.getSlotavailable(),
                            userdata.getId(), sessionManagerSP.getLotID(), "NetBanking - Razorpay", "",
                            sessionManagerSP.getlatitude(), sessionManagerSP.getlongitude(), userdata.getFirstname() + " " + userdata.getLastname(),
                            status,reason,transactionid,transactiondata,captureflag,orderid,
                            invoice);


            registerCall.enqueue(new Callback<RegisterModule>(){
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                    Log.d("Ressssss ",response.toString());
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(json,RegisterModule.class);
                        if(registerModule.getStatus() == 1) {
                            List<RegisterDataModule> data = registerModule.getData();
                            sessionManagerSP.setcapture("0");
                            invoice = data.get(0).getInvoice();
                            sessionManagerSP.setSlotavailable(data.get(0).getSlotnumber());
                            hud.dismiss();
                            startPayment(orderid);

                        }
                        else{
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            paymentstatus.setText(registerModule.getMessage());
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast(registerModule.getMessage());
                        }

                    }catch (Exception e){
                        hud.dismiss();
                        CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad network connection try again");
                        Log.d("Exception",e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure",String.valueOf(t.getMessage()));
                    hud.dismiss();
                    paymentstatus.setText("Bad network connection try again");
                    CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad network connection try again");
                }
            });

        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
        }
    }

    /**
     * Reports the checkout result for a lotType "2" booking. The invoice parameter hides the
     * field, so the value given by the caller is sent. On status 1 each returned record is saved
     * and the screen moves on; otherwise a failed payment (status "2") shows the pay button again.
     */
    public void mlcpBookingRegistorUpdate(String status, String reason, String transactionid,String transactiondata,String captureflag,String orderId,String invoice) {
        hud.show();
        try {

            Call<RegisterModule> registerCall = RetrofitClient.getInstance().getApi()
                    .mlcpBookingUpdate("1", sessionManagerSP.getCusname(), sessionManagerSP.getVehnum(), sessionManagerSP.getMobnum(),
                            sessionManagerSP.getemail(), "", "",
                            sessionManagerSP.getLotNum(), sessionManagerSP.getSlotavailable(),
                            userdata.getId(), sessionManagerSP.getLotID(), "NetBanking - Razorpay", sessionManagerSP.getImg(),
                            sessionManagerSP.getlatitude(), sessionManagerSP.getlongitude(), userdata.getFirstname() + " " + userdata.getLastname(),
                            status,reason,transactionid,transactiondata,captureflag,orderId,
                            invoice);

            registerCall.enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                    Log.d("Ressssss ", response.toString());
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(json, RegisterModule.class);
                        if (registerModule.getStatus() == 1) {
                            List<RegisterDataModule> data = registerModule.getData();
                            // Every returned record is passed to saveRegister in turn.
                            for (int i = 0; i < data.size(); i++) {
                                RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(data.get(i));
                            }
                            sessionManagerSP.setcapture("0");
                            hud.dismiss();
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast(registerModule.getMessage());
                            // The extra "mActiivty" with value "quick" is passed to
                            // DetailsActivity, and finish() removes this screen from the back
                            // stack.
                            Intent intent = new Intent(RazorpayActivity.this, DetailsActivity.class);
                            intent.putExtra("mActiivty","quick");
                            startActivity(intent);
                            finish();
                        } else {
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            // The retry button appears only after a failed payment; when a
                            // successful payment's update is refused, only the message is shown.
                            if(status.equals("2")){
                                button.setVisibility(View.VISIBLE);
                                pay_button_visible = true;
                                // Calling initiate() now that the flag is true attaches the click
                                // listener that starts a new order.
                                initiate();
                            }
                            paymentstatus.setText(registerModule.getMessage());
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast(registerModule.getMessage());
                        }

                    } catch (Exception e) {
                        hud.dismiss();
                        Log.d("Exception", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure", String.valueOf(t.getMessage()));
                    hud.dismiss();
                    // For a successful payment ("1") a fixed escaped-Unicode message is shown; any
                    // other status shows the English failure text.
                    if(status.equals("1")){
                        paymentstatus.setText("\u0baa\u0ba3 \u0baa\u0bb0\u0bbf\u0bae\u0bbe\u0bb1\u0bcd\u0bb1 \u0b95\u0bc1\u0bb1\u0bbf\u0baf\u0bc0\u0b9f\u0bc1 \u0baa\u0bc6\u0bb1\u0bcd\u0bb1\u0ba4\u0bc1\u0bae\u0bcd, \u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bbf\u0b99\u0bcd \u0baa\u0bbf\u0bb3\u0bbe\u0b95\u0bcd\u0b95\u0bbf\u0bb3\u0bcd \u0baa\u0bbf\u0bb2\u0bcd \u0bb0\u0b9a\u0bc0\u0ba4\u0bc1 \u0b95\u0bbf\u0b9f\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd");
                    }else {
                        paymentstatus.setText("Sorry!, Your payment was failed. No charges were are made");
                    }

                    CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad Network connection try again");
                }
            });
        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
        }
    }

    /**
     * Reports the checkout result for an unpaid booking (unPaidStatus "11"), handling the response
     * and failure exactly as mlcpBookingRegistorUpdate does but against the unpaid-booking update
     * endpoint.
     */
    public void unPaidBookingRegistorUpdate(String status, String reason, String transactionid,String transactiondata,String captureflag,String orderId,String invoice) {
        hud.show();
        try {

            Call<RegisterModule> registerCall = RetrofitClient.getInstance().getApi()
                    .unPaidVehicleBookingUpdate("1", sessionManagerSP.getCusname(), sessionManagerSP.getVehnum(), sessionManagerSP.getMobnum(),
                            sessionManagerSP.getemail(), "", "",
                            sessionManagerSP.getLotNum(), sessionManagerSP.getSlotavailable(),
                            userdata.getId(), sessionManagerSP.getLotID(), "NetBanking - Razorpay", sessionManagerSP.getImg(),
                            sessionManagerSP.getlatitude(), sessionManagerSP.getlongitude(), userdata.getFirstname() + " " + userdata.getLastname(),
                            status,reason,transactionid,transactiondata,captureflag,orderId,
                            invoice);

            registerCall.enqueue(new Callback<RegisterModule>() {
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                    Log.d("Ressssss ", response.toString());
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(json, RegisterModule.class);
                        if (registerModule.getStatus() == 1) {
                            List<RegisterDataModule> data = registerModule.getData();
                            for (int i = 0; i < data.size(); i++) {
                                RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(data.get(i));
                            }
                            sessionManagerSP.setcapture("0");
                            hud.dismiss();
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast(registerModule.getMessage());
                            Intent intent = new Intent(RazorpayActivity.this, DetailsActivity.class);
                            intent.putExtra("mActiivty","quick");
                            startActivity(intent);
                            finish();
                        } else {
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            if(status.equals("2")){
                                button.setVisibility(View.VISIBLE);
                                pay_button_visible = true;
                                initiate();
                            }
                            paymentstatus.setText(registerModule.getMessage());
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast(registerModule.getMessage());
                        }

                    } catch (Exception e) {
                        hud.dismiss();
                        Log.d("Exception", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure", String.valueOf(t.getMessage()));
                    hud.dismiss();
                    if(status.equals("1")){
                        paymentstatus.setText("\u0baa\u0ba3 \u0baa\u0bb0\u0bbf\u0bae\u0bbe\u0bb1\u0bcd\u0bb1 \u0b95\u0bc1\u0bb1\u0bbf\u0baf\u0bc0\u0b9f\u0bc1 \u0baa\u0bc6\u0bb1\u0bcd\u0bb1\u0ba4\u0bc1\u0bae\u0bcd, \u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bbf\u0b99\u0bcd \u0baa\u0bbf\u0bb3\u0bbe\u0b95\u0bcd\u0b95\u0bbf\u0bb3\u0bcd \u0baa\u0bbf\u0bb2\u0bcd \u0bb0\u0b9a\u0bc0\u0ba4\u0bc1 \u0b95\u0bbf\u0b9f\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd");
                    }else {
                        paymentstatus.setText("Sorry!, Your payment was failed. No charges were are made");
                    }

                    CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad Network connection try again");
                }
            });
        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
        }
    }

    /**
     * Registers a repayment against the invoice passed in, using the status fields as they stand.
     * On status 1 it stores the invoice and slot number from the response and opens the checkout;
     * otherwise it shows the server message.
     */
    public void failureBookingRepay(final String status, String reason, String transactionid, String transactiondata, String captureflag, String orderid, final String invoice) {
        try {
            Call<RegisterModule> registerCall = RetrofitClient.getInstance().getApi()
                    .failureBookingRepay("1", sessionManagerSP.getCusname(), sessionManagerSP.getVehnum(), sessionManagerSP.getMobnum(),
                            sessionManagerSP.getemail(), sessionManagerSP.getDurationToken(),
                            sessionManagerSP.getVehicleTypeToken(), sessionManagerSP.getLotNum(),
                            sessionManagerSP.getSlotavailable(), userdata.getId(), sessionManagerSP.getLotID(),
                            "NetBanking - Razorpay", sessionManagerSP.getImg(), sessionManagerSP.getlatitude(),
                            sessionManagerSP.getlongitude(), userdata.getFirstname() + " " + userdata.getLastname(),
                            status,reason,transactionid,transactiondata,captureflag,orderid,invoice);

            registerCall.enqueue(new Callback<RegisterModule>(){
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                    Log.d("Ressssss ",response.toString());
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(json,RegisterModule.class);
                        if(registerModule.getStatus() == 1) {
                            List<RegisterDataModule> data = registerModule.getData();
                            sessionManagerSP.setcapture("0");
                            // With several records the last one's invoice wins; for example two
                            // records leave the second record's invoice in the field.
                            for (int i=0;i<data.size();i++){
                                // The final invoice parameter hides the field, so the field has to
                                // be named through RazorpayActivity.this.
                                RazorpayActivity.this.invoice = data.get(i).getInvoice();
                            }
                            // The slot number is taken from the first record, while the invoice
                            // comes from the last.
                            sessionManagerSP.setSlotavailable(data.get(0).getSlotnumber());
                            hud.dismiss();
                            startPayment(orderid);
                        }
                        else{
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            paymentstatus.setText(registerModule.getMessage());
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast(registerModule.getMessage());
                        }

                    }catch (Exception e){
                        hud.dismiss();
                        CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad network connection try again");
                        Log.d("Exception",e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure",String.valueOf(t.getMessage()));
                    hud.dismiss();
                    paymentstatus.setText("Bad network connection try again");
                    CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad network connection try again");
                }
            });

        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
        }
    }

    /**
     * Reports the checkout result through the general update endpoint, used for standard bookings
     * and every repayment. The invoice parameter hides the field, so the caller's value is sent.
     * Success and rejection are handled as in mlcpBookingRegistorUpdate.
     */
    public void userWithoutImageRegistorUpdate(String status, String reason, String transactionid,String transactiondata,String captureflag,String orderId,String invoice) {
        hud.show();
        try {
            Call<RegisterModule> registerCall = RetrofitClient.getInstance().getApi()
                    .userWithoutImageregisterUpdate("1", sessionManagerSP.getCusname(), sessionManagerSP.getVehnum(), sessionManagerSP.getMobnum(),
                            sessionManagerSP.getemail(), sessionManagerSP.getDurationToken(),
                            sessionManagerSP.getVehicleTypeToken(), sessionManagerSP.getLotNum(),
                            sessionManagerSP.getSlotavailable(), userdata.getId(), sessionManagerSP.getLotID(),
                            "NetBanking - Razorpay", sessionManagerSP.getImg(), sessionManagerSP.getlatitude(),
                            sessionManagerSP.getlongitude(), userdata.getFirstname() + " " + userdata.getLastname(),
                            status,reason,transactionid,transactiondata,captureflag,orderId,
                            invoice);

            registerCall.enqueue(new Callback<RegisterModule>(){
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {

                    // This response handler has no try block, so the explicit null check below is
                    // the guard against a missing body.
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    RegisterModule registerModule = gson.fromJson(json, RegisterModule.class);
                    // A missing body becomes the JSON literal null and reads back as null, so it
                    // is caught here and the spinner is dismissed before returning.
                    if (registerModule == null) {
                        hud.dismiss();
                        CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad Network connection try again");
                        return;
                    }
                    if (registerModule.getStatus() == 1) {
                        List<RegisterDataModule> data = registerModule.getData();
                        for (int i = 0; i < data.size(); i++) {
                            RegistorSharedPreManager.getInstance(getApplicationContext()).saveRegister(data.get(i));
                        }
                        sessionManagerSP.setcapture("0");
                        hud.dismiss();
                        CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast(registerModule.getMessage());
                        Intent intent = new Intent(RazorpayActivity.this, DetailsActivity.class);
                        intent.putExtra("mActiivty", "quick");
                        startActivity(intent);
                        finish();
                    } else {
                        hud.dismiss();
                        if(status.equals("2")){
                            button.setVisibility(View.VISIBLE);
                            pay_button_visible = true;
                            initiate();
                        }
                        paymentstatus.setText(registerModule.getMessage());
                        CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast(registerModule.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    hud.dismiss();
                    Log.d("Failure",String.valueOf(t.getMessage()));
                    if(status.equals("1")){
                        paymentstatus.setText("\u0baa\u0ba3 \u0baa\u0bb0\u0bbf\u0bae\u0bbe\u0bb1\u0bcd\u0bb1 \u0b95\u0bc1\u0bb1\u0bbf\u0baf\u0bc0\u0b9f\u0bc1 \u0baa\u0bc6\u0bb1\u0bcd\u0bb1\u0ba4\u0bc1\u0bae\u0bcd, \u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bbf\u0b99\u0bcd \u0baa\u0bbf\u0bb3\u0bbe\u0b95\u0bcd\u0b95\u0bbf\u0bb3\u0bcd \u0baa\u0bbf\u0bb2\u0bcd \u0bb0\u0b9a\u0bc0\u0ba4\u0bc1 \u0b95\u0bbf\u0b9f\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd");
                    }else {
                        paymentstatus.setText("Sorry!, Your payment was failed. No charges were are made");
                    }
                    CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad Network connection try again");
                }
            });

        } catch (Exception e) {
            // Dismissing here keeps the non-cancellable spinner from staying on screen when
            // building the request throws.
            hud.dismiss();
            Log.d("Excetion", e.getMessage());
        }
    }

    /**
     * Registers a new standard booking before payment. Unlike the other registration calls it
     * sends no slot number and no image, and the server assigns the slot. On status 1 it stores
     * the returned invoice and slot number, then opens the checkout.
     */
    public void userNewBookingWithoutImageRegistor(final String status, String reason, String transactionid,String transactiondata,String captureflag,String orderid) {
        // The spinner is shown again here even though PaymentOrderID already showed it; either way
        // it is dismissed when this request settles.
        hud.show();
        try {
            Call<RegisterModule> registerCall = RetrofitClient.getInstance().getApi()
                    .userNewBookingWithoutImageregister("1", sessionManagerSP.getCusname(), sessionManagerSP.getVehnum(), sessionManagerSP.getMobnum(),
                            sessionManagerSP.getemail(), sessionManagerSP.getDurationToken(),
                            sessionManagerSP.getVehicleTypeToken(), sessionManagerSP.getLotNum(),
                             userdata.getId(), sessionManagerSP.getLotID(),
                            "NetBanking - Razorpay", sessionManagerSP.getlatitude(),
                            sessionManagerSP.getlongitude(), userdata.getFirstname() + " " + userdata.getLastname(),
                            status,reason,transactionid,orderid,transactiondata);


            registerCall.enqueue(new Callback<RegisterModule>(){
                @Override
                public void onResponse(Call<RegisterModule> call, Response<RegisterModule> response) {
                    Log.d("Ressssss ",response.toString());
                    Log.d("Ressssss ",String.valueOf(response.code()));
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        RegisterModule registerModule = gson.fromJson(json,RegisterModule.class);
                        if(registerModule.getStatus() == 1) {
                            List<RegisterDataModule> data = registerModule.getData();
                            sessionManagerSP.setcapture("0");
                            invoice = data.get(0).getInvoice();
                            // Storing the server-assigned slot means the later update request
                            // sends it through getSlotavailable.
                            sessionManagerSP.setSlotavailable(data.get(0).getSlotnumber());
                            hud.dismiss();
                            startPayment(orderid);

                        }
                        else{
                            Log.d("SlotsNotAvailableStatus", registerModule.getMessage());
                            hud.dismiss();
                            paymentstatus.setText(registerModule.getMessage());
                            CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast(registerModule.getMessage());
                        }

                    }catch (Exception e){
                        // This catch only logs and dismisses the spinner, so a failed read of the
                        // response shows no toast.
                        Log.d("Exception",e.getMessage());
                        hud.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<RegisterModule> call, Throwable t) {
                    Log.d("Failure",String.valueOf(t.getMessage()));
                    hud.dismiss();
                    paymentstatus.setText("Bad network connection try again");
                    CustomToast.getInstance(RazorpayActivity.this).showSmallCustomToast("Bad network connection try again");
                }
            });
        } catch (Exception e) {
            Log.d("Excetion", e.getMessage());
            hud.dismiss();
        }
    }
}
