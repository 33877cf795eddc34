/*
 * Gson reads the dashboard booking list; each DashBookingHisDataModel has every key of
 * UnpaidVehicleDataModel, so code that shows an unpaid-vehicle row can show these rows too.
 */
package com.jaltetix.smartparking.attender.ResponseModule.DashBookingHisModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getDashBookingHis: data holds the bookings of one dashboard count.
 */
public class DashBookingHisModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<DashBookingHisDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the reply has no data key.
     */
    public List<DashBookingHisDataModel> getData() {
        return data;
    }
}
