// Stand-in for the uCrop library (not served by any registry): hands the crop on to the served
// android-crop library, whose result (RESULT_OK with the file:// destination Uri, or its
// RESULT_ERROR 404) comes back to onActivityResult under REQUEST_CROP.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

public class UCrop {

    public static final int REQUEST_CROP = Crop.REQUEST_CROP;

    private final Crop mCrop;

    private UCrop(Uri source, Uri destination) {
        mCrop = Crop.of(source, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public void start(Activity activity) {
        mCrop.start(activity, REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return Crop.getOutput(intent);
    }
}
