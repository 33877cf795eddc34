package com.jaltetix.smartparking.attender.ResponseModule.TransactionHisModule;

import com.jaltetix.smartparking.attender.ResponseModule.UnPaidVehicleModule.UnpaidVehicleDataModel;

/**
 * A booking record in a TransactionHisModel page (Api.getTransactionHistory): the same keys as
 * UnpaidVehicleDataModel.
 */
public class TransationDocModel extends UnpaidVehicleDataModel {
}
