/*
 * Gson fills status, message and the data list from the reply's keys. The getters return what was
 * stored, so an absent key, data included, comes back as null rather than an empty list.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SearchViolationDetailsModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.searchViolationDetails: status 1 on success, data holds the
 * SearchViolationDetailsDataModel rows.
 */
public class SearchViolationDetailsModel {

    /**
     * Boxed, so a missing status reads as null.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<SearchViolationDetailsDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SearchViolationDetailsDataModel> getData() {
        return data;
    }
}
