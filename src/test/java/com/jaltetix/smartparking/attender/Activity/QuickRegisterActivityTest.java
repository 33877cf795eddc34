package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Bookings.api;
import static com.jaltetix.smartparking.attender.Screens.fix;
import static com.jaltetix.smartparking.attender.Screens.fromMenu;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.pay;
import static com.jaltetix.smartparking.attender.Screens.pick;
import static com.jaltetix.smartparking.attender.Screens.platePhoto;
import static com.jaltetix.smartparking.attender.Screens.popup;
import static com.jaltetix.smartparking.attender.Screens.shown;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.settle;
import static com.jaltetix.smartparking.attender.TestServer.today;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import parkingserver.ParkingServer;

/** Check-in paid from the wallet, unpaid check-in, plate reading, vehicle registration. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickRegisterActivityTest {

    private ParkingServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        server.setClock(today(10, 0));
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** The screen as MainActivity's menu opens it, with its lots and durations loaded. */
    static QuickRegisterActivity open() {
        QuickRegisterActivity quick = fromMenu(R.id.action_quick_register, QuickRegisterActivity.class);
        Spinner lots = quick.findViewById(R.id.spin_parking_lot), hours = quick.findViewById(R.id.quk_spin_duration);
        waitFor(() -> lots.getAdapter() != null && hours.getAdapter() != null);
        return quick;
    }

    /** Book mode: the search icon looks the number up and fills the customer in. */
    static void search(QuickRegisterActivity quick, String vehicle, String customer) {
        type(quick, R.id.quk_edt_vehicle_num, vehicle);
        quick.findViewById(R.id.img_quk_camera).performClick();
        settle();
        assertEquals(customer, text(quick, R.id.quk_edt_cus_name));
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Submit, and the bottom confirm popup it opens once the server has checked the location. */
    static View submit(QuickRegisterActivity quick) {
        quick.findViewById(R.id.img_submit).performClick();
        settle();
        return popup();
    }

    /** The camera's photo of this plate, then android-crop's activity returns a real cropped JPEG. */
    private static void takePhoto(QuickRegisterActivity quick, String plate) throws Exception {
        // As on a device, the app's external files lie inside the external storage the provider shares.
        ShadowEnvironment.setExternalStorageDirectory(quick.getExternalFilesDir(null).toPath().getParent().getParent().getParent().getParent());
        quick.findViewById(R.id.img_quk_camera).performClick();
        Intent camera = shadowOf(quick).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(quick).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(quick).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        platePhoto(out.getPath(), plate);
        shadowOf(quick).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
    }

    @Test
    public void bookModeKnownVehiclePaidFromTheWallet() throws Exception {
        QuickRegisterActivity quick = open();
        fix(13.0851, 80.2102);
        search(quick, "TN09AB1234", "Arun Prakash");
        assertEquals("(4-Wheeler)", text(quick, R.id.txt_vehicle_type));
        assertEquals("9840012345", text(quick, R.id.quk_edt_mobile));
        pick(quick, R.id.quk_spin_duration, 2);

        View sheet = submit(quick);
        assertEquals("TN09AB1234", text(sheet, R.id.txt_dig_vehicle_num));
        assertEquals("4-Wheeler", text(sheet, R.id.txt_dig_vehicle_type));
        assertEquals("3 Hours", text(sheet, R.id.txt_dig_duration));
        assertEquals("Rs. 90/-", text(sheet, R.id.txt_dig_amt));
        assertEquals("Rs.90/-", pay("Wallet"));

        DetailsActivity details = next(quick, DetailsActivity.class);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals("TN09AB1234", text(details, R.id.txt_details_vehicle_number));
        assertEquals("Slot No : A07", text(details, R.id.txt_details_parking_slot_no));
        assertEquals("3 Hours", text(details, R.id.txt_details_duration));
        assertEquals("₹ 90", text(details, R.id.txt_details_amt));
        assertEquals("Paid", text(details, R.id.txt_details_payment_status));
        assertEquals("", text(quick, R.id.quk_edt_vehicle_num));
        assertEquals(Integer.valueOf(2000 - 90),
                api().getTransactionHistory("A1001", "1", 0, 10).execute().body().getAvailableamt());
    }

    @Test
    public void optionalModeChosenSlotPaidFromTheWallet() {
        QuickRegisterActivity quick = open();
        fix(13.0851, 80.2102);
        quick.findViewById(R.id.radio_optional).performClick();
        settle();
        pick(quick, R.id.quk_spin_type, 1);
        pick(quick, R.id.quk_available_slot_spin_, 1);
        pick(quick, R.id.quk_spin_duration, 1);
        type(quick, R.id.quk_edt_vehicle_num, "TN07GG1234");
        type(quick, R.id.quk_edt_cus_name, "Selvi");
        type(quick, R.id.quk_edt_mobile, "9840011111");

        View sheet = submit(quick);
        assertEquals("Selvi", text(sheet, R.id.txt_dig_cus_name));
        assertEquals("3-Wheeler", text(sheet, R.id.txt_dig_vehicle_type));
        assertEquals("A06", text(sheet, R.id.txt_dig_slot_no));
        assertEquals("Rs. 40/-", text(sheet, R.id.txt_dig_amt));
        pay("Wallet");

        DetailsActivity details = next(quick, DetailsActivity.class);
        assertEquals("Selvi", text(details, R.id.txt_details_name));
        assertEquals("3-Wheeler", text(details, R.id.txt_details_vehicle_type));
        assertEquals("Slot No : A06", text(details, R.id.txt_details_parking_slot_no));
        assertEquals("₹ 40", text(details, R.id.txt_details_amt));
        assertEquals("Paid", text(details, R.id.txt_details_payment_status));
    }

    @Test
    public void unpaidCheckInWithAReason() throws Exception {
        QuickRegisterActivity quick = open();
        fix(13.0851, 80.2102);
        search(quick, "TN22CD5678", "Kavya");
        quick.findViewById(R.id.img_un_paid).performClick();
        settle();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason.isShowing());

        reason.findViewById(R.id.btn_unpaid_book_now).performClick();
        assertEquals("Select Reason", ShadowToast.getTextOfLatestToast());
        assertTrue(reason.isShowing());
        ((Spinner) reason.findViewById(R.id.spin_reason)).setSelection(3);
        settle();
        reason.findViewById(R.id.btn_unpaid_book_now).performClick();

        UnPaidVehicleActivity unpaid = next(quick, UnPaidVehicleActivity.class);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(unpaid.getWindow().getDecorView()).contains("TN22CD5678"));
        // Book mode lists no slots: the server still takes the first free regular slot of its type.
        assertEquals("A01", api().unPaidVehicleList("A1001", "TN22CD5678", "", 0, 10).execute().body().getData().get(0).getSlotnumber());
    }

    @Test
    public void readsTheVehicleNumberFromThePlatePhoto() throws Exception {
        QuickRegisterActivity quick = open();
        quick.findViewById(R.id.radio_optional).performClick();
        type(quick, R.id.quk_edt_vehicle_num, "TN07");
        takePhoto(quick, "TN 07 AB 1234");
        assertTrue(quick.findViewById(R.id.img_capture).isShown());
        assertFalse(quick.findViewById(R.id.img_quk_camera).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("TN07AB1234", text(quick, R.id.quk_edt_vehicle_num));

        // Tapping the preview reads it again.
        type(quick, R.id.quk_edt_vehicle_num, "");
        quick.findViewById(R.id.img_capture).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("TN07AB1234", text(quick, R.id.quk_edt_vehicle_num));
    }

    @Test
    public void unknownVehicleIsRegisteredWithItsPhoto() throws Exception {
        QuickRegisterActivity quick = open();
        type(quick, R.id.quk_edt_vehicle_num, "TN07GG1234");
        quick.findViewById(R.id.img_quk_camera).performClick();
        settle();
        assertEquals("Vehicle not registered, take a photo to register it", ShadowToast.getTextOfLatestToast());
        pick(quick, R.id.quk_spin_type, 2);
        type(quick, R.id.quk_edt_cus_name, "Selvi");
        type(quick, R.id.quk_edt_mobile, "9840011111");
        takePhoto(quick, "TN 07 GG 1234");
        settle();
        assertEquals("4-Wheeler Vehicle registered", ShadowToast.getTextOfLatestToast());
        assertEquals("(4-Wheeler)", text(quick, R.id.txt_vehicle_type));
        assertTrue(quick.findViewById(R.id.img_capture).isShown());

        // A later lookup knows the vehicle, its owner and its photo.
        QuickRegisterActivity later = open();
        search(later, "TN07GG1234", "Selvi");
        assertEquals("9840011111", text(later, R.id.quk_edt_mobile));
        assertEquals("(4-Wheeler)", text(later, R.id.txt_vehicle_type));
        assertTrue(later.findViewById(R.id.img_capture).isShown());
        assertFalse(later.findViewById(R.id.img_quk_camera).isShown());
    }

    @Test
    public void incompleteFormsAreRefusedOnTheScreen() {
        QuickRegisterActivity quick = open();
        EditText vehicle = quick.findViewById(R.id.quk_edt_vehicle_num);
        quick.findViewById(R.id.img_quk_camera).performClick();
        assertEquals("Enter Vehicle Number", String.valueOf(vehicle.getError()));

        // An unregistered vehicle needs its plate photo before it is booked.
        type(quick, R.id.quk_edt_vehicle_num, "TN07GG1234");
        quick.findViewById(R.id.img_quk_camera).performClick();
        settle();
        quick.findViewById(R.id.img_submit).performClick();
        assertEquals("Take Vehicle Number Plate Photo", ShadowToast.getTextOfLatestToast());

        // A token (MLCP) lot takes no unpaid vehicles.
        pick(quick, R.id.spin_parking_lot, 1);
        quick.findViewById(R.id.img_un_paid).performClick();
        assertEquals("MLCP - Click Book Now Option", ShadowToast.getTextOfLatestToast());

        // Optional mode on the token lot needs a vehicle number and a token other than 0.
        quick.findViewById(R.id.radio_optional).performClick();
        settle();
        assertTrue(quick.findViewById(R.id.quk_edt_token_num).isShown());
        type(quick, R.id.quk_edt_token_num, "0");
        quick.findViewById(R.id.img_submit).performClick();
        assertEquals("Enter Vehicle Number", String.valueOf(vehicle.getError()));
        type(quick, R.id.quk_edt_vehicle_num, "TN07GG1234");
        quick.findViewById(R.id.img_submit).performClick();
        assertEquals("Enter valid token number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void serverRefusalsAreShown() throws Exception {
        // Out of the lot's range: the fix is at the other lot.
        QuickRegisterActivity quick = open();
        fix(13.0418, 80.2341);
        search(quick, "TN09AB1234", "Arun Prakash");
        quick.findViewById(R.id.img_submit).performClick();
        settle();
        assertEquals("You are out of parking lot range", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Meena's wallet holds Rs.500: 15 hours of a bus at Rs.60 is more.
        TestServer.signIn("meena@parking.example", "meena123");
        QuickRegisterActivity meena = open();
        fix(13.0851, 80.2102);
        meena.findViewById(R.id.radio_optional).performClick();
        settle();
        pick(meena, R.id.quk_spin_type, 3);
        pick(meena, R.id.quk_spin_duration, 14);
        type(meena, R.id.quk_edt_vehicle_num, "TN05BS4321");
        View sheet = submit(meena);
        assertEquals("Rs. 900/-", text(sheet, R.id.txt_dig_amt));
        pay("Wallet");
        settle();
        assertEquals("Insufficient wallet balance (Rs.500)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(meena).getNextStartedActivity());
    }

    @Test
    public void closedBookingWindowAndNoNetworkStopTheBooking() {
        // The window closes at midnight: 00:00 is not inside it.
        server.setClock(today(0, 0));
        QuickRegisterActivity quick = open();
        fix(13.0851, 80.2102);
        search(quick, "TN09AB1234", "Arun Prakash");
        quick.findViewById(R.id.img_submit).performClick();
        assertEquals("Booking Time Closed", ShadowToast.getTextOfLatestToast());

        // Opened at 23:59, the screen is still there at 00:01 when the booking is sent.
        server.setClock(today(23, 59));
        QuickRegisterActivity late = open();
        fix(13.0851, 80.2102);
        search(late, "TN09AB1234", "Arun Prakash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        ShadowToast.reset();
        late.findViewById(R.id.img_submit).performClick();
        assertEquals("Booking Time Closed", ShadowToast.getTextOfLatestToast());

        server.setClock(today(10, 0));
        QuickRegisterActivity again = open();
        fix(13.0851, 80.2102);
        search(again, "TN09AB1234", "Arun Prakash");
        Screens.noNetwork();
        again.findViewById(R.id.img_submit).performClick();
        assertEquals("Please check your network connection..", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(again.findViewById(R.id.img_submit).isEnabled());
    }
}
