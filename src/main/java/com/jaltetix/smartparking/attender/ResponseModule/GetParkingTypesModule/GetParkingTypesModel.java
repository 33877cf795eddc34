/*
 * Gson fills status and the list of GetParkingTypesDataModel rows, each holding one type's name;
 * the reply has no message field.
 */
package com.jaltetix.smartparking.attender.ResponseModule.GetParkingTypesModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Api.getParkingTypes: the violation (parking) types.
 */
public class GetParkingTypesModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("data")
    @Expose
    private List<GetParkingTypesDataModel> data;

    public Integer getStatus() {
        return status;
    }

    /**
     * Null when the data key is absent.
     */
    public List<GetParkingTypesDataModel> getData() {
        return data;
    }
}
