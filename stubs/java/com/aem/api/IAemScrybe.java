// Stand-in for the AEM Bluetooth printer SDK (a device SDK no registry serves): the listener that
// receives the printer names found by AEMScrybeDevice.startDiscover.
package com.aem.api;

import java.util.ArrayList;

public interface IAemScrybe {
    void onDiscoveryComplete(ArrayList<String> printerNames);
}
