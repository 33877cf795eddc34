/*
 * Robolectric tests of the Parking tab's slot grid. Each test starts the test server, signs in,
 * books slots through the server, opens the tab once its slot count shows, and reads each grid
 * cell as the joined visible texts of its row. The filter spinner is set by position, and each
 * reload is confirmed by the slot count and a replaced adapter. One test lays the grid out one row
 * high and scrolls it, so that reused rows must show each slot's own state. Another cuts the
 * network and checks the empty text and the toast.
 */
package com.jaltetix.smartparking.attender.Fragments;

import static com.jaltetix.smartparking.attender.Bookings.book;
import static com.jaltetix.smartparking.attender.Screens.parkingTab;
import static com.jaltetix.smartparking.attender.Screens.rows;
import static com.jaltetix.smartparking.attender.Screens.shown;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** A lot's slots by state on the Parking tab. */
@RunWith(RobolectricTestRunner.class)
public class ParkingFragmentTest {

    /**
     * Set by each test through parkingTab; grid() and filter() read it, so they run only after
     * that.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** What each slot of the grid shows. */
    private List<String> grid() {
        List<String> cells = new ArrayList<>();
        // Screens.rows lays the list out tall, so the cells cover the whole twelve-slot grid, not
        // only what a small screen would show.
        for (View cell : rows(main.findViewById(R.id.recycler))) {
            cells.add(shown(cell));
        }
        return cells;
    }

    /** Picks a filter and waits for the reloaded grid (a new one each time, unless it is empty). */
    private void filter(int position, String slots) {
        // Kept so the wait can tell the reloaded grid from the old one by adapter identity.
        RecyclerView.Adapter<?> before = ((RecyclerView) main.findViewById(R.id.recycler)).getAdapter();
        ((Spinner) main.findViewById(R.id.spin_parking_slot_filter)).setSelection(position);
        // An expected count ending in " 0", such as "No.of.Slots: 0", skips the adapter check and
        // waits on the count alone.
        waitFor(() -> text(main, R.id.txt_parking_no_of_slots).equals(slots)
                && (slots.endsWith(" 0") || ((RecyclerView) main.findViewById(R.id.recycler)).getAdapter() != before));
    }

    @Test
    public void showsEachSlotByItsStateAndFiltersTheGrid() throws Exception {
        book("TN09AB1234", "VT4W01", "A07");
        // Twelve slots, A01 to A12 of lot PL-001.
        main = parkingTab("No.of.Slots: 12");
        assertEquals("Lot No: PL-001", text(main, R.id.txt_parking_lotnum));
        assertEquals("Anna Nagar,Chennai", text(main, R.id.txt_parking_area));
        List<String> grid = grid();
        assertEquals("A01 2-Wheeler Available", grid.get(0));
        // A booked slot shows the vehicle and then the slot; the unbooked vehicle at A08 adds its
        // type and Unpaid; free slots lead with the slot.
        assertEquals("TN09AB1234 A07", grid.get(6));
        assertEquals("TN10XY9999 A08 4-Wheeler Unpaid", grid.get(7));
        assertEquals("A12 Bus Disabled", grid.get(11));

        // Twelve slots become nine, and the disabled A12 is among those dropped.
        filter(1, "No.of.Slots: 9");
        assertFalse(grid().contains("A12 Bus Disabled"));
        // Filter 3 leaves only the booked A07 cell, the unfiltered grid's seventh entry.
        filter(3, "No.of.Slots: 1");
        assertEquals(grid.get(6), grid().get(0));
        // Filter 4 leaves only the disabled A12.
        filter(4, "No.of.Slots: 1");
        assertEquals(grid.get(11), grid().get(0));
        // Filter 7 matches no slot: the grid is hidden and the empty message names the filter.
        filter(7, "No.of.Slots: 0");
        assertEquals(View.GONE, main.findViewById(R.id.recycler).getVisibility());
        assertEquals("No Payment Failure", text(main, R.id.txt_no_data));
    }

    @Test
    public void eachSlotShowsOnlyItsOwnStateWhileTheGridScrolls() throws Exception {
        // An online booking on A01 and two card bookings on A05 and A06 give the Processing and
        // Booking Failure states expected below.
        Bookings.bookOnline("TN22CD5678", "VT2W01", "A01");
        book("TN33EE1111", "VT3W01", "A05", "DUR02", "Card", "2");
        book("TN33EE1112", "VT3W01", "A06", "DUR02", "Card", "2");
        main = parkingTab("No.of.Slots: 12");
        // A screen that holds one row of the grid: rows scrolled away are reused for the next ones.
        RecyclerView recycler = main.findViewById(R.id.recycler);
        // 120 pixels high against a 1080 width, so scrolling must rebind rows to other slots.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 120);
        // Collects each distinct cell text seen across all scroll steps; a state left over on a
        // reused row would add a thirteenth entry.
        Set<String> seen = new TreeSet<>();
        // Sixty steps of 37 pixels scroll 2220 pixels in all, and every row must have been bound
        // at least once for the set below to match.
        for (int step = 0; step < 60; step++) {
            recycler.scrollBy(0, 37);
            for (int i = 0; i < recycler.getChildCount(); i++) {
                seen.add(shown(recycler.getChildAt(i)));
            }
        }
        // Exactly twelve texts, one per slot, so any extra or missing text fails the equality.
        assertEquals(new TreeSet<>(Arrays.asList("Processing (Click here) TN22CD5678 2-Wheeler A01",
                "A02 2-Wheeler Available", "A03 2-Wheeler Available", "A04 2-Wheeler Available",
                "Booking Failure (Re-Pay) TN33EE1111 3-Wheeler A05", "Booking Failure (Re-Pay) TN33EE1112 3-Wheeler A06",
                "A07 4-Wheeler Available", "TN10XY9999 A08 4-Wheeler Unpaid", "A09 4-Wheeler Available",
                "A10 4-Wheeler Available", "A11 Bus Available", "A12 Bus Disabled")), seen);

        // Filter 6 leaves only the processing online booking; filter 2, below, leaves only the
        // unpaid A08.
        filter(6, "No.of.Slots: 1");
        assertEquals("Processing (Click here) TN22CD5678 2-Wheeler A01", grid().get(0));
        filter(2, "No.of.Slots: 1");
        assertEquals("TN10XY9999 A08 4-Wheeler Unpaid", grid().get(0));
    }

    @Test
    public void withoutAConnectionTheTabSaysSoAndLoadsNothing() {
        Screens.noNetwork();
        // Without a network the tab still settles, with the slot count at zero.
        main = parkingTab("No.of.Slots: 0");
        assertEquals("Please check your internet connection", text(main, R.id.txt_no_data));
        // The same message shows both as the grid's empty text and as a toast.
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(((Spinner) main.findViewById(R.id.spin_parking_lot)).getAdapter());
    }
}
