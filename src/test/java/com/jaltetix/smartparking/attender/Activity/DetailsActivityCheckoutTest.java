package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Activity.Bookings.details;
import static com.jaltetix.smartparking.attender.Activity.Bookings.next;
import static com.jaltetix.smartparking.attender.Activity.Bookings.popup;
import static com.jaltetix.smartparking.attender.Activity.Bookings.popupText;
import static com.jaltetix.smartparking.attender.Activity.Bookings.waitForToast;
import static com.jaltetix.smartparking.attender.ScreenViews.press;
import static com.jaltetix.smartparking.attender.ScreenViews.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Duration;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import parkingserver.ParkingServer;

/** J18, J19, J25: a vehicle checked out with its fee, an unpaid one settled or cancelled, the invoice shared. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailsActivityCheckoutTest.PdfEngine.class)
public class DetailsActivityCheckoutTest {

    /**
     * Robolectric has no PDF engine. Here a page draws on a bitmap, and the document comes out as a
     * plain one-page PDF holding that bitmap as its image.
     */
    @Implements(PdfDocument.class)
    public static class PdfEngine {
        static Bitmap page;

        @Implementation
        protected long nativeCreateDocument() {
            return 1;
        }

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws ReflectiveOperationException {
            page = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
            Constructor<PdfDocument.Page> c = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
            c.setAccessible(true);
            return c.newInstance(new Canvas(page), info);
        }

        @Implementation
        protected void finishPage(PdfDocument.Page p) {
        }

        @Implementation
        protected void close() {
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            int w = page.getWidth(), h = page.getHeight();
            int[] px = new int[w * h];
            page.getPixels(px, 0, w, 0, 0, w, h);
            ByteArrayOutputStream rgb = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(rgb)) {
                for (int c : px) {
                    z.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
                }
            }
            String draw = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
            String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>",
                    "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h + " /ColorSpace /DeviceRGB /BitsPerComponent 8"
                            + " /Filter /FlateDecode /Length " + rgb.size() + " >>\nstream\n",
                    "<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream"};
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
            for (int i = 0; i < objects.length; i++) {
                xref.append(String.format("%010d 00000 n \n", pdf.size()));
                pdf.write(((i + 1) + " 0 obj\n" + objects[i]).getBytes(StandardCharsets.ISO_8859_1));
                if (i == 3) {
                    rgb.writeTo(pdf);
                    pdf.write("\nendstream".getBytes(StandardCharsets.ISO_8859_1));
                }
                pdf.write("\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            int start = pdf.size();
            pdf.write((xref + "trailer << /Size 6 /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
            pdf.writeTo(out);
        }
    }

    private ParkingServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
        Bookings.locationOn();
        // FileProvider keeps the storage roots it first saw, and each test has storage of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.setClock(Clock.systemDefaultZone());
    }

    @Test
    public void checksOutATokenVehicleWithTheFeeFromTheWallet() throws Exception {
        Bookings.token("TN01EF2468", "M04", "T-17");
        DetailsActivity details = Bookings.fromBookingsTab("TN01EF2468");
        waitFor(() -> text(details, R.id.details_toolbar_title).equals("TOKEN"));
        assertEquals("TOKEN NO : T-17", text(details, R.id.txt_details_invoice_no));
        assertEquals("Payment Pending", text(details, R.id.txt_details_payment_status));

        Bookings.closeWithFix(details, 13.0418, 80.2341);
        assertEquals("1 Hour", popupText(R.id.txt_dig_duration));
        assertEquals("Rs. 40/-", popupText(R.id.txt_dig_amt));
        popup().getContentView().findViewById(R.id.btn_dig_confirm).performClick();
        assertTrue(Bookings.dialogText().startsWith("Payable Amount\nRs.40/-\n"));
        press("Wallet");
        waitForToast("Payment collected");

        DetailsActivity paid = details(next(details));
        assertEquals("Paid", text(paid, R.id.txt_details_payment_status));
        assertEquals("Rs.40", text(paid, R.id.txt_details_fees));
    }

    @Test
    public void tokenFeeCountsEveryStartedHourAndNeedsAFixAndTheWallet() throws Exception {
        String invoice = Bookings.token("TN01EF2468", "M04", "T-17");
        DetailsActivity details = details(invoice);
        waitFor(() -> details.findViewById(R.id.rel_show_fine_close_lay).isShown());
        details.findViewById(R.id.txt_booking_close).performClick();
        assertEquals("Please wait to update your location", ShadowToast.getTextOfLatestToast());
        assertNull(popup());

        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(150)));
        Bookings.closeWithFix(details(invoice), 13.0418, 80.2341);
        assertEquals("3 Hours", popupText(R.id.txt_dig_duration));
        assertEquals("Rs. 120/-", popupText(R.id.txt_dig_amt));

        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(60)));
        DetailsActivity late = details(invoice);
        Bookings.closeWithFix(late, 13.0418, 80.2341);
        assertEquals("Rs. 2400/-", popupText(R.id.txt_dig_amt));
        popup().getContentView().findViewById(R.id.btn_dig_confirm).performClick();
        press("Wallet");
        waitForToast("Insufficient wallet balance (Rs.2000)");
        assertFalse(late.isFinishing());

        shadowOf((ConnectivityManager) late.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        late.findViewById(R.id.txt_booking_close).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settlesAnUnpaidVehicleFromTheWallet() throws Exception {
        Bookings.unpaid("TN09AB1234");
        UnPaidVehicleActivity list = Robolectric.buildActivity(UnPaidVehicleActivity.class).setup().get();
        DetailsActivity details = details(Bookings.tapRow(list, R.id.recycler_view, R.id.wallet_his_card, "TN09AB1234"));
        waitFor(() -> text(details, R.id.txt_details_payment_status).equals("Payment Pending"));

        Bookings.closeWithFix(details, 13.0850, 80.2101);
        assertFalse(popup().getContentView().findViewById(R.id.btn_dig_card).isShown());
        assertEquals("Rs. 30/-", popupText(R.id.txt_dig_amt));
        popup().getContentView().findViewById(R.id.btn_dig_confirm).performClick();
        press("Wallet");
        waitForToast("Payment collected");
        DetailsActivity paid = details(next(details));
        assertEquals("Paid", text(paid, R.id.txt_details_payment_status));
        assertEquals("Rs.30", text(paid, R.id.txt_details_fees));
    }

    @Test
    public void cancellingAnUnpaidVehicleNeedsAReasonAndClosesIt() throws Exception {
        String invoice = Bookings.unpaid("TN09AB1234");
        DetailsActivity details = details(invoice);
        Bookings.closeWithFix(details, 13.0850, 80.2101);
        popup().getContentView().findViewById(R.id.btn_cancel_booking).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.btn_unpaid_book_now).performClick();
        assertEquals("Select Reason", ShadowToast.getTextOfLatestToast());
        ((Spinner) reasons.findViewById(R.id.spin_reason)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        reasons.findViewById(R.id.btn_unpaid_book_now).performClick();
        waitForToast("Successfully Closed..!!");
        assertTrue(details.isFinishing());
        assertEquals("No unpaid vehicles", Bookings.api().unPaidVehicleList("A1001", "", "", 0, 10).execute().body().getMessage());

        DetailsActivity closed = details(invoice);
        waitFor(() -> text(closed, R.id.txt_details_payment_status).equals("Payment Closed"));
        assertFalse(closed.findViewById(R.id.txt_booking_close).isEnabled());
        assertEquals("Close Slot", text(closed, R.id.txt_booking_close));
    }

    @Test
    public void sharesTheInvoiceAsAPdf() throws Exception {
        String invoice = Bookings.paid("TN09AB1234", "A07");
        DetailsActivity details = Bookings.fromBookingsTab("TN09AB1234");
        waitFor(() -> details.findViewById(R.id.rel_show_fine_close_lay).isShown());
        shadowOf(details).clickMenuItem(R.id.action_share);
        assertEquals("Invoice : " + invoice, popupText(R.id.txt_share_pdf_invoice));
        popup().getContentView().findViewById(R.id.btn_share_pdf_chooser).performClick();

        Intent chooser = next(details);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jaltetix.smartparking.attender.provider", pdf.getAuthority());
        assertEquals("Smart_Parking_Invoice " + invoice.split("-")[1] + ".pdf", pdf.getLastPathSegment());
        byte[] written = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), pdf.getLastPathSegment()).toPath());
        assertEquals("%PDF", new String(written, 0, 4, StandardCharsets.ISO_8859_1));
        // The page is the whole details screen, QR code included.
        assertEquals("{\"invoice\":\"" + invoice + "\"}", ScanActivityTest.qr(PdfEngine.page));
    }

    @Test
    public void whatsAppShareNeedsTheAppAndATenDigitNumber() throws Exception {
        String invoice = Bookings.paid("TN09AB1234", "A07");
        DetailsActivity details = details(invoice);
        waitFor(() -> details.findViewById(R.id.rel_show_fine_close_lay).isShown());
        shadowOf(details).clickMenuItem(R.id.action_share);
        popup().getContentView().findViewById(R.id.btn_share_pdf_whatsapp).performClick();
        assertEquals("WhatsApp is not Installed!", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(details.getPackageManager()).installPackage(whatsApp);
        shadowOf(details).clickMenuItem(R.id.action_share);
        EditText mobile = popup().getContentView().findViewById(R.id.edt_share_pdf_mob);
        assertEquals("9840012345", mobile.getText().toString());
        mobile.setText("98400");
        popup().getContentView().findViewById(R.id.btn_share_pdf_whatsapp).performClick();
        assertEquals("Enter Valid Mobile number", mobile.getError().toString());
        assertNull(next(details));

        shadowOf(details).clickMenuItem(R.id.action_share);
        popup().getContentView().findViewById(R.id.btn_share_pdf_whatsapp).performClick();
        Intent chat = next(details);
        assertEquals("com.whatsapp.Conversation", chat.getComponent().getClassName());
        assertEquals("919840012345@s.whatsapp.net", chat.getStringExtra("jid"));
        assertEquals("application/pdf", chat.getType());
        assertEquals("Smart_Parking_Invoice " + invoice.split("-")[1] + ".pdf", ((Uri) chat.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
