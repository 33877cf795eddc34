/*
 * The history reply has no message field here, only status and the list of AttenderHistoryData
 * records Gson builds from data.
 */
package com.jaltetix.smartparking.attender.ResponseModule.AttenderHistoryModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.attender_history.
 */
public class AttenderHistoryModule {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<AttenderHistoryData> data;

    public Integer getStatus() {
        return status;
    }

    /**
     * Null when the data key is absent.
     */
    public List<AttenderHistoryData> getData() {
        return data;
    }
}
