/*
 * ORMLite entity for the conversation list: one row of msgList per conversation partner, holding
 * the last message's text, time and type, an unread count and display data. It is Serializable,
 * and its accessors only read and write fields.
 */
package com.talletor.fzjy.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "msgList")
public class MsgList implements Serializable{
	
	@DatabaseField(generatedId = true)
	private int id ;
	/**
	 * mySipId and sipId share the index name msglist_index, so ORMLite builds one index over both
	 * columns for lookups by account and partner.
	 */
	@DatabaseField(indexName = "msglist_index")
	private String mySipId ;
	/**
	 * sipId is also unique on its own, so the table holds at most one row per sipId across all
	 * accounts; creating a second one fails on the constraint.
	 */
	@DatabaseField(indexName = "msglist_index", unique = true)
	private String sipId ;
	@DatabaseField
	private String lastConversationTime ;
	@DatabaseField
	private long lastTimestamp ;
	@DatabaseField
	private String lastMsg ;
	@DatabaseField
	private int unread;
	@DatabaseField
	private String portraitUrl ;
	@DatabaseField
	private String nickname ;
	/**
	 * userName is unique too, so two conversations with the same userName value cannot both be
	 * stored.
	 */
	@DatabaseField(unique = true)
	private String userName ;
	@DatabaseField(canBeNull = true)
	private int msgType ;
	@DatabaseField
	private int lastType ;
	@DatabaseField
	private int isGC ;
	
	public int getId() {
		return id;
	}

	public int getIsGC() {
		return isGC;
	}

	public String getLastConversationTime() {
		return lastConversationTime;
	}

	public String getLastMsg() {
		return lastMsg;
	}

	public long getLastTimestamp() {
		return lastTimestamp;
	}

	public int getLastType() {
		return lastType;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getMySipId() {
		return mySipId;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public String getPortraitUrl() {
		return portraitUrl;
	}

	public String getSipId() {
		return sipId;
	}

	public int getUnread() {
		return unread;
	}
	
	public String getUserName() {
		return userName;
	}

	/**
	 * Writes sipId, exactly as setSipId does; both setters change the same field.
	 */
	public void setFriendJid(String sipId) {
		this.sipId = sipId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsGC(int isGC) {
		this.isGC = isGC;
	}

	public void setLastConversationTime(String lastConversationTime) {
		this.lastConversationTime = lastConversationTime;
	}

	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}

	public void setLastTimestamp(long lastTimestamp) {
		this.lastTimestamp = lastTimestamp;
	}

	public void setLastType(int lastType) {
		this.lastType = lastType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setMySipId(String mySipId) {
		this.mySipId = mySipId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public void setSipId(String sipId) {
		this.sipId = sipId;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
