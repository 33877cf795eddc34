package com.jaltetix.smartparking.attender.ResponseModule.AddViolationModule;

import com.jaltetix.smartparking.attender.ResponseModule.SingleViolationModule.SingleViolationDataModel;

/**
 * A violation record: the same keys as SingleViolationDataModel.
 */
public class AddViolationDataModel extends SingleViolationDataModel {
}
