/*
 * Sends debug messages to the Android error log, but only while the static mDebug flag is true.
 */
package com.jaltetix.smartparking.attender.BTModule;

import android.util.Log;

class LogUtils {
    private static boolean mDebug = false;

    private LogUtils() {
    }

    static void logIfDebug(String className, String message) {
        if (mDebug) {
            Log.e(className, message);
        }
    }
}
