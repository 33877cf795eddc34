// Stand-in for the Mosambee card terminal SDK (a device SDK no registry serves): the result of a
// card transaction, a Bharat-QR generation or a Bharat-QR status check.
package com.mosambee.lib;

public class ResultData {

    private final boolean result;
    private final String reason;
    private final String transactionId;
    private final String amount;
    private final String transactionData;

    public ResultData(boolean result, String reason, String transactionId, String amount, String transactionData) {
        this.result = result;
        this.reason = reason;
        this.transactionId = transactionId;
        this.amount = amount;
        this.transactionData = transactionData;
    }

    public boolean getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransactionData() {
        return transactionData;
    }
}
