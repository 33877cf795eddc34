/*
 * Gson fills id from the _id key and the start time from start_timestamp; both are kept as the
 * text the server sent.
 */
package com.jaltetix.smartparking.attender.ResponseModule.ClockInTest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The attendance record opened by a clock-in.
 */
public class ClockInDataModel {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("start_timestamp")
    @Expose
    private String startTimestamp;

    public String getId() {
        return id;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }
}
