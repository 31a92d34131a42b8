package com.vallavel.entity;

import java.io.Serializable;

/**
 * A device of an HDL module; cmd holds its command frames (a list) as the server sends them.
 */
public class HDLDevicesBean implements Serializable {

    private int id;
    private int moduleId;
    private String name;
    private int type;
    private Object cmd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getCmd() {
        return cmd;
    }

    public void setCmd(Object cmd) {
        this.cmd = cmd;
    }
}
