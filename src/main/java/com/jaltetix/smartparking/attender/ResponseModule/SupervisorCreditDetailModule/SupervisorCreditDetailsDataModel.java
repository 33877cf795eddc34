/*
 * Carries one decoded JSON record about a supervisor credit and its collection, every field a
 * String mapped by @SerializedName, with getters and setters that store and return values
 * unchanged. Nothing here parses the amounts or dates, so any arithmetic or date handling is left
 * to the caller.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SupervisorCreditDetailModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupervisorCreditDetailsDataModel {
    /**
     * The "_id" key fills id, so the annotation and the field must be kept in step when either is
     * renamed.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("supervisor")
    @Expose
    private String supervisor;
    /**
     * creditamt and receiveamt arrive as strings, so a value such as "500" must be parsed before
     * it can be summed, and an absent key reaches callers as null.
     */
    @SerializedName("creditamt")
    @Expose
    private String creditamt;
    @SerializedName("cdate")
    @Expose
    private String cdate;
    /**
     * collectstatus, collectuserid, collectuserby and collectdate are independent strings, and no
     * method here keeps them consistent with each other.
     */
    @SerializedName("collectstatus")
    @Expose
    private String collectstatus;
    @SerializedName("collectuserid")
    @Expose
    private String collectuserid;
    @SerializedName("collectuserby")
    @Expose
    private String collectuserby;
    @SerializedName("collectdate")
    @Expose
    private String collectdate;
    @SerializedName("receiveamt")
    @Expose
    private String receiveamt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getCreditamt() {
        return creditamt;
    }

    public void setCreditamt(String creditamt) {
        this.creditamt = creditamt;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getCollectstatus() {
        return collectstatus;
    }

    public void setCollectstatus(String collectstatus) {
        this.collectstatus = collectstatus;
    }

    public String getCollectuserid() {
        return collectuserid;
    }

    public void setCollectuserid(String collectuserid) {
        this.collectuserid = collectuserid;
    }

    public String getCollectuserby() {
        return collectuserby;
    }

    public void setCollectuserby(String collectuserby) {
        this.collectuserby = collectuserby;
    }

    public String getCollectdate() {
        return collectdate;
    }

    public void setCollectdate(String collectdate) {
        this.collectdate = collectdate;
    }

    public String getReceiveamt() {
        return receiveamt;
    }

    public void setReceiveamt(String receiveamt) {
        this.receiveamt = receiveamt;
    }
}
