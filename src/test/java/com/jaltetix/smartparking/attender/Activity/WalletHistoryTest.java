/*
 * Seeds one approved wallet load for today through the app's Api, opens WalletHistory from the
 * wallet's fab and checks the row against the values sent. Picking yesterday from the calendar
 * queries that day again; it has no loads, so the empty view shows.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Bookings.api;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.pickDate;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The wallet-load history of the day, and of a day picked. */
@RunWith(RobolectricTestRunner.class)
public class WalletHistoryTest {

    @Test
    public void showsTheDaysLoadsAndRequeriesThePickedDay() throws Exception {
        TestServer.start();
        TestServer.signIn("meena@parking.example", "meena123");
        Calendar day = Calendar.getInstance();
        // The server is sent the date as yyyy-MM-dd and the row shows it as dd-MM-yyyy, so both
        // formats are taken from the same Calendar.
        api().loadAmt("300", "A1002", "Change", "S1001", "SureshBabu", "1",
                new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), 102, "100").execute();
        WalletActivity wallet = WalletActivityTest.openWallet();
        wallet.findViewById(R.id.fab).performClick();
        WalletHistory history = next(wallet, WalletHistory.class);
        View load = row(history.findViewById(R.id.recycler_view), 0);
        assertEquals("Date : " + new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()), text(load, R.id.txt_date));
        assertEquals("Meena Devi", text(load, R.id.txt_name));
        // The approver's name is the one passed to loadAmt, not the account's display name.
        assertEquals("Approved by - SureshBabu", text(load, R.id.txt_supervisorName));
        assertEquals("\u20b9 300", text(load, R.id.txt_amt));
        assertEquals("Approved", text(load, R.id.txt_approve));
        assertEquals("Not Verified", text(load, R.id.txt_verified));

        // add with -1 rolls over month and year, so on the first of a month this is the last day
        // of the month before.
        day.add(Calendar.DAY_OF_MONTH, -1);
        history.findViewById(R.id.img_calander).performClick();
        // The three values come from the shifted Calendar, with the month zero-based.
        pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        waitFor(history.findViewById(R.id.lin_notifi_empty)::isShown);
        // The header shows the picked day in the display format.
        assertEquals("Date : " + new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()), text(history, R.id.txt_attendee_date));
    }
}
