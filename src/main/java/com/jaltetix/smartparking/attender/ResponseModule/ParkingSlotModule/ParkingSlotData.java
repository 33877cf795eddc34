/*
 * Holds one parking slot record that Gson fills from a JSON object, taking each field from the key
 * named in its @SerializedName. Every field is a String, and Gson's String adapter also accepts a
 * JSON number or boolean and stores its text, so a value such as 3 arrives as "3". Flags and
 * coordinates therefore need string comparison or parsing by the caller. Nothing is validated, and
 * a key absent from the JSON leaves its field null for the getter to return.
 */
package com.jaltetix.smartparking.attender.ResponseModule.ParkingSlotModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParkingSlotData {

    /**
     * The key "_id" differs from the field name, so only the annotation string decides which JSON
     * value lands here.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("parkinglot")
    @Expose
    private String parkinglot;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Unlike ParkingLotData, which maps "parkinglotid" to an Integer, this field keeps it as text,
     * so comparing a slot with a lot means converting one side first.
     */
    @SerializedName("parkinglotid")
    @Expose
    private String parkinglotid;
    @SerializedName("lotnumber")
    @Expose
    private String lotnumber;
    /**
     * parentslot and slotnumber are separate keys; setting one never changes the other.
     */
    @SerializedName("parentslot")
    @Expose
    private String parentslot;
    @SerializedName("slotnumber")
    @Expose
    private String slotnumber;
    /**
     * Two coordinate pairs are read from different keys, latitude/longitude and
     * svlatitude/svlongitude, and neither pair is derived from the other.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * available is text, not a boolean, so a check against it must compare strings and must allow
     * null when the key is missing.
     */
    @SerializedName("available")
    @Expose
    private String available;
    @SerializedName("vehicletype")
    @Expose
    private String vehicletype;
    @SerializedName("slottype")
    @Expose
    private String slottype;
    @SerializedName("update")
    @Expose
    private String update;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("slotimage")
    @Expose
    private String slotimage;
    /**
     * The JSON key uses an underscore while the field is camelCase; the annotation bridges the
     * two, so renaming the field does not break parsing.
     */
    @SerializedName("booked_vehicle")
    @Expose
    private String bookedVehicle;
    @SerializedName("svlatitude")
    @Expose
    private String svlatitude;
    @SerializedName("svlongitude")
    @Expose
    private String svlongitude;
    /**
     * Gson matches keys case-sensitively, so this key must arrive exactly as "blockStatus", in
     * camelCase unlike the other keys here.
     */
    @SerializedName("blockStatus")
    @Expose
    private String blockStatus;
    @SerializedName("expand")
    @Expose
    private String expand;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getParkinglotid() {
        return parkinglotid;
    }

    public void setParkinglotid(String parkinglotid) {
        this.parkinglotid = parkinglotid;
    }

    public String getLotnumber() {
        return lotnumber;
    }

    public void setLotnumber(String lotnumber) {
        this.lotnumber = lotnumber;
    }

    public String getParentslot() {
        return parentslot;
    }

    public void setParentslot(String parentslot) {
        this.parentslot = parentslot;
    }

    public String getSlotnumber() {
        return slotnumber;
    }

    public void setSlotnumber(String slotnumber) {
        this.slotnumber = slotnumber;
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

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSlotimage() {
        return slotimage;
    }

    public void setSlotimage(String slotimage) {
        this.slotimage = slotimage;
    }

    public String getBookedVehicle() {
        return bookedVehicle;
    }

    public void setBookedVehicle(String bookedVehicle) {
        this.bookedVehicle = bookedVehicle;
    }

    public String getSvlatitude() {
        return svlatitude;
    }

    public void setSvlatitude(String svlatitude) {
        this.svlatitude = svlatitude;
    }

    public String getSvlongitude() {
        return svlongitude;
    }

    public void setSvlongitude(String svlongitude) {
        this.svlongitude = svlongitude;
    }

    public String getBlockStatus() {
        return blockStatus;
    }

    public void setBlockStatus(String blockStatus) {
        this.blockStatus = blockStatus;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

}
