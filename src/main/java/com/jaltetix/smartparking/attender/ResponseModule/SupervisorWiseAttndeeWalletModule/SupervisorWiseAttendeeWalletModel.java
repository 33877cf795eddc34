/*
 * Gson maps status, message and the data list onto private fields; the getters return them
 * unchanged, so a missing key gives null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SupervisorWiseAttndeeWalletModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getSupervisorAttendeeWallet: status 1 on success, data holds the
 * SupervisorWiseAttendeeWalletDataModel rows.
 */
public class SupervisorWiseAttendeeWalletModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Each element becomes a SupervisorWiseAttendeeWalletDataModel; an empty JSON array gives an
     * empty list, and a missing one gives null.
     */
    @SerializedName("data")
    @Expose
    private List<SupervisorWiseAttendeeWalletDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SupervisorWiseAttendeeWalletDataModel> getData() {
        return data;
    }
}
