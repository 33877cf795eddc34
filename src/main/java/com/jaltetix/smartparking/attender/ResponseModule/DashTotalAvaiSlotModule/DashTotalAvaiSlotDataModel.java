/*
 * Holds one slot-count record that Gson fills from JSON: a type and a vehicle type, plus two
 * counts. @SerializedName ties each field to its JSON key, and @Expose only has an effect if the
 * Gson instance excludes fields that lack it.
 */
package com.jaltetix.smartparking.attender.ResponseModule.DashTotalAvaiSlotModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashTotalAvaiSlotDataModel {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The counts are Integer, not int, so a missing "count" or "availablecount" key leaves null,
     * and unboxing that null into int arithmetic throws NullPointerException.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("availablecount")
    @Expose
    private Integer availablecount;
    @SerializedName("vehicletype")
    @Expose
    private String vehicletype;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getAvailablecount() {
        return availablecount;
    }

    public void setAvailablecount(Integer availablecount) {
        this.availablecount = availablecount;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

}
