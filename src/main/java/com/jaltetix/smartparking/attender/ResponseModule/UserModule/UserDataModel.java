package com.jaltetix.smartparking.attender.ResponseModule.UserModule;

import com.jaltetix.smartparking.attender.ResponseModule.UnPaidVehicleModule.UnpaidVehicleDataModel;

/**
 * A booking record in UserModel (Api.booking_history and search_booking_history): the same keys as
 * UnpaidVehicleDataModel.
 */
public class UserDataModel extends UnpaidVehicleDataModel {
}
