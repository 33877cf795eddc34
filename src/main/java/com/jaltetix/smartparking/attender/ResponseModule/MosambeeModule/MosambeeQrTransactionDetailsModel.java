/*
 * Flat Gson model of one transaction response. Each JSON key is bound by @SerializedName to a
 * String field of the same name, with a plain getter and setter. Every field starts as an empty
 * string, so when Gson builds the object through the implicit no-argument constructor, a key
 * missing from the JSON leaves "" rather than null. A JSON null, or a setter called with null,
 * still replaces that default. Nothing is parsed or validated, so amounts, coordinates, dates and
 * flags all stay raw text.
 */
package com.jaltetix.smartparking.attender.ResponseModule.MosambeeModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson calls the implicit public no-argument one, and that is what
 * runs the "" initialisers. If only a constructor with parameters were added, Gson would allocate
 * the object without running them, and absent keys would read as null.
 */
public class MosambeeQrTransactionDetailsModel {
    /**
     * Each Java field name equals its JSON key, so the annotation only keeps the wire name fixed
     * if a field is renamed. Changing a key string instead silently leaves that field at its
     * default.
     */
    @SerializedName("txnId")
    @Expose
    private String txnId = "";
    /**
     * date and time arrive as two separate strings with no format applied. Joining or parsing them
     * into a timestamp is left to the caller, and an absent key gives "" for either one.
     */
    @SerializedName("date")
    @Expose
    private String date = "";
    @SerializedName("approvalCode")
    @Expose
    private String approvalCode = "";
    @SerializedName("appVersion")
    @Expose
    private String appVersion = "";
    @SerializedName("businessName")
    @Expose
    private String businessName = "";
    @SerializedName("retrievalReferenceNumber")
    @Expose
    private String retrievalReferenceNumber = "";
    @SerializedName("deviceId")
    @Expose
    private String deviceId = "";
    @SerializedName("des3Key")
    @Expose
    private String des3Key = "";
    /**
     * responseCode here, and statusCode, result, transactionStatus and message further down, are
     * independent keys. The model derives none of them from another, so code that tests a
     * transaction's outcome must pick which field to read and must handle "" for the rest.
     */
    @SerializedName("responseCode")
    @Expose
    private String responseCode = "";
    @SerializedName("issuerCTI")
    @Expose
    private String issuerCTI = "";
    @SerializedName("nineF12")
    @Expose
    private String nineF12 = "";
    /**
     * merchantId and merchantCode further down are separate keys, kept independently, and neither
     * one fills the other.
     */
    @SerializedName("merchantId")
    @Expose
    private String merchantId = "";
    @SerializedName("nineF11")
    @Expose
    private String nineF11 = "";
    @SerializedName("appPreName")
    @Expose
    private String appPreName = "";
    @SerializedName("acquirerName")
    @Expose
    private String acquirerName = "";
    @SerializedName("batchNumber")
    @Expose
    private String batchNumber = "";
    /**
     * Coordinates are strings, so numeric use needs parsing. Double.parseDouble("12.97") gives
     * 12.97, but the "" default throws NumberFormatException, so a missing key must be checked
     * first.
     */
    @SerializedName("longitude")
    @Expose
    private String longitude = "";
    @SerializedName("ac")
    @Expose
    private String ac = "";
    @SerializedName("receivingInstitutionCode")
    @Expose
    private String receivingInstitutionCode = "";
    /**
     * transactionId is stored apart from txnId and tgTransactionID, and nothing copies one into
     * another. A response that fills only txnId leaves this field at "".
     */
    @SerializedName("transactionId")
    @Expose
    private String transactionId = "";
    @SerializedName("firstName")
    @Expose
    private String firstName = "";
    @SerializedName("tvr")
    @Expose
    private String tvr = "";
    @SerializedName("tipOption")
    @Expose
    private String tipOption = "";
    @SerializedName("tgTransactionID")
    @Expose
    private String tgTransactionID = "";
    /**
     * creditDebitCardType and cardType further down are separate keys; neither is derived from the
     * other.
     */
    @SerializedName("creditDebitCardType")
    @Expose
    private String creditDebitCardType = "";
    @SerializedName("billNumber")
    @Expose
    private String billNumber = "";
    @SerializedName("applicationId")
    @Expose
    private String applicationId = "";
    /**
     * cardNumber is kept exactly as the response sends it; this class applies no formatting or
     * length check.
     */
    @SerializedName("cardNumber")
    @Expose
    private String cardNumber = "";
    @SerializedName("statusCode")
    @Expose
    private String statusCode = "";
    @SerializedName("cid")
    @Expose
    private String cid = "";
    @SerializedName("latitude")
    @Expose
    private String latitude = "";
    @SerializedName("terminalId")
    @Expose
    private String terminalId = "";
    @SerializedName("tsi")
    @Expose
    private String tsi = "";
    @SerializedName("result")
    @Expose
    private String result = "";
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate = "";
    @SerializedName("appLabel")
    @Expose
    private String appLabel = "";
    @SerializedName("invoiceNumber")
    @Expose
    private String invoiceNumber = "";
    @SerializedName("currency")
    @Expose
    private String currency = "";
    /**
     * amount and tipAmount are text. new BigDecimal("10.50") gives 10.50, but new BigDecimal("")
     * throws NumberFormatException, so the "" default from an absent key must be handled before
     * any arithmetic.
     */
    @SerializedName("amount")
    @Expose
    private String amount = "";
    @SerializedName("address2")
    @Expose
    private String address2 = "";
    @SerializedName("tipAmount")
    @Expose
    private String tipAmount = "";
    @SerializedName("transactionStatus")
    @Expose
    private String transactionStatus = "";
    @SerializedName("cardHolderName")
    @Expose
    private String cardHolderName = "";
    @SerializedName("transactionMode")
    @Expose
    private String transactionMode = "";
    @SerializedName("address1")
    @Expose
    private String address1 = "";
    @SerializedName("cardType")
    @Expose
    private String cardType = "";
    @SerializedName("nineF06")
    @Expose
    private String nineF06 = "";
    @SerializedName("sessionId")
    @Expose
    private String sessionId = "";
    @SerializedName("message")
    @Expose
    private String message = "";
    @SerializedName("transactionType")
    @Expose
    private String transactionType = "";
    /**
     * isPinVerified is a String, not a boolean. Boolean.parseBoolean reads both "" and null as
     * false, and reads only "true" (in any letter case) as true.
     */
    @SerializedName("isPinVerified")
    @Expose
    private String isPinVerified = "";
    @SerializedName("stan")
    @Expose
    private String stan = "";
    @SerializedName("time")
    @Expose
    private String time = "";
    @SerializedName("merchantCode")
    @Expose
    private String merchantCode = "";
    @SerializedName("ref5")
    @Expose
    private String ref5 = "";
    /**
     * rrn is stored separately from retrievalReferenceNumber, and the two keys are never
     * reconciled here.
     */
    @SerializedName("rrn")
    @Expose
    private String rrn = "";
    @SerializedName("username")
    @Expose
    private String username = "";
    @SerializedName("encryptedId")
    @Expose
    private String encryptedId = "";

    /**
     * Getters return the stored String reference as it is. If neither a matching key nor a setter
     * call has supplied a value, the result is "" rather than null.
     */
    public String getTxnId() {
        return txnId;
    }

    /**
     * Setters store their argument unchanged, null included. Setting null here replaces the ""
     * default, so later getter calls return null.
     */
    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getRetrievalReferenceNumber() {
        return retrievalReferenceNumber;
    }

    public void setRetrievalReferenceNumber(String retrievalReferenceNumber) {
        this.retrievalReferenceNumber = retrievalReferenceNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDes3Key() {
        return des3Key;
    }

    public void setDes3Key(String des3Key) {
        this.des3Key = des3Key;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getIssuerCTI() {
        return issuerCTI;
    }

    public void setIssuerCTI(String issuerCTI) {
        this.issuerCTI = issuerCTI;
    }

    public String getNineF12() {
        return nineF12;
    }

    public void setNineF12(String nineF12) {
        this.nineF12 = nineF12;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getNineF11() {
        return nineF11;
    }

    public void setNineF11(String nineF11) {
        this.nineF11 = nineF11;
    }

    public String getAppPreName() {
        return appPreName;
    }

    public void setAppPreName(String appPreName) {
        this.appPreName = appPreName;
    }

    public String getAcquirerName() {
        return acquirerName;
    }

    public void setAcquirerName(String acquirerName) {
        this.acquirerName = acquirerName;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getReceivingInstitutionCode() {
        return receivingInstitutionCode;
    }

    public void setReceivingInstitutionCode(String receivingInstitutionCode) {
        this.receivingInstitutionCode = receivingInstitutionCode;
    }

    /**
     * Returns only the value bound to "transactionId"; it does not fall back to txnId or
     * tgTransactionID when this field is empty.
     */
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getTvr() {
        return tvr;
    }

    public void setTvr(String tvr) {
        this.tvr = tvr;
    }

    public String getTipOption() {
        return tipOption;
    }

    public void setTipOption(String tipOption) {
        this.tipOption = tipOption;
    }

    public String getTgTransactionID() {
        return tgTransactionID;
    }

    public void setTgTransactionID(String tgTransactionID) {
        this.tgTransactionID = tgTransactionID;
    }

    public String getCreditDebitCardType() {
        return creditDebitCardType;
    }

    public void setCreditDebitCardType(String creditDebitCardType) {
        this.creditDebitCardType = creditDebitCardType;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Returns raw text, so comparisons are string comparisons: "1".equals("01") is false, and
     * nothing here normalises numeric-looking codes.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTsi() {
        return tsi;
    }

    public void setTsi(String tsi) {
        this.tsi = tsi;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Returns the raw amount text. Joining two amounts with + concatenates them, so "10" + "5"
     * gives "105" rather than 15; each must be parsed first.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    /**
     * Returned verbatim with its letter case. String.equals compares case-sensitively, so "abc"
     * and "ABC" do not match.
     */
    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getTransactionMode() {
        return transactionMode;
    }

    public void setTransactionMode(String transactionMode) {
        this.transactionMode = transactionMode;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getNineF06() {
        return nineF06;
    }

    public void setNineF06(String nineF06) {
        this.nineF06 = nineF06;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * message is returned as received and is "" when the key was absent, so any text taken from
     * here for display can be blank.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getIsPinVerified() {
        return isPinVerified;
    }

    public void setIsPinVerified(String isPinVerified) {
        this.isPinVerified = isPinVerified;
    }

    public String getStan() {
        return stan;
    }

    public void setStan(String stan) {
        this.stan = stan;
    }

    /**
     * Returns the time text separately from getDate; this class attaches no timezone or format to
     * it.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getRef5() {
        return ref5;
    }

    public void setRef5(String ref5) {
        this.ref5 = ref5;
    }

    /**
     * Returns the "rrn" key only. getRetrievalReferenceNumber reads a different key, and either
     * one can be "" while the other is filled.
     */
    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * encryptedId is passed through as received; this class neither decrypts nor checks it.
     */
    public String getEncryptedId() {
        return encryptedId;
    }

    /**
     * Like the other setters, this one stores null as given. A new field added after this one
     * needs its own = "" initialiser to get the same default for absent keys.
     */
    public void setEncryptedId(String encryptedId) {
        this.encryptedId = encryptedId;
    }
}
