/*
 * Gson maps status and a list of GetVehicleTypesDataModel entries, each carrying one type name; no
 * message key is mapped, and an absent data key leaves null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.VehicleTypesModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getVehicleTypes: the vehicle types of a violation.
 */
public class GetVehicleTypesModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<GetVehicleTypesDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public List<GetVehicleTypesDataModel> getData() {
        return data;
    }
}
