/*
 * Represents one element of the "attendeeslist" array held by
 * SupervisorWiseAttendeeWalletDataModel, decoded by Gson field by field through @SerializedName
 * keys. Each getter returns the stored field and each setter replaces it with no validation, so
 * the object only mirrors what the JSON carried. Fields whose key is absent stay null, including
 * the boxed Integer ones.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SupervisorWiseAttndeeWalletModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupervisorWiseAttendeeListModel {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("attender")
    @Expose
    private String attender;
    /**
     * firstname and lastname are kept separate, so a caller wanting a full name must join them and
     * handle either being null.
     */
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    /**
     * aid and supervisorAid are Integer, so an absent key yields null rather than 0, and unboxing
     * either into an int without a check throws NullPointerException.
     */
    @SerializedName("aid")
    @Expose
    private Integer aid;
    /**
     * walletamt is kept as a String, so any numeric use needs parsing by the caller; for example
     * Integer.parseInt("250") gives 250 but throws NumberFormatException on a blank or non-numeric
     * value.
     */
    @SerializedName("walletamt")
    @Expose
    private String walletamt;
    /**
     * The JSON key "trans_type" differs from the field name transType, as with supervisor_aid,
     * supervisor_name and requestuser_role, so the annotation, not the field name, decides which
     * key is read.
     */
    @SerializedName("trans_type")
    @Expose
    private String transType;
    @SerializedName("remark")
    @Expose
    private String remark;
    /**
     * approve and verify are stored as raw strings, and no method here interprets or restricts
     * their values.
     */
    @SerializedName("approve")
    @Expose
    private String approve;
    @SerializedName("verify")
    @Expose
    private String verify;
    /**
     * createDate and cdate come from two different keys and are stored separately, and nothing
     * here checks that they agree or parses either.
     */
    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("cdate")
    @Expose
    private String cdate;
    @SerializedName("supervisor")
    @Expose
    private String supervisor;
    @SerializedName("supervisor_aid")
    @Expose
    private Integer supervisorAid;
    @SerializedName("supervisor_name")
    @Expose
    private String supervisorName;
    @SerializedName("requestuser_role")
    @Expose
    private String requestuserRole;
    /**
     * requestverifyid and requestverifyby are independent fields, so setting one does not touch
     * the other.
     */
    @SerializedName("requestverifyid")
    @Expose
    private String requestverifyid;
    @SerializedName("requestverifyby")
    @Expose
    private String requestverifyby;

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

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public Integer getAid() {
        return aid;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }

    public String getWalletamt() {
        return walletamt;
    }

    public void setWalletamt(String walletamt) {
        this.walletamt = walletamt;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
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

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public String getRequestuserRole() {
        return requestuserRole;
    }

    public void setRequestuserRole(String requestuserRole) {
        this.requestuserRole = requestuserRole;
    }

    public String getRequestverifyid() {
        return requestverifyid;
    }

    public void setRequestverifyid(String requestverifyid) {
        this.requestverifyid = requestverifyid;
    }

    public String getRequestverifyby() {
        return requestverifyby;
    }

    public void setRequestverifyby(String requestverifyby) {
        this.requestverifyby = requestverifyby;
    }
}
