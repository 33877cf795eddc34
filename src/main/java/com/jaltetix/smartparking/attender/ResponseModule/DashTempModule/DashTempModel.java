/*
 * This reply has only status and data; each DashTempDateModel row has the keys of
 * DashVehicleStatusDataModel, the rows the vehicle-status reply uses.
 */
package com.jaltetix.smartparking.attender.ResponseModule.DashTempModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getDashTempDetails.
 */
public class DashTempModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<DashTempDateModel> data;

    public Integer getStatus() {
        return status;
    }

    public List<DashTempDateModel> getData() {
        return data;
    }
}
