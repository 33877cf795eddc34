/*
 * Wraps the vehicle registration reply: Gson fills status, message and the data list by their JSON
 * keys, and any key the reply omits leaves its field null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.AddVehicleNumberModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.addVehicleNum: data holds the vehicle registered.
 */
public class AddVehicleNumberModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<AddVehicleNumberDataModel> data;

    /**
     * An Integer, not an int, so it is null when the reply lacks status; unboxing a null status
     * throws a NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AddVehicleNumberDataModel> getData() {
        return data;
    }
}
