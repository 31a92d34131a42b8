/*
 * Serializable status snapshot that is also an xUtils database entity: the @Table and @Column
 * annotations map it to table up_dev_date, with one row per thirdId. Each reading or setting is
 * held as a String column, so every value is stored and returned as text and reads null when
 * unset. The accessors are plain getters and setters with no conversion or checks.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc;

import java.io.Serializable;
import java.util.List;

import annotations.ColumnAlias;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "up_dev_date")
public class DCStatuPropertiesBean implements Serializable{
	/**
	 * thirdId is the primary key and is declared NOT NULL, so a row needs it set through
	 * setThirdId before it is saved.
	 */
	@Column(isId = true, name = "thirdId", property = "NOT NULL")
	private String thirdId;

	private List<?> actions;
	@Column(name = "co2")
	private String co2;
	@Column(name = "humidity")
	private String humidity;
	/**
	 * The field carries both the xUtils column name and a ColumnAlias of the same value. Its
	 * accessors are getSwitchX and setSwitchX, unlike the getSwitch used by DCPropertiesBean.
	 */
	@Column(name = "switchx")
	@ColumnAlias("switchx")
	private String switchx;
	@Column(name = "pm25")
	private String pm25;
	@Column(name = "voc")
	private String voc;
	@Column(name = "temperature")
	private String temperature;
	@Column(name = "fan")
	private String fan;
	@Column(name = "mode")
	private String mode;
	@Column(name = "settemp")
	private String settemp;
	@Column(name = "brightness")
	private String brightness;
	@Column(name = "volume")
	private String volume;
	@Column(name = "mute")
	private String mute;
	@Column(name = "playmode")
	private String playmode;
	@Column(name = "playstatus")
	private String playstatus;

	public List<?> getActions() {
		return actions;
	}

	public String getBrightness() {
		return brightness;
	}

	public String getCo2() {
		return co2;
	}

	public String getFan() {
		return fan;
	}

	public String getHumidity() {
		return humidity;
	}

	public String getMode() {
		return mode;
	}

	public String getMute() {
		return mute;
	}

	public String getPlaymode() {
		return playmode;
	}

	public String getPlaystatus() {
		return playstatus;
	}

	public String getPm25() {
		return pm25;
	}

	public String getSettemp() {
		return settemp;
	}

	public String getSwitchX() {
		return switchx;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getThirdId() {
		return thirdId;
	}

	public String getVoc() {
		return voc;
	}

	public String getVolume() {
		return volume;
	}


	public void setActions(List<?> actions) {
		this.actions = actions;
	}

	public void setBrightness(String brightness) {
		this.brightness = brightness;
	}

	public void setCo2(String co2) {
		this.co2 = co2;
	}

	public void setFan(String fan) {
		this.fan = fan;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setMute(String mute) {
		this.mute = mute;
	}

	public void setPlaymode(String playmode) {
		this.playmode = playmode;
	}

	public void setPlaystatus(String playstatus) {
		this.playstatus = playstatus;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public void setSettemp(String settemp) {
		this.settemp = settemp;
	}

	public void setSwitchX(String switchx) {
		this.switchx = switchx;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	public void setVoc(String voc) {
		this.voc = voc;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}
}
