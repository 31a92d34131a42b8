/*
 * Holds one work order's details as a Serializable holder whose amounts are all BigDecimal: cost,
 * mateCost, originalPrice, sharePrice and unitPrice. Getters and setters store and return values
 * as given, with no price calculation, status transition or cross-field check. The supplies list
 * is the only collection and, unlike every other field, is public, so code can set it without
 * calling its setter. Many field names match RepairTaskBean but some types differ, for example
 * cost and status, so copying between them needs conversions.
 */
package com.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @describe 维修单子 信息
 */
public class RepairVO implements Serializable {
    private  String address;
    private  String addressWarranty;
    /**
     * appointmentEndTime is stored separately from appointmentTime, and nothing checks that the
     * end is not before the start.
     */
    private  Long    appointmentEndTime;
    private  Long   appointmentTime;
    private  Long    contractId;
    private BigDecimal cost;
    private  String   desc;
    private  Long   gmtCreate;
    private  Long  gmtModified;
    private   Long    id;
    /**
     * isShare and payStatus are Integer codes. This class reads no meaning from them and does not
     * use isShare to choose sharePrice over unitPrice.
     */
    private Integer isShare;
    private BigDecimal mateCost;
    private    String    name;
    /**
     * The fields NickName and NickPhone are capitalized while their accessors use the usual bean
     * names. Code that maps by field name sees NickName; code that maps through getters sees
     * nickName.
     */
    private   String NickName;
    private   String NickPhone;
    private    String     oderId;
    /**
     * originalPrice, sharePrice and unitPrice are independent values, and none is derived from
     * another. A caller who sets sharePrice to 80.00 beside an originalPrice of 100.00 must keep
     * cost and the other amounts in step itself.
     */
    private BigDecimal originalPrice;
    private   Integer   payStatus;
    private    String    phone;
    private    String     picture;
    private   String      pictureH;
    private  BigDecimal     sharePrice;
    //状态 0: 已生成 1：已下单 2：已排单 3：已拒接 4：已完成 5：无需工单
    private Integer        status;
    /**
     * suppliesDTOS is public, and its getter returns the same list reference, so callers can
     * replace or change the list without the setter. It stays null until set.
     */
    public List<SuppliesDTO> suppliesDTOS;
    //工单类型 1：正常工单 2：配电模块 3：配电模块 4：照明模块 9：设施设备
    private   Integer        type;
    private    String typeName;
    //类型: 1：服务费 0：收费项目
    private      Integer typeService;
    private BigDecimal unitPrice;
    private String video;
    /**
     * xqId is a Long here but an Integer in OperationTaskListBean.
     */
    private  Long     xqId;

    public String getAddress() {
        return address;
    }

    public String getAddressWarranty() {
        return addressWarranty;
    }

    public Long getAppointmentEndTime() {
        return appointmentEndTime;
    }

    public Long getAppointmentTime() {
        return appointmentTime;
    }

    public Long getContractId() {
        return contractId;
    }

    /**
     * cost is a BigDecimal, so compare amounts with compareTo: 5.0 and 5.00 differ under equals
     * because their scale differs.
     */
    public BigDecimal getCost() {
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

    public Integer getIsShare() {
        return isShare;
    }

    public BigDecimal getMateCost() {
        return mateCost;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return NickName;
    }

    public String getNickPhone() {
        return NickPhone;
    }

    public String getOderId() {
        return oderId;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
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

    public String getPictureH() {
        return pictureH;
    }

    public BigDecimal getSharePrice() {
        return sharePrice;
    }

    public Integer getStatus() {
        return status;
    }

    public List<SuppliesDTO> getSuppliesDTOS() {
        return suppliesDTOS;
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

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public String getVideo() {
        return video;
    }

    public Long getXqId() {
        return xqId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressWarranty(String addressWarranty) {
        this.addressWarranty = addressWarranty;
    }

    public void setAppointmentEndTime(Long appointmentEndTime) {
        this.appointmentEndTime = appointmentEndTime;
    }

    public void setAppointmentTime(Long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setCost(BigDecimal cost) {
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

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public void setMateCost(BigDecimal mateCost) {
        this.mateCost = mateCost;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The parameter nickName differs from the field NickName by case, so it does not shadow the
     * field and the assignment needs no this.
     */
    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setNickPhone(String nickPhone) {
        NickPhone = nickPhone;
    }

    public void setOderId(String oderId) {
        this.oderId = oderId;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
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

    public void setPictureH(String pictureH) {
        this.pictureH = pictureH;
    }

    public void setSharePrice(BigDecimal sharePrice) {
        this.sharePrice = sharePrice;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The list is stored as the same reference that was passed in, so later changes the caller
     * makes to that list show through getSuppliesDTOS.
     */
    public void setSuppliesDTOS(List<SuppliesDTO> suppliesDTOS) {
        this.suppliesDTOS = suppliesDTOS;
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

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }
}
