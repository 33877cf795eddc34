package com.jaltetix.smartparking.attender.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages as toasts. Each call takes the caller's context, so no screen is kept.
 */
public class CustomToast {

    private Context mContext;

    private CustomToast(Context context) {
        mContext = context;
    }

    public static CustomToast getInstance(Context context) {
        return new CustomToast(context);
    }

    public void showSmallCustomToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
