package com.jaltetix.smartparking.attender.ResponseModule.VehicleModule;

/**
 * Reply of Api.vehicleType. No code reads it, so it declares no fields.
 */
public class VehicleModule {
}
