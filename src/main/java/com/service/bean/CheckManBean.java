/*
 * Holds one record's values as a mutable, Serializable holder. Its fields are set and read only
 * through matching getter and setter pairs, with no checks, defaults or state derived from other
 * fields.
 */
package com.service.bean;

import java.io.Serializable;

public class CheckManBean implements Serializable {
    private Long creator;
    /**
     * deleted is an Integer here, unlike the Boolean deleted in AcWarehouseBean, so code copying
     * between the two beans must convert it. An unset value reads null, not 0.
     */
    private Integer deleted;
    private Long gmtCreate;
    private Long gmtModified;
    private Long id;
    private String name;
    private Long orgId;
    /**
     * overComployeeId and overStoreId are separate Long ids. Nothing links them to each other or
     * to orgId, so each may be null or set independently of the others.
     */
    private Long overComployeeId;
    private Long overStoreId;
    /**
     * remark and name are free text stored as given, with no trimming or length check.
     */
    private String remark;
    private Long updator;
    /**
     * xqId is a Long here, while OperationTaskListBean keeps xqId as an Integer, so values moved
     * between them need longValue or intValue.
     */
    private Long xqId;

    public Long getCreator() {
        return creator;
    }

    public Integer getDeleted() {
        return deleted;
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

    public String getName() {
        return name;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Long getOverComployeeId() {
        return overComployeeId;
    }

    public Long getOverStoreId() {
        return overStoreId;
    }

    public String getRemark() {
        return remark;
    }

    public Long getUpdator() {
        return updator;
    }

    public Long getXqId() {
        return xqId;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOverComployeeId(Long overComployeeId) {
        this.overComployeeId = overComployeeId;
    }

    public void setOverStoreId(Long overStoreId) {
        this.overStoreId = overStoreId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdator(Long updator) {
        this.updator = updator;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }
}
