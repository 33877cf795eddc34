/*
 * Gson fills status, message, the data list and the paging values from the reply. Unlike in
 * TransactionHisModel, limit and total sit at the top level next to data instead of inside it.
 */
package com.jaltetix.smartparking.attender.ResponseModule.UnPaidVehicleModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.unPaidVehicleList: status 1 on success, data holds the UnpaidVehicleDataModel rows.
 * limit and total page the list.
 */
public class UnpaidVehicleModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<UnpaidVehicleDataModel> data;

    /**
     * Both paging values are Integer and are null when their key is missing, so neither defaults
     * to 0.
     */
    @SerializedName("limit")
    @Expose
    private Integer limit;

    @SerializedName("total")
    @Expose
    private Integer total;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<UnpaidVehicleDataModel> getData() {
        return data;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getTotal() {
        return total;
    }
}
