/*
 * Holds one history record: scalar fields, a BigDecimal sum, and two lists of nested UserInfo and
 * RoomDetail records. The nested classes are non-static inner classes, so each instance keeps a
 * reference to an enclosing FacilityApplyHisBean and can only be built as outer.new UserInfo() or
 * outer.new RoomDetail(). Every field has a plain getter and setter with no checks.
 */
package com.norrabex.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class FacilityApplyHisBean implements Serializable {
	private String                   company;
	/**
	 * devices and paidDevices are plain Strings; any list encoded in them is neither split nor
	 * checked here.
	 */
	private String                   devices;
	private Integer                  id;
	private Integer                  joinNum;
	private String                   name;
	private String                   nickName;
	private String                   paidDevices;
	private String                   phone;
	private String                   questionMaster;
	private String                   remark;
	private List<RoomDetail>         roomDetails;
	/**
	 * status and joinNum are boxed Integers and are null when unset.
	 */
	private Integer                  status;
	/**
	 * sum keeps exact decimal digits; use compareTo to compare amounts, because equals also checks
	 * scale, so 1.0 and 1.00 are not equal.
	 */
	private BigDecimal               sum;
	private String                   theme;
	private List<UserInfo>           userInfoList;

	public String getCompany() {
		return company;
	}

	public String getDevices() {
		return devices;
	}

	public Integer getId() {
		return id;
	}

	public Integer getJoinNum() {
		return joinNum;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPaidDevices() {
		return paidDevices;
	}

	public String getPhone() {
		return phone;
	}

	public String getQuestionMaster() {
		return questionMaster;
	}

	public String getRemark() {
		return remark;
	}

	public List<RoomDetail> getRoomDetails() {
		return roomDetails;
	}

	public Integer getStatus() {
		return status;
	}

	public BigDecimal getSum() {
		return sum;
	}

	public String getTheme() {
		return theme;
	}

	public List<UserInfo> getUserInfoList() {
		return userInfoList;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDevices(String devices) {
		this.devices = devices;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setJoinNum(Integer joinNum) {
		this.joinNum = joinNum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPaidDevices(String paidDevices) {
		this.paidDevices = paidDevices;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQuestionMaster(String questionMaster) {
		this.questionMaster = questionMaster;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRoomDetails(List<RoomDetail> roomDetails) {
		this.roomDetails = roomDetails;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	/**
	 * Stores the list reference as given, and the getter hands back that same list.
	 */
	public void setUserInfoList(List<UserInfo> userInfoList) {
		this.userInfoList = userInfoList;
	}

	/**
	 * Because this class is not static, Java serialization of a UserInfo also writes its enclosing
	 * FacilityApplyHisBean, and creating one needs an existing outer instance.
	 */
	public class UserInfo implements Serializable {
		private String name;
		private String phone;
		private String picUrl;
		private String talletorJyh;

		public String getName() {
			return name;
		}

		public String getPhone() {
			return phone;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getTalletorJyh() {
			return talletorJyh;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public void setTalletorJyh(String talletorJyh) {
			this.talletorJyh = talletorJyh;
		}
	}
	/**
	 * The same inner-class rule as UserInfo applies here. Nothing in this class derives
	 * amountHours from startTime and endTime or checks that endTime comes after startTime.
	 */
	public class RoomDetail implements Serializable {
		private Integer                  amountHours;
		private Long                     endTime;
		private Long                     startTime;
		private Long                     type;

		public Integer getAmountHours() {
			return amountHours;
		}

		public Long getEndTime() {
			return endTime;
		}

		public Long getStartTime() {
			return startTime;
		}

		public Long getType() {
			return type;
		}

		public void setAmountHours(Integer amountHours) {
			this.amountHours = amountHours;
		}

		public void setEndTime(Long endTime) {
			this.endTime = endTime;
		}

		public void setStartTime(Long startTime) {
			this.startTime = startTime;
		}

		public void setType(Long type) {
			this.type = type;
		}
	}
}
