/*
 * Maps one chat message to a row of the im_history_msg table through xUtils' @Table and @Column
 * annotations, which the xUtils database layer reads by reflection to create the table and to copy
 * each annotated field to and from its column. Every field here is a column, and the getters and
 * setters do no checking.
 */
package com.talletor.fzjy.app.db.imdb;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "im_history_msg")
public class ImHistoryMsg {
	
	/**
	 * Primary key: isId with autoGen makes the database number rows on insert, so a new message
	 * should leave id at 0 rather than pick one; property adds NOT NULL to the column definition.
	 */
	@Column(name = "id", isId = true, autoGen = true , property="NOT NULL")
	private int id ;
	@Column(name = "isOut")
	private int isOut ;
	@Column(name = "friendSipId")
	private String friendSipId ;
	@Column(name = "mySipId")
	private String mySipId ;
	@Column(name = "chatDate")
	private String chatDate ;
	@Column(name = "timestamp")
	private long timestamp ;
	@Column(name = "content")
	private String content ;
	@Column(name = "bigImg")
	private String bigImg;
	/**
	 * findId is a column only this table has; the otherwise matching MsgHistory entity has no such
	 * field.
	 */
	@Column(name = "findId")
	private int findId ;
	@Column(name = "ext")
	private String ext ;
	/**
	 * unread, status and progress start at 0, so a message saved without setting them is stored
	 * with 0 in those columns.
	 */
	@Column(name = "unread")
	private int unread = 0;
	/**
	 * Unlike in MsgHistory, userName here is a real column and so survives a save and reload.
	 */
	@Column(name = "userName")
	private String userName ;
	@Column(name = "itemType")
	private int itemType ;
	@Column(name = "status")
	private int status = 0;
	@Column(name = "progress")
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
	
	public int getFindId() {
		return findId;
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
	
	public void setFindId(int findId) {
		this.findId = findId;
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
