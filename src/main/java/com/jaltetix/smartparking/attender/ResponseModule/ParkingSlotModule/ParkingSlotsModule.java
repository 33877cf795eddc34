package com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.parkingslotlot and slotavailable: status 1 on success, data holds the
 * ParkingSlotData rows.
 */
public class ParkingSlotsModule {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<ParkingSlotData> data;

    public Integer getStatus() {
        return status;
    }

    public List<ParkingSlotData> getData() {
        return data;
    }
}
