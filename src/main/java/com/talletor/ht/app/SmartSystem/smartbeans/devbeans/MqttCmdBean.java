/*
 * Describes one command binding for a device, pairing a data point and group address with a remark
 * and the owning device and module ids. Every id is a Long wrapper, so an unset id stays null and
 * unboxing it into a long throws NullPointerException.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.io.Serializable;

public class MqttCmdBean implements Serializable {
    private String dataPoint;
    private Long id;
    private String groupAddress;
    private String remark;
    private Long deviceId;
    /**
     * Long here, whereas HdlDevicesBean keeps its moduleId as an int.
     */
    private Long moduleId;


    public String getDataPoint() {
        return dataPoint;
    }

    public void setDataPoint(String dataPoint) {
        this.dataPoint = dataPoint;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }



}
