package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Bookings.api;
import static com.jaltetix.smartparking.attender.Screens.closeWithFix;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.popup;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.Screens.waitForToast;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.jaltetix.smartparking.attender.Bookings;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.mosambee.lib.MosCallback;
import com.mosambee.lib.ResultData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A payment taken on the card terminal. */
@RunWith(RobolectricTestRunner.class)
public class MosambeeActivityTest {

    /** The stand-in terminal's own outcome: every payment declined. */
    private final MosCallback.Outcome declines = MosCallback.outcome;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    }

    @After
    public void tearDown() {
        MosCallback.outcome = declines;
    }

    /** A token booking's Close and its fee popup's Card button: the terminal screen for the fee. */
    private static MosambeeActivity cardForToken(DetailsActivity details) {
        closeWithFix(details, 13.0418, 80.2341);
        popup().findViewById(R.id.btn_dig_card).performClick();
        return next(details, MosambeeActivity.class);
    }

    @Test
    public void takesATokenFeeByCard() throws Exception {
        MosCallback.outcome = (bill, amount, transaction) -> new ResultData(true, "Approved", transaction,
                String.valueOf(amount), "{\"result\":\"Approved\"}");
        Bookings.token("TN01EF2468", "M04", "T-17");
        MosambeeActivity pay = cardForToken(Screens.fromBookingsTab("TN01EF2468"));
        assertEquals("Payment", text(pay, R.id.mosambee_toolbar_title));
        assertEquals("\u20b9 40", text(pay, R.id.txt_trans_amt));
        assertEquals("TN01EF2468 | MLCP-4-Wheeler", text(pay, R.id.txt_mos_vehicle_num));
        assertEquals("M04", text(pay, R.id.txt_mos_slot_name));

        pay.findViewById(R.id.button1).performClick();
        waitForToast("Payment collected");
        assertEquals("Payment Successfully..!!", text(pay, R.id.textView1));
        DetailsActivity paid = next(pay, DetailsActivity.class);
        assertEquals("Paid", text(paid, R.id.txt_details_payment_status));
        assertEquals("Rs.40", text(paid, R.id.txt_details_fees));
    }

    @Test
    public void declineIsShownTheFeeStaysDueAndABookingIsRecordedFailed() throws Exception {
        String token = Bookings.token("TN01EF2468", "M04", "T-17");
        MosambeeActivity fee = cardForToken(Screens.fromBookingsTab("TN01EF2468"));
        fee.findViewById(R.id.button1).performClick();
        waitFor(() -> text(fee, R.id.textView1).equals("Transaction declined"));
        assertEquals(Color.parseColor("#d50000"), ((TextView) fee.findViewById(R.id.textView1)).getCurrentTextColor());
        assertNull(shadowOf(fee).getNextStartedActivity());
        assertEquals("1 Hour", api().getMlcpBookingDetail(token).execute().body().getData().get(0).getHours());

        // A check-in paid by card, as QuickRegisterActivity's Card button hands it over.
        SessionManagerSP session = new SessionManagerSP(RuntimeEnvironment.getApplication());
        session.setCusname("Arun Prakash");
        session.setVehnum("TN09AB1234");
        session.setMobnum("9840012345");
        session.setVehicletype("4-Wheeler");
        session.setHours("2");
        session.setFinelamt("60");
        session.setLotNum("PL-001");
        session.setSlotavailable("A09");
        session.setLotID("L1");
        session.setVehicleTypeToken("VT4W01");
        session.setDurationToken("DUR02");
        session.setTemp("1");
        Intent booking = new Intent(RuntimeEnvironment.getApplication(), MosambeeActivity.class).putExtra("process", "Booking").putExtra("checkBooking", true);
        MosambeeActivity checkIn = Robolectric.buildActivity(MosambeeActivity.class, booking).setup().get();
        checkIn.findViewById(R.id.button1).performClick();
        waitForToast("Success");
        assertEquals("Transaction declined", text(checkIn, R.id.textView1));
        assertEquals("TN09AB1234", api().getBookingFailure("1", "A09", "TN09AB1234").execute().body().getData().get(0).getVehicleNumber());
        assertEquals("Payment Closed", text(next(checkIn, DetailsActivity.class), R.id.txt_details_payment_status));

        // With no connection the result is not sent.
        Screens.noNetwork();
        session.setVehnum("TN22CD5678");
        session.setSlotavailable("A10");
        MosambeeActivity offline = Robolectric.buildActivity(MosambeeActivity.class, booking).setup().get();
        offline.findViewById(R.id.button1).performClick();
        waitForToast("Please check your internet connection");
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertEquals(0, (int) api().getBookingFailure("1", "A10", "TN22CD5678").execute().body().getStatus());
    }
}
