/*
 * Gson maps status, message and the data list onto private fields, and the getters return them
 * unchanged; an absent key leaves null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SingleViolationModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getSingleViolationDetails and getGroupViolationDetails: status 1 on success, data
 * holds the SingleViolationDataModel rows.
 */
public class SingleViolationModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The element type is SingleViolationDataModel for both calls whose reply this is; a missing
     * array gives null, not an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<SingleViolationDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SingleViolationDataModel> getData() {
        return data;
    }
}
