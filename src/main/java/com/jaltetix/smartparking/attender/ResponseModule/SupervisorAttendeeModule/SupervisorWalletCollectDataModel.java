/*
 * Holds one record decoded from JSON by Gson, with each field bound to a JSON key through
 * @SerializedName, and getters and setters that read and write those fields without checks or
 * conversion.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SupervisorAttendeeModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupervisorWalletCollectDataModel {
    /**
     * The JSON key "_id" fills the Java field id, so renaming either side breaks the mapping
     * unless the annotation changes with it.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("attender")
    @Expose
    private String attender;
    @SerializedName("aid")
    @Expose
    private Integer aid;
    /**
     * The three amounts are boxed Integer, so a missing key leaves them null, and unboxing them
     * without a null check throws.
     */
    @SerializedName("loadamount")
    @Expose
    private Integer loadamount;
    @SerializedName("receiveamount")
    @Expose
    private Integer receiveamount;
    @SerializedName("balanceamount")
    @Expose
    private Integer balanceamount;
    /**
     * JSON keys match case-sensitively, so only "Date" with a capital letter fills this field, and
     * the value stays an unparsed string.
     */
    @SerializedName("Date")
    @Expose
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttender() {
        return attender;
    }

    public void setAttender(String attender) {
        this.attender = attender;
    }

    public Integer getAid() {
        return aid;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }

    public Integer getLoadamount() {
        return loadamount;
    }

    public void setLoadamount(Integer loadamount) {
        this.loadamount = loadamount;
    }

    public Integer getReceiveamount() {
        return receiveamount;
    }

    public void setReceiveamount(Integer receiveamount) {
        this.receiveamount = receiveamount;
    }

    public Integer getBalanceamount() {
        return balanceamount;
    }

    public void setBalanceamount(Integer balanceamount) {
        this.balanceamount = balanceamount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
