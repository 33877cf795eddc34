package com.jaltetix.smartparking.attender.ResponseModule.EnableDisableSlotModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api.Enable_slots, diable_slots and diable_slots_base64: status 1 on success, otherwise
 * message says why.
 */
public class DisableSlotsModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
