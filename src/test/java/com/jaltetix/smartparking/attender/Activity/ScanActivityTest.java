/*
 * Tests reading a booking's invoice QR code back through the camera flow of the scan screen. The
 * scan screen is opened from the closed-lot screen's camera item. It starts the camera itself, and
 * the test answers with a photo. Depending on what the photo holds, the scan screen opens the
 * details screen or stays open with a status message. Photos come either from a QR code drawn by
 * the details screen or from one encoded directly from JSON, so invoices that do not exist can be
 * tried.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Screens.details;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.Screens.waitForToast;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaltetix.smartparking.attender.Bookings;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;
import com.jaltetix.smartparking.attender.helper.QRCodeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The invoice QR code a booking shows, scanned back into the same booking. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** What a QR code in the picture holds. */
    static String qr(Bitmap picture) throws Exception {
        // The pixels are copied into an int array, because zxing's RGB luminance source takes
        // packed ARGB ints. The hybrid binarizer turns them into the black-and-white bitmap the QR
        // reader decodes. The reader throws when it finds no code, so callers get an exception,
        // not null.
        int w = picture.getWidth(), h = picture.getHeight();
        int[] px = new int[w * h];
        picture.getPixels(px, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    /** The closed-lot screen's camera item, and the camera's photo handed back to the scan screen. */
    private static ScanActivity scanPhoto(Bitmap photo) {
        ClosedLotActivity closedLot = Robolectric.buildActivity(ClosedLotActivity.class).setup().get();
        shadowOf(closedLot).clickMenuItem(R.id.action_camera);
        ScanActivity scan = next(closedLot, ScanActivity.class);
        // The scan screen starts the capture intent on its own. The test answers it with RESULT_OK
        // and the bitmap under "data", the extra in which image-capture results carry a thumbnail.
        Intent camera = shadowOf(scan).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        return scan;
    }

    private static Bitmap code(String json) {
        // The helper encodes any JSON string, so tests can scan invoices the server has never
        // issued.
        return QRCodeHelper.newInstance(RuntimeEnvironment.getApplication()).setContent(json).getQRCOde();
    }

    @Test
    public void scansTheInvoiceQrBackIntoItsBooking() throws Exception {
        String invoice = Bookings.book("TN09AB1234", "VT4W01", "A07");
        DetailsActivity shown = details(invoice);
        // The test takes the bitmap the details screen actually draws. The round trip therefore
        // covers both the helper's encoding and the scan screen's decoding.
        Bitmap code = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.img_details_qrcode)).getDrawable()).getBitmap();

        ScanActivity scan = scanPhoto(code);
        DetailsActivity scanned = next(scan, DetailsActivity.class);
        // The scanned details fill in after the server answers. The test waits on the vehicle
        // number before comparing invoice numbers.
        waitFor(() -> text(scanned, R.id.txt_details_vehicle_number).equals("TN09AB1234"));
        assertEquals(text(shown, R.id.txt_details_invoice_no), text(scanned, R.id.txt_details_invoice_no));
        assertEquals("Slot No : A07", text(scanned, R.id.txt_details_parking_slot_no));
    }

    @Test
    public void photoWithoutAQrUnknownInvoiceAndNoConnection() throws Exception {
        // A blank 120×120 bitmap holds no code. The scan screen shows its status, stays open and
        // starts nothing.
        ScanActivity blank = scanPhoto(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        assertEquals("No token QR code found, take the photo again", text(blank, R.id.txt_scan_status));
        assertFalse(blank.isFinishing());
        assertNull(shadowOf(blank).getNextStartedActivity());

        // A readable code whose invoice is unknown still opens the details screen. That screen
        // then shows the toast and its empty-invoice text.
        DetailsActivity unknown = next(scanPhoto(code("{\"invoice\":\"INV-999999\"}")), DetailsActivity.class);
        waitForToast("Invoice not found");
        assertEquals("Invoice is Empty", text(unknown, R.id.txt_invoice_empty));

        Screens.noNetwork();
        DetailsActivity offline = next(scanPhoto(code("{\"invoice\":\"INV-100001\"}")), DetailsActivity.class);
        assertEquals("Please check your internet connection", text(offline, R.id.txt_error_display));
    }
}
