/*
 * Carries one record's values as a plain mutable holder. Every field is private and boxed, so each
 * starts as null. Each field is read and written only through its own getter and setter pair, with
 * no validation, defaults or derived values. Because the class is Serializable and declares no
 * serialVersionUID, the JVM computes one from the class shape, so adding or renaming fields
 * changes the serialized form.
 */
package com.service.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 统一 数据传输类
 */
public class AcWarehouseBean implements Serializable {
    /**
     * area is a BigDecimal, so the value keeps its decimal scale exactly. Compare two areas with
     * compareTo rather than equals, because equals also compares scale: 2.0 and 2.00 are
     * compareTo-equal but not equals-equal.
     */
    private  BigDecimal area;
    private Long   creator;
    private Long   id;
    private Long    xqId;
    /**
     * gmtCreate and gmtModified are plain Long numbers. Nothing here fills them in or checks that
     * modified is not before create, so callers must set both.
     */
    private Long    gmtCreate;
    private Long    gmtModified;
    private Long custodian;
    private Integer type  ;
    /**
     * deleted is a Boolean object, not a primitive, so a record whose flag was never set reads
     * null rather than false. Unboxing it in an if statement would then throw a
     * NullPointerException.
     */
    private Boolean deleted;
    private String financialCode;
    private String  label;
    private Long   sectionId;
    private Long updator;
    private String name;
    private String serialNumber;

    public BigDecimal getArea() {
        return area;
    }

    public Long getCreator() {
        return creator;
    }

    public Long getCustodian() {
        return custodian;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getFinancialCode() {
        return financialCode;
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

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Integer getType() {
        return type;
    }

    public Long getUpdator() {
        return updator;
    }

    public Long getXqId() {
        return xqId;
    }

    public void setArea(BigDecimal area) {
        this.area = area;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public void setCustodian(Long custodian) {
        this.custodian = custodian;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setFinancialCode(String financialCode) {
        this.financialCode = financialCode;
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

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdator(Long updator) {
        this.updator = updator;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }
}
