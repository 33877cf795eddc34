/*
 * Checks the booking lists that a dashboard count opens, with the server clock fixed at noon and
 * an attender signed in. openCarList taps one count in the dashboard's Car row and waits for the
 * new list's adapter. The test books two cars and closes one, then reads the Closed and Booked
 * lists and the details intent that a row starts.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Bookings.book;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.rows;
import static com.jaltetix.smartparking.attender.Screens.shown;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Bookings;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The bookings behind a dashboard count. */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Fixing the clock makes booking times and the header date predictable, such as 01-06-2024
        // 12:00:00 in the booked row.
        TestServer.start().setClock(TestServer.NOON);
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** Taps a count of the dashboard's car row and opens the list it starts. */
    private static BookingDetailsActivity openCarList(MainActivity main, int count) {
        // The count argument is a view id, txt_vehicle_in for booked or txt_vehicle_out for
        // closed, looked up inside the row labelled Car.
        row(main.findViewById(R.id.recyclerview_vehicle_total_status), "Car").findViewById(count).performClick();
        BookingDetailsActivity list = next(main, BookingDetailsActivity.class);
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter() != null);
        return list;
    }

    @Test
    public void theCarCountsListTodaysBookedAndClosedCarsAndOpenOne() throws Exception {
        String invoice = book("TN09AB1234", "VT4W01", "A07");
        book("TN09AB5678", "VT4W01", "A09");
        Bookings.api().bookingClose("A09").execute();
        MainActivity main = Screens.main();
        RecyclerView counts = main.findViewById(R.id.recyclerview_vehicle_total_status);
        // Waits until the counts list holds four rows; tapping earlier could find no Car row.
        waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 4);

        BookingDetailsActivity closed = openCarList(main, R.id.txt_vehicle_out);
        // The toolbar title and the summary text are joined with a space and checked as one
        // string: one car closed at the lot on the fixed date.
        assertEquals("Car Closed Anna Nagar Parking (Anna Nagar) Closed : 1 Date : 01-06-2024",
                text(closed, R.id.booking_toolbar_title) + " " + shown(closed.findViewById(R.id.txt_booking_details)));
        List<View> rows = rows(closed.findViewById(R.id.recycler_view));
        assertEquals(1, rows.size());
        assertEquals("TN09AB5678 / 4-Wheeler / Cash", text(rows.get(0), R.id.txt_wallet_list_vehicle_num));
        // A closed booking's amount is drawn in a translucent red and an open one in green, so the
        // colour tells the two apart.
        assertEquals(Color.parseColor("#9Ad50000"), ((TextView) rows.get(0).findViewById(R.id.txt_wallet_list_amt)).getCurrentTextColor());

        BookingDetailsActivity booked = openCarList(main, R.id.txt_vehicle_in);
        assertEquals("Car Booked", text(booked, R.id.booking_toolbar_title));
        rows = rows(booked.findViewById(R.id.recycler_view));
        // Both of today's cars count as booked, the closed one included, and the first row is the
        // car that is still open.
        assertEquals(2, rows.size());
        View row = rows.get(0);
        assertEquals("Arun (" + invoice + ") ₹ 60.00 TN09AB1234 / 4-Wheeler / Cash 01-06-2024 12:00:00", shown(row));
        assertEquals(Color.parseColor("#388E3C"), ((TextView) row.findViewById(R.id.txt_wallet_list_amt)).getCurrentTextColor());

        row.findViewById(R.id.wallet_his_card).performClick();
        Intent details = shadowOf(booked).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the caller label under the extra key mActiivty, together with
        // the invoice number.
        assertEquals("User " + invoice, details.getStringExtra("mActiivty") + " " + details.getStringExtra("invoice"));
    }
}
