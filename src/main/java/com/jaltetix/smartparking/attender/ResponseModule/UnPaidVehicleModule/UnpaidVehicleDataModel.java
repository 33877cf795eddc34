/*
 * Holds one record from a JSON response as plain fields that Gson fills in and writes out, with
 * each JSON key fixed by @SerializedName rather than by the Java field name. Every field except
 * intamount is a String, so any value in the payload, including numbers, reaches callers as text.
 * The class does no parsing, validation or computation; getters and setters only read and replace
 * the stored values. Fields start as "" (or 0.0f) so that a key missing from the payload still
 * leaves a non-null value.
 */
package com.jaltetix.smartparking.attender.ResponseModule.UnPaidVehicleModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Java supplies a public no-argument one; Gson can call it, which
 * means the field initializers below run before Gson copies in whatever keys the JSON actually
 * contains.
 */
public class UnpaidVehicleDataModel {
    /**
     * The JSON key "_id" is bound to the field id here. Renaming the Java field does not affect
     * parsing, but changing this annotation string does: a payload whose "_id" no longer matches
     * is skipped, and id stays "".
     */
    @SerializedName("_id")
    @Expose
    private String id="";
    @SerializedName("invoice")
    @Expose
    private String invoice="";
    @SerializedName("vendor")
    @Expose
    private String vendor="";
    @SerializedName("type")
    @Expose
    private String type="";
    @SerializedName("name")
    @Expose
    private String name="";
    @SerializedName("email")
    @Expose
    private String email="";
    @SerializedName("userid")
    @Expose
    private String userid="";
    @SerializedName("attenderid")
    @Expose
    private String attenderid="";
    /**
     * The snake_case key vehicle_number maps to the camelCase field vehicleNumber. The same
     * pattern applies to mobile_number, vehicle_type, start_time, end_time, extra_time, exit_time
     * and exit_type, so search by the JSON key, not the field name, when matching a payload.
     */
    @SerializedName("vehicle_number")
    @Expose
    private String vehicleNumber="";
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber="";
    @SerializedName("address")
    @Expose
    private String address="";
    @SerializedName("vehicle_type")
    @Expose
    private String vehicleType="";
    @SerializedName("duration")
    @Expose
    private String duration="";
    @SerializedName("location")
    @Expose
    private String location="";
    @SerializedName("lotnumber")
    @Expose
    private String lotnumber="";
    @SerializedName("slotnumber")
    @Expose
    private String slotnumber="";
    /**
     * Coordinates are kept as text, so code that needs numbers must parse them itself. platitude
     * and plongitude further down are a separate pair with their own keys; they are not filled
     * from these two.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude="";
    @SerializedName("longitude")
    @Expose
    private String longitude="";
    @SerializedName("area")
    @Expose
    private String area="";
    @SerializedName("parkinglotid")
    @Expose
    private String parkinglotid="";
    /**
     * A JSON number here is still read into the String, because Gson's string adapter accepts
     * number literals as text. For example, "amount": 50 becomes "50" and "amount": 12.5 becomes
     * "12.5", and the text must be parsed again before any arithmetic.
     */
    @SerializedName("amount")
    @Expose
    private String amount="";
    @SerializedName("fine")
    @Expose
    private String fine="";
    /**
     * The four time fields hold whatever text the server sends, with no format checked here.
     * Comparing or ordering them needs a parse step elsewhere that expects the server's format.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime="";
    @SerializedName("end_time")
    @Expose
    private String endTime="";
    @SerializedName("extra_time")
    @Expose
    private String extraTime="";
    @SerializedName("exit_time")
    @Expose
    private String exitTime="";
    @SerializedName("payment")
    @Expose
    private String payment="";
    @SerializedName("prebooking")
    @Expose
    private String prebooking="";
    /**
     * Gson matches keys case-sensitively, so the capital P in "PreBookingalert" must stay as
     * written. A payload spelling it "preBookingalert" would leave this field at "".
     */
    @SerializedName("PreBookingalert")
    @Expose
    private String preBookingalert="";
    @SerializedName("extendalert")
    @Expose
    private String extendalert="";
    @SerializedName("bookingstartalert")
    @Expose
    private String bookingstartalert="";
    @SerializedName("atteextendalert")
    @Expose
    private String atteextendalert="";
    @SerializedName("atteclosealert")
    @Expose
    private String atteclosealert="";
    @SerializedName("parentinvoice")
    @Expose
    private String parentinvoice="";
    @SerializedName("extend")
    @Expose
    private String extend="";
    @SerializedName("status")
    @Expose
    private String status="";
    @SerializedName("exit_type")
    @Expose
    private String exitType="";
    @SerializedName("seen")
    @Expose
    private String seen="";
    @SerializedName("confirmStatus")
    @Expose
    private String confirmStatus="";
    @SerializedName("confirmBy")
    @Expose
    private String confirmBy="";
    @SerializedName("vehicleArrived")
    @Expose
    private String vehicleArrived="";
    @SerializedName("proof")
    @Expose
    private String proof="";
    @SerializedName("platitude")
    @Expose
    private String platitude="";
    @SerializedName("plongitude")
    @Expose
    private String plongitude="";
    @SerializedName("paymentprovider")
    @Expose
    private String paymentprovider="";
    @SerializedName("transactionid")
    @Expose
    private String transactionid="";
    @SerializedName("attenderconfirmid")
    @Expose
    private String attenderconfirmid="";
    @SerializedName("attendeename")
    @Expose
    private String attendeename="";
    @SerializedName("temptype")
    @Expose
    private String temptype="";
    @SerializedName("paymentstatus")
    @Expose
    private String paymentstatus="";
    @SerializedName("modifiedpaystatus")
    @Expose
    private String modifiedpaystatus="";
    /**
     * This is the only non-String field, and it is boxed. A JSON number such as 20 becomes 20.0f.
     * An absent key keeps 0.0f, but "intamount": null stores null, and unboxing that value into a
     * float would throw NullPointerException.
     */
    @SerializedName("intamount")
    @Expose
    private Float intamount= 0.0f;
    @SerializedName("mlcptoken")
    @Expose
    private String mlcptoken="";
    @SerializedName("bookinglottype")
    @Expose
    private String bookinglottype="";
    @SerializedName("isupdatetime")
    @Expose
    private String isupdatetime="";
    @SerializedName("bookingoption")
    @Expose
    private String bookingoption="";
    @SerializedName("parkinglottype")
    @Expose
    private String parkinglottype="";
    @SerializedName("ourbooking")
    @Expose
    private String ourbooking="";
    /**
     * Unlike the snake_case keys above, createDate and confirmStatus use camelCase keys that match
     * their field names exactly.
     */
    @SerializedName("createDate")
    @Expose
    private String createDate="";
    /**
     * This is the last field Gson binds. Any new key added to the payload needs its own annotated
     * field; unknown keys are ignored on read.
     */
    @SerializedName("payorderid")
    @Expose
    private String payorderid="";

    /**
     * Each getter returns the stored reference unchanged. Because Strings are immutable, callers
     * cannot change this object through the returned value, only through the setters.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters accept any value, including null, which replaces the "" default. If Gson later
     * serializes the object with default settings, null fields are left out of the JSON entirely.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAttenderid() {
        return attenderid;
    }

    public void setAttenderid(String attenderid) {
        this.attenderid = attenderid;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLotnumber() {
        return lotnumber;
    }

    public void setLotnumber(String lotnumber) {
        this.lotnumber = lotnumber;
    }

    public String getSlotnumber() {
        return slotnumber;
    }

    public void setSlotnumber(String slotnumber) {
        this.slotnumber = slotnumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getParkinglotid() {
        return parkinglotid;
    }

    public void setParkinglotid(String parkinglotid) {
        this.parkinglotid = parkinglotid;
    }

    /**
     * The amount is returned as the raw text received, for example "50". Turning it into a number
     * is the caller's job, and empty text ("" when the key was absent) will not parse as a number.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The fine is text, handled the same way as getAmount; "" means the key was missing or was set
     * empty, not a zero value.
     */
    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExtraTime() {
        return extraTime;
    }

    public void setExtraTime(String extraTime) {
        this.extraTime = extraTime;
    }

    public String getExitTime() {
        return exitTime;
    }

    public void setExitTime(String exitTime) {
        this.exitTime = exitTime;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPrebooking() {
        return prebooking;
    }

    public void setPrebooking(String prebooking) {
        this.prebooking = prebooking;
    }

    public String getPreBookingalert() {
        return preBookingalert;
    }

    public void setPreBookingalert(String preBookingalert) {
        this.preBookingalert = preBookingalert;
    }

    public String getExtendalert() {
        return extendalert;
    }

    public void setExtendalert(String extendalert) {
        this.extendalert = extendalert;
    }

    public String getBookingstartalert() {
        return bookingstartalert;
    }

    public void setBookingstartalert(String bookingstartalert) {
        this.bookingstartalert = bookingstartalert;
    }

    public String getAtteextendalert() {
        return atteextendalert;
    }

    public void setAtteextendalert(String atteextendalert) {
        this.atteextendalert = atteextendalert;
    }

    public String getAtteclosealert() {
        return atteclosealert;
    }

    public void setAtteclosealert(String atteclosealert) {
        this.atteclosealert = atteclosealert;
    }

    public String getParentinvoice() {
        return parentinvoice;
    }

    public void setParentinvoice(String parentinvoice) {
        this.parentinvoice = parentinvoice;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExitType() {
        return exitType;
    }

    public void setExitType(String exitType) {
        this.exitType = exitType;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getConfirmBy() {
        return confirmBy;
    }

    public void setConfirmBy(String confirmBy) {
        this.confirmBy = confirmBy;
    }

    public String getVehicleArrived() {
        return vehicleArrived;
    }

    public void setVehicleArrived(String vehicleArrived) {
        this.vehicleArrived = vehicleArrived;
    }

    public String getProof() {
        return proof;
    }

    public void setProof(String proof) {
        this.proof = proof;
    }

    public String getPlatitude() {
        return platitude;
    }

    public void setPlatitude(String platitude) {
        this.platitude = platitude;
    }

    public String getPlongitude() {
        return plongitude;
    }

    public void setPlongitude(String plongitude) {
        this.plongitude = plongitude;
    }

    public String getPaymentprovider() {
        return paymentprovider;
    }

    public void setPaymentprovider(String paymentprovider) {
        this.paymentprovider = paymentprovider;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public String getAttenderconfirmid() {
        return attenderconfirmid;
    }

    public void setAttenderconfirmid(String attenderconfirmid) {
        this.attenderconfirmid = attenderconfirmid;
    }

    public String getAttendeename() {
        return attendeename;
    }

    public void setAttendeename(String attendeename) {
        this.attendeename = attendeename;
    }

    public String getTemptype() {
        return temptype;
    }

    public void setTemptype(String temptype) {
        this.temptype = temptype;
    }

    public String getPaymentstatus() {
        return paymentstatus;
    }

    public void setPaymentstatus(String paymentstatus) {
        this.paymentstatus = paymentstatus;
    }

    public String getModifiedpaystatus() {
        return modifiedpaystatus;
    }

    public void setModifiedpaystatus(String modifiedpaystatus) {
        this.modifiedpaystatus = modifiedpaystatus;
    }

    /**
     * This getter can return null after a JSON null or a call to setIntamount(null). Callers that
     * do arithmetic should check for null before unboxing.
     */
    public Float getIntamount() {
        return intamount;
    }

    /**
     * No range or null check is made; a negative or null value is stored as given.
     */
    public void setIntamount(Float intamount) {
        this.intamount = intamount;
    }

    public String getMlcptoken() {
        return mlcptoken;
    }

    public void setMlcptoken(String mlcptoken) {
        this.mlcptoken = mlcptoken;
    }

    public String getBookinglottype() {
        return bookinglottype;
    }

    public void setBookinglottype(String bookinglottype) {
        this.bookinglottype = bookinglottype;
    }

    public String getIsupdatetime() {
        return isupdatetime;
    }

    public void setIsupdatetime(String isupdatetime) {
        this.isupdatetime = isupdatetime;
    }

    public String getBookingoption() {
        return bookingoption;
    }

    public void setBookingoption(String bookingoption) {
        this.bookingoption = bookingoption;
    }

    public String getParkinglottype() {
        return parkinglottype;
    }

    public void setParkinglottype(String parkinglottype) {
        this.parkinglottype = parkinglottype;
    }

    public String getOurbooking() {
        return ourbooking;
    }

    public void setOurbooking(String ourbooking) {
        this.ourbooking = ourbooking;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * The value is returned exactly as received under "payorderid"; it is "" if the key was
     * absent.
     */
    public String getPayorderid() {
        return payorderid;
    }

    /**
     * This stores the value as given. Serializing afterwards writes it back under the "payorderid"
     * key, not under the field name.
     */
    public void setPayorderid(String payorderid) {
        this.payorderid = payorderid;
    }
}
