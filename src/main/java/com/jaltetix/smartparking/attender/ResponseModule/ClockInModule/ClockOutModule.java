/*
 * Holds the clock-out reply with only status and message; Gson drops any other key, and either
 * field is null when its key is missing.
 */
package com.jaltetix.smartparking.attender.ResponseModule.ClockInModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api.userClockOut: status 1 on success, otherwise message says why.
 */
public class ClockOutModule {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
