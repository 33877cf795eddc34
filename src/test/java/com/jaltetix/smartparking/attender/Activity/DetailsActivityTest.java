/*
 * Drives the booking details screen under Robolectric against a test server, signed in as an
 * attendant before each test. Each test books through the Bookings helpers, then opens the screen
 * from the parking grid or straight from an invoice. It presses a button, waits for the screen to
 * finish or for a toast, and checks the toast text and, where a slot changes, the grid. state()
 * folds the payment badge, the bottom button's text and both buttons' enabled flags into one
 * string, so each status case is a single assertion.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Bookings.api;
import static com.jaltetix.smartparking.attender.Bookings.book;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.parkingTab;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.shown;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Bookings;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A booking's screen, and confirming, moving and checking it out there. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /**
     * Set by each test before state() or text() reads it; state() uses whichever screen was opened
     * last.
     */
    private DetailsActivity details;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** The payment badge, the bottom button and whether Close can be pressed. */
    private String state() {
        // For a closed booking the bottom button and Close are both disabled, which gives "Payment
        // Closed | Due : Rs.0/- (off) | no close".
        return text(details, R.id.txt_details_payment_status) + " | " + text(details, R.id.txt_collect_fine)
                + (details.findViewById(R.id.txt_collect_fine).isEnabled() ? "" : " (off)")
                + (details.findViewById(R.id.txt_booking_close).isEnabled() ? " | close" : " | no close");
    }

    @Test
    public void aBookedSlotOpensItsBooking() throws Exception {
        String invoice = book("TN09AB1234", "VT4W01", "A07");
        MainActivity main = parkingTab("No.of.Slots: 12");
        row(main.findViewById(R.id.recycler), "A07").findViewById(R.id.booking_card).performClick();
        details = next(main, DetailsActivity.class);
        // The fine/close layout being shown is the sign that the booking has loaded, so the test
        // waits for it before reading any field.
        waitFor(details.findViewById(R.id.rel_show_fine_close_lay)::isShown);

        assertEquals("INVOICE", text(details, R.id.details_toolbar_title));
        // The screen shows only the invoice's second hyphen-separated part as its number.
        assertEquals("INVOICE NO : " + invoice.split("-")[1], text(details, R.id.txt_details_invoice_no));
        assertEquals("Anna Nagar Slot No : A07", text(details, R.id.txt_details_parkinglot_no) + " " + text(details, R.id.txt_details_parking_slot_no));
        // The start time is the booking's own, so only its dd-MM-yyyy HH:mm:ss shape is checked.
        assertTrue(text(details, R.id.txt_details_satrt_time), text(details, R.id.txt_details_satrt_time).matches("Start : \\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Name Arun Vehicle Number TN09AB1234 Vehicle Type 4-Wheeler Mobile Number 9840012345",
                shown(details.findViewById(R.id.lin_details_contect)));
        // Fee Rs.60 for 2 hours with Rs.0 fine gives the total ₹ 60.
        assertEquals("Rs.60 2 Hours Rs.0 ₹ 60", text(details, R.id.txt_details_fees) + " " + text(details, R.id.txt_details_duration)
                + " " + text(details, R.id.txt_details_fine) + " " + text(details, R.id.txt_details_amt));
        assertEquals("Paid | Confirm | close", state());
        assertNotNull(((ImageView) details.findViewById(R.id.img_details_qrcode)).getDrawable());
    }

    @Test
    public void confirmingTellsTheServerAndCloses() throws Exception {
        String invoice = book("TN09AB1234", "VT4W01", "A07");
        details = Screens.details(invoice);
        // The bottom button reads Confirm at this point, so pressing it confirms the booking.
        details.findViewById(R.id.txt_collect_fine).performClick();
        // The reply comes back later, so the test polls until the screen finishes instead of
        // asserting at once.
        waitFor(details::isFinishing);
        assertEquals("Booking confirmed", ShadowToast.getTextOfLatestToast());
        // After reopening, the bottom button shows the disabled due amount and the move icon is
        // hidden.
        details = Screens.details(invoice);
        assertEquals("Paid | Due : Rs.0/- (off) | close", state());
        assertEquals(View.GONE, details.findViewById(R.id.img_update).getVisibility());
    }

    @Test
    public void confirmingABookingConfirmedMeanwhileShowsTheServersRefusal() throws Exception {
        String invoice = book("TN09AB1234", "VT4W01", "A07");
        details = Screens.details(invoice);
        // The booking is confirmed through the API under another attendant first, so the screen's
        // own confirm comes second and is refused, and the screen stays open.
        api().bookingConfirm(invoice, "A1002", "MeenaDevi").execute();
        details.findViewById(R.id.txt_collect_fine).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Booking already confirmed", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    @Test
    public void movesTheBookingToAnotherFreeSlot() throws Exception {
        String invoice = book("TN09AB1234", "VT4W01", "A07");
        details = Screens.details(invoice);
        details.findViewById(R.id.img_update).performClick();
        Spinner slots = details.findViewById(R.id.quk_available_slot_spin_);
        // The bottom button turns into Update once the move controls are loaded, and only then is
        // the slot list read.
        waitFor(() -> slots.getAdapter() != null && text(details, R.id.txt_collect_fine).equals("Update"));
        assertEquals(2, slots.getAdapter().getCount());
        slots.setSelection(1);
        // The selection is awaited before Update is pressed, so the move goes to entry 1, which is
        // A10.
        waitFor(() -> slots.getSelectedItemPosition() == 1);
        details.findViewById(R.id.txt_collect_fine).performClick();
        waitFor(details::isFinishing);
        assertEquals("Booking moved to slot A10", ShadowToast.getTextOfLatestToast());

        // The grid afterwards shows A07 free again and A10 holding the vehicle.
        RecyclerView grid = parkingTab("No.of.Slots: 12").findViewById(R.id.recycler);
        assertEquals("A07 4-Wheeler Available", shown(row(grid, "A07")));
        assertEquals("TN09AB1234 A10", shown(row(grid, "A10")));
    }

    @Test
    public void aLotWithoutSlotsOfTheTypeIsRefused() throws Exception {
        details = Screens.details(book("TN09AB1234", "VT4W01", "A07"));
        details.findViewById(R.id.img_update).performClick();
        Spinner lots = details.findViewById(R.id.spin_parking_lot);
        waitFor(() -> lots.getAdapter() != null && text(details, R.id.txt_collect_fine).equals("Update"));
        // The second lot has no 4-wheeler slot, so a toast says so and Update stays disabled.
        lots.setSelection(1);
        waitFor(() -> "4-Wheeler Slot Not Available".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.findViewById(R.id.txt_collect_fine).isEnabled());
    }

    @Test
    public void checksTheVehicleOutAndFreesTheSlot() throws Exception {
        details = Screens.details(book("TN09AB1234", "VT4W01", "A07"));
        // Close checks the vehicle out; on success the screen finishes and A07 shows as available.
        details.findViewById(R.id.txt_booking_close).performClick();
        waitFor(details::isFinishing);
        assertEquals("Successfully Closed..!!", ShadowToast.getTextOfLatestToast());
        assertEquals("A07 4-Wheeler Available", shown(row(parkingTab("No.of.Slots: 12").findViewById(R.id.recycler), "A07")));
    }

    @Test
    public void checkOutOfAPaymentInProcessShowsTheServersRefusal() throws Exception {
        // The online booking's payment is still in process, so the server refuses the check-out
        // and the screen stays open.
        details = Screens.details(Bookings.bookOnline("TN22CD5678", "VT2W01", "A01"));
        details.findViewById(R.id.txt_booking_close).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Payment not completed for this booking", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    @Test
    public void theBadgeAndButtonsFollowTheBookingsStatus() throws Exception {
        // Unpaid, online and token bookings show Payment Pending or Waiting for capture with
        // Confirm and Close enabled; the booking made with Card and "2" shows as closed.
        details = Screens.details(Bookings.unpaid("TN07GG1234", "VT4W01"));
        assertEquals("Payment Pending | Confirm | close", state());
        details = Screens.details(Bookings.bookOnline("TN22CD5678", "VT2W01", "A01"));
        assertEquals("Waiting for capture | Confirm | close", state());
        details = Screens.details(book("TN33EE1111", "VT3W01", "A05", "DUR02", "Card", "2"));
        assertEquals("Payment Closed | Due : Rs.0/- (off) | no close", state());
        details = Screens.details(Bookings.token("TN01EF2468", "", "T-17"));
        assertEquals("TOKEN | TOKEN NO : T-17", text(details, R.id.details_toolbar_title) + " | " + text(details, R.id.txt_details_invoice_no));
        assertEquals("Payment Pending | Confirm | close", state());

        String closed = book("TN09AB1234", "VT4W01", "A09");
        // Closing the slot through the API closes the booking as well, so it shows the same closed
        // state.
        api().bookingClose("A09").execute();
        details = Screens.details(closed);
        assertEquals("Payment Closed | Due : Rs.0/- (off) | no close", state());
    }

    @Test
    public void withoutAConnectionTheScreenSaysSo() throws Exception {
        String invoice = book("TN09AB1234", "VT4W01", "A07");
        // With no network the screen shows the error text and leaves the booking fields empty.
        Screens.noNetwork();
        details = Screens.details(invoice);
        assertEquals("Please check your internet connection", text(details, R.id.txt_error_display));
        assertEquals("", text(details, R.id.txt_details_vehicle_number));
    }
}
