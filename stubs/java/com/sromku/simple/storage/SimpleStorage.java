// Stand-in for the simple-storage library (not served by any registry): whether external storage
// can be written, and the app's internal files directory, whose path callers append to.
package com.sromku.simple.storage;

import android.content.Context;
import android.os.Environment;

public class SimpleStorage {

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getInternalStorage(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
