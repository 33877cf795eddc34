/*
 * Gson maps status and the data list. No message field is declared, so any message key in the
 * reply is dropped, and a missing data key makes getData return null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SupervisorCreditDetailModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getCreditAmt: status 1 on success, data holds the SupervisorCreditDetailsDataModel
 * rows.
 */
public class SupervisorCreditDetailModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<SupervisorCreditDetailsDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public List<SupervisorCreditDetailsDataModel> getData() {
        return data;
    }
}
