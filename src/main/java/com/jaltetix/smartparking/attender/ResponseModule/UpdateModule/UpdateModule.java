package com.jaltetix.smartparking.attender.ResponseModule.UpdateModule;

/**
 * Reply of Api.quickUpdate. No code reads it, so it declares no fields.
 */
public class UpdateModule {
}
