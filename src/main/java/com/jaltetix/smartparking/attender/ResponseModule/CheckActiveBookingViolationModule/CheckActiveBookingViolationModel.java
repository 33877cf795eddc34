/*
 * Gson drops every other key in this reply, so status is all a caller can test; it is null when
 * absent.
 */
package com.jaltetix.smartparking.attender.ResponseModule.CheckActiveBookingViolationModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api.checkActiveBookingViolation; only status is read.
 */
public class CheckActiveBookingViolationModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
