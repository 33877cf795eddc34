/*
 * Gson fills status, message and a list of ViolationGroupDataModel sections, each holding its own
 * list of violations, so reading a violation takes two levels of iteration.
 */
package com.jaltetix.smartparking.attender.ResponseModule.ViolationGroupModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getViolationGroup: a vehicle's violations in titled sections.
 */
public class ViolationGroupModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * null when the key is absent, not empty.
     */
    @SerializedName("data")
    @Expose
    private List<ViolationGroupDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ViolationGroupDataModel> getData() {
        return data;
    }
}
