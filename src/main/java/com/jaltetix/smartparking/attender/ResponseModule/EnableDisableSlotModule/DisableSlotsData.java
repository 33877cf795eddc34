/*
 * Describes one slot as Gson reads it from JSON: its id, lot name and lot id, slot number,
 * availability, vehicle type and slot type. Every field is a String, so nothing is converted or
 * checked on input, and an absent key leaves null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.EnableDisableSlotModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisableSlotsData {
    /**
     * The JSON key "_id" begins with an underscore while the field is named id, so this annotation
     * alone carries the mapping.
     */
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("parkinglot")
    private String parkinglot;
    @Expose
    @SerializedName("parkinglotid")
    private String parkinglotid;
    @Expose
    @SerializedName("slotnumber")
    private String slotnumber;
    /**
     * Availability arrives as text, not a boolean. Boolean.parseBoolean reads only "true" (in any
     * letter case) as true, so "1", "" or null all come out false.
     */
    @SerializedName("available")
    @Expose
    private String available;
    @Expose
    @SerializedName("vehicletype")
    private String vehicletype;
    @Expose
    @SerializedName("slottype")
    private String slottype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParkinglot() {
        return parkinglot;
    }

    public void setParkinglot(String parkinglot) {
        this.parkinglot = parkinglot;
    }

    public String getParkinglotid() {
        return parkinglotid;
    }

    public void setParkinglotid(String parkinglotid) {
        this.parkinglotid = parkinglotid;
    }



    public String getSlotnumber() {
        return slotnumber;
    }

    public void setSlotnumber(String slotnumber) {
        this.slotnumber = slotnumber;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getSlottype() {
        return slottype;
    }

    public void setSlottype(String slottype) {
        this.slottype = slottype;
    }

}
