/*
 * Exercises ViolationHistoryActivity for the vehicle TN05GH7777 against TestServer, signed in as
 * ravi unless a test signs in again. Each test reaches the screen through
 * SearchViolationActivityTest's search and openFirst. openWithDue also waits for the collect
 * button, so due, level and status are read only after they are shown. record adds violations
 * straight through the Api, so the server's count and due change while a screen that is already
 * open still shows the old values.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Activity.SearchViolationActivityTest.openFirst;
import static com.jaltetix.smartparking.attender.Activity.SearchViolationActivityTest.search;
import static com.jaltetix.smartparking.attender.Bookings.api;
import static com.jaltetix.smartparking.attender.Screens.fix;
import static com.jaltetix.smartparking.attender.Screens.pick;
import static com.jaltetix.smartparking.attender.Screens.press;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change a recorded violation, collect a vehicle's dues; the level, fine and block rules. */
@RunWith(RobolectricTestRunner.class)
public class ViolationHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    private static boolean editOffered(ViolationHistoryActivity history) {
        Toolbar toolbar = history.findViewById(R.id.violation_history_toolbar);
        // Edit is a toolbar menu item, and only its visibility says whether editing is offered.
        return toolbar.getMenu().findItem(R.id.action_edit).isVisible();
    }

    private static ViolationHistoryActivity openWithDue(String vehicle) {
        ViolationHistoryActivity history = openFirst(search(vehicle));
        View collect = history.findViewById(R.id.btn_collect_due_amt);
        waitFor(collect::isShown);
        return history;
    }

    private static void record(String vehicle) throws Exception {
        // Each call adds one more No Parking violation without a photo, raising the vehicle's
        // level and due. execute() is synchronous, so the server has the violation when record
        // returns.
        api().addViolationWithOutImage("A1001", "Gopal", vehicle, "9840055555", "",
                "Anna Nagar Parking", "", "4-Wheeler", "No Parking", "Anna Nagar,Chennai", "Again", "").execute();
    }

    @Test
    public void editsTheViolationOnlyAtTheLot() {
        ViolationHistoryActivity history = openFirst(search("TN05GH7777"));
        assertTrue(editOffered(history));
        shadowOf(history).clickMenuItem(R.id.action_edit);
        Spinner lots = history.findViewById(R.id.spin_edit_lot_num), kinds = history.findViewById(R.id.spin_edit_vio_parking_types);
        waitFor(() -> lots.getAdapter() != null && kinds.getAdapter() != null);
        // Position 3 must read Double Parking, as asserted after the update.
        pick(history, R.id.spin_edit_vio_parking_types, 3);
        EditText description = history.findViewById(R.id.edt_add_vio_describ);
        assertEquals("Parked across the entry lane", description.getText().toString());
        description.setText("Parked on the kerb");

        // Away from the lot the update is refused with a toast, and the edit form stays up for the
        // retry below.
        fix(13.0418, 80.2341);
        history.findViewById(R.id.btn_edit_update).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Out of parking lot range, so can't add this to violation", ShadowToast.getTextOfLatestToast());

        fix(13.0850, 80.2101);
        history.findViewById(R.id.btn_edit_update).performClick();
        // The read-only description changes only after the server's reply, so the test waits on it
        // before reading the toast.
        waitFor(() -> text(history, R.id.txt_add_vio_describ).equals("Parked on the kerb"));
        assertEquals("Violation TN05GH7777 Updated Sucessfully..", ShadowToast.getTextOfLatestToast());
        assertEquals("Double Parking", text(history, R.id.txt_vio_parking_type));
        assertTrue(history.findViewById(R.id.txt_vio_his_status).isShown());
    }

    @Test
    public void collectsTheDueFromTheWallet() {
        ViolationHistoryActivity history = openWithDue("TN05GH7777");
        // One violation at level 1 carries a Rs.100 due.
        assertEquals("Rs.100/-", text(history, R.id.txt_total_due_amt));
        history.findViewById(R.id.btn_collect_due_amt).performClick();
        // Wallet is a choice in the dialog that the collect button opens.
        press("Wallet");
        waitFor(history::isFinishing);
        assertEquals("Due of Rs.100 collected for TN05GH7777", ShadowToast.getTextOfLatestToast());

        // Paid: nothing due, the violation inactive and no longer editable.
        ViolationHistoryActivity again = openFirst(search("TN05GH7777"));
        // A fresh screen from a new search reads the paid state from the server.
        waitFor(() -> text(again, R.id.txt_total_due_amt).equals("Rs.0/-"));
        assertFalse(again.findViewById(R.id.btn_collect_due_amt).isShown());
        assertEquals("IN ACTIVE", text(again, R.id.txt_vio_his_active));
        assertFalse(editOffered(again));
    }

    @Test
    public void eachRepeatRaisesTheLevelAndFineAndTheThirdBlocks() throws Exception {
        ViolationHistoryActivity first = openWithDue("TN05GH7777");
        assertEquals("1 Level", text(first, R.id.txt_vio_warning));
        assertEquals("STATUS : UN BLOCK", text(first, R.id.txt_vio_his_status));
        assertEquals("ACTIVE", text(first, R.id.txt_vio_his_active));

        // Two more violations make three for this vehicle.
        record("TN05GH7777");
        record("TN05GH7777");
        ViolationHistoryActivity third = openWithDue("TN05GH7777");
        assertEquals("3 Level", text(third, R.id.txt_vio_warning));
        assertEquals("Rs.500/-", text(third, R.id.txt_vio_penality));
        assertEquals("STATUS : BLOCK", text(third, R.id.txt_vio_his_status));
        // The totals fit fines of 100, 200 and 500 summed: 100 + 200 + 500 = 800 here, and 100 +
        // 200 = 300 after one extra violation in the stale-due test.
        assertEquals("Rs.800/-", text(third, R.id.txt_total_due_amt));
    }

    @Test
    public void theServerRefusesAStaleDueAndCardNeedsATerminalCode() throws Exception {
        // Signing in again replaces ravi from setUp, and the Card refusal below holds for this
        // account.
        TestServer.signIn("meena@parking.example", "meena123");
        ViolationHistoryActivity history = openWithDue("TN05GH7777");
        history.findViewById(R.id.btn_collect_due_amt).performClick();
        press("Card");
        assertEquals("This feature is not activated. please contact admin", ShadowToast.getTextOfLatestToast());

        // The open screen still shows Rs.100, while the server's due becomes Rs.300.
        record("TN05GH7777");
        history.findViewById(R.id.btn_collect_due_amt).performClick();
        press("Wallet");
        // Two toasts are counted: the Card refusal and the server's answer to the stale due.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("The due amount is Rs.300", ShadowToast.getTextOfLatestToast());
        // A refused collection leaves the screen open.
        assertFalse(history.isFinishing());
    }
}
