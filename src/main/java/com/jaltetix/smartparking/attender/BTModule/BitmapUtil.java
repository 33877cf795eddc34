package com.jaltetix.smartparking.attender.BTModule;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns bitmaps into the 1-bit raster data of the printer's GS v 0 image command.
 */
public class BitmapUtil {

    /**
     * Scales the bitmap down to the given width in dots, keeping its proportions. A narrower
     * bitmap is returned as it is.
     */
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap src, int width) {
        if (src.getWidth() <= width) {
            return src;
        }
        int height = Math.max(1, src.getHeight() * width / src.getWidth());
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * Row by row, (width + 7) / 8 bytes a row, one bit a dot from the high bit down; a set bit is
     * a black dot (a dark, not transparent pixel).
     */
    public static byte[] convert(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                if (Color.alpha(p) >= 128 && luminance < 128) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
