/*
 * Holds one car record as five strings: an id, a car number, a picture, a property name and a
 * status.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class CarNoBean implements Serializable{
	private String carId;
	private String carNumber;
	private String picture;
	private String propertyName;
	/**
	 * Status is kept as a String rather than a number, so comparisons against it are textual, and
	 * an unset status reads as null.
	 */
	private String status;

	public String getCarId() {
		return carId;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public String getPicture() {
		return picture;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getStatus() {
		return status;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
