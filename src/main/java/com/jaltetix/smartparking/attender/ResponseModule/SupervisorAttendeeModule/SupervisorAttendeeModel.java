/*
 * Gson fills only status and the data list of attendee entries. No message field is declared, and
 * an absent data key makes getData return null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.SupervisorAttendeeModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getSupervisorAttendee.
 */
public class SupervisorAttendeeModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<SupervisorAttendeeDataModel> data;

    public Integer getStatus() {
        return status;
    }

    public List<SupervisorAttendeeDataModel> getData() {
        return data;
    }
}
