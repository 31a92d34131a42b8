/*
 * Plain pair of an xqName and an Integer xqId, with hand-written accessors and no validation.
 */
package com.admin.bean;

public class DevMonitorXqBean {
    private String xqName;
    private Integer xqId;

    public Integer getXqId() {
        return xqId;
    }

    public String getXqName() {
        return xqName;
    }

    public void setXqId(Integer xqId) {
        this.xqId = xqId;
    }

    public void setXqName(String xqName) {
        this.xqName = xqName;
    }
}
