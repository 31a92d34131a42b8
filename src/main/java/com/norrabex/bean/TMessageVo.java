/*
 * Holds one message record as a mutable bean of eighteen fields, each with a plain getter and
 * setter and no validation or defaults. Every field starts null until set, including the boxed
 * Long and Integer fields, so readers must null-check before unboxing. The list setters keep the
 * caller's list reference rather than a copy, so later changes to that list show through the
 * getters.
 */
package com.norrabex.bean;

import java.io.Serializable;
import java.util.List;

public class TMessageVo implements Serializable {

    private String account;

    /**
     * This is the only list here with a declared element type, String.
     */
    private List<String> addresses;

    private String content;

    /**
     * Typed as List<Object>, so elements carry no compile-time type, and callers must cast each
     * element to whatever they stored.
     */
    private List<Object> deviceList;

    /**
     * Declared as Object, so it may hold a string, a number or any other form; no format is
     * imposed here.
     */
    private Object gmtCreate;

    private List<Object> houseList;

    private Long id;

    private String name;

    private String phone;

    /**
     * Like sendTime, this is kept as a raw string, and nothing here parses or compares it.
     */
    private String recallTime;

    private List<Object> sectionList;

    private String sendTime;

    private String sender;

    /**
     * Boxed Integer: null means never set, which is distinct from 0, and unboxing a null status
     * throws NullPointerException.
     */
    private Integer status;

    private String summary;

    private String title;

    private List<Object> userList;

    /**
     * Boxed Long, null until set, with the same unboxing rule as id.
     */
    private Long xqId;


    public String getAccount() {
        return account;
    }

    public List<String> getAddresses() {
        return addresses;
    }

    public String getContent() {
        return content;
    }

    public List<Object> getDeviceList() {
        return deviceList;
    }

    public Object getGmtCreate() {
        return gmtCreate;
    }

    public List<Object> getHouseList() {
        return houseList;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRecallTime() {
        return recallTime;
    }

    public List<Object> getSectionList() {
        return sectionList;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSender() {
        return sender;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public List<Object> getUserList() {
        return userList;
    }

    public Long getXqId() {
        return xqId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceList(List<Object> deviceList) {
        this.deviceList = deviceList;
    }

    public void setGmtCreate(Object gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setHouseList(List<Object> houseList) {
        this.houseList = houseList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRecallTime(String recallTime) {
        this.recallTime = recallTime;
    }

    public void setSectionList(List<Object> sectionList) {
        this.sectionList = sectionList;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserList(List<Object> userList) {
        this.userList = userList;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }
}
