package com.jaltetix.smartparking.attender.modules;

/**
 * A slot number in a slot spinner.
 */
public class SpinSlotModel {

    private String slot_num;

    public SpinSlotModel(String slot_num) {
        this.slot_num = slot_num;
    }

    public String getSlot_num() {
        return slot_num;
    }
}
