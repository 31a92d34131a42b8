/*
 * Holds one record of seventeen fields with plain getters and setters and no other logic. The
 * fields are package-private, so classes in com.norrabex.bean can also read and write them
 * directly, skipping the accessors. The fields match VisitorCheckBean by name, except that this
 * class has no houseid, jyhidclient or jyhidhost, keeps tid as a String and spells xqId with a
 * capital I.
 */
package com.norrabex.bean;

import java.io.Serializable;

public class VisitorHisInfoBean implements Serializable {

    /**
     * Times stay as strings, so any ordering or duration work needs parsing by the caller.
     */
    String      createtime;
    String      endtime;
    /**
     * Boxed Integer: it is null until set, and unboxing null throws NullPointerException.
     */
    Integer     handle_res;
    String      houseName;
    /**
     * This is an Integer, so it is not limited to two values here.
     */
    Integer     isAbolish;
    String      name;
    String      passcard;
    String      phone;
    String      pic_url;
    String      remark;
    String      sectionName;
    String      starttime;
    Integer     status;
    /**
     * A String rather than an Integer, so leading zeros or non-numeric ids survive unchanged.
     */
    String      tid;
    /**
     * Boxed Integer like status; nothing here restricts its range.
     */
    Integer     visited;
    Integer     xqId;
    String      xqName;

    public String getCreatetime() {
        return createtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public Integer getHandle_res() {
        return handle_res;
    }

    public String getHouseName() {
        return houseName;
    }

    public Integer getIsAbolish() {
        return isAbolish;
    }

    public String getName() {
        return name;
    }

    public String getPasscard() {
        return passcard;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getRemark() {
        return remark;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getStarttime() {
        return starttime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    public Integer getVisited() {
        return visited;
    }

    public Integer getXqId() {
        return xqId;
    }

    public String getXqName() {
        return xqName;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setHandle_res(Integer handle_res) {
        this.handle_res = handle_res;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setIsAbolish(Integer isAbolish) {
        this.isAbolish = isAbolish;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasscard(String passcard) {
        this.passcard = passcard;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setVisited(Integer visited) {
        this.visited = visited;
    }

    public void setXqId(Integer xqId) {
        this.xqId = xqId;
    }

    public void setXqName(String xqName) {
        this.xqName = xqName;
    }
}
