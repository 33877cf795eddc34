/*
 * Amount, hours and end time all arrive as strings, so any sum or comparison of money or time
 * needs parsing first; these getters return them exactly as sent.
 */
package com.jaltetix.smartparking.attender.ResponseModule.GetMlcpBookingDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a booking owes so far: hours parked, amount and end time.
 */
public class GetMlcpBookingDetailDataModel {

    @SerializedName("hours")
    @Expose
    private String hours;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    public String getHours() {
        return hours;
    }

    public String getAmount() {
        return amount;
    }

    public String getEndTime() {
        return endTime;
    }
}
