package com.jaltetix.smartparking.attender.Adapter;

import static com.jaltetix.smartparking.attender.ParkingJobs.cell;
import static com.jaltetix.smartparking.attender.ParkingJobs.shown;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.widget.EditText;

import com.jaltetix.smartparking.attender.Activity.MainActivity;
import com.jaltetix.smartparking.attender.Activity.QuickRegisterActivity;
import com.jaltetix.smartparking.attender.ParkingJobs;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J5-J7: what a tap on a slot of the grid does. */
@RunWith(RobolectricTestRunner.class)
public class CustomParkingAdaperTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    private static String dialog() {
        return shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void disablesAFreeSlotWithAPhotoAndEnablesItAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = ParkingJobs.parkingTab("No.of.Slots: 12");
        cell(main, "A01").findViewById(R.id.avai_card1).performClick();
        assertEquals("A01 2-Wheeler Disable", dialog());
        ParkingJobs.press("Disable");

        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        waitFor(() -> shown(cell(main, "A01")).equals("A01 2-Wheeler Disabled"));
        assertEquals("Slot A01 disabled", ShadowToast.getTextOfLatestToast());

        cell(main, "A01").findViewById(R.id.disable_card).performClick();
        assertEquals("A01 2-Wheeler Enable", dialog());
        ParkingJobs.press("Enable");
        waitFor(() -> shown(cell(main, "A01")).equals("A01 2-Wheeler Available"));
    }

    @Test
    public void enableWithoutAConnectionSaysSoAndKeepsTheSlotDisabled() {
        main = ParkingJobs.parkingTab("No.of.Slots: 12");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        cell(main, "A12").findViewById(R.id.disable_card).performClick();
        ParkingJobs.press("Enable");
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("A12 Bus Disabled", shown(cell(main, "A12")));
    }

    @Test
    public void aWaitingVehicleIsBookedNowOrLetGo() {
        main = ParkingJobs.parkingTab("No.of.Slots: 12");
        cell(main, "A08").findViewById(R.id.pending_card1).performClick();
        assertEquals("A08 TN10XY9999 Book Now Left Vehicle", dialog());
        ParkingJobs.press("Book Now");
        Intent next = shadowOf(main).getNextStartedActivity();
        QuickRegisterActivity register = Robolectric.buildActivity(QuickRegisterActivity.class, next).setup().get();
        assertEquals("TN10XY9999", ((EditText) register.findViewById(R.id.quk_edt_vehicle_num)).getText().toString());

        cell(main, "A08").findViewById(R.id.pending_card1).performClick();
        ParkingJobs.press("Left Vehicle");
        waitFor(() -> shown(cell(main, "A08")).equals("A08 4-Wheeler Available"));
    }

    @Test
    public void aVehicleNoLongerWaitingShowsTheServersRefusal() throws Exception {
        main = ParkingJobs.parkingTab("No.of.Slots: 12");
        ParkingJobs.book("TN10XY9999", "VT4W01", "");
        cell(main, "A08").findViewById(R.id.pending_card1).performClick();
        ParkingJobs.press("Left Vehicle");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No waiting vehicle in this slot", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaymentInProcessIsCheckedAndTheGridShowsItsOutcome() throws Exception {
        ParkingJobs.bookOnline("TN22CD5678", "VT2W01", "A01");
        main = ParkingJobs.parkingTab("No.of.Slots: 12");
        cell(main, "A01").findViewById(R.id.pending_pay_card1).performClick();
        assertEquals("Processing.. Please wait..", dialog());
        waitFor(() -> dialog().startsWith("Payment Status"));
        // The gateway never reported this order paid.
        assertEquals("Payment Status Payment failed for TN22CD5678. Re-pay from the slot", dialog());
        waitFor(() -> shown(cell(main, "A01")).equals("Booking Failure (Re-Pay) TN22CD5678 2-Wheeler A01"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
