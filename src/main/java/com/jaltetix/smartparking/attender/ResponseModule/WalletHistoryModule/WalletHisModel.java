package com.jaltetix.smartparking.attender.ResponseModule.WalletHistoryModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getAttendeeHistory, getAttendeeHis and getWalletHis: status 1 on success, data
 * holds the WalletHisDataModel rows.
 */
public class WalletHisModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<WalletHisDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public List<WalletHisDataModel> getData() {
        return data;
    }
}
