/*
 * Drives the details screen's close, pay, cancel and share flows against the test server, with an
 * attender signed in before each test. A vehicle is set up through Bookings and its details screen
 * opened; closeWithFix then taps close with a location fix so the fee popup appears. Paying from
 * the wallet leads to a new details screen showing Paid. Fees are checked by moving the server
 * clock, and sharing is checked through the intents it starts and the PDF file it writes.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Bookings.api;
import static com.jaltetix.smartparking.attender.Screens.closeWithFix;
import static com.jaltetix.smartparking.attender.Screens.details;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.pay;
import static com.jaltetix.smartparking.attender.Screens.popup;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.Screens.waitForToast;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.jaltetix.smartparking.attender.Bookings;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Duration;

import host.PdfEngine;
import parkingserver.ParkingServer;

/** A vehicle checked out with its fee, an unpaid one settled or cancelled, the invoice shared. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityCheckoutTest {

    /**
     * Kept so that tests can move the server's clock and change how long a vehicle has been
     * parked.
     */
    private ParkingServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    @Test
    public void checksOutATokenVehicleWithTheFeeFromTheWallet() throws Exception {
        // A token vehicle in slot M04 with token T-17, unpaid until it is checked out.
        Bookings.token("TN01EF2468", "M04", "T-17");
        DetailsActivity details = Screens.fromBookingsTab("TN01EF2468");
        waitFor(() -> text(details, R.id.details_toolbar_title).equals("TOKEN"));
        assertEquals("TOKEN NO : T-17", text(details, R.id.txt_details_invoice_no));
        assertEquals("Payment Pending", text(details, R.id.txt_details_payment_status));

        // The fix is at the lot, so the close goes through and opens the fee popup.
        closeWithFix(details, 13.0418, 80.2341);
        // Though just parked, the vehicle is charged one hour: the first started hour is billed in
        // full, at 40 per hour.
        assertEquals("1 Hour", text(popup(), R.id.txt_dig_duration));
        assertEquals("Rs. 40/-", text(popup(), R.id.txt_dig_amt));
        // pay picks the payment method and returns the amount shown, Rs.40/- here.
        assertEquals("Rs.40/-", pay("Wallet"));
        waitForToast("Payment collected");

        // A paid checkout starts a new details screen, which shows Paid and the fee.
        DetailsActivity paid = next(details, DetailsActivity.class);
        assertEquals("Paid", text(paid, R.id.txt_details_payment_status));
        assertEquals("Rs.40", text(paid, R.id.txt_details_fees));
    }

    @Test
    public void tokenFeeCountsEveryStartedHourAndNeedsAFixAndTheWallet() throws Exception {
        String invoice = Bookings.token("TN01EF2468", "M04", "T-17");
        DetailsActivity waiting = details(invoice);
        // With no fix yet, the tap gives a toast, no popup opens and the button stays enabled for
        // another try.
        waiting.findViewById(R.id.txt_booking_close).performClick();
        assertEquals("Please wait to update your location", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(waiting.findViewById(R.id.txt_booking_close).isEnabled());

        // Once the fix comes, the same button closes it.
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(150)));
        closeWithFix(waiting, 13.0418, 80.2341);
        assertEquals("3 Hours", text(popup(), R.id.txt_dig_duration));
        assertEquals("Rs. 120/-", text(popup(), R.id.txt_dig_amt));

        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(60)));
        DetailsActivity late = details(invoice);
        closeWithFix(late, 13.0418, 80.2341);
        // 60 hours at 40 per hour gives 2400.
        assertEquals("Rs. 2400/-", text(popup(), R.id.txt_dig_amt));
        pay("Wallet");
        // The wallet holds 2000, less than the fee, so the payment is refused and the screen is
        // not finished.
        waitForToast("Insufficient wallet balance (Rs.2000)");
        assertFalse(late.isFinishing());

        // Without a network, the close stops at the connection toast.
        Screens.noNetwork();
        late.findViewById(R.id.txt_booking_close).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settlesAnUnpaidVehicleFromTheWallet() throws Exception {
        // The unpaid vehicle is opened from the unpaid list by tapping the row with its number.
        Bookings.unpaid("TN09AB1234", "VT4W01");
        UnPaidVehicleActivity list = Robolectric.buildActivity(UnPaidVehicleActivity.class).setup().get();
        row(list.findViewById(R.id.recycler_view), "TN09AB1234").findViewById(R.id.wallet_his_card).performClick();
        DetailsActivity details = next(list, DetailsActivity.class);
        waitFor(() -> text(details, R.id.txt_details_payment_status).equals("Payment Pending"));

        closeWithFix(details, 13.0850, 80.2101);
        // The card button is hidden here, and the fee is 30.
        assertFalse(popup().findViewById(R.id.btn_dig_card).isShown());
        assertEquals("Rs. 30/-", text(popup(), R.id.txt_dig_amt));
        pay("Wallet");
        waitForToast("Payment collected");
        DetailsActivity paid = next(details, DetailsActivity.class);
        assertEquals("Paid", text(paid, R.id.txt_details_payment_status));
        assertEquals("Rs.30", text(paid, R.id.txt_details_fees));
    }

    @Test
    public void cancellingAnUnpaidVehicleNeedsAReasonAndClosesIt() throws Exception {
        String invoice = Bookings.unpaid("TN09AB1234", "VT4W01");
        DetailsActivity details = details(invoice);
        closeWithFix(details, 13.0850, 80.2101);
        // Cancelling opens a reasons dialog; confirming without a reason only shows the toast
        // Select Reason.
        popup().findViewById(R.id.btn_cancel_booking).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.btn_unpaid_book_now).performClick();
        assertEquals("Select Reason", ShadowToast.getTextOfLatestToast());
        ((Spinner) reasons.findViewById(R.id.spin_reason)).setSelection(2);
        // Idling the main looper delivers the spinner's selection to its listener before the
        // second confirm.
        shadowOf(Looper.getMainLooper()).idle();
        reasons.findViewById(R.id.btn_unpaid_book_now).performClick();
        waitForToast("Successfully Closed..!!");
        assertTrue(details.isFinishing());
        // The server's unpaid list for this attendee is then empty and reports No unpaid vehicles.
        assertEquals("No unpaid vehicles", api().unPaidVehicleList("A1001", "", "", 0, 10).execute().body().getMessage());

        DetailsActivity closed = details(invoice);
        waitFor(() -> text(closed, R.id.txt_details_payment_status).equals("Payment Closed"));
        // Reopened, the closed booking reads Payment Closed, and its close button is disabled and
        // labelled Close Slot.
        assertFalse(closed.findViewById(R.id.txt_booking_close).isEnabled());
        assertEquals("Close Slot", text(closed, R.id.txt_booking_close));
    }

    @Test
    public void sharesTheInvoiceAsAPdf() throws Exception {
        String invoice = Bookings.book("TN09AB1234", "VT4W01", "A07");
        DetailsActivity details = Screens.fromBookingsTab("TN09AB1234");
        // Share opens a popup with the invoice number and two buttons, one for a chooser and one
        // for WhatsApp.
        shadowOf(details).clickMenuItem(R.id.action_share);
        assertEquals("Invoice : " + invoice, text(popup(), R.id.txt_share_pdf_invoice));
        popup().findViewById(R.id.btn_share_pdf_chooser).performClick();

        // The chooser wraps an ACTION_SEND of a PDF served through the app's file provider.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jaltetix.smartparking.attender.provider", pdf.getAuthority());
        // The file name uses the part of the invoice after its first hyphen. The file is read back
        // from external storage and must begin with the PDF header bytes.
        assertEquals("Smart_Parking_Invoice " + invoice.split("-")[1] + ".pdf", pdf.getLastPathSegment());
        byte[] written = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), pdf.getLastPathSegment()).toPath());
        assertEquals("%PDF", new String(written, 0, 4, StandardCharsets.ISO_8859_1));
        // The page is the whole details screen, QR code included.
        assertEquals("{\"invoice\":\"" + invoice + "\"}", ScanActivityTest.qr(PdfEngine.page));
    }

    @Test
    public void whatsAppShareNeedsTheAppAndATenDigitNumber() throws Exception {
        String invoice = Bookings.book("TN09AB1234", "VT4W01", "A07");
        DetailsActivity details = details(invoice);
        shadowOf(details).clickMenuItem(R.id.action_share);
        popup().findViewById(R.id.btn_share_pdf_whatsapp).performClick();
        // With no WhatsApp package installed, the button only shows a toast.
        assertEquals("WhatsApp is not Installed!", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        // Installing a package named com.whatsapp in Robolectric's package manager lets the app
        // find it.
        shadowOf(details.getPackageManager()).installPackage(whatsApp);
        shadowOf(details).clickMenuItem(R.id.action_share);
        EditText mobile = popup().findViewById(R.id.edt_share_pdf_mob);
        // The mobile field is prefilled with the customer's ten-digit number. Five digits are
        // refused with a field error, and nothing is started.
        assertEquals("9840012345", mobile.getText().toString());
        mobile.setText("98400");
        popup().findViewById(R.id.btn_share_pdf_whatsapp).performClick();
        assertEquals("Enter Valid Mobile number", mobile.getError().toString());
        assertNull(shadowOf(details).getNextStartedActivity());

        // Reopening the popup brings back the prefilled number, so this press goes through.
        shadowOf(details).clickMenuItem(R.id.action_share);
        popup().findViewById(R.id.btn_share_pdf_whatsapp).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals("com.whatsapp.Conversation", chat.getComponent().getClassName());
        // The chat id is 91 followed by the ten digits, with the WhatsApp address suffix.
        assertEquals("919840012345@s.whatsapp.net", chat.getStringExtra("jid"));
        assertEquals("application/pdf", chat.getType());
        assertEquals("Smart_Parking_Invoice " + invoice.split("-")[1] + ".pdf", ((Uri) chat.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
