package com.obnovia.ledmanager;

import android.app.ActivityManager;
import android.content.Context;

public class LedManager {
	
	private ActivityManager activityManager;
	private Context context;
	
	public LedManager(Context context) {
		this.context = context;
		// The service is fetched once here and every method below forwards to it; no LED or beep
		// state is cached in this class.
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	/**
	* if led show
	* @param status true show/false hide
    */
	public void setBlueLedShow(boolean status) {
		activityManager.showBlue(status);
	}
	
	/**
	* if led show
	* @param status true show/false hide
    */
	public void setYellowLedShow(boolean status) {
		activityManager.showYellow(status);
	}
	
	/**
	* if led show
	* @param status true show/false hide
    */
	public void setGreenLedShow(boolean status) {
		activityManager.showGreen(status);
	}
	
	/**
	* if led show
	* @param status true show/false hide
    */
	public void setRedLedShow(boolean status) {
		activityManager.showRed(status);
	}
	
	/**
	* beep
	* @param status true open/false close
	* @param fre frequency
	* @param time duration
    */
	public void playBeep(boolean status, int fre, int time) {
		// fre and time are forwarded unchanged; no range check or unit conversion is done here.
		activityManager.playBeep(status, fre, time);
	}
	
	/**
	* check if blue led show
	* @return true show/false hide
    */
	public boolean isBlueLedShow() {
		return activityManager.isBlueLedShow();
	}
	
	/**
	* check if yellow led show
	* @return true show/false hide
    */
	public boolean isYellowLedShow() {
		return activityManager.isYellowLedShow();
	}
	
	/**
	* check if green led show
	* @return true show/false hide
    */
	public boolean isGreenLedShow() {
		return activityManager.isGreenLedShow();
	}
	
	/**
	* check if red led show
	* @return true show/false hide
    */
	public boolean isRedLedShow() {
		return activityManager.isRedLedShow();
	}
	
	/**
	* check if all led show
	* @return true show/false hide
    */
	public boolean isAllLedShow() {
		return activityManager.isAllLedShow();
	}
	
	/**
	* check if all led hide
	* @return true hide/false show
    */
	public boolean isAllLedHide() {
		// Queried separately, not as !isAllLedShow(): with only some LEDs lit, both can return
		// false.
		return activityManager.isAllLedHide();
	}
	
}
