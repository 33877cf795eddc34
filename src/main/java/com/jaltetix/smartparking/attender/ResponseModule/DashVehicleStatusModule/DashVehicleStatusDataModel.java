/*
 * Carries one vehicle in/out status record that Gson decodes from JSON, linked to an attender, a
 * lot and an area. The fields only hold values; outside Gson's reflection, code reaches them
 * through the matching getters and setters, and no value is converted or checked.
 */
package com.jaltetix.smartparking.attender.ResponseModule.DashVehicleStatusModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashVehicleStatusDataModel {

    @SerializedName("attenderid")
    @Expose
    private String attenderid;

    @SerializedName("vehicle_type")
    @Expose
    private String vehicleType;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * vehicleIn and vehicleOut are boxed Integers that stay null when their keys are missing.
     * Callers must null-check them before they are unboxed into int arithmetic, or a
     * NullPointerException follows.
     */
    @SerializedName("vehicle_in")
    @Expose
    private Integer vehicleIn;

    @SerializedName("vehicle_out")
    @Expose
    private Integer vehicleOut;

    /**
     * lotnumber and parkinglotid are held as strings, so numeric-looking values compare as text:
     * "12".compareTo("9") is negative, so "12" sorts before "9" unless it is parsed first.
     */
    @SerializedName("lotnumber")
    @Expose
    private String lotnumber;

    @SerializedName("parkinglotid")
    @Expose
    private String parkinglotid;

    @SerializedName("lotname")
    @Expose
    private String lotname;

    @SerializedName("area")
    @Expose
    private String area;

    public String getAttenderid() {
        return attenderid;
    }

    public void setAttenderid(String attenderid) {
        this.attenderid = attenderid;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getVehicleIn() {
        return vehicleIn;
    }

    public void setVehicleIn(Integer vehicleIn) {
        this.vehicleIn = vehicleIn;
    }

    public Integer getVehicleOut() {
        return vehicleOut;
    }

    public void setVehicleOut(Integer vehicleOut) {
        this.vehicleOut = vehicleOut;
    }

    public String getLotnumber() {
        return lotnumber;
    }

    public void setLotnumber(String lotnumber) {
        this.lotnumber = lotnumber;
    }

    public String getParkinglotid() {
        return parkinglotid;
    }

    public void setParkinglotid(String parkinglotid) {
        this.parkinglotid = parkinglotid;
    }

    public String getLotname() {
        return lotname;
    }

    public void setLotname(String lotname) {
        this.lotname = lotname;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

}
