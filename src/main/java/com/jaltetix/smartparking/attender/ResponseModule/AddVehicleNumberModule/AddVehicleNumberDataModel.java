/*
 * Holds one vehicle row that Gson reads from a reply; CheckVehicleNumDataModel extends it, so
 * these two keys also appear in every vehicle search row.
 */
package com.jaltetix.smartparking.attender.ResponseModule.AddVehicleNumberModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A registered customer vehicle: its type and that type's token.
 */
public class AddVehicleNumberDataModel {

    @SerializedName("vehicle_type")
    @Expose
    private String vehicleType;

    /**
     * Read from the key vehicletype_token; the field is null when the reply omits that key.
     */
    @SerializedName("vehicletype_token")
    @Expose
    private String vehicletypeToken;

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicletypeToken() {
        return vehicletypeToken;
    }
}
