package com.jaltetix.smartparking.attender.ResponseModule.ServerTimeModule;

/**
 * Reply of Api.getCurrentTime. No code reads it, so it declares no fields.
 */
public class ServerTimeModel {
}
