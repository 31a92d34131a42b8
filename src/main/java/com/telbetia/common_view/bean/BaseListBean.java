package com.telbetia.common_view.bean;

import java.io.Serializable;

/**
 * An entry a PopupListWindow can list by its name.
 */
public class BaseListBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
