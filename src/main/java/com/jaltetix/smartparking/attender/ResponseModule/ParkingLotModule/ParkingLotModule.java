/*
 * Gson maps the reply's status, message and data keys onto private fields, and the getters return
 * them as stored; any absent key, data included, leaves its field null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.parkinggetlot and parkinggetlotnew: status 1 on success, data holds the
 * ParkingLotData rows.
 */
public class ParkingLotModule {

    /**
     * Boxed, so an absent status is null.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<ParkingLotData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ParkingLotData> getData() {
        return data;
    }
}
