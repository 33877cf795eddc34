package com.jaltetix.smartparking.attender.modules;

/**
 * What a booking's QR code holds, as Gson JSON: {"invoice": ...}.
 */
public class QrData {

    private String invoice;

    public QrData(String invoice) {
        this.invoice = invoice;
    }

    public String getInvoice() {
        return invoice;
    }
}
