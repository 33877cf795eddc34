package com.jaltetix.smartparking.attender.modules;

/**
 * A vehicle type of the chosen lot and its price per hour.
 */
public class VehicleTypeModel {

    private String vehicle_type;

    private int price;

    public VehicleTypeModel(String vehicle_type, int price) {
        this.vehicle_type = vehicle_type;
        this.price = price;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public int getPrice() {
        return price;
    }
}
