/*
 * Holds one past repair order as a Serializable bean with the same fields as RepairAppVO, except
 * that finishTime is a Long instead of a LocalDateTime. Its only behaviour beyond plain storage is
 * in the two fee getters, which return zero instead of null when a fee was never set. Every other
 * accessor returns the stored value as it is.
 */
package com.norrabex.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RepairHisListBean implements Serializable {

    private String addressWarranty;//详细地址

    private Long appointmentTime;//上门时间 0为随时上门

    private List<Contract> contractVOS;//图片
    /**
     * getCost never returns null, but setCost accepts null, which the getter then reports as zero.
     */
    private BigDecimal cost;//服务费用 元

    private String desc;//描述

    /**
     * A Long here while RepairAppVO keeps finishTime as a LocalDateTime, so copying between the
     * two needs a conversion rather than a plain assignment.
     */
    private Long finishTime;//时间戳

    private Long gmtCreate;//创建时间

    private Long id;//id主键

    private BigDecimal mateCost;//材料费元

    private String name;//缺陷名字

    /**
     * The field name is capitalized but its accessors are lowercase, so bean tools expose it as
     * nickname. The setter assigns without this because the parameter name differs in case.
     */
    private String Nickname;//昵称

    private Integer payStatus;//支付状态0未支付 1定金 2已支付 -1退款

    private String phone;

    private String picture;

    /**
     * No access modifier, so code in the same package can reach the list without the accessors.
     */
    List<PmAssessmentVo> pmAssessmentVos;//评论管理

    private String prefix;//期数

    private String propertyPhone;//物业电话

    private Integer status;//支付状态0待受理 1已受理 2 已驳回 施工中 5结束

    private String systemJyh;

    private String typeName;//缺陷类型

    private Integer typeService;//服务类型

    private String video;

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
        // A null fee becomes a new BigDecimal zero on each call, so a total such as
        // getCost().add(getMateCost()) needs no null check; with cost unset and mateCost 12.50,
        // the sum is 12.50. The field itself stays null, so anything reading the raw field still
        // sees null.
        if (cost == null) {
            return new BigDecimal(0);
        }
        return cost;
    }

    public String getDesc() {
        return desc;
    }

    public Long getFinishTime() {
        return finishTime;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getId() {
        return id;
    }

    public BigDecimal getMateCost() {
        // Same default as getCost: an unset material fee reads as zero, and setMateCost(null)
        // brings back that zero reading.
        if (mateCost == null) {
            return new BigDecimal(0);
        }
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

    public void setFinishTime(Long finishTime) {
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
