/*
 * Holds a protocol version string and an integer workPattern, which defaults to 0. It implements
 * Serializable so it can be written as HDLDataBean's globalParam.
 */
package com.vallavel.entity;

import java.io.Serializable;

public class HDLGlobalBean implements Serializable {

    private String protocolVersion;
    private int workPattern;

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getWorkPattern() {
        return workPattern;
    }

    public void setWorkPattern(int workPattern) {
        this.workPattern = workPattern;
    }
}
