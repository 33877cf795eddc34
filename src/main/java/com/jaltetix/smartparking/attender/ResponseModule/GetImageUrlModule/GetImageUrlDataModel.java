/*
 * Holds five string values that Gson parses from JSON under the keys "profile", "slots",
 * "quickreg", "disslot" and "violation". The class only stores them and does no validation,
 * trimming or joining.
 */
package com.jaltetix.smartparking.attender.ResponseModule.GetImageUrlModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetImageUrlDataModel {
    /**
     * No field has an initial value, so a getter returns null whenever its key was absent from the
     * JSON; callers must check for null before using the result.
     */
    @Expose
    @SerializedName("profile")
    private String profile;
    @Expose
    @SerializedName("slots")
    private String slots;
    @Expose
    @SerializedName("quickreg")
    private String quickreg;
    @Expose
    @SerializedName("disslot")
    private String disslot;
    @Expose
    @SerializedName("violation")
    private String violation;

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getSlots() {
        return slots;
    }

    public void setSlots(String slots) {
        this.slots = slots;
    }

    public String getQuickreg() {
        return quickreg;
    }

    public void setQuickreg(String quickreg) {
        this.quickreg = quickreg;
    }

    public String getDisslot() {
        return disslot;
    }

    public void setDisslot(String disslot) {
        this.disslot = disslot;
    }

    public String getViolation() {
        return violation;
    }

    public void setViolation(String violation) {
        this.violation = violation;
    }
}
