/*
 * Holder for a room's id, name and modules, read through getters only; there are no setters, so
 * reflection or deserialization fills the fields.
 */
package com.vallavel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A room with its modules.
 */
public class HDLZonesBean implements Serializable {

    private int id;
    private String name;
    private List<HDLModulesBean> modules;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<HDLModulesBean> getModules() {
        return modules;
    }
}
