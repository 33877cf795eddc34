/*
 * The clock-in reply wraps its record in a list: Gson fills data with ClockInDataModel rows, and a
 * reader takes the opened record from that list, beside status and message.
 */
package com.jaltetix.smartparking.attender.ResponseModule.ClockInTest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.userClockIN.
 */
public class ClockInModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<ClockInDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ClockInDataModel> getData() {
        return data;
    }
}
