package com.jaltetix.smartparking.attender.Fragments;

import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.MainActivity;
import com.jaltetix.smartparking.attender.Bookings;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2: the lot dashboard on the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLotsCountsAndOpensTheGridFromATile() throws Exception {
        Bookings.book("TN09AB1234", "VT4W01", "A07");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(R.id.txt_car_total_slot).equals("4") && text(R.id.txt_dash_date).startsWith("Date : "));

        assertTrue(text(R.id.txt_dash_date), text(R.id.txt_dash_date).matches("Date : \\d\\d-\\d\\d-\\d{4}"));
        // Car: A07 booked, A08 holds a waiting vehicle; Bus: A12 is disabled.
        assertEquals("2 2 4", text(R.id.txt_car_avai_slot) + " " + text(R.id.txt_car_occu) + " " + text(R.id.txt_car_total_slot));
        assertEquals("1 1 2", text(R.id.txt_bus_avai_slot) + " " + text(R.id.txt_bus_occu) + " " + text(R.id.txt_bus_total_slot));
        assertEquals("4 0 4", text(R.id.txt_bike_avai_slot) + " " + text(R.id.txt_bike_occu) + " " + text(R.id.txt_bike_total_slot));
        assertEquals("2 0 2", text(R.id.txt_truck_avai_slot) + " " + text(R.id.txt_truck_occu) + " " + text(R.id.txt_truck_total_slot));
        String carRow = "";
        for (View row : Bookings.rows(main.findViewById(R.id.recyclerview_vehicle_total_status))) {
            String type = ((TextView) row.findViewById(R.id.txt_vehicle_type)).getText().toString();
            if (type.equals("Car")) {
                carRow = ((TextView) row.findViewById(R.id.txt_vehicle_in)).getText() + "/" + ((TextView) row.findViewById(R.id.txt_vehicle_out)).getText();
            }
        }
        assertEquals("1/0", carRow);

        // The second lot (token lot) has no buses: its bus tiles say so and open nothing.
        ((Spinner) main.findViewById(R.id.spin_parking_lot)).setSelection(1);
        waitFor(() -> text(R.id.txt_bike_total_slot).equals("3") && text(R.id.txt_bus_total_slot).equals("0"));
        assertEquals("3 3", text(R.id.txt_car_total_slot) + " " + text(R.id.txt_car_avai_slot));
        main.findViewById(R.id.lin_bus_total).performClick();
        assertEquals("No bus slots found..", ShadowToast.getTextOfLatestToast());

        // The car "available" tile opens the Parking tab on that lot with the Available filter.
        main.findViewById(R.id.lin_car_available).performClick();
        waitFor(() -> text(R.id.txt_parking_lotnum).equals("Lot No: PL-002") && text(R.id.txt_parking_no_of_slots).equals("No.of.Slots: 6"));
        assertEquals("Parking", text(R.id.main_toolbar_title));
        assertEquals(1, ((Spinner) main.findViewById(R.id.spin_parking_slot_filter)).getSelectedItemPosition());
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
