package com.jaltetix.smartparking.attender.ResponseModule.DashTempModule;

import com.jaltetix.smartparking.attender.ResponseModule.DashVehicleStatusModule.DashVehicleStatusDataModel;

/**
 * A dashboard count: the same keys as DashVehicleStatusDataModel.
 */
public class DashTempDateModel extends DashVehicleStatusDataModel {
}
