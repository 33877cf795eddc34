/*
 * Gson reads data as a single Data object, not a list, so a reply whose data is an array would
 * fail to parse; data is null when the reply omits it, leaving only status and message.
 */
package com.jaltetix.smartparking.attender.ResponseModule.LoginModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api.userlogin: status 1 and the attender in data, or a message.
 */
public class LoginModule {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
