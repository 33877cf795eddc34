package com.jaltetix.smartparking.attender.ResponseModule.VehicleModule;

/**
 * Only declared as the type of an unused list; no code reads a member.
 */
public class Datum {
}
