/*
 * One entry of the GetVehicleTypesModel list: Gson copies its vehicletype key into a single
 * read-only text field.
 */
package com.jaltetix.smartparking.attender.ResponseModule.VehicleTypesModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetVehicleTypesDataModel {

    @SerializedName("vehicletype")
    @Expose
    private String vehicletype;

    public String getVehicletype() {
        return vehicletype;
    }
}
