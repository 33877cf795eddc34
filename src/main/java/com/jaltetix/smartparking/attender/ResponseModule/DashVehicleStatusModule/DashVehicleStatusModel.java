package com.jaltetix.smartparking.attender.ResponseModule.DashVehicleStatusModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getDashVehicleStatus: status 1 on success, data holds the
 * DashVehicleStatusDataModel rows. time is the server time as "date time" text.
 */
public class DashVehicleStatusModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<DashVehicleStatusDataModel> data;

    @SerializedName("time")
    @Expose
    private String time;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DashVehicleStatusDataModel> getData() {
        return data;
    }

    public String getTime() {
        return time;
    }
}
