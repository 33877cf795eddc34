/*
 * Covers registering a vehicle at a closed lot, reached through the main menu with an attender
 * signed in. open waits until the first free slot, A01, is picked. Registering needs a vehicle
 * number, a location fix inside the lot and a network connection, and it leads to a paid details
 * screen. A separate test feeds in camera and crop results and expects the plate text of the photo
 * to fill the number field.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Screens.dialogText;
import static com.jaltetix.smartparking.attender.Screens.fix;
import static com.jaltetix.smartparking.attender.Screens.fromMenu;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.platePhoto;
import static com.jaltetix.smartparking.attender.Screens.press;
import static com.jaltetix.smartparking.attender.Screens.shown;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.Screens.waitForToast;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A vehicle checked into a closed lot, its number read from a plate photo. */
@RunWith(RobolectricTestRunner.class)
public class ClosedLotActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** The main screen's menu item, and the screen once its first lot, type and free slot are picked. */
    private static ClosedLotActivity open() {
        ClosedLotActivity lot = fromMenu(R.id.action_closed_lot, ClosedLotActivity.class);
        // Waits until the slot spinner shows A01, the slot that register will send.
        waitFor(() -> shown(lot.findViewById(R.id.quk_available_slot_spin_)).equals("A01"));
        return lot;
    }

    @Test
    public void checksAVehicleIntoAClosedLot() {
        ClosedLotActivity lot = open();
        assertEquals("Closed Lot Register", text(lot, R.id.details_toolbar_title));
        assertEquals("Anna Nagar Parking", shown(lot.findViewById(R.id.spin_parking_lot)));
        ((EditText) lot.findViewById(R.id.quk_edt_vehicle_num)).setText("TN22CD5678");
        ((EditText) lot.findViewById(R.id.quk_edt_cus_name)).setText("Kavya");
        fix(13.0850, 80.2101);
        lot.findViewById(R.id.img_submit).performClick();
        // The confirmation dialog names the number, the type (2-Wheeler here, since none was
        // changed) and the slot.
        waitFor(() -> dialogText().equals("TN22CD5678(2-Wheeler) Slot No :A01 Register"));
        press("Register");
        // Registration goes over the network, so the test waits until the details screen has been
        // started.
        waitFor(() -> shadowOf(lot).peekNextStartedActivity() != null);

        DetailsActivity details = next(lot, DetailsActivity.class);
        assertEquals("TN22CD5678", text(details, R.id.txt_details_vehicle_number));
        assertEquals("Kavya", text(details, R.id.txt_details_name));
        assertEquals("Slot No : A01", text(details, R.id.txt_details_parking_slot_no));
        // The closed-lot fee of 10 shows as paid at once.
        assertEquals("Rs.10", text(details, R.id.txt_details_fees));
        assertEquals("Paid", text(details, R.id.txt_details_payment_status));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void readsTheVehicleNumberFromThePlatePhoto() throws Exception {
        ClosedLotActivity lot = open();
        ((EditText) lot.findViewById(R.id.quk_edt_cus_name)).setText("Kavya");
        ((EditText) lot.findViewById(R.id.quk_edt_mobile)).setText("9876543210");
        lot.findViewById(R.id.img_quk_camera).performClick();
        // The camera and crop screens cover this one until the photo comes back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(lot);
        // The camera request is answered with no data, and the screen then asks for a crop.
        Intent camera = shadowOf(lot).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(lot).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(lot).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The plate picture is written to the crop's output path before the crop result arrives,
        // because the screen reads that path after the result.
        platePhoto(out.getPath(), "TN 22 CD 5678");
        shadowOf(lot).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(lot);
        // One second of main-looper time lets the read finish. The spaces are dropped, so TN 22 CD
        // 5678 becomes TN22CD5678, and the other fields keep their text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("TN22CD5678", text(lot, R.id.quk_edt_vehicle_num));
        assertEquals("Kavya", text(lot, R.id.quk_edt_cus_name));
        assertEquals("9876543210", text(lot, R.id.quk_edt_mobile));
    }

    @Test
    public void registerNeedsAVehicleNumberAFixInTheLotAndAConnection() {
        ClosedLotActivity lot = open();
        EditText vehicle = lot.findViewById(R.id.quk_edt_vehicle_num);
        // An empty number stops at field validation, before any location check.
        lot.findViewById(R.id.img_submit).performClick();
        assertEquals("Enter Vehicle Number", vehicle.getError().toString());

        vehicle.setText("TN22CD5678");
        lot.findViewById(R.id.img_submit).performClick();
        // Without a fix the tap is refused with a toast; a fix elsewhere in the city is then
        // refused as out of range.
        waitForToast("Location not available, please wait");
        fix(13.0418, 80.2341);
        lot.findViewById(R.id.img_submit).performClick();
        waitForToast("You are out of parking lot range");

        // With the network cut, even a fix inside the lot gives only the connection toast, with no
        // dialog and no started screen.
        Screens.noNetwork();
        fix(13.0850, 80.2101);
        lot.findViewById(R.id.img_submit).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("", dialogText());
        assertNull(shadowOf(lot).getNextStartedActivity());
    }
}
