/*
 * Carries the data for a venue submission as a Serializable bean. It holds venue fields like those
 * of the listing bean, a list of RoomDetail time slots and a list of UserInfo entries. It also
 * holds contact, remark, theme and a BigDecimal sum. Every member is a plain getter or setter, so
 * the bean keeps no rules between fields; whatever a caller sets is what it later reads back.
 */
package com.norrabex.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class FacilityUpBean implements Serializable {
    private Long xqId;//小区ID
    private String name;//场地名字
    private Integer type;//场地类型
    private String detail;//场地介绍
    private String devices;//免费设施
    private String paidDevices; //付费设施
    /**
     * Holds FacilityUpBean.RoomDetail, a different type from FacilityListBean.RoomDetail even
     * though their fields overlap. Moving slots between the two beans means copying each field,
     * and this type has no check flag.
     */
    private List<RoomDetail> roomDetails;//时间段
    /**
     * A single String, where the listing bean's field is a single picture; nothing here parses it
     * into several values.
     */
    private String pictures;//照片
    private Long houseId;
    private String id;
    private Integer joinNum;
    private String phone;
    private String remark;
    /**
     * BigDecimal keeps decimal values exact, so 0.1 plus 0.2 gives exactly 0.3 where a float would
     * not; the value is null until setSum runs.
     */
    private BigDecimal sum;
    private String theme;
    private String questionMaster;
    private Long infoId;
    private List<UserInfo> userInfoList;
    /**
     * The houseId accessors sit before the others; member order has no effect on behaviour or on
     * bean property names.
     */
    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public Long getHouseId() {
        return houseId;
    }

    public String getDetail() {
        return detail;
    }

    public String getDevices() {
        return devices;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPaidDevices() {
        return paidDevices;
    }

    public List<RoomDetail> getRoomDetails() {
        return roomDetails;
    }

    public Integer getType() {
        return type;
    }

    public Long getXqId() {
        return xqId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaidDevices(String paidDevices) {
        this.paidDevices = paidDevices;
    }

    public void setRoomDetails(List<RoomDetail> roomDetails) {
        this.roomDetails = roomDetails;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public Integer getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(Integer joinNum) {
        this.joinNum = joinNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getQuestionMaster() {
        return questionMaster;
    }

    public void setQuestionMaster(String questionMaster) {
        this.questionMaster = questionMaster;
    }

    public Long getInfoId() {
        return infoId;
    }

    public void setInfoId(Long infoId) {
        this.infoId = infoId;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    /**
     * Inner and non-static like UserInfo below, so each instance is created from an enclosing
     * FacilityUpBean, as bean.new RoomDetail(), and serializing it also writes that enclosing
     * bean.
     */
    public class RoomDetail implements Serializable{
        private Integer amountHours;
        private Long endTime;
        private Long startTime;
        /**
         * This code is a Long while the outer bean's type is an Integer, so comparing the two
         * needs a conversion such as type.intValue().
         */
        private Long type;//预约场地类型 0单次，1周期性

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

    /**
     * Each entry stores name, phone, a picture address and the talletorJyh value, all as Strings
     * that the setters store without validation.
     */
    public class UserInfo implements Serializable{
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
}
