/*
 * Robolectric tests of the Home tab dashboard, against the test server with its clock at noon. One
 * test books a car and opens the main screen. It checks the date, the available/occupied/total
 * tiles for each vehicle type and the in/out row for cars. It then switches lots with the spinner
 * and follows tile taps into a toast or the Parking tab. The other test cuts the network before
 * the screen opens and checks that the error panel shows and no lot list is loaded.
 */
package com.jaltetix.smartparking.attender.Fragments;

import static com.jaltetix.smartparking.attender.Screens.pick;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.MainActivity;
import com.jaltetix.smartparking.attender.Bookings;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lot dashboard on the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The fixed clock makes the dashboard's date a known value that the test compares exactly.
        TestServer.start().setClock(TestServer.NOON);
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    @Test
    public void showsTheLotsCountsAndOpensTheGridFromATile() throws Exception {
        Bookings.book("TN09AB1234", "VT4W01", "A07");
        main = Screens.main();
        // Waits until the car total and the date are both filled in, so the checks below read
        // loaded values, not layout defaults.
        waitFor(() -> text(main, R.id.txt_car_total_slot).equals("4") && text(main, R.id.txt_dash_date).startsWith("Date : "));

        assertEquals("Date : 01-06-2024", text(main, R.id.txt_dash_date));
        // Car: A07 booked, A08 holds a waiting vehicle; Bus: A12 is disabled.
        assertEquals("2 2 4", text(main, R.id.txt_car_avai_slot) + " " + text(main, R.id.txt_car_occu) + " " + text(main, R.id.txt_car_total_slot));
        // Each triple is available, occupied, total: for buses, the disabled A12 counts as
        // occupied, leaving 1 of 2 available; for cars, A07 and A08 leave 2 of 4.
        assertEquals("1 1 2", text(main, R.id.txt_bus_avai_slot) + " " + text(main, R.id.txt_bus_occu) + " " + text(main, R.id.txt_bus_total_slot));
        assertEquals("4 0 4", text(main, R.id.txt_bike_avai_slot) + " " + text(main, R.id.txt_bike_occu) + " " + text(main, R.id.txt_bike_total_slot));
        assertEquals("2 0 2", text(main, R.id.txt_truck_avai_slot) + " " + text(main, R.id.txt_truck_occu) + " " + text(main, R.id.txt_truck_total_slot));
        View car = row(main.findViewById(R.id.recyclerview_vehicle_total_status), "Car");
        // Only one car counts as in, though two car slots are occupied.
        assertEquals("1/0", text(car, R.id.txt_vehicle_in) + "/" + text(car, R.id.txt_vehicle_out));

        // The second lot (token lot) has no buses: its bus tiles say so and open nothing.
        pick(main, R.id.spin_parking_lot, 1);
        // Waiting on two totals of the second lot makes sure the tiles no longer show the first
        // lot's counts.
        waitFor(() -> text(main, R.id.txt_bike_total_slot).equals("3") && text(main, R.id.txt_bus_total_slot).equals("0"));
        assertEquals("3 3", text(main, R.id.txt_car_total_slot) + " " + text(main, R.id.txt_car_avai_slot));
        // With a bus total of 0, the bus tile answers with a toast and opens no screen.
        main.findViewById(R.id.lin_bus_total).performClick();
        assertEquals("No bus slots found..", ShadowToast.getTextOfLatestToast());

        // The car "available" tile opens the Parking tab on that lot with the Available filter.
        main.findViewById(R.id.lin_car_available).performClick();
        // Lot number and slot count must both match the second lot before the toolbar, filter and
        // grid are read.
        waitFor(() -> text(main, R.id.txt_parking_lotnum).equals("Lot No: PL-002") && text(main, R.id.txt_parking_no_of_slots).equals("No.of.Slots: 6"));
        assertEquals("Parking", text(main, R.id.main_toolbar_title));
        // Position 1 of the slot filter is the Available filter that the tile selects.
        assertEquals(1, ((Spinner) main.findViewById(R.id.spin_parking_slot_filter)).getSelectedItemPosition());
        // Six rows, one per slot of the second lot: its three cars and three bikes are all
        // available.
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void withoutAConnectionTheDashboardSaysSoAndLoadsNothing() {
        Screens.noNetwork();
        main = Screens.main();
        // No wait is used: the error is expected as soon as the screen has settled.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_error).getVisibility());
        assertEquals("Please check your internet connection", text(main, R.id.txt_error));
        // A null adapter on the lot spinner shows that no lot list was ever filled in.
        assertNull(((Spinner) main.findViewById(R.id.spin_parking_lot)).getAdapter());
    }
}
