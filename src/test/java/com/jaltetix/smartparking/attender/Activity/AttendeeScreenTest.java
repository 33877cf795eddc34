/*
 * Drives the supervisor's attendee screen against the test server, with the supervisor signed in
 * before each test. The open helper goes from the dashboard's Total attendee tile to the loaded
 * list. Each test then reads rows by position: loading a wallet and finding the load in the
 * attendee's and the supervisor's histories, checking the row figures and the load dialog's
 * validation, and showing the empty credit history.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Bookings.api;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.popup;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

/** The supervisor's attendees, loading an attendee's wallet, its history and the day's credit. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeScreenTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("suresh@parking.example", "suresh123");
    }

    /** The attendee list as the dashboard's Total attendee tile opens it, loaded. */
    private static AttendeeScreen open() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.lin_total_attendee).performClick();
        AttendeeScreen screen = next(main, AttendeeScreen.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits for the adapter and the credit header together, because later assertions read
        // both; a header not yet starting with Total Credit means the totals have not arrived.
        waitFor(() -> list.getAdapter() != null && text(screen, R.id.txt_credit_amt).startsWith("Total Credit"));
        return screen;
    }

    /**
     * Rows are read by adapter position, so the tests depend on the server's attendee order: 0 is
     * Ravi, 1 is Meena Devi and 2 is the attendee not yet approved.
     */
    private static View attendee(AttendeeScreen screen, int position) {
        return row(screen.findViewById(R.id.recycler_view), position);
    }

    @Test
    public void loadsAnAttendeesWalletAndShowsItInTheHistories() {
        AttendeeScreen screen = open();
        View meena = attendee(screen, 1);
        assertEquals("Meena Devi", text(meena, R.id.txt_attendeeName));
        assertEquals("\u20b9 500", text(meena, R.id.txt_attendeeAvaiAmt));
        meena.findViewById(R.id.lin_load).performClick();
        View dialog = popup();
        ((EditText) dialog.findViewById(R.id.edt_load_dia_amt)).setText("300");
        ((EditText) dialog.findViewById(R.id.edt_load_dia_remarks)).setText("Change for the day");
        dialog.findViewById(R.id.btn_load).performClick();
        // A load of 300 on a balance of 500 should read 800. The row is looked up again by
        // position each time because the list may rebind its views after the load.
        waitFor(() -> text(attendee(screen, 1), R.id.txt_attendeeAvaiAmt).equals("\u20b9 800"));
        assertEquals("Rs.300 loaded to MeenaDevi", ShadowToast.getTextOfLatestToast());
        // The credit header follows the load: Total Credit 300, with the balance also at 300.
        waitFor(() -> text(screen, R.id.txt_credit_amt).equals("Total Credit : 300"));
        assertEquals("Bal Amt : 300", text(screen, R.id.txt_balance_amt));

        // Tapping the card opens that attendee's history, whose first row is the load just made,
        // approved, with its remarks.
        attendee(screen, 1).findViewById(R.id.card_attendee).performClick();
        AttendeeDetailsScreen details = next(screen, AttendeeDetailsScreen.class);
        View load = row(details.findViewById(R.id.recycler_view), 0);
        assertEquals("\u20b9 300", text(load, R.id.txt_amt));
        assertEquals("Approved", text(load, R.id.txt_approve));
        assertEquals("Remarks - Change for the day", text(load, R.id.txt_remarks));

        // The credit header opens the supervisor's credit history, where the load shows as
        // approved by the signed-in supervisor and not yet verified.
        screen.findViewById(R.id.txt_credit_amt).performClick();
        SupervisorCreditHistoryScreen credits = next(screen, SupervisorCreditHistoryScreen.class);
        View credit = row(credits.findViewById(R.id.recycler_view), 0);
        assertEquals("Meena Devi", text(credit, R.id.txt_name));
        assertEquals("\u20b9 300", text(credit, R.id.txt_amt));
        assertEquals("Approved by - SureshBabu", text(credit, R.id.txt_supervisorName));
        assertEquals("Not Verified", text(credit, R.id.txt_verified));
    }

    @Test
    public void rowsShowActivityTakingsAndWhoCanBeLoaded() throws Exception {
        // Clocks the first attendee in and books one car, so the row shows Active and one 60
        // booking counted as 60 total, 60 wallet and 0 online.
        api().userClockIN("A1001", "1", "", "").execute();
        Bookings.book("TN09AB1234", "VT4W01", "A07");
        AttendeeScreen screen = open();
        // Nothing is loaded in this test, so credit and balance are 0 and the collection status
        // reads Pending.
        assertEquals("Total Credit : 0", text(screen, R.id.txt_credit_amt));
        assertEquals("Bal Amt : 0", text(screen, R.id.txt_balance_amt));
        assertEquals("( Pending )", text(screen, R.id.txt_collectedStatus));

        View ravi = attendee(screen, 0);
        assertEquals("( Active )", text(ravi, R.id.txt_attendeeActive));
        assertEquals("60", text(ravi, R.id.txt_totalBkg));
        assertEquals("60", text(ravi, R.id.txt_walletBkg));
        assertEquals("0", text(ravi, R.id.txt_onlineBkg));
        assertEquals("( In active )", text(attendee(screen, 1), R.id.txt_attendeeActive));

        ravi.findViewById(R.id.lin_load).performClick();
        View dialog = popup();
        EditText amount = dialog.findViewById(R.id.edt_load_dia_amt);
        // An eleven-digit amount fails field validation and sets an error on the field. An amount
        // of 0 passes that check but is refused with a toast, so the two checks are separate.
        amount.setText("99999999999");
        dialog.findViewById(R.id.btn_load).performClick();
        assertEquals("Enter a valid amount", amount.getError().toString());
        amount.setText("0");
        dialog.findViewById(R.id.btn_load).performClick();
        assertEquals("The amount is less than zero", ShadowToast.getTextOfLatestToast());

        // Not yet approved: no load offered.
        View vijay = attendee(screen, 2);
        assertEquals("Deactivated", text(vijay, R.id.txt_load));
        assertFalse(vijay.findViewById(R.id.lin_load).isEnabled());
    }

    @Test
    public void withNoCreditGivenTheHistoryShowsTheServersAnswer() {
        // No load is made in this test, so the credit history comes back empty and the screen
        // shows the server's message in its empty view.
        AttendeeScreen screen = open();
        screen.findViewById(R.id.txt_credit_amt).performClick();
        SupervisorCreditHistoryScreen credits = next(screen, SupervisorCreditHistoryScreen.class);
        TextView empty = credits.findViewById(R.id.txt_credit_his_empty);
        waitFor(empty::isShown);
        assertEquals("No credit history", empty.getText().toString());
    }
}
