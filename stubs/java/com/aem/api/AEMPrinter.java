// Stand-in for the AEM Bluetooth printer SDK (a device SDK no registry serves): writes ESC/POS
// alignment commands and bitmaps, as GS v 0 raster images, to the printer's Bluetooth socket.
package com.aem.api;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;

public class AEMPrinter {

    private final BluetoothSocket socket;

    public AEMPrinter(BluetoothSocket socket) {
        this.socket = socket;
    }

    public void setLeftAlign() throws IOException {
        socket.getOutputStream().write(new byte[]{0x1B, 'a', 0});
    }

    public void setCenterAlign() throws IOException {
        socket.getOutputStream().write(new byte[]{0x1B, 'a', 1});
    }

    // GS v 0 m xL xH yL yH, then one bit a dot (1 = black), row by row, (width + 7) / 8 bytes a row.
    public void printImage(Bitmap bitmap) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[8 + rowBytes * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[4] = (byte) (rowBytes % 256);
        data[5] = (byte) (rowBytes / 256);
        data[6] = (byte) (height % 256);
        data[7] = (byte) (height / 256);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                if (Color.alpha(p) >= 128 && luminance < 128) {
                    data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        socket.getOutputStream().write(data);
    }
}
