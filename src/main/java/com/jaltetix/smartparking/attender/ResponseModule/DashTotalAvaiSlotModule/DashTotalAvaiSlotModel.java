/*
 * Gson fills status and the list of DashTotalAvaiSlotDataModel rows; there is no message field, so
 * a failed reply gives only its status to report.
 */
package com.jaltetix.smartparking.attender.ResponseModule.DashTotalAvaiSlotModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getDashTotalAvaiSlot: status 1 on success, data holds the
 * DashTotalAvaiSlotDataModel rows.
 */
public class DashTotalAvaiSlotModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<DashTotalAvaiSlotDataModel> data;

    public Integer getStatus() {
        return status;
    }

    /**
     * Null when data is absent.
     */
    public List<DashTotalAvaiSlotDataModel> getData() {
        return data;
    }
}
