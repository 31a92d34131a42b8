/*
 * Holds one record of twenty private fields with matching getters and setters and no other
 * behaviour. Every numeric field is a boxed Integer, so each stays null until set and can be told
 * apart from 0. Times are plain strings, and nothing here parses, orders or compares starttime and
 * endtime. Accessor names copy the field names, underscores included, so bean tooling sees
 * properties named handle_res and pic_url rather than camel-case forms.
 */
package com.norrabex.bean;

import java.io.Serializable;

public class VisitorCheckBean implements Serializable {

    private  String createtime;
    private  String endtime;
    /**
     * Boxed Integer; unboxing it while it is null throws NullPointerException.
     */
    private  Integer handle_res;
    private  String houseName;
    private  Integer houseid;
    /**
     * This is an Integer, not a Boolean, so any int value can be stored and nothing here limits it
     * to 0 or 1.
     */
    private  Integer isAbolish;
    /**
     * Paired with jyhidhost; both are free strings with no format check here.
     */
    private  String jyhidclient;
    private  String jyhidhost;
    private  String name;
    private  String passcard;
    private  String phone;
    /**
     * The string is stored as given, and nothing here checks that it is a well-formed URL.
     */
    private  String pic_url;
    private  String remark;
    private  String sectionName;
    private  String starttime;
    /**
     * Boxed and null until set, so a null status and a status of 0 are different states.
     */
    private  Integer status;
    /**
     * This is an Integer here, whereas VisitorHisInfoBean stores tid as a String, so copying
     * between the two needs a conversion.
     */
    private  Integer tid;
    private  Integer visited;
    private  String xqName;
    /**
     * Spelled xqid in lower case, so its accessors are getXqid and setXqid, unlike getXqId in
     * VisitorHisInfoBean.
     */
    private  Integer xqid;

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

    public Integer getHouseid() {
        return houseid;
    }

    public Integer getIsAbolish() {
        return isAbolish;
    }

    public String getJyhidclient() {
        return jyhidclient;
    }

    public String getJyhidhost() {
        return jyhidhost;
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

    public Integer getTid() {
        return tid;
    }

    public Integer getVisited() {
        return visited;
    }

    public String getXqName() {
        return xqName;
    }

    public Integer getXqid() {
        return xqid;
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

    public void setHouseid(Integer houseid) {
        this.houseid = houseid;
    }

    public void setIsAbolish(Integer isAbolish) {
        this.isAbolish = isAbolish;
    }

    public void setJyhidclient(String jyhidclient) {
        this.jyhidclient = jyhidclient;
    }

    public void setJyhidhost(String jyhidhost) {
        this.jyhidhost = jyhidhost;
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

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public void setVisited(Integer visited) {
        this.visited = visited;
    }

    public void setXqName(String xqName) {
        this.xqName = xqName;
    }

    public void setXqid(Integer xqid) {
        this.xqid = xqid;
    }
}
