/*
 * Checks WalletActivity and the screens reached from it against TestServer. Each test starts the
 * server and signs in itself: as ravi to see booking rows, as suresh for the load request.
 * Bookings are made through the app's Api before the wallet opens. openWallet then opens the
 * wallet from the menu, waits for the balance and advances the main looper so the delayed rows are
 * added. From a row the tests walk to TransactionHistory and DetailsActivity, and from the fab to
 * WalletHistory.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Bookings.book;
import static com.jaltetix.smartparking.attender.Screens.fromMenu;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.popup;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The wallet, its paid bookings and their details; a wallet-load request. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /** The wallet as the main menu opens it, with its balance; its rows come two seconds after its reply. */
    static WalletActivity openWallet() {
        WalletActivity wallet = fromMenu(R.id.action_wallet, WalletActivity.class);
        // Waiting on the rupee sign waits for the balance reply to be shown.
        waitFor(() -> text(wallet, R.id.txt_wallet_amt).startsWith("\u20b9"));
        // idleFor advances the main looper's clock, so delayed posts run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return wallet;
    }

    @Test
    public void showsTheBalanceAndAPaidBookingsDetails() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
        String invoice = book("TN09AB1234", "VT4W01", "A07");
        WalletActivity wallet = openWallet();
        // One Rs.60 booking leaves 1940, so the balance before it was 2000.
        assertEquals("\u20b9 1940", text(wallet, R.id.txt_wallet_amt));
        // This account gets no load-request link; a supervisor uses it in
        // aSupervisorRequestsALoadAboveZero.
        assertFalse(wallet.findViewById(R.id.txt_wallet_request).isShown());
        View paid = row(wallet.findViewById(R.id.recycler_view), 0);
        assertEquals("Arun (" + invoice + ")", text(paid, R.id.txt_wallet_list_name));
        assertEquals("TN09AB1234 / 4-Wheeler", text(paid, R.id.txt_wallet_list_vehicle_num));
        // The list shows the debit with a minus sign and two decimals, while the details below
        // show ₹ 60 without them.
        assertEquals("- \u20b9 60.00", text(paid, R.id.txt_wallet_list_amt));

        paid.findViewById(R.id.wallet_his_card).performClick();
        TransactionHistory details = next(wallet, TransactionHistory.class);
        // The details arrive after the screen opens, and the data layout shows once they are in.
        waitFor(details.findViewById(R.id.lin_trans_data)::isShown);
        assertEquals("\u20b9 60", text(details, R.id.txt_trans_amt));
        assertEquals("A07 | Slot Number", text(details, R.id.txt_trans_slot_num));
        assertEquals("2 Hours | Duration", text(details, R.id.txt_trans_duration));

        details.findViewById(R.id.txt_trans_view_invoice).performClick();
        DetailsActivity shown = next(details, DetailsActivity.class);
        // split("-")[1] is the part between the first and second hyphen of the invoice; an invoice
        // without a hyphen would throw here.
        assertEquals("INVOICE NO : " + invoice.split("-")[1], text(shown, R.id.txt_details_invoice_no));
    }

    @Test
    public void pagesTenBookingsAtATime() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
        // Twelve bookings, i from 10 to 21, give vehicle numbers TN22CD0010 to TN22CD0021, so a
        // first page of ten leaves two.
        for (int i = 10; i < 22; i++) {
            book("TN22CD00" + i, "VT2W01", "", "DUR01", "Cash", "1");
        }
        WalletActivity wallet = openWallet();
        RecyclerView list = wallet.findViewById(R.id.recycler_view);
        assertEquals(11, list.getAdapter().getItemCount()); // ten rows and the loading row
        // Position 10 is the loading row, and bringing it into view is what asks for the next
        // page.
        list.scrollToPosition(10);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the next page is added two seconds after it comes
            return list.getAdapter().getItemCount() == 12; // and no loading row
        });
        // From the 2000 seen in the first test, 2000 - 1880 = 120 over twelve bookings, Rs.10 each
        // for DUR01.
        assertEquals("\u20b9 1880", text(wallet, R.id.txt_wallet_amt));
    }

    @Test
    public void aSupervisorRequestsALoadAboveZero() throws Exception {
        TestServer.start();
        TestServer.signIn("suresh@parking.example", "suresh123");
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.txt_wallet_request).performClick();
        View dialog = popup();
        assertEquals("Suresh Babu", text(dialog, R.id.txt_load_dia_name));
        assertEquals("Available Amount\n\u20b9 5000", text(dialog, R.id.txt_load_dia_aviAmt));
        EditText amount = dialog.findViewById(R.id.edt_load_dia_amt);
        // Eleven digits is more than an int's 2,147,483,647, and it is refused as a field error,
        // not a toast.
        amount.setText("99999999999");
        dialog.findViewById(R.id.btn_load).performClick();
        assertEquals("Enter a valid amount", amount.getError().toString());
        amount.setText("0");
        dialog.findViewById(R.id.btn_load).performClick();
        // Zero is refused by a toast; the field error above was not a toast, so this is the first
        // toast shown.
        assertEquals("The amount is less than zero", ShadowToast.getTextOfLatestToast());

        amount.setText("1500");
        ((EditText) dialog.findViewById(R.id.edt_load_dia_remarks)).setText("Float for the day");
        dialog.findViewById(R.id.btn_load).performClick();
        // The second toast is the server's answer to the 1500 request.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Wallet request of Rs.1500 sent for approval", ShadowToast.getTextOfLatestToast());

        // The request waits for approval: it shows in the history, the balance is unchanged.
        wallet.findViewById(R.id.fab).performClick();
        // Row 0 is the one request this account made.
        WalletHistory history = next(wallet, WalletHistory.class);
        View request = row(history.findViewById(R.id.recycler_view), 0);
        assertEquals("\u20b9 1500", text(request, R.id.txt_amt));
        assertEquals("Pending", text(request, R.id.txt_approve));
        assertEquals("Remarks - Float for the day", text(request, R.id.txt_remarks));
        // openWallet opens a new wallet from the menu, so 5000 is the server's balance after the
        // request.
        assertEquals("\u20b9 5000", text(openWallet(), R.id.txt_wallet_amt));
    }
}
