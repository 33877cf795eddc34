/*
 * Gson copies eleven keys of one attendee entry into private fields, which are read back through
 * getters only; absent keys leave their field null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SupervisorAttendeeModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An attendee of the supervisor. walletamt, otheramt and aid are numbers (the adapter adds them
 * and passes aid as an int); the flags are "1"/"0" text.
 */
public class SupervisorAttendeeDataModel {

    /**
     * The JSON key is "_id"; the field and getter drop the underscore.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("lastname")
    @Expose
    private String lastname;

    @SerializedName("login")
    @Expose
    private String login;

    /**
     * Integer, so a missing amount reads as null, not 0.
     */
    @SerializedName("walletamt")
    @Expose
    private Integer walletamt;

    @SerializedName("otheramt")
    @Expose
    private Integer otheramt;

    /**
     * Unlike walletamt and otheramt, this amount is text, and its key is spelled avilableamt; the
     * field may be renamed only while the annotation keeps that spelling.
     */
    @SerializedName("avilableamt")
    @Expose
    private String avilableamt;

    /**
     * status, deleted and approve keep the server's text as is; nothing here turns them into
     * booleans.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("deleted")
    @Expose
    private String deleted;

    @SerializedName("approve")
    @Expose
    private String approve;

    /**
     * Boxed like the amounts; null when the key is absent.
     */
    @SerializedName("aid")
    @Expose
    private Integer aid;

    public String getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getLogin() {
        return login;
    }

    public Integer getWalletamt() {
        return walletamt;
    }

    public Integer getOtheramt() {
        return otheramt;
    }

    public String getAvilableamt() {
        return avilableamt;
    }

    public String getStatus() {
        return status;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getApprove() {
        return approve;
    }

    public Integer getAid() {
        return aid;
    }
}
