/*
 * Unlike most replies here, data is a single object, not a list; the bookings sit one level deeper
 * in data.docs, beside limit and total.
 */
package com.jaltetix.smartparking.attender.ResponseModule.TransactionHisModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api.getTransactionHistory: the wallet balance and one page of bookings.
 */
public class TransactionHisModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The balance is an Integer, so a missing key reads as null rather than 0.
     */
    @SerializedName("availableamt")
    @Expose
    private Integer availableamt;

    @SerializedName("data")
    @Expose
    private TransactionHisDataModel data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getAvailableamt() {
        return availableamt;
    }

    public TransactionHisDataModel getData() {
        return data;
    }
}
