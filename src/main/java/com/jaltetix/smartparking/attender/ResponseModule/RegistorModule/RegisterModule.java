package com.jaltetix.smartparking.attender.ResponseModule.RegistorModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the booking calls (Api.userregister, scanToken and others): status 1 on success, data
 * holds the booking records.
 */
public class RegisterModule {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<RegisterDataModule> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<RegisterDataModule> getData() {
        return data;
    }
}
