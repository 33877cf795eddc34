/*
 * Adds no fields to UnpaidVehicleDataModel. It supplies a no-argument constructor for Gson and a
 * 50-argument one that copies each value through the inherited setters, so a stored booking and a
 * parsed one end up as the same type.
 */
package com.jaltetix.smartparking.attender.ResponseModule.RegistorModule;

import com.jaltetix.smartparking.attender.ResponseModule.UnPaidVehicleModule.UnpaidVehicleDataModel;

/**
 * A booking record: the 50 booking keys of UnpaidVehicleDataModel, whose fields and getters it
 * inherits.
 */
public class RegisterDataModule extends UnpaidVehicleDataModel {

    /**
     * Gson uses this one, so the "" defaults of UnpaidVehicleDataModel hold for absent keys.
     */
    public RegisterDataModule() {
    }

    /**
     * Rebuilds a stored booking (RegistorSharedPreManager.getRegister), in this argument order.
     */
    public RegisterDataModule(String id, String invoice, String vendor, String type, String name,
            String email, String userid, String attenderid, String vehicleNumber,
            String mobileNumber, String address, String vehicleType, String duration,
            String location, String lotnumber, String slotnumber, String latitude,
            String longitude, String area, String parkinglotid, String amount, String fine,
            String startTime, String endTime, String extraTime, String exitTime, String payment,
            String prebooking, String preBookingalert, String extendalert,
            String bookingstartalert, String atteextendalert, String parentinvoice, String extend,
            String status, String exitType, String seen, String confirmStatus, String confirmBy,
            String vehicleArrived, String platitude, String plongitude, String paymentprovider,
            String transactionid, String attenderconfirmid, String attendeename, String temptype,
            String mlcptoken, String bookinglottype, String createDate) {
        // Every parameter is a String, so the compiler cannot catch two swapped arguments; the
        // caller's argument order must match this parameter list position for position.
        setId(id);
        setInvoice(invoice);
        setVendor(vendor);
        setType(type);
        setName(name);
        setEmail(email);
        setUserid(userid);
        setAttenderid(attenderid);
        setVehicleNumber(vehicleNumber);
        setMobileNumber(mobileNumber);
        setAddress(address);
        setVehicleType(vehicleType);
        setDuration(duration);
        setLocation(location);
        setLotnumber(lotnumber);
        setSlotnumber(slotnumber);
        // latitude and longitude here are separate from platitude and plongitude, which are set
        // further down; each pair keeps its own position.
        setLatitude(latitude);
        setLongitude(longitude);
        setArea(area);
        setParkinglotid(parkinglotid);
        setAmount(amount);
        setFine(fine);
        // startTime, endTime, extraTime and exitTime are copied as given text; nothing here parses
        // them or checks their order.
        setStartTime(startTime);
        setEndTime(endTime);
        setExtraTime(extraTime);
        setExitTime(exitTime);
        setPayment(payment);
        setPrebooking(prebooking);
        setPreBookingalert(preBookingalert);
        setExtendalert(extendalert);
        setBookingstartalert(bookingstartalert);
        setAtteextendalert(atteextendalert);
        setParentinvoice(parentinvoice);
        setExtend(extend);
        // This is the booking's own status text, distinct from the Integer status of the
        // RegisterModule reply that wraps these records.
        setStatus(status);
        setExitType(exitType);
        setSeen(seen);
        setConfirmStatus(confirmStatus);
        setConfirmBy(confirmBy);
        setVehicleArrived(vehicleArrived);
        // A second coordinate pair, set independently of latitude and longitude.
        setPlatitude(platitude);
        setPlongitude(plongitude);
        setPaymentprovider(paymentprovider);
        setTransactionid(transactionid);
        setAttenderconfirmid(attenderconfirmid);
        setAttendeename(attendeename);
        setTemptype(temptype);
        setMlcptoken(mlcptoken);
        setBookinglottype(bookinglottype);
        // createDate is the last parameter and the last value set; adding a field means extending
        // the parameter list, this block and the caller together.
        setCreateDate(createDate);
    }
}
