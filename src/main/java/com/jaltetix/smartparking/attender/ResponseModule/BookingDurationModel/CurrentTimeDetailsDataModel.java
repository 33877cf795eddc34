/*
 * The three times are plain strings returned unchanged; if each is zero-padded HH:mm,
 * String.compareTo orders them as times, for example "09:30".compareTo("18:00") is negative.
 */
package com.jaltetix.smartparking.attender.ResponseModule.BookingDurationModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The booking window and the server time, each as "HH:mm".
 */
public class CurrentTimeDetailsDataModel {

    @SerializedName("starttime")
    @Expose
    private String starttime;

    @SerializedName("endtime")
    @Expose
    private String endtime;

    @SerializedName("currenttime")
    @Expose
    private String currenttime;

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getCurrenttime() {
        return currenttime;
    }
}
