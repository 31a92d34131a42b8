/*
 * Holds one order summary: genreId and orderId as ints, and the appointment time and shop name as
 * plain strings with no date parsing.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

/** 
 * 生活在线主页面订单数据bean
 */
public class LifeOnlineMainOrderBean implements Serializable{

	/**
	 * Both ids are primitive ints, so an unset id reads as 0.
	 */
	private int genreId;
	private int orderId;
	private String pointTime; //预约时间
	private String shopName; //商家名字

	public int getGenreId() {
		return genreId;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getPointTime() {
		return pointTime;
	}

	public String getShopName() {
		return shopName;
	}

	public void setGenreId(int genreId) {
		this.genreId = genreId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setPointTime(String pointTime) {
		this.pointTime = pointTime;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
