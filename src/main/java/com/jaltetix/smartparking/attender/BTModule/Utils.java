package com.jaltetix.smartparking.attender.BTModule;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Printer helpers used by PrintActivity.
 */
public class Utils {

    /**
     * A rule of 32 double lines (0xCD in the printer's default code page 437), one receipt width.
     */
    public static final byte[] UNICODE_TEXT = new byte[32];

    static {
        Arrays.fill(UNICODE_TEXT, (byte) 0xCD);
    }

    /**
     * The whole GS v 0 command that prints the bitmap: its header, then BitmapUtil's raster data.
     */
    public static byte[] decodeBitmap(Bitmap bitmap) {
        int rowBytes = (bitmap.getWidth() + 7) / 8;
        int height = bitmap.getHeight();
        byte[] raster = BitmapUtil.convert(bitmap);
        byte[] command = new byte[8 + raster.length];
        command[0] = 0x1D;
        command[1] = 0x76;
        command[2] = 0x30;
        command[4] = (byte) (rowBytes % 256);
        command[5] = (byte) (rowBytes / 256);
        command[6] = (byte) (height % 256);
        command[7] = (byte) (height / 256);
        System.arraycopy(raster, 0, command, 8, raster.length);
        return command;
    }
}
