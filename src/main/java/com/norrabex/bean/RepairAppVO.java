/*
 * Gathers one repair order as a Serializable bean. It holds the defect name and type, costs,
 * contact and address, media, appointment and finish times, and order and payment status codes. It
 * also carries lists of Contract entries and PmAssessmentVo evaluations. The class only stores
 * values, and its setters accept any status or payStatus Integer without checking, so keeping
 * these within the listed codes is up to callers.
 */
package com.norrabex.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public class RepairAppVO implements Serializable {
    private Long id;            //id
    private String name;        //缺陷名
    /**
     * gmtCreate and appointmentTime are Long values while finishTime is a LocalDateTime, so
     * comparing creation with finishing needs a conversion with an explicitly chosen zone.
     */
    private Long gmtCreate;//创建时间
    /**
     * Returned as stored, so an unset cost or mateCost reads as null here, whereas
     * RepairHisListBean reads a null fee as zero; adding the two needs a null check first.
     */
    private BigDecimal cost;//服务（劳务）费
    private BigDecimal mateCost;//材料费
    /**
     * The field name starts with a capital letter, but its accessors are getNickname and
     * setNickname, so bean tools see the property as nickname. The setter writes the field without
     * this because the parameter name differs in case.
     */
    private String Nickname;            //创建者昵称
    private String phone;       //联系号码
    private String desc;        //所述
    private String picture;     //图片
    private String video;       //视频
    private String typeName;        //缺陷类型
    /**
     * Contract appears only as the element type; the list reference is stored and returned as
     * given, with no copying.
     */
    private List<Contract> contractVOS; //资料
    private String propertyPhone;       //物业电话
    private String systemJyh;       //用户编号
    private Integer typeService;    //服务类型
    private String addressWarranty;        //地址
    private Long appointmentTime;        //上门时间，0为随时上门，反之为指定时间(时间戳）
    private String prefix; //期数

    /**
     * LocalDateTime carries no zone or offset, so it cannot be turned into a timestamp without
     * choosing one.
     */
    private LocalDateTime finishTime; //完成时间

    private Integer status; //订单状态 （0：待受理，1：已受理，2：已驳回 施工中 5结束，6. 重新下单）
    /**
     * Declared with no access modifier, so classes in com.norrabex.bean can read and replace the
     * list directly without the accessors.
     */
    List<PmAssessmentVo> pmAssessmentVos;               //评论管理

    private Integer payStatus;          //支付状态 （-1退款/0未支付/1定金/2已支付）

    public String getAddressWarranty() {
        return addressWarranty;
    }

    public Long getAppointmentTime() {
        return appointmentTime;
    }

    public List<Contract> getContractVOS() {
        return contractVOS;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public String getDesc() {
        return desc;
    }

    public LocalDateTime getFinishTime() {
        return finishTime;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getId() {
        return id;
    }

    public BigDecimal getMateCost() {
        return mateCost;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return Nickname;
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

    public List<PmAssessmentVo> getPmAssessmentVos() {
        return pmAssessmentVos;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getPropertyPhone() {
        return propertyPhone;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSystemJyh() {
        return systemJyh;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getTypeService() {
        return typeService;
    }

    public String getVideo() {
        return video;
    }

    public void setAddressWarranty(String addressWarranty) {
        this.addressWarranty = addressWarranty;
    }

    public void setAppointmentTime(Long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setContractVOS(List<Contract> contractVOS) {
        this.contractVOS = contractVOS;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFinishTime(LocalDateTime finishTime) {
        this.finishTime = finishTime;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMateCost(BigDecimal mateCost) {
        this.mateCost = mateCost;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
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

    public void setPmAssessmentVos(List<PmAssessmentVo> pmAssessmentVos) {
        this.pmAssessmentVos = pmAssessmentVos;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setPropertyPhone(String propertyPhone) {
        this.propertyPhone = propertyPhone;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSystemJyh(String systemJyh) {
        this.systemJyh = systemJyh;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeService(Integer typeService) {
        this.typeService = typeService;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
