/*
 * Holds one violation record that Gson fills from a JSON object, taking each of its 21 String
 * fields from the key named in its @SerializedName. Gson writes the private fields by reflection,
 * so the setters play no part in parsing and only let other code change a record afterwards. Every
 * field is text: a JSON number or boolean is stored as its string form, and a missing key leaves
 * the field null. Several values that look numeric or temporal, such as fine, starttime and
 * endtime, therefore need parsing by the caller.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SingleViolationModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleViolationDataModel {

    /**
     * Two identifiers arrive under separate keys, "_id" and "violaionid"; they are stored
     * independently and nothing here keeps them in step.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * The annotation must match the JSON key exactly as spelled; changing the field or getter name
     * is possible, but changing this string stops the value from being read.
     */
    @SerializedName("violaionid")
    @Expose
    private String violaionid;
    @SerializedName("attenderid")
    @Expose
    private String attenderid;
    @SerializedName("customername")
    @Expose
    private String customername;
    @SerializedName("vehiclenumber")
    @Expose
    private String vehiclenumber;
    /**
     * vehicletype and vtype come from different keys and are never reconciled here, so a change to
     * one leaves the other as it was.
     */
    @SerializedName("vehicletype")
    @Expose
    private String vehicletype;
    @SerializedName("parkingtype")
    @Expose
    private String parkingtype;
    /**
     * Mobile and email are stored as received, with no format check, and may be null.
     */
    @SerializedName("customermobile")
    @Expose
    private String customermobile;
    @SerializedName("customeremail")
    @Expose
    private String customeremail;
    @SerializedName("parkinglot")
    @Expose
    private String parkinglot;
    @SerializedName("slotnumber")
    @Expose
    private String slotnumber;
    /**
     * As with "violaionid", this key is matched character for character, so the annotation string
     * must stay as it is.
     */
    @SerializedName("waringstatus")
    @Expose
    private String waringstatus;
    /**
     * fine is text, so any arithmetic on it needs parsing, and a null or non-numeric value must be
     * handled by the caller.
     */
    @SerializedName("fine")
    @Expose
    private String fine;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * status and currentstatus are separate keys with separate fields; setting one does not update
     * the other.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * starttime and endtime are kept as the raw JSON strings; no date parsing or ordering check is
     * done here.
     */
    @SerializedName("starttime")
    @Expose
    private String starttime;
    @SerializedName("endtime")
    @Expose
    private String endtime;
    @SerializedName("vtype")
    @Expose
    private String vtype;
    /**
     * invoice is stored as plain text like the other fields and is null when the key is absent.
     */
    @SerializedName("invoice")
    @Expose
    private String invoice;
    @SerializedName("currentstatus")
    @Expose
    private String currentstatus;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getViolaionid() {
        return violaionid;
    }

    public void setViolaionid(String violaionid) {
        this.violaionid = violaionid;
    }

    public String getAttenderid() {
        return attenderid;
    }

    public void setAttenderid(String attenderid) {
        this.attenderid = attenderid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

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

    public String getParkingtype() {
        return parkingtype;
    }

    public void setParkingtype(String parkingtype) {
        this.parkingtype = parkingtype;
    }

    public String getCustomermobile() {
        return customermobile;
    }

    public void setCustomermobile(String customermobile) {
        this.customermobile = customermobile;
    }

    public String getCustomeremail() {
        return customeremail;
    }

    public void setCustomeremail(String customeremail) {
        this.customeremail = customeremail;
    }

    public String getParkinglot() {
        return parkinglot;
    }

    public void setParkinglot(String parkinglot) {
        this.parkinglot = parkinglot;
    }

    public String getSlotnumber() {
        return slotnumber;
    }

    public void setSlotnumber(String slotnumber) {
        this.slotnumber = slotnumber;
    }

    public String getWaringstatus() {
        return waringstatus;
    }

    public void setWaringstatus(String waringstatus) {
        this.waringstatus = waringstatus;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getCurrentstatus() {
        return currentstatus;
    }

    public void setCurrentstatus(String currentstatus) {
        this.currentstatus = currentstatus;
    }

}
