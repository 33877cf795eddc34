/*
 * Two calls share this reply shape, so a change to its keys affects both; Gson fills status,
 * message and a list of GetMlcpBookingDetailDataModel rows holding the owed hours, amount and end
 * time.
 */
package com.jaltetix.smartparking.attender.ResponseModule.GetMlcpBookingDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getMlcpBookingDetail and getUnpaidBookingDetail.
 */
public class GetMlcpBookingDetailModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<GetMlcpBookingDetailDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<GetMlcpBookingDetailDataModel> getData() {
        return data;
    }
}
