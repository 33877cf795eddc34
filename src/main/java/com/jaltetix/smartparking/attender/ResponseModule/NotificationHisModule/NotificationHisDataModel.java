/*
 * Every field, including read and pushdatetime, stays a String as sent, so code that marks a row
 * read or sorts by time must compare or parse text.
 */
package com.jaltetix.smartparking.attender.ResponseModule.NotificationHisModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification sent to the attender; read is "0" while unread, pushdatetime is "date time".
 */
public class NotificationHisDataModel {

    /**
     * Read from the _id key.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("bookingid")
    @Expose
    private String bookingid;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("vehicle_number")
    @Expose
    private String vehicleNumber;

    @SerializedName("slotnumber")
    @Expose
    private String slotnumber;

    @SerializedName("lotname")
    @Expose
    private String lotname;

    /**
     * Compare as text, for example "0".equals(getRead()), which is false for null rather than
     * throwing.
     */
    @SerializedName("read")
    @Expose
    private String read;

    /**
     * Sorting these strings orders them by time only if both the date and time parts use a fixed,
     * zero-padded layout.
     */
    @SerializedName("pushdatetime")
    @Expose
    private String pushdatetime;

    public String getId() {
        return id;
    }

    public String getBookingid() {
        return bookingid;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getSlotnumber() {
        return slotnumber;
    }

    public String getLotname() {
        return lotname;
    }

    public String getRead() {
        return read;
    }

    public String getPushdatetime() {
        return pushdatetime;
    }
}
