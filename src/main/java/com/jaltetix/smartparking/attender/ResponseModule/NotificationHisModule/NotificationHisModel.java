/*
 * Gson reads the notification-history reply into status, message and the NotificationHisDataModel
 * rows, one per notification; any of the three is null when its key is missing.
 */
package com.jaltetix.smartparking.attender.ResponseModule.NotificationHisModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getNotificationHistory.
 */
public class NotificationHisModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<NotificationHisDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the data key is missing, so check before iterating.
     */
    public List<NotificationHisDataModel> getData() {
        return data;
    }
}
