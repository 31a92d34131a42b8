/*
 * Holds one goods movement record with separate fields for the inbound side and the outbound side.
 * These include operators, checkers, store ids, times, unit and total prices, and remarks, plus
 * buyer and recipient details, review status and a recordType code. A single class serves both
 * kinds of record, and nothing enforces which group of fields is filled for a given recordType.
 * Every field is a private wrapper or String exposed through a getter and setter, with no
 * validation, so codes, counts and totals are stored exactly as the caller supplies them.
 */
package com.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 物品出入库记录bean
 *
 */
public class StoreInOutRecordBean implements Serializable{

    /**
     * 出库记录的id
     */
    private Long id;

    /**
     * 入库日志id * 值为入库人id   关联user
     */
    private Long inOperatorId;

    /**
     * 入库人
     */
    private String userName;

    /**
     * 入库时间
     */
    private Long inStoreTime;

    /**
     * id   值为审核人id   关联user
     */
    private Long inCheckerId;

    /**
     * 物品编码    与物品表中的barcode关联
     */
    private String goodBarcode;

    /**
     * 进货途径，仓库序列号前缀
     */
    private String inOutBarcode;

    /**
     * 进货备注
     */
    private String inRemark;

    /**
     * 进货件数
     */
    private String goodNum;

    /**
     * 物品状态
     * 0 可用
     * 1 需要维修
     * 2 一下失效
     */
    private Integer goodStatus;

    /**
     * 进货途径 枚举值
     */
    private Long inResource;

    /**
     * 审核状态
     * 0  未审核
     * 1  已审核通过
     * 2  审核不通过
     */
    private Integer checkStatus;

    /**
     * 进货总金额
     */
    private BigDecimal inTotalPrice;

    /**
     * 入库地点
     */
    private Long inStore;

    /**
     * 审核完成姓名
     */
    private Long outCheckerId;

    /**
     * 审核理由
     */
    private String checkReson;
    /**
     * 出库人
     */
    private Long outOperatorId;

    /**
     * 出库地点
     */
    private Long outStore;

    /**
     * 出库时间
     */
    private Long outStoreTime;

    /**
     * 出货备注
     */
    private String outRemark;

    /**
     * 领用人
     */
    private Long userId;

    /**
     * 领用人姓名
     */
    private String userFor;

    /**
     * 购买人
     */
    private Long buyerId;

    /**
     * 购买单价
     */
    private BigDecimal inOnePrice;

    /**
     * 出库单价
     */
    private BigDecimal outOnePrice;
    /**
     * 领用人所属部门
     */
    private Long userOverOrg;

    /**
     * 领用时间
     */
    private Long userTime;

    /**
     * 购买人部门
     */
    private Long buyerOverOrg;

    /**
     * 购买时间
     */
    private Long buyTime;
    /**
     * 记录类型 对应枚举值
     * 入库记录
     * 出库记录
     */
    private Integer recordType;

    /**
     * 出货总金额
     */
    private BigDecimal outTotalPrice;

    /**
     * 入库途径 对应枚举值
     */
    private Integer inOutWay;

    /**
     * 逻辑删除
     */
    private Integer deleted;

    /**
     * Only ids are kept for creator and updator here; no name fields exist for them in this bean.
     */
    private Long creator;

    private Long updator;

    /**
     * gmtCreate and gmtModified are caller-set Longs. No method fills them or orders them.
     */
    private Long gmtCreate;

    private Long gmtModified;

    public Long getBuyTime() {
        return buyTime;
    }

    public Long getBuyerId() {
        return buyerId;
    }

    public Long getBuyerOverOrg() {
        return buyerOverOrg;
    }

    /**
     * Free text as stored, null when no reason has been recorded.
     */
    public String getCheckReson() {
        return checkReson;
    }

    /**
     * The raw Integer code is returned unchanged. setCheckStatus accepts any value, including null
     * or numbers outside the listed codes, so readers must handle unknown values.
     */
    public Integer getCheckStatus() {
        return checkStatus;
    }

    public Long getCreator() {
        return creator;
    }

    /**
     * The delete flag is only a stored Integer. Setting it removes nothing; filtering on it is up
     * to the code that loads or queries records.
     */
    public Integer getDeleted() {
        return deleted;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    public String getGoodBarcode() {
        return goodBarcode;
    }

    /**
     * The count is returned as a String, so arithmetic needs parsing. Integer.parseInt("12") gives
     * 12, while parseInt on null or "12.5" throws NumberFormatException.
     */
    public String getGoodNum() {
        return goodNum;
    }

    public Integer getGoodStatus() {
        return goodStatus;
    }

    public Long getId() {
        return id;
    }

    public Long getInCheckerId() {
        return inCheckerId;
    }

    /**
     * The unit price is stored independently of the total. With goodNum "3" and inOnePrice 12.50,
     * the product is 37.50, but inTotalPrice holds whatever was set and is not recomputed.
     */
    public BigDecimal getInOnePrice() {
        return inOnePrice;
    }

    public Long getInOperatorId() {
        return inOperatorId;
    }

    public String getInOutBarcode() {
        return inOutBarcode;
    }

    /**
     * An Integer code, whereas inResource is a Long code. The two are separate fields with
     * different types, and neither is checked against an enum here.
     */
    public Integer getInOutWay() {
        return inOutWay;
    }

    public String getInRemark() {
        return inRemark;
    }

    public Long getInResource() {
        return inResource;
    }

    public Long getInStore() {
        return inStore;
    }

    public Long getInStoreTime() {
        return inStoreTime;
    }

    /**
     * BigDecimal totals keep their scale. Comparing 37.5 with 37.50 through equals gives false,
     * and compareTo gives 0.
     */
    public BigDecimal getInTotalPrice() {
        return inTotalPrice;
    }

    /**
     * Returns a Long user id even though the field's comment speaks of a name.
     */
    public Long getOutCheckerId() {
        return outCheckerId;
    }

    public BigDecimal getOutOnePrice() {
        return outOnePrice;
    }

    public Long getOutOperatorId() {
        return outOperatorId;
    }

    public String getOutRemark() {
        return outRemark;
    }

    public Long getOutStore() {
        return outStore;
    }

    public Long getOutStoreTime() {
        return outStoreTime;
    }

    public BigDecimal getOutTotalPrice() {
        return outTotalPrice;
    }

    /**
     * The caller reads this code to tell inbound from outbound records, since the class itself
     * does not switch behaviour on it.
     */
    public Integer getRecordType() {
        return recordType;
    }

    public Long getUpdator() {
        return updator;
    }

    /**
     * userFor is the recipient's name string and userId the recipient's id. They are set
     * separately and not linked, and userName is a different field for the inbound operator.
     */
    public String getUserFor() {
        return userFor;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Long getUserOverOrg() {
        return userOverOrg;
    }

    public Long getUserTime() {
        return userTime;
    }

    public void setBuyTime(Long buyTime) {
        this.buyTime = buyTime;
    }

    public void setBuyerId(Long buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerOverOrg(Long buyerOverOrg) {
        this.buyerOverOrg = buyerOverOrg;
    }

    public void setCheckReson(String checkReson) {
        this.checkReson = checkReson;
    }

    /**
     * Stores the code as given, with no range check and no update of checkReson or the checker
     * ids.
     */
    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setGoodBarcode(String goodBarcode) {
        this.goodBarcode = goodBarcode;
    }

    /**
     * Accepts any String, including non-numeric text. Parsing errors surface only when a caller
     * later converts it.
     */
    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public void setGoodStatus(Integer goodStatus) {
        this.goodStatus = goodStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInCheckerId(Long inCheckerId) {
        this.inCheckerId = inCheckerId;
    }

    public void setInOnePrice(BigDecimal inOnePrice) {
        this.inOnePrice = inOnePrice;
    }

    public void setInOperatorId(Long inOperatorId) {
        this.inOperatorId = inOperatorId;
    }

    public void setInOutBarcode(String inOutBarcode) {
        this.inOutBarcode = inOutBarcode;
    }

    public void setInOutWay(Integer inOutWay) {
        this.inOutWay = inOutWay;
    }

    public void setInRemark(String inRemark) {
        this.inRemark = inRemark;
    }

    public void setInResource(Long inResource) {
        this.inResource = inResource;
    }

    public void setInStore(Long inStore) {
        this.inStore = inStore;
    }

    public void setInStoreTime(Long inStoreTime) {
        this.inStoreTime = inStoreTime;
    }

    /**
     * Sets the inbound total only; inOnePrice and goodNum are left as they were.
     */
    public void setInTotalPrice(BigDecimal inTotalPrice) {
        this.inTotalPrice = inTotalPrice;
    }

    public void setOutCheckerId(Long outCheckerId) {
        this.outCheckerId = outCheckerId;
    }

    public void setOutOnePrice(BigDecimal outOnePrice) {
        this.outOnePrice = outOnePrice;
    }

    public void setOutOperatorId(Long outOperatorId) {
        this.outOperatorId = outOperatorId;
    }

    public void setOutRemark(String outRemark) {
        this.outRemark = outRemark;
    }

    public void setOutStore(Long outStore) {
        this.outStore = outStore;
    }

    public void setOutStoreTime(Long outStoreTime) {
        this.outStoreTime = outStoreTime;
    }

    public void setOutTotalPrice(BigDecimal outTotalPrice) {
        this.outTotalPrice = outTotalPrice;
    }

    /**
     * Changing the record type does not clear the fields of the other direction. Values from an
     * earlier inbound fill remain after switching to outbound.
     */
    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

    public void setUpdator(Long updator) {
        this.updator = updator;
    }

    public void setUserFor(String userFor) {
        this.userFor = userFor;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserOverOrg(Long userOverOrg) {
        this.userOverOrg = userOverOrg;
    }

    /**
     * Stored as a raw Long, with no check that it is at or after buyTime or outStoreTime.
     */
    public void setUserTime(Long userTime) {
        this.userTime = userTime;
    }
}
