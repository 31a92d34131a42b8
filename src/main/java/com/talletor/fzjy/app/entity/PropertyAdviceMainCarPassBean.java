/*
 * Describes one car pass: car number, client name, property name, a remark, start and end times
 * kept as strings, a passcardId and a useCount. Values are stored and returned unchanged, and
 * nothing here checks that the start precedes the end or updates the count.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class PropertyAdviceMainCarPassBean implements Serializable{

	private String carNumber;
	private String clientName;
	private String endTime;
	/**
	 * passcardId and useCount are primitive ints, so both read as 0 until set.
	 */
	private int passcardId;
	private String propertyName;
	private String remark;
	private String startTime;
	private int useCount;

	public String getCarNumber() {
		return carNumber;
	}

	public String getClientName() {
		return clientName;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getPasscardId() {
		return passcardId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getRemark() {
		return remark;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getUseCount() {
		return useCount;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setPasscardId(int passcardId) {
		this.passcardId = passcardId;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}
}
