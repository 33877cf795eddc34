package com.jaltetix.smartparking.attender.ResponseModule.ViolationGroupModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One section of ViolationGroupModel: a title and the violations listed under it.
 */
public class ViolationGroupDataModel {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("violations")
    @Expose
    private List<ViolationGroupSubDataModel> violations;

    public String getTitle() {
        return title;
    }

    public List<ViolationGroupSubDataModel> getViolations() {
        return violations;
    }
}
