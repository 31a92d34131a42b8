/*
 * Serializable holder for one module entry: an integer id, a numeric type code with its type name,
 * and the list of HDLDevicesBean entries under it. Values are stored and returned as given, with
 * no checks and no defaults beyond null and 0.
 */
package com.vallavel.entity;

import java.io.Serializable;
import java.util.List;

public class HDLModulesBean implements Serializable {
    private List<HDLDevicesBean> devices;
    private int id;
    private int typeCode;
    private String typeName;

    public List<HDLDevicesBean> getDevices() {
        return devices;
    }

    public int getId() {
        return id;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDevices(List<HDLDevicesBean> devices) {
        this.devices = devices;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
