package com.jaltetix.smartparking.attender.ResponseModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api.dashPendingUpdate. Its caller compares status with .equals("1"), so status is a
 * String here (Gson reads the JSON number 1 as "1").
 */
public class DashRazorpayPendingUpdateModel {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
