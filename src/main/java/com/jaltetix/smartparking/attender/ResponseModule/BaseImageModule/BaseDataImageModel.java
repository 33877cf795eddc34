package com.jaltetix.smartparking.attender.ResponseModule.BaseImageModule;

import com.jaltetix.smartparking.attender.ResponseModule.UnPaidVehicleModule.UnpaidVehicleDataModel;

/**
 * A booking record in BaseImageModel (Api.getBaseImage): the same keys as UnpaidVehicleDataModel.
 */
public class BaseDataImageModel extends UnpaidVehicleDataModel {
}
