/*
 * Stores one reported status value as a row of the xUtils table dev_mqtt_status, with each field
 * mapped to the column named in its annotation. Fields keep the column spelling, so the accessors
 * are getData_point and getGroup_address rather than camel case.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "dev_mqtt_status")
public class MqttStatusBean implements Serializable {
    /**
     * Primary key with autoGen false: the database does not assign it, so cmdId must be set before
     * the bean is saved. Beans sharing a cmdId refer to the same row.
     */
    @Column(name = "cmdId", property = "NOT NULL", isId = true, autoGen = false)
    private Long cmdId; // 特殊id
    @Column(name = "data_point")
    private String data_point;
    @Column(name = "group_address")
    private String group_address;
    @Column(name = "service")
    private String service;
    @Column(name = "sn")
    private String sn;
    @Column(name = "timestamp")
    private Long timestamp;
    /**
     * Kept as text whatever the reported type, so any numeric reading must be parsed from the
     * string.
     */
    @Column(name = "value")
    private String value;

    public Long getCmdId() {
        return cmdId;
    }

    public void setCmdId(Long cmdId) {
        this.cmdId = cmdId;
    }

    public String getData_point() {
        return data_point;
    }

    public void setData_point(String data_point) {
        this.data_point = data_point;
    }

    public String getGroup_address() {
        return group_address;
    }

    public void setGroup_address(String group_address) {
        this.group_address = group_address;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
