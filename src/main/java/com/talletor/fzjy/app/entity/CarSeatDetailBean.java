package com.talletor.fzjy.app.entity;

import java.util.List;

/**
 * Holds parking details for one account: a property name, an spId and an xqId, plus a list of
 * Lots, each pairing a parking lot name with a pcId. Neither this class nor Lots implements
 * Serializable, so handing either to ObjectOutputStream throws NotSerializableException.
 */
public class CarSeatDetailBean {

	private String account;
	private List<Lots> parkingLots;
	private String propertyName;
	private int spId;
	private int xqId;

	public String getAccount() {
		return account;
	}

	public List<Lots> getParkingLots() {
		return parkingLots;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public int getSpId() {
		return spId;
	}

	public int getXqId() {
		return xqId;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setParkingLots(List<Lots> parkingLots) {
		this.parkingLots = parkingLots;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setSpId(int spId) {
		this.spId = spId;
	}

	public void setXqId(int xqId) {
		this.xqId = xqId;
	}

	/**
	 * Non-static inner class, so each Lots must be created through an enclosing CarSeatDetailBean
	 * instance.
	 */
	public class Lots{
		
		private String parkingLot;
		private int pcId;

		public String getParkingLot() {
			return parkingLot;
		}

		public int getPcId() {
			return pcId;
		}

		public void setParkingLot(String parkingLot) {
			this.parkingLot = parkingLot;
		}

		public void setPcId(int pcId) {
			this.pcId = pcId;
		}
	}

}
