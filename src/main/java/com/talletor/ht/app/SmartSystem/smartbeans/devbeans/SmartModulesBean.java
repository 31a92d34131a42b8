/*
 * Groups the HdlDevicesBean devices of one module together with that module's id, type code and
 * type name.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.io.Serializable;
import java.util.List;

public class SmartModulesBean implements Serializable {
    private List<HdlDevicesBean> devices;
    private int id;
    private Integer typeCode;
    private String typeName;

    public List<HdlDevicesBean> getDevices() {
        return devices;
    }

    public int getId() {
        return id;
    }

    /**
     * Unboxes the Integer field, so it throws NullPointerException if setTypeCode was never
     * called. The setter takes an int, so once set the field cannot return to null.
     */
    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDevices(List<HdlDevicesBean> devices) {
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
