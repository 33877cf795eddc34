/*
 * Robolectric tests of the push-message service. Each test starts the test server, signs in and
 * builds the service through its create step. Two tests feed it a RemoteMessage built from a
 * bundle and read back the notification that the shadowed NotificationManager holds; they then
 * build DetailsActivity from that notification's saved content Intent, so both what it shows and
 * what its tap opens are checked. The token test hands the service a new token, clocks in on
 * ClockOutActivity with a location fix, and reads the server's reply from the app's log.
 */
package com.jaltetix.smartparking.attender.FireBaseNotification;

import static com.jaltetix.smartparking.attender.Screens.fix;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.jaltetix.smartparking.attender.Activity.ClockOutActivity;
import com.jaltetix.smartparking.attender.Activity.ClockOutActivityTest;
import com.jaltetix.smartparking.attender.Activity.DetailsActivity;
import com.jaltetix.smartparking.attender.Bookings;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** A push message becomes a notification that opens its event; a new push token reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Built fresh in setUp for every test, after the server is up and the attender is signed in.
     */
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
        // create() runs the service's onCreate, leaving it in the state in which it receives
        // messages.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** A vehicle event for slot A08 of lot PL-001 as the server pushes it; the invoice is "0" when there is no booking. */
    private Notification push(String title, String invoice) {
        Bundle push = new Bundle();
        // Keys with the gcm.n. prefix form the message's notification part (title, body, click
        // action); the remaining keys are data entries whose values the opened event screen is
        // checked against.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", title);
        push.putString("gcm.n.body", "Unbooked Vehicle(Anna Nagar Parking)");
        push.putString("gcm.n.click_action", "DetailsActivity");
        push.putString("mActiivty", "noti");
        push.putString("invoice", invoice);
        // The vehicle number carries the whole title, for example "Vehicle In(TN10XY9999)", yet
        // the first test expects the event screen to show only "TN10XY9999".
        push.putString("vehicle_number", title);
        push.putString("slotnumber", "A08");
        push.putString("lotname", "Unbooked Vehicle(Anna Nagar Parking)");
        service.onMessageReceived(new RemoteMessage(push));
        // Takes the last notification the shadowed manager holds, so the newest push in a test is
        // the one returned; with none posted, get(-1) throws.
        List<Notification> posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    @Test
    public void aPushMessageIsPostedAndItsTapOpensTheEvent() {
        Notification shown = push("Vehicle In(TN10XY9999)", "0");
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The test sets up no channel itself, so the "GCCAttender" channel read here must have
        // been created by the service, with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("GCCAttender").getImportance());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("GCCAttender", shown.getChannelId());
        assertEquals("Vehicle In(TN10XY9999)", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Unbooked Vehicle(Anna Nagar Parking)", shown.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent returns the Intent the PendingIntent was built from, so the tap can be
        // replayed by building the activity from it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // Resolving through the package manager checks that the Intent lands on DetailsActivity
        // through the manifest, not just by what it names.
        assertEquals(DetailsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        DetailsActivity event = Robolectric.buildActivity(DetailsActivity.class, tap).setup().get();
        assertEquals("Vehicle Number : TN10XY9999", text(event, R.id.txt_worng_vehicle_num));
        assertEquals("Slot Number : A08", text(event, R.id.txt_worng_slot_num));
    }

    @Test
    public void anEventWithABookingShowsItsInvoiceUnderTheEventsBanner() throws Exception {
        // A real booking gives an invoice other than "0", so the event screen has a booking to
        // load.
        String invoice = Bookings.book("TN09AB1234", "VT4W01", "A07");
        Notification shown = push("Vehicle In(TN09AB1234)", invoice);
        DetailsActivity event = Robolectric.buildActivity(DetailsActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        // The in/out banner becomes visible only once the booking is loaded, so the test waits for
        // it before reading its text.
        waitFor(event.findViewById(R.id.lin_details_vehicle_in_out)::isShown);
        assertEquals("Vehicle In", text(event, R.id.txt_details_vehicle_in_out));
    }

    @Test
    public void aNewTokenIsKeptAndSentWhenTheAttenderClocksIn() {
        // The token is first only stored in SharedPreToken; its upload is observed later, after
        // clocking in.
        service.onNewToken("push-token-7");
        assertEquals("push-token-7", SharedPreToken.getInstance(RuntimeEnvironment.getApplication()).getToken());

        ClockOutActivity clock = ClockOutActivityTest.open();
        // The fix is delivered before the clock-in tap, so the clock-in has a location to use.
        fix(13.0850, 80.2101);
        clock.findViewById(R.id.txt_time_sheet_cin1).performClick();
        // The clock-out control showing marks the clock-in as done.
        waitFor(clock.findViewById(R.id.txt_time_sheet_cout1)::isShown);
        // The upload's result is read from the log under the "Token Update" tag, and the newest
        // entry must be the success text.
        List<ShadowLog.LogItem> replies = ShadowLog.getLogsForTag("Token Update");
        assertEquals("Token updated", replies.get(replies.size() - 1).msg);
    }
}
