/*
 * Carries one line of a stock list: the goods' identity and prices, the starting count, the count
 * moved during a period, the current count, and a low-stock threshold. It also holds the type,
 * community, organization and unit the goods belong to. Getters and setters only read and write
 * fields, and no count, price or name is derived or checked here, so the caller fills each one.
 * The type is held twice, as typeId and as a full StoreGoodsTypeBean, and each is set on its own.
 */
package com.admin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 功能描述:库存列表
 **/
public class StoreGoodsKeepBean implements Serializable {
    /**
     * 主键
     */
    private Long       id;
    /**
     * 商品条形码
     */
    private String     goodsBarCode;
    /**
     * 商品名称
     */
    private String     name;
    /**
     * 门市价
     */
    private BigDecimal     outPrice;
    /**
     * 商品图片
     */
    private String     goodsImg;

    /**
     * 初始数目
     */
    private Integer    firstNum;
    /**
     * 期间出入数
     */
    private Integer    inOutNum;
    /**
     * 现有数目
     */
    private Integer    nowNum;
    /**
     * 最低库存报警库存
     */
    private Integer    leastKeep;

    /**
     * 成本
     */
    private BigDecimal inPrice;

    /**
     * 商品的类型主键
     */
    private Long       typeId;


    /**
     * 商品的类型
     */
    private StoreGoodsTypeBean type;


    /**
     * 商品类型
     */
    private String     goodsType;


    /**
     * 小区名字
     */
    private String     overXqName;
    /**
     * 小区主键
     */
    private Long       overXqId;

    /**
     * 组织名
     */
    private String     overOrgName;
    /**
     * 组织id
     */
    private Long       overOrgId;

    /**
     * 商品数量单位主键；
     */
    private Long       unit;

    /**
     * 商品数量单位名称；
     */
    private String     overUnitName;

    /**
     * 商品类别名称；
     */
    private String     overTypeName;
    /**
     * 记录备注；
     */
    private String recordRemark;

    /**
     * 备注
     */
    private String     remark;
    /**
     * 创建者
     */
    private Long       creator;
    /**
     * 创建者;
     */
    private String creatorName;
    /**
     * 修改者:
     */
    private Long       updator;
    /**
     * 修改者:
     */
    private String updatorName;

    /**
     * 创建时间
     */
    private Long       gmtCreate;
    /**
     * 修改时间
     */
    private Long       gmtModified;


    public Long getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * firstNum, inOutNum and nowNum are three independent fields, and this class never computes
     * one from the others. With firstNum 10 and inOutNum 3, nowNum keeps whatever value was last
     * set rather than becoming 13 or 7.
     */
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

    /**
     * goodsType and overTypeName are two separate String fields for the type name. Setting one
     * leaves the other unchanged.
     */
    public String getGoodsType() {
        return goodsType;
    }

    public Long getId() {
        return id;
    }

    public Integer getInOutNum() {
        return inOutNum;
    }

    /**
     * Cost and outPrice are both BigDecimal. outPrice.subtract(inPrice) yields 4.50 for 12.50 and
     * 8.00, but it throws NullPointerException if either one was never set.
     */
    public BigDecimal getInPrice() {
        return inPrice;
    }

    /**
     * Returns the threshold as stored, and comparing it with nowNum is left to the caller. Both
     * are boxed Integers that may be null, so check for null before unboxing.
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

    /**
     * The community id and name are filled separately and are not checked against each other.
     */
    public Long getOverXqId() {
        return overXqId;
    }

    public String getOverXqName() {
        return overXqName;
    }

    /**
     * recordRemark is kept apart from remark, and setting one leaves the other as it was.
     */
    public String getRecordRemark() {
        return recordRemark;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the same StoreGoodsTypeBean object the setter received, so changes made through it
     * are seen by this bean as well.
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
     * Does not copy the type's id into typeId. Callers that need both to match must also call
     * setTypeId.
     */
    public void setType(StoreGoodsTypeBean type) {
        this.type = type;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    /**
     * Stores only the unit id. overUnitName must be set on its own for the label to match.
     */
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
