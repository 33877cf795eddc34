package com.jaltetix.smartparking.attender.ResponseModule.UpdateBookingPendingModel;

/**
 * Reply of Api.updateBookingPendingStatus. No code reads it, so it declares no fields.
 */
public class UpdateBookingPendingStatusModel {
}
