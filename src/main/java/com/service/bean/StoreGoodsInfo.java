/*
 * Stores one goods record's details as plain mutable state: stock count, selling price, type,
 * unit, owning store, and creator and updater stamps. Each value sits in a private field with a
 * matching getter and setter. No method computes, validates or links anything, so every value,
 * including whether an id agrees with its display name, is whatever a caller last set.
 */
package com.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 物品详情
 *
 */
public class StoreGoodsInfo implements Serializable {

    /**
     * A wrapper Long rather than long, so a freshly built instance has null here and in every
     * other field, meaning "not set"; callers must null-check before unboxing.
     */
    private Long id;

    private String goodsBarCode;

    private String goodName;

    /**
     * The display name is held apart from goodTypeId, and no setter updates its partner, so a
     * caller changing one must also set the other to keep them matching.
     */
    private String goodsTypeName;

    private String goodVersion;

    private String unitName;

    //现在库存
    private Integer goodNum;

    private String goodsImg;

    //价格
    private BigDecimal outPricce;

    private Long goodTypeId;

    /**
     * This is paired with unitName in the same way as type and store: the two are set
     * independently, and nothing checks that the name belongs to this id.
     */
    private Long unit;

    private String remark;

    private String creatorName;

    private String updatorName;

    private Long creator;

    private Long updator;

    /**
     * Both stamps are plain Longs set by the caller. No method fills them or keeps gmtModified at
     * or after gmtCreate.
     */
    private Long gmtCreate;

    private Long gmtModified;

    private Long overStoreId;

    private String overStoreName;

    public Long getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    public String getGoodName() {
        return goodName;
    }

    /**
     * Returns the boxed value as stored. Writing int n = getGoodNum() when the field is null
     * throws NullPointerException.
     */
    public Integer getGoodNum() {
        return goodNum;
    }

    public Long getGoodTypeId() {
        return goodTypeId;
    }

    public String getGoodVersion() {
        return goodVersion;
    }

    public String getGoodsBarCode() {
        return goodsBarCode;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public Long getId() {
        return id;
    }

    /**
     * BigDecimal.equals also compares scale, so 5.0 and 5.00 are unequal. Use compareTo, which
     * returns 0 for that pair, when checking prices for sameness.
     */
    public BigDecimal getOutPricce() {
        return outPricce;
    }

    public Long getOverStoreId() {
        return overStoreId;
    }

    public String getOverStoreName() {
        return overStoreName;
    }

    public String getRemark() {
        return remark;
    }

    public Long getUnit() {
        return unit;
    }

    public String getUnitName() {
        return unitName;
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

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setGoodNum(Integer goodNum) {
        this.goodNum = goodNum;
    }

    public void setGoodTypeId(Long goodTypeId) {
        this.goodTypeId = goodTypeId;
    }

    public void setGoodVersion(String goodVersion) {
        this.goodVersion = goodVersion;
    }

    public void setGoodsBarCode(String goodsBarCode) {
        this.goodsBarCode = goodsBarCode;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOutPricce(BigDecimal outPricce) {
        this.outPricce = outPricce;
    }

    /**
     * Stores the id only. overStoreName keeps its old value until setOverStoreName is called too.
     */
    public void setOverStoreId(Long overStoreId) {
        this.overStoreId = overStoreId;
    }

    public void setOverStoreName(String overStoreName) {
        this.overStoreName = overStoreName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUpdator(Long updator) {
        this.updator = updator;
    }

    public void setUpdatorName(String updatorName) {
        this.updatorName = updatorName;
    }
}
