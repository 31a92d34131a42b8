/*
 * Serializable record with a uuid, serial, numeric code, message text and a list of DCStatuDevBean
 * entries, exposed through plain getters and setters with no checks.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc;

import java.io.Serializable;
import java.util.List;

public class DCDevStatuBean implements Serializable {

	private String uuid;
	private String serial;
	/**
	 * As a primitive int, code reads 0 when never set, while the String fields read null.
	 */
	private int code;
	private String message;
	private List<DCStatuDevBean> devices;

	public int getCode() {
		return code;
	}

	public List<DCStatuDevBean> getDevices() {
		return devices;
	}

	public String getMessage() {
		return message;
	}

	public String getSerial() {
		return serial;
	}

	public String getUuid() {
		return uuid;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setDevices(List<DCStatuDevBean> devices) {
		this.devices = devices;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
