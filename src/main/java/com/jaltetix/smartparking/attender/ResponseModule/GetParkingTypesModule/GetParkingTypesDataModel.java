/*
 * One row of the parking-types list: Gson reads only its name key and drops the rest.
 */
package com.jaltetix.smartparking.attender.ResponseModule.GetParkingTypesModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetParkingTypesDataModel {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
