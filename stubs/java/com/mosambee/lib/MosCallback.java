// Stand-in for the Mosambee card terminal SDK (a device SDK no registry serves). There is no
// terminal: a card transaction or a Bharat-QR status check ends with the result that `outcome`
// gives, which here is always a decline. A Bharat-QR request gives a QR image of the bill.
// Results reach the listener's onResult on the main thread.
package com.mosambee.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;

public class MosCallback {

    /**
     * Decides how a card transaction or a Bharat-QR status check ends.
     */
    public interface Outcome {
        ResultData decide(String billNumber, double amount, String transactionId);
    }

    /**
     * Declines every payment. This is the only outcome here; a test may put another in its place.
     */
    public static Outcome outcome = new Outcome() {
        @Override
        public ResultData decide(String billNumber, double amount, String transactionId) {
            return new ResultData(false, "Transaction declined", transactionId, String.valueOf(amount),
                    "{\"result\":\"Transaction declined\"}");
        }
    };

    private static final int QR_SIZE = 300;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TransactionResult listener;

    public MosCallback(Activity activity) {
    }

    public void initialise(String user, String pswd, TransactionResult listener) {
        this.listener = listener;
    }

    // The stand-in has no screens and no signature pad of its own.
    public void setInternalUi(Activity activity, boolean autoCancel) {
    }

    public void initializeSignatureView(FrameLayout container, String colour1, String colour2) {
    }

    public void initialiseFields(String transType, String user, String s, boolean autoCancel, String email,
                                 String merchantRef, String s1, String s2, String cbAmount) {
    }

    public void posReset() {
    }

    public void processTransaction(String billNumber, String transType, double amount, double amount2, String s,
                                   Currency currency) {
        deliver(outcome.decide(billNumber, amount, newTransactionId()));
    }

    public void checkBharatQRStatus(double amount, String date, String billNumber, String transactionId) {
        deliver(outcome.decide(billNumber, amount, transactionId));
    }

    // transactionData is JSON with the QR image (PNG, base64) under "message".
    public void generateBharatQR(double amount, String billNumber, String mobile, boolean b) {
        String image;
        try {
            image = Base64.encodeToString(qrPng("Bill " + billNumber + " Amount " + amount), Base64.NO_WRAP);
        } catch (WriterException e) {
            image = "";
        }
        deliver(new ResultData(true, "Qr Generated successfully.", newTransactionId(), String.valueOf(amount),
                "{\"message\":\"" + image + "\",\"result\":\"Qr Generated successfully.\"}"));
    }

    private static byte[] qrPng(String content) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private static String newTransactionId() {
        return String.valueOf(System.currentTimeMillis());
    }

    private void deliver(final ResultData result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
