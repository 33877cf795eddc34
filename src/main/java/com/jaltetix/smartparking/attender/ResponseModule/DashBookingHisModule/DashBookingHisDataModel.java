package com.jaltetix.smartparking.attender.ResponseModule.DashBookingHisModule;

import com.jaltetix.smartparking.attender.ResponseModule.UnPaidVehicleModule.UnpaidVehicleDataModel;

/**
 * A booking record in DashBookingHisModel (Api.getDashBookingHis): the same keys as
 * UnpaidVehicleDataModel.
 */
public class DashBookingHisDataModel extends UnpaidVehicleDataModel {
}
