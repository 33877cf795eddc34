/*
 * Gson maps status, the data list and time; no message key is mapped. time stays the raw server
 * text, so any date handling happens where it is read.
 */
package com.jaltetix.smartparking.attender.ResponseModule.UserModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.booking_history and search_booking_history; time is the server time ("dd-MM-yyyy
 * HH:mm:ss").
 */
public class UserModel {

    /**
     * Boxed; absent means null.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<UserDataModel> data;

    @SerializedName("time")
    @Expose
    private String time;

    public Integer getStatus() {
        return status;
    }

    public List<UserDataModel> getData() {
        return data;
    }

    public String getTime() {
        return time;
    }
}
