/*
 * Tree node data: an id plus child nodes of the same type, added to what BaseListBean carries.
 */
package com.admin.bean;

import com.telbetia.common_view.bean.BaseListBean;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the monitored-area tree.
 */
public class DevMonitorMainBean extends BaseListBean implements Serializable {

    private Long id;
    /**
     * Children use this same class, so a whole tree of any depth hangs from one root bean.
     */
    private List<DevMonitorMainBean> children;

    public Long getId() {
        return id;
    }

    public List<DevMonitorMainBean> getChildren() {
        return children;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setChildren(List<DevMonitorMainBean> children) {
        this.children = children;
    }
}
