/*
 * Holds a data point, group address, module id and command string. This is a narrower shape than
 * MqttCmdBean: it adds cmd and drops id, deviceId and remark.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.io.Serializable;

public class MqttDevControlBean implements Serializable {
    private String dataPoint;
    private String groupAddress;
    private Long moduleId;//模组id
    /**
     * Stored as plain text; nothing here checks its format.
     */
    private String cmd;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getDataPoint() {
        return dataPoint;
    }

    public void setDataPoint(String dataPoint) {
        this.dataPoint = dataPoint;
    }

    public String getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }
}
