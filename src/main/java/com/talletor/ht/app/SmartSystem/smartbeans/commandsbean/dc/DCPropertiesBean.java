/*
 * Serializable set of optional string settings that one DCCommandsBean carries, with a plain
 * getter and setter per field and no parsing or validation. Every field is a String, so an unset
 * one reads null and values of any format pass through unchanged.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc;

import java.io.Serializable;

public class DCPropertiesBean implements Serializable {

	/**
	 * switch is a reserved word in Java, so the field is named switchx while its accessors are
	 * getSwitch and setSwitch. Mapping by field name sees switchx; mapping by accessor sees
	 * switch.
	 */
	private String switchx;
	private String brightness;
	private String airMode;
	private String volume;
	private String volumeadd;
	private String volumesub;
	private String playPrevOrNext;
	private String playstatus;
	private String playmode;
	private String airFan;
	private String airSettemp;
	/**
	 * This field alone starts with a capital letter, so mapping by field name yields
	 * AirTemperature while the accessors yield airTemperature.
	 */
	private String AirTemperature;
	private String curtainAction;

	public String getAirFan() {
		return airFan;
	}

	public String getAirMode() {
		return airMode;
	}

	public String getAirSettemp() {
		return airSettemp;
	}

	public String getAirTemperature() {
		return AirTemperature;
	}


	public String getBrightness() {
		return brightness;
	}

	public String getCurtainAction() {
		return curtainAction;
	}

	public String getPlayPrevOrNext() {
		return playPrevOrNext;
	}

	public String getPlaymode() {
		return playmode;
	}

	public String getPlaystatus() {
		return playstatus;
	}

	public String getSwitch() {
		return switchx;
	}
	public String getVolume() {
		return volume;
	}
	public String getVolumeadd() {
		return volumeadd;
	}

	public String getVolumesub() {
		return volumesub;
	}

	public void setAirFan(String airFan) {
		this.airFan = airFan;
	}

	public void setAirMode(String airMode) {
		this.airMode = airMode;
	}

	public void setAirSettemp(String airSettemp) {
		this.airSettemp = airSettemp;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setAirTemperature(String airTemperature) {
		AirTemperature = airTemperature;
	}


	public void setBrightness(String brightness) {
		this.brightness = brightness;
	}

	public void setCurtainAction(String curtainAction) {
		this.curtainAction = curtainAction;
	}

	public void setPlayPrevOrNext(String playPrevOrNext) {
		this.playPrevOrNext = playPrevOrNext;
	}

	public void setPlaymode(String playmode) {
		this.playmode = playmode;
	}

	public void setPlaystatus(String playstatus) {
		this.playstatus = playstatus;
	}

	public void setSwitch(String switchx) {
		this.switchx = switchx;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public void setVolumeadd(String volumeadd) {
		this.volumeadd = volumeadd;
	}

	public void setVolumesub(String volumesub) {
		this.volumesub = volumesub;
	}
}
