/*
 * Wraps a list of Long ids behind one getter and setter, keeping the list it is given.
 */
package com.admin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a delete-tasks request.
 */
public class DeleteTaskBean implements Serializable {

    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
