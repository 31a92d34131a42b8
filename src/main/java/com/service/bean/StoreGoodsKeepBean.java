/*
 * Carries a goods item together with its stock figures, prices, type, unit and the organisation
 * and xq it belongs to. All state lives in private fields behind getters and setters, with no
 * logic between them. Several facts are held twice, as an id and a display name (creator, updator,
 * unit, org, xq, type). The type is even held three ways: typeId, the goodsType string and a
 * StoreGoodsTypeBean reference. No method keeps any of these copies consistent.
 */
package com.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 物品closs
 *
 */
public class StoreGoodsKeepBean implements Serializable{

    //物品id
    private Long id;

    private String goodsBarCode;

    private String goodsImg;

    private String name;
    /**
     * 物品类型id
     */
    private Long typeId;

    /**
     * Holds the user id only. creatorName is a separate field that the caller must fill; the same
     * split applies to updator and updatorName.
     */
    private Long creator;

    private String creatorName;

    private Long updator;

    private String updatorName;

    private Long gmtCreate;

    private Long gmtModified;
    /**
     * 单位
     */
    private Long unit;

    /**
     * The display name for unit, set independently of it. Setting unit alone leaves this name
     * unchanged.
     */
    private String overUnitName;

    private String remark;

    private String recordRemark;

    /**
     * inPrice and outPrice are independent BigDecimals. Nothing derives one from the other or
     * requires outPrice to exceed inPrice.
     */
    private BigDecimal inPrice;

    private BigDecimal outPrice;

    /**
     * 出入库盘点记录
     */
    private Integer inOutNum;

    /**
     * nowNum, leastKeep, firstNum and inOutNum are stored without any relation checked between
     * them. For example, nowNum 3 with leastKeep 5 is accepted, and any below-minimum test must be
     * done by the caller.
     */
    private Integer nowNum;

    private Integer leastKeep;

    private Integer firstNum;

    private String goodsType;

    /**
     * A whole StoreGoodsTypeBean held by reference beside typeId and goodsType. Serializing this
     * bean serializes that object too, so its class must be serializable for writeObject to
     * succeed when the field is non-null.
     */
    private StoreGoodsTypeBean type;
    /**
     * 组织ID
     */
    private Long overOrgId;

    /**
     * 组织名称
     */
    private String overOrgName;
    /**
     * 小区id
     */
    private Long overXqId;

    /**
     * 小区名称
     */
    private String overXqName;
    /**
     * 分类名称
     */
    private String overTypeName;

    public Long getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public Integer getFirstNum() {
        return firstNum;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    public String getGoodsBarCode() {
        return goodsBarCode;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public Long getId() {
        return id;
    }

    public Integer getInOutNum() {
        return inOutNum;
    }

    public BigDecimal getInPrice() {
        return inPrice;
    }

    /**
     * Returns the boxed Integer, so comparing it directly against an int such as nowNum throws
     * NullPointerException whenever either value is unset.
     */
    public Integer getLeastKeep() {
        return leastKeep;
    }

    public String getName() {
        return name;
    }

    public Integer getNowNum() {
        return nowNum;
    }

    public BigDecimal getOutPrice() {
        return outPrice;
    }

    public Long getOverOrgId() {
        return overOrgId;
    }

    public String getOverOrgName() {
        return overOrgName;
    }

    public String getOverTypeName() {
        return overTypeName;
    }

    public String getOverUnitName() {
        return overUnitName;
    }

    public Long getOverXqId() {
        return overXqId;
    }

    public String getOverXqName() {
        return overXqName;
    }

    public String getRecordRemark() {
        return recordRemark;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the same object that setType stored, not a copy. Changes made through the returned
     * reference show up in this bean.
     */
    public StoreGoodsTypeBean getType() {
        return type;
    }

    public Long getTypeId() {
        return typeId;
    }

    public Long getUnit() {
        return unit;
    }

    public Long getUpdator() {
        return updator;
    }

    public String getUpdatorName() {
        return updatorName;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setFirstNum(Integer firstNum) {
        this.firstNum = firstNum;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setGoodsBarCode(String goodsBarCode) {
        this.goodsBarCode = goodsBarCode;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInOutNum(Integer inOutNum) {
        this.inOutNum = inOutNum;
    }

    public void setInPrice(BigDecimal inPrice) {
        this.inPrice = inPrice;
    }

    public void setLeastKeep(Integer leastKeep) {
        this.leastKeep = leastKeep;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNowNum(Integer nowNum) {
        this.nowNum = nowNum;
    }

    public void setOutPrice(BigDecimal outPrice) {
        this.outPrice = outPrice;
    }

    public void setOverOrgId(Long overOrgId) {
        this.overOrgId = overOrgId;
    }

    public void setOverOrgName(String overOrgName) {
        this.overOrgName = overOrgName;
    }

    public void setOverTypeName(String overTypeName) {
        this.overTypeName = overTypeName;
    }

    public void setOverUnitName(String overUnitName) {
        this.overUnitName = overUnitName;
    }

    public void setOverXqId(Long overXqId) {
        this.overXqId = overXqId;
    }

    public void setOverXqName(String overXqName) {
        this.overXqName = overXqName;
    }

    public void setRecordRemark(String recordRemark) {
        this.recordRemark = recordRemark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Only the reference is stored. typeId, goodsType and overTypeName keep their old values and
     * can now disagree with this object.
     */
    public void setType(StoreGoodsTypeBean type) {
        this.type = type;
    }

    /**
     * Changing the id here does not clear or replace the type object or the overTypeName string.
     */
    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public void setUpdator(Long updator) {
        this.updator = updator;
    }

    public void setUpdatorName(String updatorName) {
        this.updatorName = updatorName;
    }
}
