/*
 * Carries one repair work order with its payment, contract, scheduling, verification, cost and
 * media details, as a plain serializable record passed between layers. Each getter returns the
 * stored field and each setter replaces it. No value is computed, validated or kept consistent
 * with another. Money amounts are BigDecimal, most ids and times are boxed Long, and statuses are
 * mostly boxed Integer, so any of these can be null. The exception is level, a primitive int that
 * reads 0 until set.
 */
package com.admin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so the serial id follows the class layout and changes whenever
 * a member is added, removed or retyped.
 */
public class PmRepairVO implements Serializable {
    /**
     * 支付状态
     */
    private Integer payStatus;
    /**
     * 支付时间
     */
    private Long payeeTime;
    /**
     * 合同ID
     */
    private Long contractsId;
    /**
     * 自定义合同链接
     */
    private String contractUrl;

    /**
     * 类别名称
     */
    private String typeName;
    /**
     * 支付类型方式
     */
    private String receiptMethod;
    /**
     * 支付方式
     */
    private String receiptMethodWay;
    /**
     * 其它支付说明
     */
    private String receiptRemark;
    /**
     * 回单号码
     */
    private String receiptNumber;

    /**
     * 预约结束时间
     */
    private Long appointmentEndTime;
    /**
     * 上门时间
     */
    private String doorTime;
    /**
     * 退款状态
     */
    private String refundStatus;
    /**
     * 用户电话是否回访1是0否
     */
    private Integer isCall;
    /**
     * 维修人员账号
     */
    private String systemJyh;
    /**
     * 验证码状态
     */
    private Boolean verifyStatus;
    /**
     * 验证时间
     */
    private Long verifyDate;
    /**
     * 订单地址id
     */
    private Long houseId;
    /**
     * 关闭过期单1开启0
     */
    private Integer closeStale;
    /**
     * 服务完成时间
     */
    private String completionTime;

    /**
     * Boxed Integer kept apart from typeId, typeService and typeName. Setting one never changes
     * the others.
     */
    private Integer type;
    /**
     * 预算价格
     */
    private BigDecimal price;
    /**
     * 开始时间
     */
    private Long appointmentTime;
    /**
     * VIP等级
     */
    private int level;
    /**
     * 维保人员
     */
    private String manager;

    /**
     * Boxed Integer with no mapped values in this class. It is null when the order was built
     * without it.
     */
    private Integer addType;
    /**
     * 昵称
     */
    private String nickname;

    /**
     * Free text stored as given. No length or format rule is applied.
     */
    private String assess;
    /**
     * 紧急程度：1-一般;2-急
     */
    private Integer typeId;
    /**
     * 工单状态
     */
    private Integer status;
    /**
     * 标题或者是备注
     */
    private String title;

    /**
     * Boxed Integer. It is null when unset, and unboxing it in that state throws
     * NullPointerException.
     */
    private Integer wuliao;

    private String accomplishAsc;

    /**
     * 工单维修的人员
     */
    private String oderId;

    /**
     * Separate from status. The two are set independently, and nothing here maps one onto the
     * other.
     */
    private Integer handleStatus;

    /**
     * Boxed count, so null differs from zero. Incrementing it needs a null check first, because
     * pushCount + 1 on null unboxes and throws.
     */
    private Integer pushCount;
    /**
     * 材料成本
     */
    private BigDecimal cost;
    /**
     * 人力成本
     */
    private BigDecimal mateCost;
    /**
     * 服务地址
     */
    private String address;

    /**
     * 工单单号
     */
    private String orderNo;
    /**
     * 类别名称
     */
    private String serviceName;

    /**
     * Held as a String, while other id fields such as houseId and contractsId are Long, so lookups
     * by this value cannot assume a numeric type.
     */
    private String serveId;
    /**
     * 备注
     */
    private String desc;
    /**
     * 收款人
     */
    private String payee;
    /**
     * 服务费单价
     */
    private BigDecimal unitPrice;

    /**
     * A second BigDecimal price held alongside unitPrice and price. The three are set
     * independently, and none is derived from another.
     */
    private BigDecimal unitPrice1;

    /**
     * Boxed Integer. RepairTaskBean has a field with the same name and type, so this value copies
     * across directly.
     */
    private Integer typeService;
    /**
     * 合同状态
     */
    private Integer contractStatus;
    /**
     * 图片 二维码
     */
    private String formPicture;
    /**
     * 图片
     */
    private String picture;

    /**
     * 小区id
     */
    private Long xqId;
    /**
     * 主键
     */
    private Long id;
    /**
     * 视频
     */
    private String video;
    /**
     * 工单名称
     */
    private String name;

    /**
     * Long here, whereas RepairTaskBean keeps gmtCreate as a String, so moving between the two
     * needs a conversion.
     */
    private Long gmtCreate;

    public String getAccomplishAsc() {
        return accomplishAsc;
    }

    public Integer getAddType() {
        return addType;
    }

    public String getAddress() {
        return address;
    }

    public Long getAppointmentEndTime() {
        return appointmentEndTime;
    }

    public Long getAppointmentTime() {
        return appointmentTime;
    }

    public String getAssess() {
        return assess;
    }

    public Integer getCloseStale() {
        return closeStale;
    }

    /**
     * Time values come in mixed types. doorTime and completionTime are Strings, while
     * appointmentTime, appointmentEndTime, payeeTime and verifyDate are Long, so sorting or
     * comparing across them needs conversion first.
     */
    public String getCompletionTime() {
        return completionTime;
    }

    public Integer getContractStatus() {
        return contractStatus;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public Long getContractsId() {
        return contractsId;
    }

    /**
     * BigDecimal keeps exact decimal digits. Compare amounts with compareTo rather than equals,
     * since equals also compares scale (2.0 and 2.00 are not equal).
     */
    public BigDecimal getCost() {
        return cost;
    }

    public String getDesc() {
        return desc;
    }

    public String getDoorTime() {
        return doorTime;
    }

    public String getFormPicture() {
        return formPicture;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Integer getHandleStatus() {
        return handleStatus;
    }

    public Long getHouseId() {
        return houseId;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsCall() {
        return isCall;
    }

    /**
     * Primitive int, so an unset level reads as 0 rather than null, and absence cannot be
     * recorded.
     */
    public int getLevel() {
        return level;
    }

    public String getManager() {
        return manager;
    }

    public BigDecimal getMateCost() {
        return mateCost;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returned as stored, as a String. RepairTaskBean holds a field with the same name and type.
     */
    public String getOderId() {
        return oderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Boxed Integer, separate from refundStatus, which is a String. The two are not kept
     * consistent here.
     */
    public Integer getPayStatus() {
        return payStatus;
    }

    public String getPayee() {
        return payee;
    }

    public Long getPayeeTime() {
        return payeeTime;
    }

    /**
     * Reads the phone field declared at the bottom of the class. A field's position in the source
     * has no effect on access.
     */
    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * pictures is a separate String from picture and formPicture. Each is stored as given, and
     * none is split or parsed here.
     */
    public String getPictures() {
        return pictures;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Integer getPushCount() {
        return pushCount;
    }

    public String getReceiptMethod() {
        return receiptMethod;
    }

    public String getReceiptMethodWay() {
        return receiptMethodWay;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getReceiptRemark() {
        return receiptRemark;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getServeId() {
        return serveId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSystemJyh() {
        return systemJyh;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Integer getTypeId() {
        return typeId;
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

    public BigDecimal getUnitPrice1() {
        return unitPrice1;
    }

    public Long getVerifyDate() {
        return verifyDate;
    }

    public Boolean getVerifyStatus() {
        return verifyStatus;
    }

    public String getVideo() {
        return video;
    }

    public Integer getWuliao() {
        return wuliao;
    }

    public Long getXqId() {
        return xqId;
    }

    public void setAccomplishAsc(String accomplishAsc) {
        this.accomplishAsc = accomplishAsc;
    }

    public void setAddType(Integer addType) {
        this.addType = addType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppointmentEndTime(Long appointmentEndTime) {
        this.appointmentEndTime = appointmentEndTime;
    }

    public void setAppointmentTime(Long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setAssess(String assess) {
        this.assess = assess;
    }

    /**
     * Stores any Integer, not only the 1 or 0 named in the field comment.
     */
    public void setCloseStale(Integer closeStale) {
        this.closeStale = closeStale;
    }

    public void setCompletionTime(String completionTime) {
        this.completionTime = completionTime;
    }

    public void setContractStatus(Integer contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public void setContractsId(Long contractsId) {
        this.contractsId = contractsId;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDoorTime(String doorTime) {
        this.doorTime = doorTime;
    }

    public void setFormPicture(String formPicture) {
        this.formPicture = formPicture;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setHandleStatus(Integer handleStatus) {
        this.handleStatus = handleStatus;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCall(Integer isCall) {
        this.isCall = isCall;
    }

    /**
     * Takes a primitive, so a caller passing a null Integer gets a NullPointerException at the
     * call when it unboxes.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public void setMateCost(BigDecimal mateCost) {
        this.mateCost = mateCost;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOderId(String oderId) {
        this.oderId = oderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public void setPayeeTime(Long payeeTime) {
        this.payeeTime = payeeTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    /**
     * Stores the reference as given. Since BigDecimal is immutable, no holder of that reference
     * can change the stored amount.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setPushCount(Integer pushCount) {
        this.pushCount = pushCount;
    }

    public void setReceiptMethod(String receiptMethod) {
        this.receiptMethod = receiptMethod;
    }

    public void setReceiptMethodWay(String receiptMethodWay) {
        this.receiptMethodWay = receiptMethodWay;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setReceiptRemark(String receiptRemark) {
        this.receiptRemark = receiptRemark;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setServeId(String serveId) {
        this.serveId = serveId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSystemJyh(String systemJyh) {
        this.systemJyh = systemJyh;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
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

    public void setUnitPrice1(BigDecimal unitPrice1) {
        this.unitPrice1 = unitPrice1;
    }

    public void setVerifyDate(Long verifyDate) {
        this.verifyDate = verifyDate;
    }

    /**
     * Leaves verifyDate unchanged. The two fields are updated only by their own setters.
     */
    public void setVerifyStatus(Boolean verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setWuliao(Integer wuliao) {
        this.wuliao = wuliao;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }

    /**
     * 电话
     */

    private String phone;
    /**
     * 图片url
     */
    private String pictures;
}
