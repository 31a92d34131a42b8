/*
 * Describes a priced repair item as a Serializable bean with ids, names, a cover image, a
 * BigDecimal unit price, and creation and modification times. It can nest, because warrantyTypeVOS
 * holds further RepairPriceBean objects, so one instance can head a tree of entries with the same
 * shape.
 */
package com.norrabex.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RepairPriceBean implements Serializable {
    private String allowId;
    private String coverImg;
    private Integer creator;
    private Long gmtCreate;
    private Long gmtModified;
    /**
     * id, creator, serveId and warrantyId are Integer while xqId is a String, unlike the Long xqId
     * in the other beans here, so comparing them needs a conversion.
     */
    private Integer id;
    private String name;
    private Integer serveId;
    private String serveName;
    private Integer type;
    /**
     * BigDecimal keeps prices exact; the getter adds no default, so an unset price reads as null.
     */
    private BigDecimal unitPrice;
    private Integer warrantyId;
    /**
     * Self-referential, so code walking the tree must recurse or keep a stack. Nothing here limits
     * the depth or stops an entry from appearing in its own subtree.
     */
    private List<RepairPriceBean> warrantyTypeVOS;
    private String xqId;
    public String getAllowId() {
        return allowId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public Integer getCreator() {
        return creator;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getServeId() {
        return serveId;
    }

    public String getServeName() {
        return serveName;
    }

    public Integer getType() {
        return type;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public Integer getWarrantyId() {
        return warrantyId;
    }

    public List<RepairPriceBean> getWarrantyTypeVOS() {
        return warrantyTypeVOS;
    }

    public String getXqId() {
        return xqId;
    }

    public void setAllowId(String allowId) {
        this.allowId = allowId;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServeId(Integer serveId) {
        this.serveId = serveId;
    }

    public void setServeName(String serveName) {
        this.serveName = serveName;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setWarrantyId(Integer warrantyId) {
        this.warrantyId = warrantyId;
    }

    public void setWarrantyTypeVOS(List<RepairPriceBean> warrantyTypeVOS) {
        this.warrantyTypeVOS = warrantyTypeVOS;
    }

    public void setXqId(String xqId) {
        this.xqId = xqId;
    }
}
