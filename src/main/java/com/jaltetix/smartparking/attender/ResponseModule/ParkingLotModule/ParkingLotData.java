/*
 * Holds one parking lot record that Gson fills from a JSON object, matching each field to the key
 * named in its @SerializedName instead of to the Java field name. Gson writes the private fields
 * by reflection, so parsing does not go through the setters; the getters and setters only let
 * other code read or change a record afterwards. Nothing is validated or defaulted: a key absent
 * from the JSON leaves its field null, and each getter returns that null as is.
 */
package com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParkingLotData {

    /**
     * The key "_id" differs from the field name, so the annotation alone ties them: renaming the
     * field keeps the mapping, but changing the annotation string breaks it.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("lotname")
    @Expose
    private String lotname;
    @SerializedName("lotnumber")
    @Expose
    private String lotnumber;
    @SerializedName("attender")
    @Expose
    private String attender;
    @SerializedName("enforcement")
    @Expose
    private String enforcement;
    /**
     * Latitude and longitude are kept as text, so any numeric use needs the caller to parse them
     * and to handle null.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("viewtype")
    @Expose
    private String viewtype;
    @SerializedName("n_o_slot")
    @Expose
    private String nOSlot;
    @SerializedName("lotpricejsonval")
    @Expose
    private String lotpricejsonval;
    @SerializedName("lottype")
    @Expose
    private String lottype;
    /**
     * This is a boxed Integer, so a missing key gives null and unboxing it to int throws
     * NullPointerException; ParkingSlotData stores the same key as a String, so matching the two
     * needs a conversion.
     */
    @SerializedName("parkinglotid")
    @Expose
    private Integer parkinglotid;

    public String getLottype() {
        return lottype;
    }

    public void setLottype(String lottype) {
        this.lottype = lottype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLotname() {
        return lotname;
    }

    public void setLotname(String lotname) {
        this.lotname = lotname;
    }

    public String getLotnumber() {
        return lotnumber;
    }

    public void setLotnumber(String lotnumber) {
        this.lotnumber = lotnumber;
    }

    public String getAttender() {
        return attender;
    }

    public void setAttender(String attender) {
        this.attender = attender;
    }

    public String getEnforcement() {
        return enforcement;
    }

    public void setEnforcement(String enforcement) {
        this.enforcement = enforcement;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getViewtype() {
        return viewtype;
    }

    public void setViewtype(String viewtype) {
        this.viewtype = viewtype;
    }

    public String getNOSlot() {
        return nOSlot;
    }

    public void setNOSlot(String nOSlot) {
        this.nOSlot = nOSlot;
    }

    public String getLotpricejsonval() {
        return lotpricejsonval;
    }

    public void setLotpricejsonval(String lotpricejsonval) {
        this.lotpricejsonval = lotpricejsonval;
    }

    public Integer getParkinglotid() {
        return parkinglotid;
    }

    public void setParkinglotid(Integer parkinglotid) {
        this.parkinglotid = parkinglotid;
    }

}
