// Stand-in for the AEM Bluetooth printer SDK (a device SDK no registry serves). The app opens and
// closes the printer's Bluetooth socket itself, so pairing and disconnecting have nothing left to
// do; discovery reports the names of the bonded Bluetooth devices.
package com.aem.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.ArrayList;

public class AEMScrybeDevice {

    private final IAemScrybe listener;

    public AEMScrybeDevice(IAemScrybe listener) {
        this.listener = listener;
    }

    public void pairPrinter(String deviceName) {
    }

    public void disConnectPrinter() {
    }

    public void startDiscover(Context context) {
        ArrayList<String> names = new ArrayList<>();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                names.add(device.getName());
            }
        }
        listener.onDiscoveryComplete(names);
    }
}
