/*
 * Links a fatherId and a childId to one DevMonitorMainBean through plain accessors; nothing here
 * checks that the ids match the bean.
 */
package com.admin.bean;

public class DevMonitorTitleBean {
    private Integer fatherId;
    private Integer childId;
    /**
     * setBean stores the reference it is given, so later changes to that bean show through this
     * holder.
     */
    private DevMonitorMainBean bean;

    public DevMonitorMainBean getBean() {
        return bean;
    }

    public Integer getChildId() {
        return childId;
    }

    public Integer getFatherId() {
        return fatherId;
    }

    public void setBean(DevMonitorMainBean bean) {
        this.bean = bean;
    }

    public void setChildId(Integer childId) {
        this.childId = childId;
    }

    public void setFatherId(Integer fatherId) {
        this.fatherId = fatherId;
    }
}
