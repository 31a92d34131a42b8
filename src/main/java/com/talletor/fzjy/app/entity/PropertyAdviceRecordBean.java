/*
 * Extends PropertyBaseDataBean with the fields of one advice record: id, title, pictures, status,
 * propertyName, callManager, and a reply with its reply time. The reply fields are plain strings
 * that stay null until set, and nothing links status to whether a reply is present.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class PropertyAdviceRecordBean extends PropertyBaseDataBean implements Serializable{

	private String callManager;
	private int id;
	/**
	 * Held as one String rather than a list.
	 */
	private String pictures;
	private String propertyName;
	private String reply;
	private String replyTime;
	private int status;
	private String title;

	public String getCallManager() {
		return callManager;
	}

	public int getId() {
		return id;
	}

	public String getPictures() {
		return pictures;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getReply() {
		return reply;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setCallManager(String callManager) {
		this.callManager = callManager;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
