package com.jaltetix.smartparking.attender;

/**
 * Class to trigger Android Studio to generate binding classes.
 */
public class DataBindingTriggerClass {}
