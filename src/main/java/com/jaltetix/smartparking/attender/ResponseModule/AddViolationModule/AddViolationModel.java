/*
 * Gson maps the add-violation reply onto this class; each data element is an
 * AddViolationDataModel, which carries the same keys as SingleViolationDataModel, so one row shape
 * serves both replies.
 */
package com.jaltetix.smartparking.attender.ResponseModule.AddViolationModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the add-violation calls: data holds the violation saved.
 */
public class AddViolationModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<AddViolationDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the reply has no data key; check before reading an element.
     */
    public List<AddViolationDataModel> getData() {
        return data;
    }
}
