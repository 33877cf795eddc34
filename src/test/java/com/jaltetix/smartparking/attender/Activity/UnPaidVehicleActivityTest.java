package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.ParkingJobs.shown;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.ParkingJobs;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.util.List;

import parkingserver.ParkingServer;

/** J20: the unpaid vehicles, searched by number and by day. */
@RunWith(RobolectricTestRunner.class)
public class UnPaidVehicleActivityTest {

    private ParkingServer server;
    private UnPaidVehicleActivity unpaid;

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

    private String message() {
        return ((TextView) unpaid.findViewById(R.id.error_txt_wallet_transaction)).getText().toString();
    }

    /** Types the number, presses search and waits for the list or the server's message. */
    private void search(String vehicle) {
        ((TextView) unpaid.findViewById(R.id.error_txt_wallet_transaction)).setText("");
        ((EditText) unpaid.findViewById(R.id.edt_user_search)).setText(vehicle);
        unpaid.findViewById(R.id.img_user_search).performClick();
        waitFor(() -> unpaid.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    private void pickDay(int year, int month, int day) {
        unpaid.findViewById(R.id.img_calander).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> unpaid.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    @Test
    public void listsTheUnpaidVehiclesFindsOneByNumberAndDayAndOpensIt() throws Exception {
        String invoice = ParkingJobs.bookUnpaid("TN07GG1234", "VT4W01");
        ParkingJobs.bookUnpaid("TN22XY0001", "VT2W01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lin_unpaid_vehicle).performClick();
        unpaid = Robolectric.buildActivity(UnPaidVehicleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = unpaid.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        search("TN07");
        List<View> rows = ParkingJobs.rows(list);
        assertEquals(1, rows.size());
        assertEquals("TN07GG1234 / 4-Wheeler ₹ 0.00 Gopi (" + invoice + ") 01-06-2024 12:00:00", shown(rows.get(0)));
        search("KA01");
        assertEquals("No unpaid vehicles", message());
        search("");
        assertEquals("Please Enter Vehicle Number", ShadowToast.getTextOfLatestToast());

        search("TN");
        pickDay(2024, 4, 31);
        assertEquals("Date : 31-05-2024 No unpaid vehicles", ((TextView) unpaid.findViewById(R.id.txt_attendee_date)).getText() + " " + message());
        pickDay(2024, 5, 1);
        assertEquals(2, ParkingJobs.rows(list).size());

        ParkingJobs.rows(list).get(0).findViewById(R.id.wallet_his_card).performClick();
        Intent details = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("User " + invoice, details.getStringExtra("mActiivty") + " " + details.getStringExtra("invoice"));
    }

    @Test
    public void aNarrowSearchShowsAllItsRowsAndAWideOneStillPagesIn() throws Exception {
        for (int i = 1; i <= 11; i++) {
            ParkingJobs.bookUnpaid(String.format("TN01UP%04d", i), "VT2W01");
        }
        unpaid = Robolectric.buildActivity(UnPaidVehicleActivity.class).setup().get();
        RecyclerView list = unpaid.findViewById(R.id.recycler_view);
        // The first ten, and a loading row for the rest.
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        search("TN01UP000");
        List<View> rows = ParkingJobs.rows(list);
        assertEquals(9, rows.size());
        assertEquals("TN01UP0009 / 2-Wheeler", shown(rows.get(8).findViewById(R.id.txt_wallet_list_name)));

        // Scrolling to the end of the first ten loads the eleventh.
        search("TN01UP");
        waitFor(() -> ParkingJobs.rows(list).size() == 11 && shown(ParkingJobs.rows(list).get(10)).startsWith("TN01UP0011 "));
    }
}
