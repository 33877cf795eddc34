/*
 * Holds one wallet history entry as Gson maps it from a JSON object: the attender, the amount and
 * transaction type, approval and verification values, dates, and supervisor and request details.
 * Each field is bound to its JSON key by SerializedName, which lets snake_case keys such as
 * trans_type fill camelCase fields. Values are read and changed only through plain getters and
 * setters that do no checking.
 */
package com.jaltetix.smartparking.attender.ResponseModule.WalletHistoryModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletHisDataModel {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("attender")
    @Expose
    private String attender;

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("lastname")
    @Expose
    private String lastname;

    /**
     * Integer rather than int, so a missing aid key leaves null instead of zero; callers that
     * unbox it must check for null first.
     */
    @SerializedName("aid")
    @Expose
    private Integer aid;

    /**
     * The amount is text; a JSON number is stored as its digits, and any sum or comparison needs
     * parsing at the use site.
     */
    @SerializedName("walletamt")
    @Expose
    private String walletamt;

    /**
     * The JSON key is trans_type; SerializedName, not the field name transType, is what binds it.
     */
    @SerializedName("trans_type")
    @Expose
    private String transType;

    @SerializedName("remark")
    @Expose
    private String remark;

    @SerializedName("approve")
    @Expose
    private String approve;

    @SerializedName("verify")
    @Expose
    private String verify;

    /**
     * Two date keys, createDate and cdate, are mapped independently and neither is derived from
     * the other; both stay unparsed strings.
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

    /**
     * Like aid, a boxed Integer; Gson's integer reading accepts a JSON number or a numeric string
     * and throws JsonSyntaxException on other text, failing the whole parse.
     */
    @SerializedName("supervisor_aid")
    @Expose
    private Integer supervisorAid;

    @SerializedName("supervisor_name")
    @Expose
    private String supervisorName;

    @SerializedName("requestuser_role")
    @Expose
    private String requestuserRole;

    @SerializedName("requestverifyid")
    @Expose
    private String requestverifyid;

    @SerializedName("requestverifyby")
    @Expose
    private String requestverifyby;

    /**
     * Accessors only pass references in and out; none trims, validates or converts, so a getter
     * returns null for any key the response omitted.
     */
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
