/*
 * Taps slot cells in MainActivity's parking grid and follows what each tap leads to: a dialog, a
 * camera request, another screen or a changed cell. Each test first sets main through parkingTab.
 * cell finds a slot's row in main's recycler by its label, so main must be set before cell is
 * called. The card tapped matches the slot's state: available, disabled, waiting or payment
 * pending. State is prepared on TestServer, and in two tests through Bookings before or after the
 * grid loads.
 */
package com.jaltetix.smartparking.attender.Adapter;

import static com.jaltetix.smartparking.attender.Screens.dialogText;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.parkingTab;
import static com.jaltetix.smartparking.attender.Screens.press;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.shown;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.jaltetix.smartparking.attender.Activity.MainActivity;
import com.jaltetix.smartparking.attender.Activity.QuickRegisterActivity;
import com.jaltetix.smartparking.attender.Bookings;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What a tap on a slot of the grid does. */
@RunWith(RobolectricTestRunner.class)
public class CustomParkingAdaperTest {

    /**
     * Set by each test; null until then.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** What the grid shows for this slot. */
    private View cell(String slot) {
        return row(main.findViewById(R.id.recycler), slot);
    }

    @Test
    public void disablesAFreeSlotWithAPhotoAndEnablesItAgain() {
        main = parkingTab("No.of.Slots: 12");
        cell("A01").findViewById(R.id.avai_card1).performClick();
        assertEquals("A01 2-Wheeler Disable", dialogText());
        press("Disable");

        // Disabling asks for a photo first; Robolectric records the camera launch and the test
        // answers it.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Without EXTRA_OUTPUT a camera returns its picture in the "data" extra, so a 64x48 bitmap
        // is put there.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        waitFor(() -> shown(cell("A01")).equals("A01 2-Wheeler Disabled"));
        assertEquals("Slot A01 disabled", ShadowToast.getTextOfLatestToast());

        // A disabled slot is tapped through a different card than a free one.
        cell("A01").findViewById(R.id.disable_card).performClick();
        assertEquals("A01 2-Wheeler Enable", dialogText());
        press("Enable");
        waitFor(() -> shown(cell("A01")).equals("A01 2-Wheeler Available"));
    }

    @Test
    public void enableWithoutAConnectionSaysSoAndKeepsTheSlotDisabled() {
        main = parkingTab("No.of.Slots: 12");
        // The grid is already loaded when the network goes, so only the Enable request meets the
        // lost connection.
        Screens.noNetwork();
        cell("A12").findViewById(R.id.disable_card).performClick();
        press("Enable");
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // A12 starts disabled on the server and stays that way.
        assertEquals("A12 Bus Disabled", shown(cell("A12")));
    }

    @Test
    public void aWaitingVehicleIsBookedNowOrLetGo() {
        main = parkingTab("No.of.Slots: 12");
        cell("A08").findViewById(R.id.pending_card1).performClick();
        assertEquals("A08 TN10XY9999 Book Now Left Vehicle", dialogText());
        // Book Now carries the waiting vehicle's number into QuickRegisterActivity's form.
        press("Book Now");
        assertEquals("TN10XY9999", text(next(main, QuickRegisterActivity.class), R.id.quk_edt_vehicle_num));

        cell("A08").findViewById(R.id.pending_card1).performClick();
        press("Left Vehicle");
        waitFor(() -> shown(cell("A08")).equals("A08 4-Wheeler Available"));
    }

    @Test
    public void aVehicleNoLongerWaitingShowsTheServersRefusal() throws Exception {
        main = parkingTab("No.of.Slots: 12");
        // The vehicle is booked after the grid has loaded, so the grid still offers Left Vehicle
        // while the server no longer counts it as waiting.
        Bookings.book("TN10XY9999", "VT4W01", "");
        cell("A08").findViewById(R.id.pending_card1).performClick();
        press("Left Vehicle");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No waiting vehicle in this slot", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaymentInProcessIsCheckedAndTheGridShowsItsOutcome() throws Exception {
        // The booking is made before the grid opens, so A01 shows its payment as pending.
        Bookings.bookOnline("TN22CD5678", "VT2W01", "A01");
        main = parkingTab("No.of.Slots: 12");
        cell("A01").findViewById(R.id.pending_pay_card1).performClick();
        assertEquals("Processing.. Please wait..", dialogText());
        // The dialog first shows progress, then is replaced by the status.
        waitFor(() -> dialogText().startsWith("Payment Status"));
        // The gateway never reported this order paid.
        assertEquals("Payment Status Payment failed for TN22CD5678. Re-pay from the slot", dialogText());
        waitFor(() -> shown(cell("A01")).equals("Booking Failure (Re-Pay) TN22CD5678 2-Wheeler A01"));
        // No payment screen is started for the failed order.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
