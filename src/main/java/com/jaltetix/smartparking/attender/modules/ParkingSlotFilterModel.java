package com.jaltetix.smartparking.attender.modules;

/**
 * One slot filter of the parking screen: its label and its code.
 */
public class ParkingSlotFilterModel {

    private String filter;

    private String position;

    public ParkingSlotFilterModel(String filter, String position) {
        this.filter = filter;
        this.position = position;
    }

    public String getFilter() {
        return filter;
    }

    public String getPosition() {
        return position;
    }
}
