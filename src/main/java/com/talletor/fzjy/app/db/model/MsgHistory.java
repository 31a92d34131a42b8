/*
 * ORMLite entity for one chat message per row of msgHistory, carrying the same message fields as
 * ImHistoryMsg except findId. It implements Serializable so whole objects can go through Java
 * serialization, and its accessors do no checking.
 */
package com.talletor.fzjy.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "msgHistory")
public class MsgHistory implements Serializable{
	
	/**
	 * Assigned by the database on create and written back into the object by ORMLite, so new
	 * messages leave it at 0.
	 */
	@DatabaseField(generatedId = true)
	private int id ;
	
	/**
	 * indexName puts mySipId in an index called msgHistory_mySipId, so queries that filter by the
	 * local account's id can use it.
	 */
	@DatabaseField(indexName = "msgHistory_mySipId")
	private String mySipId ;
	
	@DatabaseField
	private int isOut ;
	
	@DatabaseField
	private String friendSipId ;
	
	@DatabaseField
	private String chatDate ;
	
	@DatabaseField
	private long timestamp ;
	
	@DatabaseField
	private String content ;
	
	@DatabaseField
	private String bigImg;
	
	@DatabaseField
	private String ext ;
	
	/**
	 * unread, status and progress default to 0, so a message created without setting them is
	 * stored with 0.
	 */
	@DatabaseField
	private int unread = 0;
	
	//用户昵称
	private String userName ;
	
	@DatabaseField
	private int itemType ;
	
	@DatabaseField
	private int status = 0;
	
	@DatabaseField
	private int progress = 0;
	
	
	
	public String getBigImg() {
		return bigImg;
	}
	
	public String getChatDate() {
		return chatDate;
	}
	public String getContent() {
		return content;
	}
	public String getExt() {
		return ext;
	}
	public String getFriendSipId() {
		return friendSipId;
	}

	public int getId() {
		return id;
	}
	public int getIsOut() {
		return isOut;
	}
	public int getItemType() {
		return itemType;
	}
	public String getMySipId() {
		return mySipId;
	}
	public int getProgress() {
		return progress;
	}
	
	public int getStatus() {
		return status;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	public int getUnread() {
		return unread;
	}
	
	
	public String getUserName() {
		return userName;
	}
	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}
	
	public void setChatDate(String chatDate) {
		this.chatDate = chatDate;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setExt(String ext) {
		this.ext = ext;
	}
	public void setFriendSipId(String friendSipId) {
		this.friendSipId = friendSipId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsOut(int isOut) {
		this.isOut = isOut;
	}
	
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	
	public void setMySipId(String mySipId) {
		this.mySipId = mySipId;
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setUnread(int unread) {
		this.unread = unread;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
