package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.ScreenViews.next;
import static com.jaltetix.smartparking.attender.ScreenViews.row;
import static com.jaltetix.smartparking.attender.ScreenViews.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ScreenViews;
import com.jaltetix.smartparking.attender.TestServer;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J35: the notification history, and acting on an event it opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenViews.start("ravi@parking.example", "ravi123");
    }

    private static NotificationHistoryActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_notification);
        return next(main, NotificationHistoryActivity.class);
    }

    /** The event at the top of the list, as DetailsActivity shows it once tapped (and so read). */
    private static DetailsActivity openTopEvent(NotificationHistoryActivity list) {
        RecyclerView events = list.findViewById(R.id.recycler_view);
        waitFor(() -> events.getAdapter() != null);
        row(events, 0).findViewById(R.id.lin_read_back).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return next(list, DetailsActivity.class);
    }

    @Test
    public void opensAVehicleInEventAndRecordsItsViolation() {
        NotificationHistoryActivity list = open();
        RecyclerView events = list.findViewById(R.id.recycler_view);
        waitFor(() -> events.getAdapter() != null);
        View event = row(events, 0);
        assertEquals("Unread", text(event, R.id.txt_read));
        assertEquals("Vehicle In(TN10XY9999)", text(event, R.id.txt_noti_tittle));
        assertEquals("Unbooked Vehicle(Anna Nagar Parking)", text(event, R.id.txt_noti_message));
        assertEquals("01-06-2024", text(event, R.id.txt_noti_date));
        assertEquals("09:15: AM", text(event, R.id.txt_noti_time));

        DetailsActivity details = openTopEvent(list);
        assertEquals("Unbooked Vehicle", text(details, R.id.txt_worng_parking_type));
        assertEquals("Vehicle In", text(details, R.id.txt_worng_vehicle_in_out));
        assertEquals("Vehicle Number : TN10XY9999", text(details, R.id.txt_worng_vehicle_num));
        assertEquals("Lot : Anna Nagar Parking", text(details, R.id.txt_worng_lot_name));
        assertEquals("Slot Number : A08", text(details, R.id.txt_worng_slot_num));
        details.findViewById(R.id.btn_wrng_in_violation).performClick();
        ViolationAddVehicleActivity add = next(details, ViolationAddVehicleActivity.class);
        assertEquals("TN10XY9999", text(add, R.id.edt_add_vio_vehicle_num));

        NotificationHistoryActivity again = open();
        RecyclerView read = again.findViewById(R.id.recycler_view);
        waitFor(() -> read.getAdapter() != null);
        assertEquals("Read", text(row(read, 0), R.id.txt_read));
    }

    @Test
    public void aFailedPaymentOffersOnlyRePayAndNoEventsShowTheServersAnswer() throws Exception {
        // A card booking the terminal declined: the server tells the attender to take the payment again.
        RetrofitClient.getInstance().getApi().userWithoutImageregister("1", "Kavya", "TN22CD5678", "9840067890", "",
                "DUR01", "VT2W01", "L1", "", "A1001", "L1", "Card", "", "", "", "RaviKumar", "2", "", "", "", "1").execute();
        DetailsActivity details = openTopEvent(open());
        assertEquals("Booking Repay", text(details, R.id.txt_worng_vehicle_in_out));
        assertEquals("Re-Pay", text(details, R.id.btn_wrng_in_reg));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.btn_wrng_in_violation).getVisibility());

        TestServer.signIn("meena@parking.example", "meena123");
        TextView empty = open().findViewById(R.id.txt_noti_his_empty);
        waitFor(empty::isShown);
        assertEquals("No notifications", empty.getText().toString());
    }
}
