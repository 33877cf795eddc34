/*
 * Holds one result row that Gson fills from a JSON object: a vehicle number and type, a warning
 * level and two timestamps, each taken from the key in its annotation. All five fields are Strings
 * with no validation, and a missing key leaves its field null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SearchViolationDetailsModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchViolationDetailsDataModel {

    @SerializedName("vehiclenumber")
    @Expose
    private String vehiclenumber;
    @SerializedName("vehicletype")
    @Expose
    private String vehicletype;
    @SerializedName("warninglevel")
    @Expose
    private String warninglevel;
    /**
     * createdon and lastupdateon stay as the raw JSON text; nothing here parses them as dates, so
     * sorting or comparing them by time needs parsing by the caller.
     */
    @SerializedName("createdon")
    @Expose
    private String createdon;
    @SerializedName("lastupdateon")
    @Expose
    private String lastupdateon;

    public String getVehiclenumber() {
        return vehiclenumber;
    }

    public void setVehiclenumber(String vehiclenumber) {
        this.vehiclenumber = vehiclenumber;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getWarninglevel() {
        return warninglevel;
    }

    public void setWarninglevel(String warninglevel) {
        this.warninglevel = warninglevel;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getLastupdateon() {
        return lastupdateon;
    }

    public void setLastupdateon(String lastupdateon) {
        this.lastupdateon = lastupdateon;
    }

}
