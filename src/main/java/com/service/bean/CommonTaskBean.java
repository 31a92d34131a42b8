/*
 * Base holder for task records that ComplaintsTaskBean extends, so its fields and accessors belong
 * to every subclass instance and are serialized together with the subclass fields. Values are
 * stored as given, with no checks.
 */
package com.service.bean;

import java.io.Serializable;

/**
 * @describe 公共类型维修对象
 */
public class CommonTaskBean implements Serializable {
    private  Long    createTime;
    private Long      gmtModified;
    /**
     * id is an Integer while xqId and the time fields are Long. RepairTaskBean keeps id as a Long,
     * so copying ids across needs a conversion.
     */
    private Integer id;
    private Long opertime;
    private Integer status;
    private Integer type;
    private Long xqId;

    public Long getCreateTime() {
        return createTime;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    public Integer getId() {
        return id;
    }

    public Long getOpertime() {
        return opertime;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Long getXqId() {
        return xqId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOpertime(Long opertime) {
        this.opertime = opertime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }
}
