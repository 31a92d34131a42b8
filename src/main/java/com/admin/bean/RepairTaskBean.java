/*
 * Holds one repair task as a serializable bean: what it is, where and when, who asked, attached
 * media, a contract link, cost figures and state. Getters return fields as stored and setters
 * overwrite them with no checks, so unset fields read null. Several fields share names with
 * PmRepairVO but differ in type, so copying between the two is not a direct field-for-field
 * assignment.
 */
package com.admin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class RepairTaskBean implements Serializable {

    private Long id;
    /**
     * 维修类型
     */
    private  String typeName;

    /**
     * Long here, while PmRepairVO keeps type as Integer. Copying across needs an explicit
     * conversion, and narrowing from Long to Integer can lose range.
     */
    private Long type;
    /**
     * 名称
     */
    private String name;
    /**
     * 描述
     */
    private String desc;
    /**
     * 使用地址
     */
    private String addressWarranty;
    /***
     * 地址
     */
    private String address;
    /**
     * 预约时间
     */
    private Long appointmentTime;
    /**
     * 电话
     */
    private String phone;

    /**
     * Stored independently of name and phone. nickPhone is likewise separate from phone, and
     * nothing here fills one from the other.
     */
    private String nickName;

    private String nickPhone;
    /**
     * 图片
     */
    private String picture;
    /**
     * 视频
     */
    private String video;

    /**
     * Named contractId here but contractsId in PmRepairVO, so copying by matching names alone will
     * not carry it across.
     */
    private Long contractId;
    /**
     * 图片
     */
    private String pictureH;

    /**
     * Timestamps here are Strings rather than numbers, so ordering by them is textual unless they
     * are parsed first. The same holds for gmtModified.
     */
    private String gmtCreate;

    private String gmtModified;

    private String oderId;

    /**
     * Long here but Integer in PmRepairVO. It is boxed, so null when unset.
     */
    private Long status;

    /**
     * Cost figures are Strings here, unlike the BigDecimal costs in PmRepairVO. Arithmetic
     * requires parsing, for example new BigDecimal(cost), which throws NumberFormatException on
     * non-numeric text.
     */
    private String cost;

    private String mateCost;
    /**
     * 服务费单价
     */
    private BigDecimal unitPrice;

    /**
     * Boxed Integer, the same type as in PmRepairVO, so this one copies across without conversion.
     */
    private Integer typeService;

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

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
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

    public Long getStatus() {
        return status;
    }

    public Long getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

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

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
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
