package com.jaltetix.smartparking.attender.modules;

/**
 * A date in the wallet-history spinner.
 */
public class WalletHisSpinnerModel {

    private String date;

    public String getDate() {
        return date;
    }
}
