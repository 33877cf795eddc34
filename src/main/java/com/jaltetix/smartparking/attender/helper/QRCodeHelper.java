/*
 * Chained setters, each returning this, fill in the content, error-correction level and margin.
 * getQRCOde then asks ZXing's QRCodeWriter for a matrix at the size fixed in the constructor and
 * paints set modules black and the rest white.
 */
package com.jaltetix.smartparking.attender.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Builds a square QR code bitmap, half as wide as the screen's shorter side.
 */
public class QRCodeHelper {

    /**
     * Fixed once per instance; a later screen change does not resize it.
     */
    private final int mSize;
    private String mContent;
    /**
     * Defaults: lowest correction level and a margin of 4 modules.
     */
    private ErrorCorrectionLevel mErrorCorrectionLevel = ErrorCorrectionLevel.L;
    private int mMargin = 4;

    private QRCodeHelper(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 1080 x 2340 display gives a minimum of 1080, halved to 540 pixels a side.
        mSize = Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
    }

    public static QRCodeHelper newInstance(Context context) {
        return new QRCodeHelper(context);
    }

    /**
     * Call before getQRCOde; mContent starts null.
     */
    public QRCodeHelper setContent(String content) {
        mContent = content;
        return this;
    }

    public QRCodeHelper setErrorCorrectionLevel(ErrorCorrectionLevel level) {
        mErrorCorrectionLevel = level;
        return this;
    }

    public QRCodeHelper setMargin(int margin) {
        mMargin = margin;
        return this;
    }

    /**
     * Returns null when the content cannot be encoded.
     */
    public Bitmap getQRCOde() {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, mErrorCorrectionLevel);
        hints.put(EncodeHintType.MARGIN, mMargin);
        try {
            // Only WriterException is caught below. The matrix can exceed mSize when the content
            // needs more modules, so the matrix's own size is used.
            BitMatrix matrix = new QRCodeWriter().encode(mContent, BarcodeFormat.QR_CODE, mSize, mSize, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major: pixel (x, y) lands at y * width + x, matching createBitmap with a
                    // stride of width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
