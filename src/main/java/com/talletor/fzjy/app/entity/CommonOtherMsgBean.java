/*
 * Pairs a BaseOtherMsgBean with an int type; the type is stored as given, and an unset bean reads
 * as null.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class CommonOtherMsgBean implements Serializable{
 
	private BaseOtherMsgBean bean;
	private int type;
	
	public BaseOtherMsgBean getBean() {
		return bean;
	}
	public int getType() {
		return type;
	}
	public void setBean(BaseOtherMsgBean bean) {
		this.bean = bean;
	}
	public void setType(int type) {
		this.type = type;
	}
}
