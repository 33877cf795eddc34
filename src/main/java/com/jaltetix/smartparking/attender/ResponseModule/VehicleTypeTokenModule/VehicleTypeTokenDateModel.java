/*
 * Gson fills two text fields from one entry; the annotation maps the snake_case key
 * vehicletype_token onto the camelCase field vehicletypeToken.
 */
package com.jaltetix.smartparking.attender.ResponseModule.VehicleTypeTokenModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vehicle type name and its token.
 */
public class VehicleTypeTokenDateModel {

    @SerializedName("vehicletype")
    @Expose
    private String vehicletype;

    /**
     * Keep the annotation key if the field is renamed.
     */
    @SerializedName("vehicletype_token")
    @Expose
    private String vehicletypeToken;

    public String getVehicletype() {
        return vehicletype;
    }

    public String getVehicletypeToken() {
        return vehicletypeToken;
    }
}
