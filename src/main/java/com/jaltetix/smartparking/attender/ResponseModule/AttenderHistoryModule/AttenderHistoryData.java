/*
 * Each element of the attendance history list; all three values stay text exactly as sent, so any
 * time arithmetic or formatting is left to whoever reads these getters.
 */
package com.jaltetix.smartparking.attender.ResponseModule.AttenderHistoryModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attendance record; end_timestamp is "" while the shift is open.
 */
public class AttenderHistoryData {

    @SerializedName("start_timestamp")
    @Expose
    private String startTimestamp;

    @SerializedName("end_timestamp")
    @Expose
    private String endTimestamp;

    @SerializedName("hours")
    @Expose
    private String hours;

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    /**
     * hours is text, not a number, so it must be parsed before any sum.
     */
    public String getHours() {
        return hours;
    }
}
