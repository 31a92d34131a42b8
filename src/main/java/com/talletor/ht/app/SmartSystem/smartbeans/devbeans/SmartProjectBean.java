/*
 * Carries the connection settings for a project gateway and its server: host, port, MAC, subnet,
 * device id and login credentials, plus a gateway type string and free-text descriptions. Ports
 * are held as strings, so any numeric use requires parsing them first. Accessors store and return
 * values unchanged.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.io.Serializable;

public class SmartProjectBean implements Serializable {
    /**
     * Three int codes, 1, 2 and 3, published as constants. gatewayType itself is a String, so
     * comparing it with these codes needs a conversion.
     */
    public final static int GW_HDL = 1;
    public final static int DNK = 2;
    public final static int KNX = 3;
    /**
     * Defaults to 0 when never set, and is separate from the String devMac.
     */
    private int devID; // 设备id
    private String devHost;
    /**
     * Held as a String beside userName and included when the bean is serialised.
     */
    private String userPass;
    private String gatewayType;
    private String userName;
    private String devMac;
    private String desc; //KNX 返回的value描述
    private String devPort;
    private String serverPort;
    /**
     * An int, so it reads as 0 until set.
     */
    private int subNetID;
    private String groupRemark; // sceneName
    /**
     * serverHost and serverPort describe a second endpoint, apart from devHost and devPort.
     */
    private String serverHost;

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

    public String getGatewayType() {
        return gatewayType;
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

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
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
