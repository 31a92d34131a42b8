package com.taldania.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A service menu entry; icon is the key ServiceRouter maps to an icon, children the entries under it.
 */
public class ServiceChildBean implements Serializable {

    private String name;
    private String icon;
    private List<ServiceChildBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<ServiceChildBean> getChildren() {
        return children;
    }

    public void setChildren(List<ServiceChildBean> children) {
        this.children = children;
    }
}
