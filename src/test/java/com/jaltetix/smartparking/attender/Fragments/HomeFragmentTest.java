package com.jaltetix.smartparking.attender.Fragments;

import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.MainActivity;
import com.jaltetix.smartparking.attender.ParkingJobs;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;

import parkingserver.ParkingServer;

/** J2: the lot dashboard on the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity main;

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

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLotsCountsAndOpensTheGridFromATile() throws Exception {
        ParkingJobs.book("TN09AB1234", "VT4W01", "A07");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(R.id.txt_car_total_slot).equals("4") && text(R.id.txt_dash_date).startsWith("Date : "));

        assertEquals("Date : 01-06-2024", text(R.id.txt_dash_date));
        // Car: A07 booked, A08 holds a waiting vehicle; Bus: A12 is disabled.
        assertEquals("2 2 4", text(R.id.txt_car_avai_slot) + " " + text(R.id.txt_car_occu) + " " + text(R.id.txt_car_total_slot));
        assertEquals("1 1 2", text(R.id.txt_bus_avai_slot) + " " + text(R.id.txt_bus_occu) + " " + text(R.id.txt_bus_total_slot));
        assertEquals("4 0 4", text(R.id.txt_bike_avai_slot) + " " + text(R.id.txt_bike_occu) + " " + text(R.id.txt_bike_total_slot));
        assertEquals("2 0 2", text(R.id.txt_truck_avai_slot) + " " + text(R.id.txt_truck_occu) + " " + text(R.id.txt_truck_total_slot));
        String carRow = "";
        for (View row : ParkingJobs.rows(main.findViewById(R.id.recyclerview_vehicle_total_status))) {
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

    @Test
    public void withoutAConnectionTheDashboardSaysSoAndLoadsNothing() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_error).getVisibility());
        assertEquals("Please check your internet connection", text(R.id.txt_error));
        assertNull(((Spinner) main.findViewById(R.id.spin_parking_lot)).getAdapter());
    }
}
