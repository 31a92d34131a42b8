/*
 * Carries one address record: the address text, the owning user's jyh and name, and an int
 * adefault value that is stored and returned unchanged.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class AddressBean implements Serializable{
	private String address;
	/**
	 * Primitive int, so a record built without a value reads as 0.
	 */
	private int adefault;
	private String userJyh;
	private String userName;

	public String getAddress() {
		return address;
	}

	public int getAdefault() {
		return adefault;
	}

	public String getUserJyh() {
		return userJyh;
	}

	public String getUserName() {
		return userName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAdefault(int adefault) {
		this.adefault = adefault;
	}

	public void setUserJyh(String userJyh) {
		this.userJyh = userJyh;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
