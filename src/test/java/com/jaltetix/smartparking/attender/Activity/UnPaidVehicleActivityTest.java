/*
 * Tests the unpaid-vehicles screen: its list, search by vehicle number, filter by day, and paging.
 * Bookings are seeded as unpaid on a server whose clock is set to noon. The screen is opened from
 * the main screen or built directly. The `search` and `pickDay` helpers act on the screen held in
 * the field and settle after each action, so the list or message read next reflects that action.
 * The second test checks that a narrow search shows every match, while a wide one still loads more
 * rows on scroll.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Bookings.unpaid;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.pickDate;
import static com.jaltetix.smartparking.attender.Screens.rows;
import static com.jaltetix.smartparking.attender.Screens.shown;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.settle;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The unpaid vehicles, searched by number and by day. */
@RunWith(RobolectricTestRunner.class)
public class UnPaidVehicleActivityTest {

    /**
     * Each test sets this field before calling `search` or `pickDay`, since both helpers read it.
     */
    private UnPaidVehicleActivity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.start().setClock(TestServer.NOON);
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** Types the number, presses search and waits for the list or the server's message. */
    private void search(String vehicle) {
        ((TextView) screen.findViewById(R.id.error_txt_wallet_transaction)).setText("");
        ((EditText) screen.findViewById(R.id.edt_user_search)).setText(vehicle);
        // The message was cleared before the click, so any message read afterwards comes from this
        // search. Settling lets the server's reply land.
        screen.findViewById(R.id.img_user_search).performClick();
        settle();
    }

    private void pickDay(int year, int month, int day) {
        screen.findViewById(R.id.img_calander).performClick();
        // Months here are zero-based, so pickDay(2024, 4, 31) shows "Date : 31-05-2024".
        pickDate(year, month, day);
        settle();
    }

    @Test
    public void listsTheUnpaidVehiclesFindsOneByNumberAndDayAndOpensIt() throws Exception {
        String invoice = unpaid("TN07GG1234", "VT4W01");
        unpaid("TN22XY0001", "VT2W01");
        MainActivity main = Screens.main();
        main.findViewById(R.id.lin_unpaid_vehicle).performClick();
        screen = next(main, UnPaidVehicleActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Two unpaid bookings were seeded, so the unfiltered list holds two items.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // "TN07" matches only TN07GG1234. The row's text joins number and type, amount, name,
        // invoice and time.
        search("TN07");
        List<View> rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("TN07GG1234 / 4-Wheeler ₹ 0.00 Gopi (" + invoice + ") 01-06-2024 12:00:00", shown(rows.get(0)));
        search("KA01");
        assertEquals("No unpaid vehicles", text(screen, R.id.error_txt_wallet_transaction));
        // An empty number gives a toast instead of a search.
        search("");
        assertEquals("Please Enter Vehicle Number", ShadowToast.getTextOfLatestToast());

        search("TN");
        // The day filter applies together with the "TN" search. The test expects 31 May to have
        // none and 1 June to show both bookings.
        pickDay(2024, 4, 31);
        assertEquals("Date : 31-05-2024 No unpaid vehicles", text(screen, R.id.txt_attendee_date) + " " + text(screen, R.id.error_txt_wallet_transaction));
        pickDay(2024, 5, 1);
        assertEquals(2, rows(list).size());

        rows(list).get(0).findViewById(R.id.wallet_his_card).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries "User" under mActiivty and the booking's invoice.
        assertEquals("User " + invoice, details.getStringExtra("mActiivty") + " " + details.getStringExtra("invoice"));
    }

    @Test
    public void aNarrowSearchShowsAllItsRowsAndAWideOneStillPagesIn() throws Exception {
        for (int i = 1; i <= 11; i++) {
            unpaid(String.format("TN01UP%04d", i), "VT2W01");
        }
        screen = Robolectric.buildActivity(UnPaidVehicleActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The first ten, and a loading row for the rest.
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        // "TN01UP000" matches TN01UP0001 to TN01UP0009, so 9 rows. TN01UP0010 and TN01UP0011 have
        // a 1 where the query has its last 0.
        search("TN01UP000");
        List<View> rows = rows(list);
        assertEquals(9, rows.size());
        assertEquals("TN01UP0009 / 2-Wheeler", shown(rows.get(8).findViewById(R.id.txt_wallet_list_name)));

        // Scrolling to the end of the first ten loads the eleventh.
        search("TN01UP");
        // "TN01UP" matches all eleven, so the list pages again. The test waits until it reaches 11
        // rows with TN01UP0011 in the last one.
        waitFor(() -> rows(list).size() == 11 && shown(rows(list).get(10)).startsWith("TN01UP0011 "));
    }
}
