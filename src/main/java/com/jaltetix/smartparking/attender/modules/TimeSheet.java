/*
 * Getters only; nothing here assigns the three text fields, so they stay null unless filled
 * reflectively.
 */
package com.jaltetix.smartparking.attender.modules;

/**
 * A time-sheet row.
 */
public class TimeSheet {

    private String checkin;

    private String checkout;

    private String hours;

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getHours() {
        return hours;
    }
}
