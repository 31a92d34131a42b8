/*
 * Serializable record of the settings for one project: a device side with host, port, MAC and
 * numeric device and subnet IDs, a server side with host and port, a user name and password, and
 * two free-text fields. Every accessor only reads or writes its own field, with no parsing or
 * validation.
 */
package com.vallavel.entity;

import java.io.Serializable;

public class HDLProjectBean implements Serializable {
    private String desc;
    /**
     * Hosts and ports are kept as strings here, so any conversion to an address or a port number
     * falls to the code that reads them.
     */
    private String devHost;
    /**
     * devID and subNetID are the only int fields and read as 0 when never set; all the String
     * fields read as null.
     */
    private int devID;
    private String devMac;
    private String devPort;
    private String groupRemark;
    private String serverHost;
    private String serverPort;
    private int subNetID;
    private String userName;
    private String userPass;

    public String getDesc() {
        return desc;
    }

    public String getDevHost() {
        return devHost;
    }

    public int getDevID() {
        return devID;
    }

    public String getDevMac() {
        return devMac;
    }

    public String getDevPort() {
        return devPort;
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getServerPort() {
        return serverPort;
    }

    public int getSubNetID() {
        return subNetID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDevHost(String devHost) {
        this.devHost = devHost;
    }

    public void setDevID(int devID) {
        this.devID = devID;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public void setDevPort(String devPort) {
        this.devPort = devPort;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setSubNetID(int subNetID) {
        this.subNetID = subNetID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }
}
