/*
 * The failed-booking reply reuses RegisterDataModule from the register package for its rows, so
 * any change to that class's keys also changes what this reply can read. Status and message come
 * beside the list.
 */
package com.jaltetix.smartparking.attender.ResponseModule.BookingFailureModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltetix.smartparking.attender.ResponseModule.RegistorModule.RegisterDataModule;

import java.util.List;

/**
 * Reply of Api.getBookingFailure: data holds the failed booking records.
 */
public class BookingFailureModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<RegisterDataModule> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<RegisterDataModule> getData() {
        return data;
    }
}
