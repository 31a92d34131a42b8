/*
 * Models one community post as a flat set of fields: the author's sysJyh, nickName, headImage and
 * houseName, a title, descDetail and picture, an audit state in isVerify, gmtVerify and
 * auditFailureState, the sumPraise and sumComment counters, the isPraise and isRange strings, and
 * a list of commentBean replies. The counters are stored as given and are not derived from the
 * comment list, so sumComment and the list size can differ. Each commentBean records its sender
 * and addressee as pairs of sysJyh and name.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;
import java.util.List;

public class CommunityDynamicBean implements Serializable{

	private String auditFailureState;
	private List<commentBean> comment;
	private String descDetail;
	private String gmtCreate;
	private String gmtVerify;
	private String headImage;
	private String houseName;
	/**
	 * The primitive int fields id, isVerify, sumComment and sumPraise read as 0 when never set, so
	 * an absent value and a real 0 look the same.
	 */
	private int id;
	/**
	 * Kept as a String while isVerify is an int, so an unset isPraise reads as null, not 0.
	 */
	private String isPraise;
	private int isVerify;
	/** "0" public, "1" limited to chosen communities, as the post was released. */
	private String isRange;
	private String nickName;
	private String picture;
	
	private int sumComment;
	private int sumPraise;
	private String sysJyh;
	private String title;
	
	public String getAuditFailureState() {
		return auditFailureState;
	}
	public List<commentBean> getComment() {
		return comment;
	}
	public String getDescDetail() {
		return descDetail;
	}
	public String getGmtCreate() {
		return gmtCreate;
	}
	public String getGmtVerify() {
		return gmtVerify;
	}
	public String getHeadImage() {
		return headImage;
	}
	public String getHouseName() {
		return houseName;
	}
	public int getId() {
		return id;
	}
	public String getIsPraise() {
		return isPraise;
	}
	public int getIsVerify() {
		return isVerify;
	}
	public String getIsRange() {
		return isRange;
	}
	public String getNickName() {
		return nickName;
	}
	/**
	 * The accessor pair is spelled Prcture, so under JavaBeans naming the property is prcture even
	 * though the field is picture, and tools that map by getter and setter names use that
	 * spelling.
	 */
	public String getPrcture() {
		return picture;
	}
	public int getSumComment() {
		return sumComment;
	}
	public int getSumPraise() {
		return sumPraise;
	}
	public String getSysJyh() {
		return sysJyh;
	}
	public String getTitle() {
		return title;
	}
	public void setAuditFailureState(String auditFailureState) {
		this.auditFailureState = auditFailureState;
	}
	public void setComment(List<commentBean> comment) {
		this.comment = comment;
	}
	public void setDescDetail(String descDetail) {
		this.descDetail = descDetail;
	}
	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	public void setGmtVerify(String gmtVerify) {
		this.gmtVerify = gmtVerify;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
	public void setIsVerify(int isVerify) {
		this.isVerify = isVerify;
	}
	public void setIsRange(String isRange) {
		this.isRange = isRange;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPrcture(String picture) {
		this.picture = picture;
	}
	public void setSumComment(int sumComment) {
		this.sumComment = sumComment;
	}
	public void setSumPraise(int sumPraise) {
		this.sumPraise = sumPraise;
	}
	public void setSysJyh(String sysJyh) {
		this.sysJyh = sysJyh;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Non-static inner class, so each commentBean must be created through an enclosing
	 * CommunityDynamicBean, keeps a reference to it, and is serialized together with that
	 * enclosing object.
	 */
	public class commentBean implements Serializable{
		
		private String commentInfo;
		private String fromSysJyh;
		private String fromSysName;
		private String gmtCreate;
		private String headImage;
		private int id;
		private String toSysJyh;
		private String toSysName;
		public String getCommentInfo() {
			return commentInfo;
		}
		public String getFromSysJyh() {
			return fromSysJyh;
		}
		public String getFromSysName() {
			return fromSysName;
		}
		public String getGmtCreate() {
			return gmtCreate;
		}
		public String getHeadImage() {
			return headImage;
		}
		public int getId() {
			return id;
		}
		public String getToSysJyh() {
			return toSysJyh;
		}
		public String getToSysName() {
			return toSysName;
		}
		public void setCommentInfo(String commentInfo) {
			this.commentInfo = commentInfo;
		}
		public void setFromSysJyh(String fromSysJyh) {
			this.fromSysJyh = fromSysJyh;
		}
		public void setFromSysName(String fromSysName) {
			this.fromSysName = fromSysName;
		}
		public void setGmtCreate(String gmtCreate) {
			this.gmtCreate = gmtCreate;
		}
		public void setHeadImage(String headImage) {
			this.headImage = headImage;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setToSysJyh(String toSysJyh) {
			this.toSysJyh = toSysJyh;
		}
		public void setToSysName(String toSysName) {
			this.toSysName = toSysName;
		}
	}
}
