/*
 * Gson reads the current-time reply into status, message and a list of
 * CurrentTimeDetailsDataModel; the times sit inside that list, so a reader takes an element such
 * as get(0), which throws on an empty list.
 */
package com.jaltetix.smartparking.attender.ResponseModule.BookingDurationModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getCurrentTimeDetails.
 */
public class CurrentTimeDetailsModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<CurrentTimeDetailsDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CurrentTimeDetailsDataModel> getData() {
        return data;
    }
}
