/*
 * Takes a photo with the system camera app as soon as the screen opens, and again each time the
 * button is pressed. onActivityResult hands the returned bitmap to readQrCode. readQrCode turns it
 * into ARGB pixels, decodes one QR code with ZXing, parses the text into QrData with Gson, and
 * sends its invoice to DetailsActivity. Any failure along that chain is caught and shown on
 * screen, so the activity stays open for another attempt.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.modules.QrData;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Reads a token's QR code (the QrData JSON that DetailsActivity and PrintActivity draw) from a
 * camera photo and opens its booking in DetailsActivity ("scan").
 */
public class ScanActivity extends AppCompatActivity {

    /**
     * Request code that ties the camera result back to onActivityResult; results that arrive with
     * any other request code are ignored there.
     */
    private static final int CAMERA_REQUEST = 1888;

    Toolbar scan_toolbar;
    TextView mTitle, txt_scan_status;
    Button btn_scan;
    ChangeFont changeFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent-status flag is cleared so the colours set on the next lines are
            // drawn behind the system bars.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        scan_toolbar = findViewById(R.id.scan_toolbar);
        mTitle = scan_toolbar.findViewById(R.id.scan_toolbar_title);
        setSupportActionBar(scan_toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so these
        // calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden; the toolbar's own TextView, mTitle, shows the screen name
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_scan_status = findViewById(R.id.txt_scan_status);
        btn_scan = findViewById(R.id.btn_scan);

        changeFont = new ChangeFont();
        // Runs after setContentView so the whole inflated view tree is under the root view passed
        // to ChangeFont.
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 2);
        mTitle.setText("Scan Token");

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
        // ClosedLotActivity opens this screen only with the camera permission granted.
        takePhoto();
    }

    public void takePhoto() {
        // Without an EXTRA_OUTPUT uri, ACTION_IMAGE_CAPTURE makes the camera app return a small
        // bitmap in the result's "data" extra, and that extra is what onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture comes back with RESULT_CANCELED and is dropped here, leaving the
        // button for a retry.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            readQrCode((Bitmap) data.getExtras().get("data"));
        }
    }

    /**
     * A photo without a readable token QR code leaves the screen open for another photo.
     */
    public void readQrCode(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            // Fills one ARGB int per pixel, row after row with a stride of width, which is the
            // layout RGBLuminanceSource expects; for example, a 160 by 120 photo gives 19200 ints.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // HybridBinarizer thresholds the luminance to black and white. When no readable QR
            // code is found, QRCodeReader throws (NotFoundException, ChecksumException or
            // FormatException), and that lands in the catch below.
            String json = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
            // Text that is not valid JSON for QrData makes Gson throw, which is also reported as
            // no token found.
            QrData qrData = new Gson().fromJson(json, QrData.class);

            Intent intent = new Intent(ScanActivity.this, DetailsActivity.class);
            // The key is used exactly as spelled here and must match the key the receiving screen
            // reads; "scan" marks where DetailsActivity was opened from.
            intent.putExtra("mActiivty", "scan");
            intent.putExtra("invoice", qrData.getInvoice());
            startActivity(intent);
            // Finishing removes the scan screen from the back stack, so Back from DetailsActivity
            // skips it.
            finish();
        } catch (Exception e) {
            Log.d("Exception", String.valueOf(e));
            // The status text keeps the hint on screen after the short toast has disappeared.
            txt_scan_status.setText("No token QR code found, take the photo again");
            CustomToast.getInstance(ScanActivity.this).showSmallCustomToast("No token QR code found");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts like the Back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
