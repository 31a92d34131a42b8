/*
 * Carries one record's fields as a mutable bean with one getter and one setter per field. No
 * accessor converts, validates or copies anything: a setter stores exactly the reference it is
 * given, and the getter returns it. Every field starts null until its setter is called.
 */
package com.admin.bean;

import java.util.List;

public class WarrantyVo {
    private String addressWarranty;
    /**
     * This field and the other time fields (chaoTime, checkTime, createTime, gmtModified,
     * opertime, yuTime) are typed Object. They accept any value, so a caller must check the
     * runtime type before casting.
     */
    private Object appointmentTime;
    private Object chaoTime;
    private Object checkTime;
    private String complaint;
    private Object createTime;
    private String desc;
    private Object gmtModified;
    /**
     * The id and the numeric codes use wrapper types, so an unset value is null. Unboxing it into
     * a primitive throws NullPointerException.
     */
    private Long id;
    private Long manager;

    /**
     * materialVos and repairVoos have no access modifier, so classes in com.admin.bean can read
     * and assign them directly without the accessors. materialVos holds a single MaterialVo, not a
     * collection.
     */
    MaterialVo materialVos;
    private Object opertime;
    private Integer payStatus;
    private String phone;
    private String picture;
    private Integer pushCount;
    /**
     * This stays null until setRepairVoos is called, so code that iterates getRepairVoos must
     * handle null.
     */
    List<RepairVoo> repairVoos;
    private String reviewContent;
    private String reviewImg;
    private Integer status;
    private Integer type;
    private String typeName;
    private Integer typeService;
    private Long xqId;
    private Object yuTime;

    public String getAddressWarranty() {
        return addressWarranty;
    }

    public Object getAppointmentTime() {
        return appointmentTime;
    }

    public Object getChaoTime() {
        return chaoTime;
    }

    public Object getCheckTime() {
        return checkTime;
    }

    public String getComplaint() {
        return complaint;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public Object getGmtModified() {
        return gmtModified;
    }

    public Long getId() {
        return id;
    }

    public Long getManager() {
        return manager;
    }

    public MaterialVo getMaterialVos() {
        return materialVos;
    }

    public Object getOpertime() {
        return opertime;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public Integer getPushCount() {
        return pushCount;
    }

    public List<RepairVoo> getRepairVoos() {
        return repairVoos;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public String getReviewImg() {
        return reviewImg;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getTypeService() {
        return typeService;
    }

    public Long getXqId() {
        return xqId;
    }

    public Object getYuTime() {
        return yuTime;
    }

    public void setAddressWarranty(String addressWarranty) {
        this.addressWarranty = addressWarranty;
    }

    public void setAppointmentTime(Object appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setChaoTime(Object chaoTime) {
        this.chaoTime = chaoTime;
    }

    public void setCheckTime(Object checkTime) {
        this.checkTime = checkTime;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGmtModified(Object gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setManager(Long manager) {
        this.manager = manager;
    }

    public void setMaterialVos(MaterialVo materialVos) {
        this.materialVos = materialVos;
    }

    public void setOpertime(Object opertime) {
        this.opertime = opertime;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPushCount(Integer pushCount) {
        this.pushCount = pushCount;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getRepairVoos.
     */
    public void setRepairVoos(List<RepairVoo> repairVoos) {
        this.repairVoos = repairVoos;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public void setReviewImg(String reviewImg) {
        this.reviewImg = reviewImg;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeService(Integer typeService) {
        this.typeService = typeService;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }

    public void setYuTime(Object yuTime) {
        this.yuTime = yuTime;
    }
}
