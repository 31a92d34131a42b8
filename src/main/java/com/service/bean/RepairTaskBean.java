/*
 * Holds one work order's values as a flat, Serializable holder. Each field has one getter and
 * setter pair that stores or returns the value as given, with no validation, conversion or link
 * between fields. Money amounts are mixed in type: cost and mateCost are String text and unitPrice
 * is a BigDecimal, so any arithmetic must parse the strings first.
 */
package com.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @describe 维修工单的
 */
public class RepairTaskBean implements Serializable {
    private String address;
    private String addressWarranty;
    /**
     * appointmentTime has no paired end time here, unlike RepairVO, which adds appointmentEndTime.
     */
    private Long   appointmentTime;
    private Long contractId;
    /**
     * cost is a String, unlike the BigDecimal cost in RepairVO. Copying it across needs new
     * BigDecimal(cost), which throws NumberFormatException on text that is not a number and
     * NullPointerException on null.
     */
    private String cost;
    private String desc;
    private Long   gmtCreate;
    private Long   gmtModified;
    private Long id;
    /**
     * mateCost is text as well, so the same parse rule applies before it can be added to cost. For
     * example, "12.50" plus "7.5" gives 20.00 only after both strings are parsed.
     */
    private String mateCost;
    private String name;
    private String nickName;
    private String nickPhone;
    /**
     * oderId is a String while id and contractId are Long, so it is kept verbatim and may hold
     * non-numeric text.
     */
    private String oderId;
    private String phone;
    /**
     * picture, pictureH and video are separate Strings, and nothing ties one to another or checks
     * their content.
     */
    private String picture;
    private String pictureH;
    //工单状态  1已下单 2 预约中 12已接单 3已拒接 4 已经完成
    private Long status;
    private Long type;
    private String typeName;
    //1流程单服务 0表示 售后服务
    private Integer typeService;
    /**
     * unitPrice is a BigDecimal with exact scale. No method here multiplies it by a quantity or
     * relates it to cost.
     */
    private BigDecimal unitPrice;
    private String video;

    public String getAddress() {
        return address;
    }

    public String getAddressWarranty() {
        return addressWarranty;
    }

    public Long getAppointmentTime() {
        return appointmentTime;
    }

    public Long getContractId() {
        return contractId;
    }

    public String getCost() {
        return cost;
    }

    public String getDesc() {
        return desc;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    public Long getId() {
        return id;
    }

    public String getMateCost() {
        return mateCost;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickPhone() {
        return nickPhone;
    }

    public String getOderId() {
        return oderId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureH() {
        return pictureH;
    }

    /**
     * status is a Long here while RepairVO keeps status as an Integer, so values move between them
     * with intValue or Long.valueOf. The codes are not checked, so any number can be stored.
     */
    public Long getStatus() {
        return status;
    }

    /**
     * type is a Long while typeName is separate text, and nothing keeps the name in step with the
     * number.
     */
    public Long getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * typeService is boxed, so an unset value reads null and matches neither listed code.
     * Comparing it with == 1 would throw on unboxing.
     */
    public Integer getTypeService() {
        return typeService;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public String getVideo() {
        return video;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressWarranty(String addressWarranty) {
        this.addressWarranty = addressWarranty;
    }

    public void setAppointmentTime(Long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMateCost(String mateCost) {
        this.mateCost = mateCost;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickPhone(String nickPhone) {
        this.nickPhone = nickPhone;
    }

    public void setOderId(String oderId) {
        this.oderId = oderId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPictureH(String pictureH) {
        this.pictureH = pictureH;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeService(Integer typeService) {
        this.typeService = typeService;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
