/*
 * Tests online payment through the gateway and paying again after a failure. Each test books a car
 * through Quick Register and reaches the payment screen. It then takes the checkout that screen
 * starts and calls the screen's success or error callback directly, as the gateway would. It
 * follows where that leads: the details screen, the pay button, a failure tile in the slot grid,
 * or a repay notice in the notification history. `payOnline`, `gateway` and `failedPayment` are
 * static so these flows can be reused.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Activity.QuickRegisterActivityTest.open;
import static com.jaltetix.smartparking.attender.Activity.QuickRegisterActivityTest.search;
import static com.jaltetix.smartparking.attender.Activity.QuickRegisterActivityTest.submit;
import static com.jaltetix.smartparking.attender.Screens.fix;
import static com.jaltetix.smartparking.attender.Screens.fromMenu;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.parkingTab;
import static com.jaltetix.smartparking.attender.Screens.pay;
import static com.jaltetix.smartparking.attender.Screens.pick;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.settle;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;
import com.razorpay.CheckoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Online payment through the gateway, and re-paying one that failed. */
@RunWith(RobolectricTestRunner.class)
public class RazorpayActivityTest {

    /**
     * Every test starts from the same state: a server whose clock reads 10:00 today, and a
     * signed-in attender.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start().setClock(TestServer.today(10, 0));
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** Quick Register books a known car for 2 hours and picks "UPI - Netbanking": the payment screen. */
    static RazorpayActivity payOnline() {
        // Each step acts on what the step before it left. The location fix and the search fill the
        // form. Duration index 1 is the choice the tests expect to show as "2 Hours". Paying then
        // picks the method before the payment screen is taken.
        QuickRegisterActivity quick = open();
        fix(13.0851, 80.2102);
        search(quick, "TN09AB1234", "Arun Prakash");
        pick(quick, R.id.quk_spin_duration, 1);
        submit(quick);
        pay("UPI - Netbanking");
        return next(quick, RazorpayActivity.class);
    }

    /** The gateway's checkout, opened by the screen once the server's order is booked: its options. */
    static String gateway(RazorpayActivity pay) {
        // Peeking does not remove the started intent, so it can be polled until the screen has
        // booked its order. Getting it then removes it, so a later call on the same screen sees
        // the next checkout.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(pay).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // The options come back as a JSON string, and callers only check that it carries the
        // server's order id.
        return checkout.getStringExtra("OPTIONS");
    }

    /** The gateway reports a failure; the server keeps the booking for re-pay. */
    static void failedPayment() {
        RazorpayActivity pay = payOnline();
        gateway(pay);
        // Settling lets the server's reply to the failure reach the screen before the pay button's
        // visibility is checked.
        pay.onPaymentError(0, "Payment cancelled by user");
        settle();
        assertTrue(pay.findViewById(R.id.btn_pay).isShown());
    }

    @Test
    public void gatewayPaymentBooksTheVehicle() {
        RazorpayActivity pay = payOnline();
        // Two hours show as Rs. 60/- here and as "₹ 60" on the details screen later.
        assertEquals("Rs. 60/-", text(pay, R.id.amounttv));
        assertTrue(gateway(pay).contains("\"order_id\":\"order_"));

        // A paid booking is recorded even when the device reports no network at that moment.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network state is saved so it can be put back right after the success
        // callback. Only that callback then runs offline, and the details screen loads as usual.
        NetworkInfo online = network.getActiveNetworkInfo();
        Screens.noNetwork();
        pay.onPaymentSuccess("pay_T1001");
        shadowOf(network).setActiveNetworkInfo(online);
        assertEquals("Payment Success", text(pay, R.id.status));
        DetailsActivity details = next(pay, DetailsActivity.class);
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        // A successful payment both opens the details screen and finishes the payment screen.
        assertTrue(pay.isFinishing());
        assertEquals("TN09AB1234", text(details, R.id.txt_details_vehicle_number));
        assertEquals("2 Hours", text(details, R.id.txt_details_duration));
        assertEquals("₹ 60", text(details, R.id.txt_details_amt));
        assertEquals("Paid", text(details, R.id.txt_details_payment_status));
    }

    @Test
    public void failedPaymentShowsTheServersMessageAndCanBePaidAgain() {
        RazorpayActivity pay = payOnline();
        gateway(pay);
        pay.onPaymentError(0, "Payment cancelled by user");
        settle();
        assertEquals("Payment failed. The booking is kept for re-pay", text(pay, R.id.status));
        assertEquals("Payment failed. The booking is kept for re-pay", ShadowToast.getTextOfLatestToast());

        // Pressing pay again asks the server for a fresh order, shown by a second checkout that
        // carries an order id.
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(gateway(pay).contains("\"order_id\":\"order_"));
        pay.onPaymentSuccess("pay_T1002");
        assertEquals("Paid", text(next(pay, DetailsActivity.class), R.id.txt_details_payment_status));

        // Without a network the screen asks for no order.
        Screens.noNetwork();
        // A fresh screen built from the same intent while offline shows the toast and starts no
        // checkout.
        RazorpayActivity offline = Robolectric.buildActivity(RazorpayActivity.class, pay.getIntent()).setup().get();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void failureTileInTheSlotGridRepaysTheBooking() {
        failedPayment();
        MainActivity main = parkingTab("No.of.Slots: 12");
        // The test expects filter position 7 to leave one tile: the booking whose payment failed.
        pick(main, R.id.spin_parking_slot_filter, 7);
        RecyclerView grid = main.findViewById(R.id.recycler);
        assertEquals(1, grid.getAdapter().getItemCount());
        // The click goes to the tile's failure view, not to the row itself.
        row(grid, "Booking Failure (Re-Pay) TN09AB1234").findViewById(R.id.pending_pay_card1_failure).performClick();

        RazorpayActivity repay = next(main, RazorpayActivity.class);
        // The "RePay" process extra marks a payment for an existing booking, which still shows the
        // same amount and gets a new order.
        assertEquals("RePay", repay.getIntent().getStringExtra("process"));
        assertEquals("Rs. 60/-", text(repay, R.id.amounttv));
        assertTrue(gateway(repay).contains("\"order_id\":\"order_"));
        repay.onPaymentSuccess("pay_T1003");
        DetailsActivity details = next(repay, DetailsActivity.class);
        assertEquals("Slot No : A07", text(details, R.id.txt_details_parking_slot_no));
        assertEquals("Paid", text(details, R.id.txt_details_payment_status));
    }

    @Test
    public void repayNotificationOpensThePaymentAgain() {
        failedPayment();
        NotificationHistoryActivity history = fromMenu(R.id.action_notification, NotificationHistoryActivity.class);
        // Clicking the notice's read-back view opens the details screen with a Re-Pay button, not
        // the payment screen directly.
        row(history.findViewById(R.id.recycler_view), "Booking Repay(TN09AB1234)").findViewById(R.id.lin_read_back).performClick();

        DetailsActivity notice = next(history, DetailsActivity.class);
        assertEquals("Vehicle Number : TN09AB1234", text(notice, R.id.txt_worng_vehicle_num));
        assertEquals("Re-Pay", text(notice, R.id.btn_wrng_in_reg));
        notice.findViewById(R.id.btn_wrng_in_reg).performClick();

        RazorpayActivity repay = next(notice, RazorpayActivity.class);
        assertEquals("RePay", repay.getIntent().getStringExtra("process"));
        assertTrue(gateway(repay).contains("\"order_id\":\"order_"));
        // A second failure while re-paying leaves the booking re-payable, with the pay button
        // shown again.
        repay.onPaymentError(0, "Payment cancelled by user");
        settle();
        assertEquals("Payment failed. The booking is kept for re-pay", text(repay, R.id.status));
        assertTrue(repay.findViewById(R.id.btn_pay).isShown());
    }
}
