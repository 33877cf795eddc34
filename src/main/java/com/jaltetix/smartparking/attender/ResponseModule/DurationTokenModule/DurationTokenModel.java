/*
 * Gson reads status and the DurationTokenDataModel rows; the reply has no message field here, so
 * any other key the server sends is dropped.
 */
package com.jaltetix.smartparking.attender.ResponseModule.DurationTokenModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getDurationToken: status 1 on success, data holds the DurationTokenDataModel rows.
 */
public class DurationTokenModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<DurationTokenDataModel> data;

    /**
     * An Integer, so null when the key is absent.
     */
    public Integer getStatus() {
        return status;
    }

    public List<DurationTokenDataModel> getData() {
        return data;
    }
}
