/*
 * Records one stock movement: who did it and when, a record type, the goods and quantity, and
 * separate groups of fields for an owner's purchase, an outbound issue with its review, and an
 * inbound receipt with prices and source. Each getter returns its field and each setter overwrites
 * it with no check. Nothing here ties which groups are filled to recordType, so unfilled groups
 * simply stay null. The deleted flag lives on the same object, so any filtering on it happens
 * outside this class.
 */
package com.admin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class structure. Adding, removing or retyping a field changes that value.
 */
public class StoreInOutRecordBean implements Serializable {
    /**
     * A boxed Long that stays null until setId is called.
     */
    private Long       id;

    /**
     * 操作者id
     */
    private Long       userId;
    /**
     * 操作者姓名?
     */
    private String     userName;
    /**
     * 操作者小区
     */
    private Long       userOverOrg;
    /**
     * 操作时间
     */
    private Long       userTime;
    /**
     * 操作类型(1入库2出库3盘点)
     */
    private Integer    recordType;
    /**
     * 目的（0=物品采购1=物业服务 value:String类型
     */
    private String     userFor;

    /**
     * 物品状态(1借出2归还3耗尽4自己使用)
     */
    private Integer    goodStatus;
    /**
     * 出入的数量
     */
    private String     goodNum;


    /**
     * 入库方式：采购物品入
     */
    private Integer    inOutWay;


    /**
     * 聊天状态的条形码
     */
    private String     inOutBarcode;


    /**
     * 业主的id
     */
    private Long       buyerId;
    /**
     * 聊天业主id对应的小区
     */
    private Long       buyerOverOrg;


    /**
     * 业主的购物时间
     */
    private Long       buyTime;
    /**
     * 业主的购物备注
     */
    private String     outRemark;
    /**
     * 业主的购物金额
     */
    private BigDecimal outTotalPrice;
    /**
     * 业主的购物单价
     */
    private BigDecimal outOnePrice;


    /**
     * 自己出库的仓库
     */
    private Long       outStore;
    /**
     * 自己出库的时间
     */
    private Long       outStoreTime;
    /**
     * 自己出库的的操作人
     */
    private Long       outOperatorId;

    /**
     * 审核人的id
     */
    private Long       outCheckerId;

    /**
     * 审核结果 2通过1拒绝
     */
    private Integer    checkStatus;

    /**
     * 审核结果理由
     */
    private String     checkReson;


    /**
     * 入库的仓库
     */
    private Long       inStore;

    /**
     * 物品来源（0=购买，1=捐赠，2=回收，3=移交，4=其他）
     */
    private Long       inResource;

    /**
     * 入库的时间
     */
    private Long       inStoreTime;
    /**
     * 入库的的备注
     */
    private String     inRemark;
    /**
     * 入库的单价
     */
    private BigDecimal inOnePrice;
    /**
     * 入库的总价
     */
    private BigDecimal inTotalPrice;

    /**
     * 入库审核的id
     */
    private Long       inCheckerId;

    /**
     * 入库的的操作人
     */
    private Long       inOperatorId;


    /**
     * 创建者
     */
    private Long       creator;
    /**
     * 修改者:
     */
    private Long       updator;
    /**
     * 创建时间
     */
    private Long       gmtCreate;
    /**
     * 修改时间
     */
    private Long       gmtModified;

    /**
     * 是否删除
     */
    private Integer    deleted;

    public Long getBuyTime() {
        return buyTime;
    }

    public Long getBuyerId() {
        return buyerId;
    }

    public Long getBuyerOverOrg() {
        return buyerOverOrg;
    }

    public String getCheckReson() {
        return checkReson;
    }

    /**
     * Returns the boxed review result, which is null until setCheckStatus runs. A switch or == on
     * the unboxed value needs a null check first.
     */
    public Integer getCheckStatus() {
        return checkStatus;
    }

    public Long getCreator() {
        return creator;
    }

    /**
     * The flag is an Integer, not a boolean. If it was never set it reads as null, and callers
     * decide how to treat that.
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

    /**
     * Reads goodBarcode, which is declared further down after the getters. Java lets a method use
     * a field declared later in the class body, so that order has no effect.
     */
    public String getGoodBarcode() {
        return goodBarcode;
    }

    /**
     * The quantity is kept as a String, unlike the Integer counts in the other beans. Arithmetic
     * needs a parse such as Integer.parseInt, which throws NumberFormatException for text like 3.5
     * or for null.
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

    public BigDecimal getInOnePrice() {
        return inOnePrice;
    }

    public Long getInOperatorId() {
        return inOperatorId;
    }

    /**
     * inOutBarcode and goodBarcode are separate String fields, and neither setter writes the
     * other.
     */
    public String getInOutBarcode() {
        return inOutBarcode;
    }

    public Integer getInOutWay() {
        return inOutWay;
    }

    public String getInRemark() {
        return inRemark;
    }

    /**
     * The source is a Long, not an Integer, so comparing it with an int literal through equals
     * fails. Long.valueOf(1).equals(1) is false because the argument boxes to Integer.
     */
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
     * The total and unit prices are stored independently. Nothing here computes inTotalPrice from
     * inOnePrice and the quantity, so 2.50 with a goodNum of "4" is not turned into 10.00.
     */
    public BigDecimal getInTotalPrice() {
        return inTotalPrice;
    }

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
     * Returns the boxed type code. == between two Integer objects compares identity and is only
     * dependable inside the cache range -128 to 127, so use equals or unbox first.
     */
    public Integer getRecordType() {
        return recordType;
    }

    public Long getUpdator() {
        return updator;
    }

    /**
     * Compare this value as text with equals. "0".equals(getUserFor()) returns false instead of
     * throwing when the field is null.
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

    /**
     * 商品条形码
     */
    private String     goodBarcode;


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
     * Stores any Integer, including codes outside the two listed for the field, with no range
     * check.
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
     * Takes the quantity as text and stores it unparsed, so a malformed number only shows up when
     * a reader parses it.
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
     * Accepts any Integer, and the value places no limit on which price or warehouse fields are
     * set alongside it.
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
     * Stores the operation time as given, with no unit conversion.
     */
    public void setUserTime(Long userTime) {
        this.userTime = userTime;
    }
}
