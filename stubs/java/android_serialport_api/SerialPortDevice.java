// Stand-in for the serial-port device SDK (a device SDK no registry serves): opens the serial
// device node as a file for reading and writing. The line speed is left as the system set it,
// since setting it takes native code.
package android_serialport_api;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortDevice {

    private final String path;
    private FileInputStream inputStream;
    private FileOutputStream outputStream;

    public SerialPortDevice(String path, int baudrate, int flags) {
        this.path = path;
    }

    public boolean connect() {
        try {
            inputStream = new FileInputStream(path);
            outputStream = new FileOutputStream(path);
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }
}
