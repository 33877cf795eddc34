package com.jaltetix.smartparking.attender.ResponseModule.MosambeeModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the card terminal's QR status check: status 200 on success.
 */
public class MosambeeQrTransactionModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("transactionStatus")
    @Expose
    private String transactionStatus;

    public Integer getStatus() {
        return status;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
