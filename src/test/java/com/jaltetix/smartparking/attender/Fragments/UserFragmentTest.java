/*
 * Robolectric tests of the Bookings tab list, against the test server with its clock at noon.
 * Bookings are made through the server, the tab is opened once its list holds the expected number
 * of rows, and each row is read as its visible texts. Searching sets the query and the in/out
 * radio, taps search and waits for a new adapter. One test follows a row tap into the Intent that
 * starts DetailsActivity. The other checks the amount colors and moves the main looper's clock
 * forward to watch a row's remaining-time countdown.
 */
package com.jaltetix.smartparking.attender.Fragments;

import static com.jaltetix.smartparking.attender.Bookings.book;
import static com.jaltetix.smartparking.attender.Screens.rows;
import static com.jaltetix.smartparking.attender.Screens.shown;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.DetailsActivity;
import com.jaltetix.smartparking.attender.Activity.MainActivity;
import com.jaltetix.smartparking.attender.Bookings;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** My bookings on the Bookings tab, and searching them. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    /**
     * Both fields are set by openBookings; search and the tests read them afterwards.
     */
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestServer.start().setClock(TestServer.NOON);
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    private void openBookings(int rows) {
        main = Screens.tab(R.id.navigation_booking);
        list = main.findViewById(R.id.rv_user);
        // The adapter can be absent until the list is filled, so it is checked for null before its
        // count is read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    private void search(String vehicle, int radio) {
        ((EditText) main.findViewById(R.id.edt_user_search)).setText(vehicle);
        ((RadioButton) main.findViewById(radio)).setChecked(true);
        // The wait ends only on a new adapter instance, so each search result must be installed as
        // a fresh adapter.
        RecyclerView.Adapter<?> before = list.getAdapter();
        main.findViewById(R.id.img_user_search).performClick();
        waitFor(() -> list.getAdapter() != before);
    }

    @Test
    public void listsMyBookingsSearchesThemAndOpensOne() throws Exception {
        String paid = book("TN09AB1234", "VT4W01", "A07");
        book("TN22CD5678", "VT2W01", "A01");
        openBookings(2);
        // Newest first.
        assertTrue(shown(rows(list).get(0)).startsWith("Arun ₹ 20.00 TN22CD5678 / 2-Wheeler "));

        // With radio_in, the TN09 query finds the paid booking alone; with radio_out it finds
        // none, and the empty panel shows.
        search("TN09", R.id.radio_in);
        List<View> rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(shown(rows.get(0)).startsWith("Arun ₹ 60.00 TN09AB1234 / 4-Wheeler "));
        search("TN09", R.id.radio_out);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_booking_empty).getVisibility());

        search("TN09", R.id.radio_in);
        // Repeating the In search brings the row back so it can be tapped.
        rows(list).get(0).findViewById(R.id.user_card).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The started Intent carries "User" under mActiivty and the booking's invoice, the same
        // extras that Screens.details sends.
        assertEquals("User " + paid, details.getStringExtra("mActiivty") + " " + details.getStringExtra("invoice"));
    }

    @Test
    public void aPaidBookingCountsDownInGreenAndOthersShowRed() throws Exception {
        book("TN09AB1234", "VT4W01", "A07");
        // Adds an unpaid booking for TN07GG1234, which shows an amount of 0.00 under Gopi.
        Bookings.unpaid("TN07GG1234", "VT4W01");
        book("TN22CD5678", "VT2W01", "A01");
        // Closing A01 ends the 2-wheeler booking, so its row shows 00:00 instead of a countdown.
        Bookings.api().bookingClose("A01").execute();
        openBookings(3);
        List<View> rows = rows(list);
        // Newest first: the closed A01 booking, then the unpaid one, then the paid A07 booking.
        assertEquals("Arun ₹ 20.00 TN22CD5678 / 2-Wheeler ₹ 00:00", shown(rows.get(0)));
        assertEquals("Gopi ₹ 0.00 TN07GG1234 / 4-Wheeler ₹ 00:00", shown(rows.get(1)));
        int red = Color.parseColor("#d50000");
        // Red marks the closed and the unpaid rows; only the paid, still running row is green.
        assertEquals(red, amount(rows.get(0)));
        assertEquals(red, amount(rows.get(1)));
        assertEquals(Color.parseColor("#388E3C"), amount(rows.get(2)));

        // The two hours booked count down (the first tick comes a moment after the row shows).
        TextView left = rows.get(2).findViewById(R.id.txt_wallet_list_date);
        // Either 02:00:00 or a second below it, as the first tick may already have run; the text
        // doubles as the failure message.
        assertTrue(left.getText().toString(), left.getText().toString().matches("0(2:00:00|1:59:5\\d)"));
        // Sixty-one seconds on, the count reads 01:58:5x, a minute and about a second lower.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(left.getText().toString(), left.getText().toString().matches("01:58:5\\d"));
        // At the end time it stops at zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertEquals("00:00", left.getText().toString());
    }

    /**
     * Reads the amount field's text color, which the tests above compare to red and green.
     */
    private static int amount(View row) {
        return ((TextView) row.findViewById(R.id.txt_wallet_list_amt)).getCurrentTextColor();
    }
}
