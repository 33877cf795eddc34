/*
 * Drives the Add Violation screen under Robolectric against TestServer, signed in as ravi before
 * each test. openAndFill opens the screen from the main menu, waits for its three lists and fills
 * a valid form. Each test then passes coordinates to fix and taps the add button; one test first
 * supplies a camera photo. Outcomes are checked on the screen (toasts, field errors, whether it
 * finishes) and on the server through the app's own Api, so a refused submission must leave no
 * violation behind.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Bookings.api;
import static com.jaltetix.smartparking.attender.Screens.fix;
import static com.jaltetix.smartparking.attender.Screens.fromMenu;
import static com.jaltetix.smartparking.attender.Screens.pick;
import static com.jaltetix.smartparking.attender.Screens.platePhoto;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.SingleViolationModule.SingleViolationDataModel;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Record a violation, from the main menu, with and without a photo. */
@RunWith(RobolectricTestRunner.class)
public class ViolationAddVehicleActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** The Add Violation screen as the main menu opens it, its lists loaded and the form filled. */
    public static ViolationAddVehicleActivity openAndFill(String vehicle) {
        ViolationAddVehicleActivity add = fromMenu(R.id.action_add_violation, ViolationAddVehicleActivity.class);
        Spinner types = add.findViewById(R.id.spin_vehicle_types), lots = add.findViewById(R.id.spin_add_lot_num),
                kinds = add.findViewById(R.id.spin_parking_types);
        // The spinners get adapters only when their lists have come back from the server, so
        // picking before all three are set would pick from no list.
        waitFor(() -> types.getAdapter() != null && lots.getAdapter() != null && kinds.getAdapter() != null);
        // These are positions, not labels: recordsAViolationAtTheLot expects them to read
        // 4-Wheeler and Wrong Parking, so a reordered list changes what gets recorded.
        pick(add, R.id.spin_vehicle_types, 2);
        pick(add, R.id.spin_parking_types, 1);
        ((EditText) add.findViewById(R.id.edt_add_vio_vehicle_num)).setText(vehicle);
        ((EditText) add.findViewById(R.id.edt_vio_name)).setText("Selvam");
        ((EditText) add.findViewById(R.id.edt_add_vio_mobnum)).setText("9840011111");
        ((EditText) add.findViewById(R.id.edt_add_vio_describ)).setText("Blocking the gate");
        return add;
    }

    private static List<SingleViolationDataModel> violationsOf(String vehicle) throws Exception {
        // The call runs synchronously, and callers take get(0), so they rely on at least one
        // violation existing for the vehicle.
        return api().getSingleViolationDetails(vehicle).execute().body().getData();
    }

    @Test
    public void recordsAViolationAtTheLot() throws Exception {
        ViolationAddVehicleActivity add = openAndFill("TN07KL4321");
        fix(13.0851, 80.2102);
        add.findViewById(R.id.btn_add_violation).performClick();
        // The screen finishes after the add succeeds, and the toast is read only then.
        waitFor(add::isFinishing);
        assertEquals("Violation TN07KL4321 Added Sucessfully..", ShadowToast.getTextOfLatestToast());

        SingleViolationDataModel v = violationsOf("TN07KL4321").get(0);
        assertEquals("4-Wheeler", v.getVehicletype());
        assertEquals("Wrong Parking", v.getParkingtype());
        // openAndFill never picks a lot, so this is the lot the list starts on.
        assertEquals("Anna Nagar Parking", v.getParkinglot());
        assertEquals("Selvam", v.getCustomername());
        // No photo was taken, and the stored image is an empty string, not null.
        assertEquals("", v.getImage());
    }

    /**
     * NATIVE graphics mode gives bitmaps real pixels, so the photo written to the capture Uri can
     * be decoded and shown.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendsThePhotoTakenWithTheCamera() throws Exception {
        Screens.mediaStore();
        ViolationAddVehicleActivity add = openAndFill("TN07KL4321");
        add.findViewById(R.id.img_add_vio_capture).performClick();
        // Robolectric records the camera launch instead of running it, and the test plays the
        // camera's part with this intent.
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo is written to the file the screen named in EXTRA_OUTPUT, where a camera app
        // would save it.
        platePhoto(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), "TN 07 KL 4321");
        // With EXTRA_OUTPUT the image is already in that file, so the result carries no data
        // Intent.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(add.findViewById(R.id.img_set_vio_capture).isShown());

        fix(13.0851, 80.2102);
        add.findViewById(R.id.btn_add_violation).performClick();
        waitFor(add::isFinishing);
        // A non-empty image on the server shows the photo travelled with the violation, unlike the
        // empty one in recordsAViolationAtTheLot.
        assertFalse(violationsOf("TN07KL4321").get(0).getImage().isEmpty());
    }

    @Test
    public void refusesAnEmptyNumberAndAPlaceAwayFromTheLot() throws Exception {
        ViolationAddVehicleActivity add = openAndFill("");
        fix(13.0851, 80.2102);
        add.findViewById(R.id.btn_add_violation).performClick();
        EditText number = add.findViewById(R.id.edt_add_vio_vehicle_num);
        // The empty number is caught on the EditText itself, before the position matters.
        assertEquals("Enter Vehicle Number", number.getError().toString());

        number.setText("TN07KL4321");
        // The form is now valid, but the position is away from the lot.
        fix(13.0418, 80.2341);
        add.findViewById(R.id.btn_add_violation).performClick();
        // The range refusal is a toast that may come after the click returns, so the test polls
        // for it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You are out of parking lot range", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Neither refused click left a violation on the server.
        assertEquals("No violations found for TN07KL4321",
                api().getSingleViolationDetails("TN07KL4321").execute().body().getMessage());
    }
}
