/*
 * Gson maps only status and the list of VehicleTypeTokenDateModel entries; there is no message
 * field, and a missing data key makes getData return null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.VehicleTypeTokenModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getVehicleTypeToken: every vehicle type with its token.
 */
public class VehicleTypeTokenModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<VehicleTypeTokenDateModel> data;

    public Integer getStatus() {
        return status;
    }

    public List<VehicleTypeTokenDateModel> getData() {
        return data;
    }
}
