/*
 * Gson reads the vehicle search reply; each data element is a CheckVehicleNumDataModel, so one row
 * carries the vehicle type, its token, the owner's name and mobile, and the photo.
 */
package com.jaltetix.smartparking.attender.ResponseModule.CheckVehicleNumModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.searchVehicleNum: data holds the vehicle found.
 */
public class CheckVehicleNumModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<CheckVehicleNumDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the data key is absent.
     */
    public List<CheckVehicleNumDataModel> getData() {
        return data;
    }
}
