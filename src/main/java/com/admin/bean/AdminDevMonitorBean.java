/*
 * Adds a name, a subsystem code and a sort value to the list fields inherited from BaseListBean,
 * through plain hand-written accessors that do no checks.
 */
package com.admin.bean;

public class AdminDevMonitorBean extends com.telbetia.common_view.bean.BaseListBean {
    private String name;
    private String subsystemCode;
    /**
     * Boxed Integer, so it stays null until setSortValue is called.
     */
    private Integer sortValue;

    public String getName() {
        return name;
    }

    public Integer getSortValue() {
        return sortValue;
    }

    public String getSubsystemCode() {
        return subsystemCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortValue(Integer sortValue) {
        this.sortValue = sortValue;
    }

    public void setSubsystemCode(String subsystemCode) {
        this.subsystemCode = subsystemCode;
    }
}
