/*
 * Describes one parking lot and its pcId together with an int inShare value, all stored and
 * returned unchanged.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class CarSeatShareBean implements Serializable{
	
	/**
	 * Primitive int, so inShare reads as 0 when never set.
	 */
	private int inShare;	
	private String parkingLot;	
	private int pcId;
	
	public int getInShare() {
		return inShare;
	}
	public String getParkingLot() {
		return parkingLot;
	}
	public int getPcId() {
		return pcId;
	}
	public void setInShare(int inShare) {
		this.inShare = inShare;
	}
	public void setParkingLot(String parkingLot) {
		this.parkingLot = parkingLot;
	}
	public void setPcId(int pcId) {
		this.pcId = pcId;
	}
}
