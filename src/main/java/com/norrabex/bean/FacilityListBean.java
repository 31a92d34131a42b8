/*
 * Holds one venue's listing data as a Serializable bean: descriptive strings, a seat count,
 * timeOut and type codes, and a list of RoomDetail time slots. Neither the outer bean nor its
 * slots hold logic beyond accessors. Callers fill every field through setters and read the same
 * values back through getters.
 */
package com.norrabex.bean;

import java.io.Serializable;
import java.util.List;

public class FacilityListBean implements Serializable {
    private String detail;//设施介绍
    private String devices;//免费设施
    private String id;//场地id
    private String name;//场地
    private String paidDevices;//付费设施
    private String picture;//照片
    /**
     * Boxed Integer, so an unset value stays null; unboxing getSeat() into an int while it is
     * unset throws NullPointerException.
     */
    private Integer seat;//座位数
    private Integer timeOut;//单次预约时间
    private Integer type; //场馆类型
    private List<RoomDetail> roomDetails;//时间段详情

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

    public String getPicture() {
        return picture;
    }

    public List<RoomDetail> getRoomDetails() {
        return roomDetails;
    }

    public Integer getSeat() {
        return seat;
    }

    public Integer getTimeOut() {
        return timeOut;
    }

    public Integer getType() {
        return type;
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

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRoomDetails(List<RoomDetail> roomDetails) {
        this.roomDetails = roomDetails;
    }

    public void setSeat(Integer seat) {
        this.seat = seat;
    }

    public void setTimeOut(Integer timeOut) {
        this.timeOut = timeOut;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * An inner, non-static class, so every RoomDetail is tied to an enclosing FacilityListBean
     * instance and is created as outer.new RoomDetail(); serializing a slot also serializes that
     * enclosing bean.
     */
    public class RoomDetail implements Serializable {
        private Integer amountHours;
        /**
         * Start and end are Long values whose unit is not fixed here; nothing in this class checks
         * that startTime precedes endTime or that amountHours matches their span.
         */
        private Long endTime;
        private Long startTime;
        private Long type;//预约场地类型 0单次，1周期性
        /**
         * The only field here with an initial value: a new slot starts as false and changes only
         * through setCheck.
         */
        private boolean check = false;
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

        public boolean isCheck() {
            return check;
        }

        public void setAmountHours(Integer amountHours) {
            this.amountHours = amountHours;
        }

        public void setCheck(boolean check) {
            this.check = check;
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
