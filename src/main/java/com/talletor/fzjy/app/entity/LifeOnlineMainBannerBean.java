/*
 * Holds one banner entry as an untyped Object payload, a String type tag and an int id.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

/** 
 * 生活在线主页面广告bean
 */
public class LifeOnlineMainBannerBean implements Serializable{

	private Object objData;
	private String objType;
	private int id;

	/**
	 * The accessors are named Data and DataType, so bean tools see properties data and dataType
	 * rather than the field names objData and objType.
	 */
	public Object getData() {
		return objData;
	}

	public String getDataType() {
		return objType;
	}

	public int getId() {
		return id;
	}

	public void setData(Object objData) {
		this.objData = objData;
	}

	public void setDataType(String objType) {
		this.objType = objType;
	}

	public void setId(int id) {
		this.id = id;
	}
}
