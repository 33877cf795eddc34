/*
 * Extends AddVehicleNumberDataModel, so Gson fills vehicle_type and vehicletype_token in the
 * inherited fields as well as the owner and photo keys declared here.
 */
package com.jaltetix.smartparking.attender.ResponseModule.CheckVehicleNumModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltetix.smartparking.attender.ResponseModule.AddVehicleNumberModule.AddVehicleNumberDataModel;

/**
 * A registered customer vehicle with its owner and photo (Base64; "" or "0" when none).
 */
public class CheckVehicleNumDataModel extends AddVehicleNumberDataModel {

    @SerializedName("customer_name")
    @Expose
    private String customerName;

    @SerializedName("customer_mobile")
    @Expose
    private String customerMobile;

    @SerializedName("vehicle_image")
    @Expose
    private String vehicleImage;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    /**
     * Returns the Base64 text as sent; a reader must check for "" and "0" before decoding, since
     * neither is an image.
     */
    public String getVehicleImage() {
        return vehicleImage;
    }
}
