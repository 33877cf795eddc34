/*
 * Gson builds this from the base-image reply; each data element is a BaseDataImageModel, which
 * reuses every key of UnpaidVehicleDataModel, so a booking row here reads like an unpaid-vehicle
 * row.
 */
package com.jaltetix.smartparking.attender.ResponseModule.BaseImageModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getBaseImage: data holds the booking with its proof image.
 */
public class BaseImageModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<BaseDataImageModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BaseDataImageModel> getData() {
        return data;
    }
}
