package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Screens.fromMenu;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.jaltetix.smartparking.attender.Bookings;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification history, and acting on an event it opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** The event at the top of the list, as DetailsActivity shows it once tapped (and so read). */
    private static DetailsActivity openTopEvent(NotificationHistoryActivity list) {
        row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.lin_read_back).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return next(list, DetailsActivity.class);
    }

    @Test
    public void opensAVehicleInEventAndRecordsItsViolation() {
        NotificationHistoryActivity list = fromMenu(R.id.action_notification, NotificationHistoryActivity.class);
        View event = row(list.findViewById(R.id.recycler_view), 0);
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

        assertEquals("Read", text(row(fromMenu(R.id.action_notification, NotificationHistoryActivity.class).findViewById(R.id.recycler_view), 0), R.id.txt_read));
    }

    @Test
    public void aFailedPaymentOffersOnlyRePayAndNoEventsShowTheServersAnswer() throws Exception {
        // A card booking the terminal declined: the server tells the attender to take the payment again.
        Bookings.book("TN22CD5678", "VT2W01", "A01", "DUR01", "Card", "2");
        DetailsActivity details = openTopEvent(fromMenu(R.id.action_notification, NotificationHistoryActivity.class));
        assertEquals("Booking Repay", text(details, R.id.txt_worng_vehicle_in_out));
        assertEquals("Re-Pay", text(details, R.id.btn_wrng_in_reg));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.btn_wrng_in_violation).getVisibility());

        TestServer.signIn("meena@parking.example", "meena123");
        TextView empty = fromMenu(R.id.action_notification, NotificationHistoryActivity.class).findViewById(R.id.txt_noti_his_empty);
        waitFor(empty::isShown);
        assertEquals("No notifications", empty.getText().toString());
    }
}
