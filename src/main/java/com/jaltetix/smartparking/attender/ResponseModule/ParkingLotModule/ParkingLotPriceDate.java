/*
 * Holds one entry with checkval, vehicletype, price and slot as Gson parses them from a JSON
 * object, each field filled from the key in its annotation; a key absent from the JSON leaves its
 * field null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParkingLotPriceDate {
    @SerializedName("checkval")
    @Expose
    private Integer checkval;
    @SerializedName("vehicletype")
    @Expose
    private String vehicletype;
    /**
     * price and slot are boxed Integers, so a missing key yields null and unboxing throws; Gson
     * rejects a JSON value here that is not an integer.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("slot")
    @Expose
    private Integer slot;

    public Integer getCheckval() {
        return checkval;
    }

    public void setCheckval(Integer checkval) {
        this.checkval = checkval;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getSlot() {
        return slot;
    }

    public void setSlot(Integer slot) {
        this.slot = slot;
    }
}
