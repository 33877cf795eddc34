/*
 * Gson reads the clock-status reply; the login state lives in the ClockStatusData rows of data, so
 * status here is separate from the login value inside each row.
 */
package com.jaltetix.smartparking.attender.ResponseModule.ClockStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.clockStatus.
 */
public class ClockStatusModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<ClockStatusData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ClockStatusData> getData() {
        return data;
    }
}
