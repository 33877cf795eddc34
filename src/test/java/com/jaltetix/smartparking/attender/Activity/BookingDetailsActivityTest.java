package com.jaltetix.smartparking.attender.Activity;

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
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J3: the bookings behind a dashboard count. */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theCarInCountListsTodaysCarBookingsAndOpensOne() throws Exception {
        String invoice = Bookings.book("TN09AB1234", "VT4W01", "A07");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView counts = main.findViewById(R.id.recyclerview_vehicle_total_status);
        waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 4);
        View car = null;
        for (View row : Bookings.rows(counts)) {
            if (text(row, R.id.txt_vehicle_type).equals("Car")) {
                car = row;
            }
        }
        car.findViewById(R.id.txt_vehicle_out).performClick();
        assertEquals("No.of Closed Vehicle are zero", ShadowToast.getTextOfLatestToast());
        car.findViewById(R.id.txt_vehicle_in).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        BookingDetailsActivity list = Robolectric.buildActivity(BookingDetailsActivity.class, next).setup().get();
        RecyclerView bookings = list.findViewById(R.id.recycler_view);
        waitFor(() -> bookings.getAdapter() != null);
        assertEquals("Car Booked", text(list.getWindow().getDecorView(), R.id.booking_toolbar_title));
        List<View> rows = Bookings.rows(bookings);
        assertEquals(1, rows.size());
        View row = rows.get(0);
        assertEquals("Arun (" + invoice + ")", text(row, R.id.txt_wallet_list_name));
        assertEquals("TN09AB1234 / 4-Wheeler / Cash", text(row, R.id.txt_wallet_list_vehicle_num));
        assertEquals("₹ 60.00", text(row, R.id.txt_wallet_list_amt));
        assertEquals(Color.parseColor("#388E3C"), ((TextView) row.findViewById(R.id.txt_wallet_list_amt)).getCurrentTextColor());

        row.findViewById(R.id.wallet_his_card).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("User", details.getStringExtra("mActiivty"));
        assertEquals(invoice, details.getStringExtra("invoice"));
    }
}
