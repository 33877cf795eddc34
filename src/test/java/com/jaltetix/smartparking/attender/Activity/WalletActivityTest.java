package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.ScreenViews.next;
import static com.jaltetix.smartparking.attender.ScreenViews.popup;
import static com.jaltetix.smartparking.attender.ScreenViews.row;
import static com.jaltetix.smartparking.attender.ScreenViews.settle;
import static com.jaltetix.smartparking.attender.ScreenViews.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;
import com.jaltetix.smartparking.attender.ScreenViews;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J31 and J32: the wallet, its paid bookings and their details; a wallet-load request. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /** A booking the attender paid from his wallet, as Quick Register's Wallet button sends it. */
    static RegisterDataModule bookWithWallet(String attender, String vehicle, String typeToken, String hours) throws Exception {
        return RetrofitClient.getInstance().getApi().userWithoutImageregister("1", "Arun Prakash", vehicle, "9840012345", "",
                hours, typeToken, "L1", "", attender, "L1", "Cash", "", "", "", "RaviKumar", "", "", "", "", "1")
                .execute().body().getData().get(0);
    }

    static WalletActivity openWallet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_wallet);
        WalletActivity wallet = next(main, WalletActivity.class);
        waitFor(() -> text(wallet, R.id.txt_wallet_amt).startsWith("\u20b9"));
        settle();
        return wallet;
    }

    @Test
    public void showsTheBalanceAndAPaidBookingsDetails() throws Exception {
        ScreenViews.start("ravi@parking.example", "ravi123");
        RegisterDataModule booking = bookWithWallet("A1001", "TN09AB1234", "VT4W01", "DUR02");
        WalletActivity wallet = openWallet();
        assertEquals("\u20b9 1940", text(wallet, R.id.txt_wallet_amt));
        assertFalse(wallet.findViewById(R.id.txt_wallet_request).isShown());
        View paid = row(wallet.findViewById(R.id.recycler_view), 0);
        assertEquals("Arun Prakash (" + booking.getInvoice() + ")", text(paid, R.id.txt_wallet_list_name));
        assertEquals("TN09AB1234 / 4-Wheeler", text(paid, R.id.txt_wallet_list_vehicle_num));
        assertEquals("- \u20b9 60.00", text(paid, R.id.txt_wallet_list_amt));

        paid.findViewById(R.id.wallet_his_card).performClick();
        TransactionHistory details = next(wallet, TransactionHistory.class);
        waitFor(details.findViewById(R.id.lin_trans_data)::isShown);
        assertEquals("\u20b9 60", text(details, R.id.txt_trans_amt));
        assertEquals(booking.getSlotnumber() + " | Slot Number", text(details, R.id.txt_trans_slot_num));
        assertEquals("2 Hours | Duration", text(details, R.id.txt_trans_duration));

        details.findViewById(R.id.txt_trans_view_invoice).performClick();
        DetailsActivity invoice = next(details, DetailsActivity.class);
        assertEquals("INVOICE NO : " + booking.getInvoice().split("-")[1], text(invoice, R.id.txt_details_invoice_no));
    }

    @Test
    public void pagesTenBookingsAtATime() throws Exception {
        ScreenViews.start("ravi@parking.example", "ravi123");
        for (int i = 10; i < 22; i++) {
            bookWithWallet("A1001", "TN22CD00" + i, "VT2W01", "DUR01");
        }
        WalletActivity wallet = openWallet();
        RecyclerView list = wallet.findViewById(R.id.recycler_view);
        assertEquals(11, list.getAdapter().getItemCount()); // ten rows and the loading row
        list.scrollToPosition(10);
        waitFor(() -> {
            settle(); // the next page is added two seconds after it comes
            return list.getAdapter().getItemCount() == 12; // and no loading row
        });
        assertEquals("\u20b9 1880", text(wallet, R.id.txt_wallet_amt));
    }

    @Test
    public void aSupervisorRequestsALoadAboveZero() throws Exception {
        ScreenViews.start("suresh@parking.example", "suresh123");
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.txt_wallet_request).performClick();
        View dialog = popup();
        assertEquals("SureshBabu", text(dialog, R.id.txt_load_dia_name));
        assertEquals("Available Amount\n\u20b9 5000", text(dialog, R.id.txt_load_dia_aviAmt));
        EditText amount = dialog.findViewById(R.id.edt_load_dia_amt);
        amount.setText("0");
        dialog.findViewById(R.id.btn_load).performClick();
        assertEquals("The amount is less than zero", ShadowToast.getTextOfLatestToast());

        amount.setText("1500");
        ((EditText) dialog.findViewById(R.id.edt_load_dia_remarks)).setText("Float for the day");
        dialog.findViewById(R.id.btn_load).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Wallet request of Rs.1500 sent for approval", ShadowToast.getTextOfLatestToast());

        // The request waits for approval: it shows in the history, the balance is unchanged.
        wallet.findViewById(R.id.fab).performClick();
        WalletHistory history = next(wallet, WalletHistory.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        View request = row(list, 0);
        assertEquals("\u20b9 1500", text(request, R.id.txt_amt));
        assertEquals("Pending", text(request, R.id.txt_approve));
        assertEquals("Remarks - Float for the day", text(request, R.id.txt_remarks));
        assertEquals("\u20b9 5000", text(openWallet(), R.id.txt_wallet_amt));
    }
}
