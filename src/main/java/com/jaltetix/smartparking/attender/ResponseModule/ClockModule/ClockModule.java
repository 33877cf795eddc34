package com.jaltetix.smartparking.attender.ResponseModule.ClockModule;

/**
 * Reply of Api.clockpass. No code reads it, so it declares no fields.
 */
public class ClockModule {
}
