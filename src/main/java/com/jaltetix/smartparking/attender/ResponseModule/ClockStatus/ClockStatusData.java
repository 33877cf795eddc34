/*
 * The state arrives as text, so a check must compare strings, for example "2".equals(getLogin()),
 * which is false rather than throwing when login is null.
 */
package com.jaltetix.smartparking.attender.ResponseModule.ClockStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Clock state: login "2" with the open record (item) or "1" when clocked out.
 */
public class ClockStatusData {

    @SerializedName("login")
    @Expose
    private String login;

    @SerializedName("item")
    @Expose
    private String item;

    @SerializedName("start_timestamp")
    @Expose
    private String startTimestamp;

    public String getLogin() {
        return login;
    }

    public String getItem() {
        return item;
    }

    /**
     * Kept as the text sent; null when the key is absent.
     */
    public String getStartTimestamp() {
        return startTimestamp;
    }
}
