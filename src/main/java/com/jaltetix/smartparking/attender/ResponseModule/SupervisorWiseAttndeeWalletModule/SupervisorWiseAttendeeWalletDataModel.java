/*
 * Models a JSON record that pairs supervisor credit and collection fields with a nested list of
 * SupervisorWiseAttendeeListModel entries, decoded by Gson through @SerializedName keys. Gson
 * fills attendeeslist by decoding each array element into that type. The accessors hand fields
 * back and forth without validation or conversion, so creditamt and creditamtint, and receiveamt
 * and receiveamtint, are filled from separate keys, and nothing here ties each pair together.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SupervisorWiseAttndeeWalletModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupervisorWiseAttendeeWalletDataModel {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("supervisor")
    @Expose
    private String supervisor;
    /**
     * supervisorAid is an Integer, so it is null when the "supervisor_aid" key is missing.
     */
    @SerializedName("supervisor_aid")
    @Expose
    private Integer supervisorAid;
    /**
     * creditamt is the String read from "creditamt", while creditamtint below comes from its own
     * key, so updating one through its setter leaves the other unchanged.
     */
    @SerializedName("creditamt")
    @Expose
    private String creditamt;
    /**
     * status, deleted and collectstatus are kept as raw strings, and no method here checks their
     * values.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("deleted")
    @Expose
    private String deleted;
    @SerializedName("cdate")
    @Expose
    private String cdate;
    @SerializedName("lastupdate")
    @Expose
    private String lastupdate;
    @SerializedName("createDate")
    @Expose
    private String createDate;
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
    /**
     * These Integer fields are null when their keys are absent, so a caller doing arithmetic on
     * them, such as creditamtint 500 minus receiveamtint 300 giving 200, must guard against null
     * first.
     */
    @SerializedName("creditamtint")
    @Expose
    private Integer creditamtint;
    @SerializedName("receiveamtint")
    @Expose
    private Integer receiveamtint;
    /**
     * Starts as null and stays null when the JSON has no "attendeeslist" key or gives it as null,
     * while an empty array yields an empty list, so callers iterating it must check for null.
     */
    @SerializedName("attendeeslist")
    @Expose
    private List<SupervisorWiseAttendeeListModel> attendeeslist = null;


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

    public Integer getSupervisorAid() {
        return supervisorAid;
    }

    public void setSupervisorAid(Integer supervisorAid) {
        this.supervisorAid = supervisorAid;
    }

    public String getCreditamt() {
        return creditamt;
    }

    public void setCreditamt(String creditamt) {
        this.creditamt = creditamt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public Integer getCreditamtint() {
        return creditamtint;
    }

    public void setCreditamtint(Integer creditamtint) {
        this.creditamtint = creditamtint;
    }

    public Integer getReceiveamtint() {
        return receiveamtint;
    }

    public void setReceiveamtint(Integer receiveamtint) {
        this.receiveamtint = receiveamtint;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it also change the list
     * held by this object.
     */
    public List<SupervisorWiseAttendeeListModel> getAttendeeslist() {
        return attendeeslist;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through this object, and passing null clears it.
     */
    public void setAttendeeslist(List<SupervisorWiseAttendeeListModel> attendeeslist) {
        this.attendeeslist = attendeeslist;
    }
}
