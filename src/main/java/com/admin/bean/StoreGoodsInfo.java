/*
 * Holds one goods record for a warehouse. Id fields for the type, unit, warehouse, creator and
 * updater sit next to matching name fields, so a caller can show names without another lookup.
 * Each getter returns its field as stored, and each setter overwrites it with no check or
 * conversion, so any field may be null until it is set. StoreTaskListBean keeps a list of these
 * objects as the goods of a count task.
 */
package com.admin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 功能描述:仓库的物品相关类
 **/
public class StoreGoodsInfo implements Serializable {

    /**
     * 主键;
     */
    private Long     id;
    /**
     * 商品条形码
     */
    private String   goodsBarCode;
    /**
     * 数目
     */
    private Integer  goodNum;
    /**
     * 商品名称
     */
    private String   goodName;
    /**
     * 版本号
     */
    private String   goodVersion;
    /**
     * 价格
     */
    private BigDecimal outPricce;
    /**
     * 商品所属类型;
     */
    private Long     goodTypeId;
    /**
     * 商品所属类型;
     */
    private String   goodsTypeName;
    /**
     * 商品的图片
     */
    private String   goodsImg;
    /**
     * 商品的单位
     */
    private Long     unit;
    /**
     * 单位名称
     */
    private String   unitName;
    /**
     * 仓库主键
     */
    private Long     overStoreId;

    /**
     * 仓库名称
     */
    private String   overStoreName;

    /**
     * 备注
     */
    private String   remark;
    /**
     * 创建者
     */
    private Long     creator;
    /**
     * 创建者;
     */
    private String creatorName;
    /**
     * 修改者:
     */
    private Long     updator;
    /**
     * 修改者:
     */
    private String  updatorName;

    /**
     * 创建时间
     */
    private Long     gmtCreate;
    /**
     * 修改时间
     */
    private Long     gmtModified;


    /**
     * Pairs with getCreatorName. The id and the name are set by separate setters, so they can
     * disagree if only one of them is called.
     */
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
     * Returns the boxed count, which is null until setGoodNum runs. Assigning it straight to an
     * int unboxes it and throws NullPointerException on null.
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
     * Returns the BigDecimal as stored. Compare prices with compareTo, because equals also checks
     * scale and treats 5.0 and 5.00 as different.
     */
    public BigDecimal getOutPricce() {
        return outPricce;
    }

    /**
     * The warehouse id and the warehouse name are separate fields, and neither setter touches the
     * other.
     */
    public Long getOverStoreId() {
        return overStoreId;
    }

    public String getOverStoreName() {
        return overStoreName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The unit is a Long id, and its readable label is kept apart in unitName.
     */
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

    /**
     * Timestamps are plain Long values with no unit fixed here. The setter stores whatever number
     * it gets, including a negative value or null.
     */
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

    /**
     * Stores the caller's BigDecimal reference. BigDecimal is immutable, so later arithmetic by
     * the caller returns new objects and leaves this price as it is.
     */
    public void setOutPricce(BigDecimal outPricce) {
        this.outPricce = outPricce;
    }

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
