/*
 * Plain holder for commands aimed at one device, identified by devId, devType and mac, with each
 * command a code and value string pair. Unlike the other beans it is not Serializable, and its
 * devType is a String, not an int code.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.knxbeans;

import java.util.List;

public class KNXCommandBean {

    private String devId;
    private String devType;
    private String mac;
    /**
     * Null until setCommands is called; the getter returns this same list reference.
     */
    private List<CommandsBean> commands;

    public List<CommandsBean> getCommands() {
        return commands;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevType() {
        return devType;
    }

    public String getMac() {
        return mac;
    }

    public void setCommands(List<CommandsBean> commands) {
        this.commands = commands;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Static nested class, so a command can be created without a KNXCommandBean instance; both
     * fields stay null until set.
     */
    public static class CommandsBean {

        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
