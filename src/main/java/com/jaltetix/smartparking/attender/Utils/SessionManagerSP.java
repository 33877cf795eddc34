/*
 * Stores session and form state as strings in one SharedPreferences file, each under a fixed key,
 * with a setter that commits at once and a getter that falls back to an empty string. Every
 * instance opens the same named file, so a value set through one instance is read back by any
 * other.
 */
package com.jaltetix.smartparking.attender.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManagerSP {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared preferences mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "StaffSP";

    public SessionManagerSP(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is kept for the object's lifetime; because each setter commits right after
        // its put, no edit is left pending between calls.
        editor = pref.edit();
    }

    public void setSelectedDate(String date) {
        editor.putString("selecteddate",date);
        // commit writes synchronously on the calling thread, including the UI thread, and its
        // boolean result is not checked here.
        editor.commit();
    }

    public String getSelectedDate() {
        // Returns an empty string, not null, when the key was never set or after clearall, so
        // callers test for emptiness.
        return pref.getString("selecteddate", "");
    }

    public void setlogin(String user_session) {
        // The login string is stored as passed; this class does not interpret or validate it.
        editor.putString("login",user_session);
        editor.commit();
    }

    public String getlogin() {
        // An empty result means no login value has been stored since install or since the last
        // clearall.
        return pref.getString("login", "");
    }

    public void setPassCode(String passcode) {
        editor.putString("passcode",passcode);
        editor.commit();
    }

    public String getPassCode() {

        return pref.getString("passcode", "");
    }

    public void setAppVersion(String app_version) {
        editor.putString("appversion",app_version);
        editor.commit();
    }

    public String getAppVersion() {

        return pref.getString("appversion", "");
    }

    public void setClockIn(String clock_in) {
        // Clock-in, clock-in ID, timestamp and clock-out are four separate keys; setting one
        // leaves the others unchanged.
        editor.putString("ClockIn",clock_in);
        editor.commit();
    }

    public String getClockIn() {

        return pref.getString("ClockIn", "");
    }

    public void setClockInID(String clockin_id) {
        editor.putString("ClockInID",clockin_id);
        editor.commit();
    }

    public String getClockInID() {

        return pref.getString("ClockInID", "");
    }

    public void setTime_stamp(String time_stamp) {
        editor.putString("Time_stamp",time_stamp);
        editor.commit();
    }

    public String getTime_stamp() {

        return pref.getString("Time_stamp", "");
    }

    public void setClockOut(String clock_out) {
        editor.putString("ClockOut",clock_out);
        editor.commit();
    }

    public String getClockOut() {

        return pref.getString("ClockOut", "");
    }

    public void setActivty(String activity) {
        // The setter is spelled setActivty while the getter is getActivity; both use the key
        // "activity".
        editor.putString("activity",activity);
        editor.commit();
    }

    public String getActivity() {

        return pref.getString("activity", "");
    }

    public void setAutoStart(String activity) {
        // The parameter is named activity, but the value goes under the "AutoStart" key.
        editor.putString("AutoStart",activity);
        editor.commit();
    }

    public String getAutoStart() {

        return pref.getString("AutoStart", "");
    }

    public void setParkingSlot(String activity) {
        editor.putString("parkingslot",activity);
        editor.commit();
    }

    public String getParkingSlot() {

        return pref.getString("parkingslot", "");
    }

    public void setParkingVehicleType(String activity) {
        // Stored under "parkingtype", separate from "vehicletype", "vehicletypetoken" and
        // "DisableVehicleType".
        editor.putString("parkingtype",activity);
        editor.commit();
    }

    public String getParkingVehicleType() {

        return pref.getString("parkingtype", "");
    }

    public void setCurrentUserID(String curentuser) {
        // Kept apart from "login"; setting the current user ID does not change the login entry.
        editor.putString("currentuser",curentuser);
        editor.commit();
    }

    public String getCurrentUserID() {

        return pref.getString("currentuser", "");
    }

    public void setlotnum(String activity) {
        // Shares the key "lotnum" with setLotnum, so either setter overwrites the other and
        // getlotnum and getLotnum return the same value.
        editor.putString("lotnum",activity);
        editor.commit();
    }

    public String getlotnum() {

        return pref.getString("lotnum", "");
    }

    public void setDisableLotNum(String value) {
        editor.putString("DisableLotNum",value);
        editor.commit();
    }

    public String getDisableLotNum() {

        return pref.getString("DisableLotNum", "");
    }

    public void setDisableSlotNum(String value) {
        // The key is spelled "DisableSLotNum"; renaming it would leave previously saved values
        // unreadable.
        editor.putString("DisableSLotNum",value);
        editor.commit();
    }

    public String getDisableSlotNum() {

        return pref.getString("DisableSLotNum", "");
    }

    public void setParkingSlotNum(String value) {
        editor.putString("ParkingSLotNum",value);
        editor.commit();
    }

    public String getParkingSlotNum() {

        return pref.getString("ParkingSLotNum", "");
    }

    public void setDisableVehicleType(String value) {
        editor.putString("DisableVehicleType",value);
        editor.commit();
    }

    public String getDisableVehicleType() {

        return pref.getString("DisableVehicleType", "");
    }

    public void setUserInvoice(String value) {
        editor.putString("UserInvoice",value);
        editor.commit();
    }

    public String getUserInvoice() {

        return pref.getString("UserInvoice", "");
    }

    public void setcapture(String value) {
        editor.putString("capture",value);
        editor.commit();
    }

    public String getcapture() {

        return pref.getString("capture", "");
    }

    public void setUri(String value) {
        // The URI is held only as text; callers parse it back themselves, and an unset value
        // returns an empty string rather than a null.
        editor.putString("muri",value);
        editor.commit();
    }

    public String getUri() {

        return pref.getString("muri", "");
    }

    public void setImg(String value) {
        editor.putString("img",value);
        editor.commit();
    }

    public String getImg() {

        return pref.getString("img", "");
    }

    public void setCusname(String value) {
        editor.putString("cusname",value);
        editor.commit();
    }

    public String getCusname() {

        return pref.getString("cusname", "");
    }

    public void setVehnum(String value) {
        editor.putString("vehnum",value);
        editor.commit();
    }

    public String getVehnum() {

        return pref.getString("vehnum", "");
    }

    public void setMobnum(String value) {
        editor.putString("mobnum",value);
        editor.commit();
    }

    public String getMobnum() {

        return pref.getString("mobnum", "");
    }

    public void setemail(String value) {
        editor.putString("email",value);
        editor.commit();
    }

    public String getemail() {

        return pref.getString("email", "");
    }

    public void setVehicletype(String value) {
        // Shares the key "vehicletype" with setDashVehicletype, so both setters write, and both
        // getters read, the same entry.
        editor.putString("vehicletype",value);
        editor.commit();
    }

    public String getVehicletype() {

        return pref.getString("vehicletype", "");
    }

    public void setHours(String value) {
        editor.putString("hours",value);
        editor.commit();
    }

    public String getHours() {

        return pref.getString("hours", "");
    }

    public void setFinelamt(String value) {
        editor.putString("Finelamt",value);
        editor.commit();
    }

    public String getFinelamt() {

        return pref.getString("Finelamt", "");
    }

    public void setLotNum(String value) {
        // "LotNum" differs from "lotnum" only by case; preference keys are case-sensitive, so
        // these are separate entries.
        editor.putString("LotNum",value);
        editor.commit();
    }

    public String getLotNum() {

        return pref.getString("LotNum", "");
    }

    public void setSlotavailable(String value) {
        editor.putString("slotavailable",value);
        editor.commit();
    }

    public String getSlotavailable() {

        return pref.getString("slotavailable", "");
    }

    public void setLotID(String value) {
        // "lotID" and the "lotid" used by setDashLotid are likewise separate entries because of
        // case.
        editor.putString("lotID",value);
        editor.commit();
    }

    public String getLotID() {

        return pref.getString("lotID", "");
    }

    public void setlatitude(String value) {
        // Coordinates are kept as strings; the empty default fails numeric parsing, so callers
        // check for it first.
        editor.putString("latitude",value);
        editor.commit();
    }

    public String getlatitude() {

        return pref.getString("latitude", "");
    }

    public void setlongitude(String value) {
        editor.putString("longitude",value);
        editor.commit();
    }

    public String getlongitude() {

        return pref.getString("longitude", "");
    }

    public void setVehicleTypeToken(String value) {
        // Token values are stored verbatim; nothing here derives them from the vehicle type or
        // duration fields.
        editor.putString("vehicletypetoken",value);
        editor.commit();
    }

    public String getVehicleTypeToken() {

        return pref.getString("vehicletypetoken", "");
    }

    public void setDurationToken(String value) {
        editor.putString("durationtoken",value);
        editor.commit();
    }

    public String getDurationToken() {

        return pref.getString("durationtoken", "");
    }

    public void setLotname(String value) {
        editor.putString("lotname",value);
        editor.commit();
    }

    public String getLotname() {

        return pref.getString("lotname", "");
    }

    public void setDashVehicletype(String value) {
        editor.putString("vehicletype",value);
        editor.commit();
    }

    public String getDashVehicletype() {

        return pref.getString("vehicletype", "");
    }

    public void setVehicleInOutStatus(String value) {
        editor.putString("vehicleinoutstatus",value);
        editor.commit();
    }

    public String getVehicleInOutStatus() {

        return pref.getString("vehicleinoutstatus", "");
    }

    public void setVehicleCount(String value) {
        // The count is text; callers convert it to a number and must handle the empty default.
        editor.putString("vehicleCount",value);
        editor.commit();
    }

    public String getVehicleCount() {

        return pref.getString("vehicleCount", "");
    }

    public void setLotnum(String value) {
        editor.putString("lotnum",value);
        editor.commit();
    }

    public String getLotnum() {

        return pref.getString("lotnum", "");
    }

    public void setDashLotid(String value) {
        editor.putString("lotid",value);
        editor.commit();
    }

    public String getDashLotid() {

        return pref.getString("lotid", "");
    }

    public void setDueAmt(String value) {
        // The due amount is also a string; no numeric format is enforced on it here.
        editor.putString("dueamt",value);
        editor.commit();
    }

    public String getDueAmt() {

        return pref.getString("dueamt", "");
    }

    public void setTemp(String value) {
        editor.putString("temp",value);
        editor.commit();
    }

    public String getTemp() {

        return pref.getString("temp", "");
    }

    public void clearall()
    {
        // Removes every key in the file, including login, passcode and clock-in state, so
        // afterwards each getter returns an empty string.
        editor.clear();
        editor.commit();
    }
}
