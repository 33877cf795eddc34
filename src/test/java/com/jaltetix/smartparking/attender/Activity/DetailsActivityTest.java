package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.ParkingJobs.cell;
import static com.jaltetix.smartparking.attender.ParkingJobs.shown;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltetix.smartparking.attender.ParkingJobs;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J14-J17: a booking's screen, and confirming, moving and checking it out there. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    private DetailsActivity details;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /** Opens the booking as a row of the booking lists does, and waits for it. */
    private void open(String invoice) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("mActiivty", "User").putExtra("invoice", invoice);
        details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        waitFor(() -> details.findViewById(R.id.rel_show_fine_close_lay).getVisibility() == View.VISIBLE
                || details.findViewById(R.id.txt_error_display).getVisibility() == View.VISIBLE);
    }

    /** The payment badge, the bottom button and whether Close can be pressed. */
    private String state() {
        return text(R.id.txt_details_payment_status) + " | " + text(R.id.txt_collect_fine)
                + (details.findViewById(R.id.txt_collect_fine).isEnabled() ? "" : " (off)")
                + (details.findViewById(R.id.txt_booking_close).isEnabled() ? " | close" : " | no close");
    }

    @Test
    public void aBookedSlotOpensItsBooking() throws Exception {
        String invoice = ParkingJobs.book("TN09AB1234", "VT4W01", "A07");
        MainActivity main = ParkingJobs.parkingTab("No.of.Slots: 12");
        cell(main, "A07").findViewById(R.id.booking_card).performClick();
        details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> details.findViewById(R.id.rel_show_fine_close_lay).getVisibility() == View.VISIBLE);

        assertEquals("INVOICE", text(R.id.details_toolbar_title));
        assertEquals("INVOICE NO : " + invoice.split("-")[1], text(R.id.txt_details_invoice_no));
        assertEquals("Anna Nagar Slot No : A07", text(R.id.txt_details_parkinglot_no) + " " + text(R.id.txt_details_parking_slot_no));
        assertTrue(text(R.id.txt_details_satrt_time), text(R.id.txt_details_satrt_time).matches("Start : \\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Name Arun Vehicle Number TN09AB1234 Vehicle Type 4-Wheeler Mobile Number 9840012345",
                shown(details.findViewById(R.id.lin_details_contect)));
        assertEquals("Rs.60 2 Hours Rs.0 ₹ 60", text(R.id.txt_details_fees) + " " + text(R.id.txt_details_duration)
                + " " + text(R.id.txt_details_fine) + " " + text(R.id.txt_details_amt));
        assertEquals("Paid | Confirm | close", state());
        assertNotNull(((ImageView) details.findViewById(R.id.img_details_qrcode)).getDrawable());
    }

    @Test
    public void confirmingTellsTheServerAndCloses() throws Exception {
        String invoice = ParkingJobs.book("TN09AB1234", "VT4W01", "A07");
        open(invoice);
        details.findViewById(R.id.txt_collect_fine).performClick();
        waitFor(details::isFinishing);
        assertEquals("Booking confirmed", ShadowToast.getTextOfLatestToast());
        open(invoice);
        assertEquals("Paid | Due : Rs.0/- (off) | close", state());
        assertEquals(View.GONE, details.findViewById(R.id.img_update).getVisibility());
    }

    @Test
    public void confirmingABookingConfirmedMeanwhileShowsTheServersRefusal() throws Exception {
        String invoice = ParkingJobs.book("TN09AB1234", "VT4W01", "A07");
        open(invoice);
        RetrofitClient.getInstance().getApi().bookingConfirm(invoice, "A1002", "MeenaDevi").execute();
        details.findViewById(R.id.txt_collect_fine).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Booking already confirmed", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    @Test
    public void movesTheBookingToAnotherFreeSlot() throws Exception {
        String invoice = ParkingJobs.book("TN09AB1234", "VT4W01", "A07");
        open(invoice);
        details.findViewById(R.id.img_update).performClick();
        Spinner slots = details.findViewById(R.id.quk_available_slot_spin_);
        waitFor(() -> slots.getAdapter() != null && text(R.id.txt_collect_fine).equals("Update"));
        assertEquals(2, slots.getAdapter().getCount());
        slots.setSelection(1);
        waitFor(() -> slots.getSelectedItemPosition() == 1);
        details.findViewById(R.id.txt_collect_fine).performClick();
        waitFor(details::isFinishing);
        assertEquals("Booking moved to slot A10", ShadowToast.getTextOfLatestToast());

        MainActivity main = ParkingJobs.parkingTab("No.of.Slots: 12");
        assertEquals("A07 4-Wheeler Available", shown(cell(main, "A07")));
        assertEquals("TN09AB1234 A10", shown(cell(main, "A10")));
    }

    @Test
    public void aLotWithoutSlotsOfTheTypeIsRefused() throws Exception {
        open(ParkingJobs.book("TN09AB1234", "VT4W01", "A07"));
        details.findViewById(R.id.img_update).performClick();
        Spinner lots = details.findViewById(R.id.spin_parking_lot);
        waitFor(() -> lots.getAdapter() != null && text(R.id.txt_collect_fine).equals("Update"));
        lots.setSelection(1);
        waitFor(() -> "4-Wheeler Slot Not Available".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.findViewById(R.id.txt_collect_fine).isEnabled());
    }

    @Test
    public void checksTheVehicleOutAndFreesTheSlot() throws Exception {
        open(ParkingJobs.book("TN09AB1234", "VT4W01", "A07"));
        details.findViewById(R.id.txt_booking_close).performClick();
        waitFor(details::isFinishing);
        assertEquals("Successfully Closed..!!", ShadowToast.getTextOfLatestToast());
        MainActivity main = ParkingJobs.parkingTab("No.of.Slots: 12");
        assertEquals("A07 4-Wheeler Available", shown(cell(main, "A07")));
    }

    @Test
    public void checkOutOfAPaymentInProcessShowsTheServersRefusal() throws Exception {
        open(ParkingJobs.bookOnline("TN22CD5678", "VT2W01", "A01"));
        details.findViewById(R.id.txt_booking_close).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Payment not completed for this booking", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    @Test
    public void theBadgeAndButtonsFollowTheBookingsStatus() throws Exception {
        open(ParkingJobs.bookUnpaid("TN07GG1234", "VT4W01"));
        assertEquals("Payment Pending | Confirm | close", state());
        open(ParkingJobs.bookOnline("TN22CD5678", "VT2W01", "A01"));
        assertEquals("Waiting for capture | Confirm | close", state());
        open(ParkingJobs.book("TN33EE1111", "VT3W01", "A05", "Card", "2"));
        assertEquals("Payment Closed | Due : Rs.0/- (off) | no close", state());
        String token = ParkingJobs.bookToken("TN01EF2468", "T-17");
        open(token);
        assertEquals("TOKEN | TOKEN NO : T-17", text(R.id.details_toolbar_title) + " | " + text(R.id.txt_details_invoice_no));
        assertEquals("Payment Pending | Confirm | close", state());

        String closed = ParkingJobs.book("TN09AB1234", "VT4W01", "A09");
        RetrofitClient.getInstance().getApi().bookingClose("A09").execute();
        open(closed);
        assertEquals("Payment Closed | Due : Rs.0/- (off) | no close", state());
    }

    @Test
    public void withoutAConnectionTheScreenSaysSo() throws Exception {
        String invoice = ParkingJobs.book("TN09AB1234", "VT4W01", "A07");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(invoice);
        assertEquals("Please check your internet connection", text(R.id.txt_error_display));
        assertEquals("", text(R.id.txt_details_vehicle_number));
    }
}
