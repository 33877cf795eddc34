package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.ParkingJobs.shown;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.ParkingJobs;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.util.List;

import parkingserver.ParkingServer;

/** J3: the bookings behind a dashboard count. */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailsActivityTest {

    private ParkingServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        server.setClock(ParkingJobs.NOON);
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    @After
    public void tearDown() {
        server.setClock(Clock.systemDefaultZone());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a count of the dashboard's car row and opens the list it starts. */
    private BookingDetailsActivity openCarList(MainActivity main, int count) {
        for (View row : ParkingJobs.rows(main.findViewById(R.id.recyclerview_vehicle_total_status))) {
            if (text(row, R.id.txt_vehicle_type).equals("Car")) {
                row.findViewById(count).performClick();
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        BookingDetailsActivity list = Robolectric.buildActivity(BookingDetailsActivity.class, next).setup().get();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter() != null);
        return list;
    }

    @Test
    public void theCarCountsListTodaysBookedAndClosedCarsAndOpenOne() throws Exception {
        String invoice = ParkingJobs.book("TN09AB1234", "VT4W01", "A07");
        ParkingJobs.book("TN09AB5678", "VT4W01", "A09");
        RetrofitClient.getInstance().getApi().bookingClose("A09").execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView counts = main.findViewById(R.id.recyclerview_vehicle_total_status);
        waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 4);

        BookingDetailsActivity closed = openCarList(main, R.id.txt_vehicle_out);
        assertEquals("Car Closed Anna Nagar Parking (Anna Nagar) Closed : 1 Date : 01-06-2024",
                text(closed.getWindow().getDecorView(), R.id.booking_toolbar_title) + " " + shown(closed.findViewById(R.id.txt_booking_details)));
        List<View> rows = ParkingJobs.rows(closed.findViewById(R.id.recycler_view));
        assertEquals(1, rows.size());
        assertEquals("TN09AB5678 / 4-Wheeler / Cash", text(rows.get(0), R.id.txt_wallet_list_vehicle_num));
        assertEquals(Color.parseColor("#9Ad50000"), ((TextView) rows.get(0).findViewById(R.id.txt_wallet_list_amt)).getCurrentTextColor());

        BookingDetailsActivity booked = openCarList(main, R.id.txt_vehicle_in);
        assertEquals("Car Booked", text(booked.getWindow().getDecorView(), R.id.booking_toolbar_title));
        rows = ParkingJobs.rows(booked.findViewById(R.id.recycler_view));
        assertEquals(2, rows.size());
        View row = rows.get(0);
        assertEquals("Arun (" + invoice + ") ₹ 60.00 TN09AB1234 / 4-Wheeler / Cash 01-06-2024 12:00:00", shown(row));
        assertEquals(Color.parseColor("#388E3C"), ((TextView) row.findViewById(R.id.txt_wallet_list_amt)).getCurrentTextColor());

        row.findViewById(R.id.wallet_his_card).performClick();
        Intent details = shadowOf(booked).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("User " + invoice, details.getStringExtra("mActiivty") + " " + details.getStringExtra("invoice"));
    }
}
