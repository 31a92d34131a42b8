/*
 * Pairs one unit's id, name and address with an isCheck flag that starts false and changes only
 * through setCheck.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class CommunityDynamicRangBean implements Serializable{

	private boolean isCheck = false;
	private String unitAddress;
	private int unitId;
	private String unitName;
	
	public String getUnitAddress() {
		return unitAddress;
	}
	public int getUnitId() {
		return unitId;
	}
	public String getUnitName() {
		return unitName;
	}
	/**
	 * Named isCheck and setCheck, so JavaBeans tools see a boolean property called check, not
	 * isCheck.
	 */
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}	
	public void setUnitAddress(String unitAddress) {
		this.unitAddress = unitAddress;
	}
	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
}
