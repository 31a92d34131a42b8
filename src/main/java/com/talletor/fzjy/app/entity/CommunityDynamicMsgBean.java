/*
 * Holds one message about a post: the sender's fromSysJyh, nickName, headImg and houseName, the
 * receiver's toSysJyh, the content sent in destContent, and a copy of the original post in infoId,
 * infoContent, infoSysJyh, infoNickname and infoHeadImg, plus an int type and a creation time
 * string. All values pass through the setters and getters unchanged, and the post is referenced
 * only by its id and copied fields, with no link to a CommunityDynamicBean object.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

/**
 * 说点什么的回复内容消息类
 */
public class CommunityDynamicMsgBean implements Serializable{

	private String destContent;
	private String fromSysJyh;
	private String gmtCreate;
	private String headImg;
	private String houseName;
	private String infoContent;
	private String infoHeadImg;
	private int infoId;
	private String infoNickname;
	private String infoSysJyh;
	private String nickName;
	private String toSysJyh;
	/**
	 * type and infoId are primitive ints, so both read as 0 until set; nothing here gives meaning
	 * to particular type values.
	 */
	private int type; 
	
	public String getDestContent() {
		return destContent;
	}
	public String getFromSysJyh() {
		return fromSysJyh;
	}
	public String getGmtCreate() {
		return gmtCreate;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getHouseName() {
		return houseName;
	}
	public String getInfoContent() {
		return infoContent;
	}
	public String getInfoHeadImg() {
		return infoHeadImg;
	}
	public int getInfoId() {
		return infoId;
	}
	public String getInfoNickname() {
		return infoNickname;
	}
	public String getInfoSysJyh() {
		return infoSysJyh;
	}
	public String getNickName() {
		return nickName;
	}
	public String getToSysJyh() {
		return toSysJyh;
	}
	public int getType() {
		return type;
	}
	public void setDestContent(String destContent) {
		this.destContent = destContent;
	}
	public void setFromSysJyh(String fromSysJyh) {
		this.fromSysJyh = fromSysJyh;
	}
	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	public void setInfoContent(String infoContent) {
		this.infoContent = infoContent;
	}
	public void setInfoHeadImg(String infoHeadImg) {
		this.infoHeadImg = infoHeadImg;
	}
	public void setInfoId(int infoId) {
		this.infoId = infoId;
	}
	public void setInfoNickname(String infoNickname) {
		this.infoNickname = infoNickname;
	}
	public void setInfoSysJyh(String infoSysJyh) {
		this.infoSysJyh = infoSysJyh;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setToSysJyh(String toSysJyh) {
		this.toSysJyh = toSysJyh;
	}
	public void setType(int type) {
		this.type = type;
	}	
}
