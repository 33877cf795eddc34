package com.jaltetix.smartparking.attender.ResponseModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api.getTotalDueAmount: data is the due amount as text, not a list.
 */
public class DueAmountModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private String data;

    public Integer getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
